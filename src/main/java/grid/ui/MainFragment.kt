package grid.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import prefs.PreferencesHelper
import databinding.MainFragmentBinding
import app.puzzle.Difficulty
import app.levels.MenuClickListener
import app.levels.LevelActionHandler
import datastore.core.ViewUpdateCallback
import ui.ClickHandler
import ui.TypedObserver

/**
 * Main fragment of the home screen view.
 * Quick access of recently played levels and available level types.
 */
class MainFragment : Fragment() {

	companion object {
		const val DEFAULT_INDEX = 0
	}

	private val viewModel by activityViewModels<HomeViewModel>()

	lateinit var recentlyPlayedAdapter: RecentlyPlayedAdapter

	private var binding: MainFragmentBinding? = null

	override fun onDestroyView() {
		super.onDestroyView()
		// Drops the reference to the destroyed view hierarchy; later callbacks use binding?. and
		// then do nothing.
		binding = null
	}

	override fun onResume() {
		super.onResume()
		activity?.let { context ->
			// Refresh the recent puzzles list when the show-time preference changed.
			val sharedPref = context.getSharedPreferences(PreferencesHelper.getPreferencesName(context), Context.MODE_PRIVATE)
			val timePref = sharedPref.getBoolean("show_time", true)
			// Compare before assigning, otherwise changed would always be false.
			val changed = timePref != recentlyPlayedAdapter.showPlayTime
			recentlyPlayedAdapter.showPlayTime = timePref
			if (changed) {
				// Rows are rebound only when the preference actually flipped.
				recentlyPlayedAdapter.notifyDataSetChanged()
			}
		}
	}

	/**
	 * Set up the menu buttons, level statistics and the recently played list.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// binding!! relies on onCreateView having bound the view before this callback.
		TooltipCompat.setTooltipText(binding!!.homeShare, resources.getString(R.string.main_btn_share))
		val app = activity?.application as HashiApp
		binding!!.homeShare.setOnClickListener(MenuClickListener(app, 2, this))

		// Setup store button and background image.
		TooltipCompat.setTooltipText(binding!!.homeShop, resources.getString(R.string.main_btn_shop))
		binding!!.homeShop.setOnClickListener(ClickHandler(3, this))

		activity?.let { activity ->
			binding!!.homeBgImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.ic_app_background))
		}

		// Setup progress bar and start button for each level type:
		val progressBarMap = mapOf(
			Difficulty.MILD to binding!!.progressBar0,
			Difficulty.DIFFICULT to binding!!.progressBar1,
			Difficulty.FIENDISH to binding!!.progressBar2,
			Difficulty.SUPER_FIENDISH to binding!!.progressBar3,
		)
		val buttonMap = mapOf(
			Difficulty.MILD to binding!!.levelButton0,
			Difficulty.DIFFICULT to binding!!.levelButton1,
			Difficulty.FIENDISH to binding!!.levelButton2,
			Difficulty.SUPER_FIENDISH to binding!!.levelButton3
		)
		// A Difficulty missing from either map gets no icon or click listener.
		for (level in Difficulty.values()) {
			progressBarMap[level]?.let { button ->
				activity?.let { button.setIcon(ContextCompat.getDrawable(it, level.iconId)) }
			}
			buttonMap[level]?.setOnClickListener(MenuClickListener(this, 1, level))
		}

		// Update statistics UI.
		viewModel.statsLiveData.observe(viewLifecycleOwner, TypedObserver(5, ViewUpdateCallback(4, progressBarMap)))

		// Setup recent puzzles list.
		val context = view.context
		// onResume reads recentlyPlayedAdapter, so it must be assigned here before the fragment resumes.
		recentlyPlayedAdapter = RecentlyPlayedAdapter(context, viewModel, LevelActionHandler(1, this))
		viewModel.recentPuzzlesLiveData.observe(viewLifecycleOwner, TypedObserver(5, ViewUpdateCallback(5, this)))

		// Add list separator.
		val divider = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
		ContextCompat.getDrawable(context, R.drawable.divider)?.let { divider.setDrawable(it) }
		binding!!.recentlyPlayedViewRoot.addItemDecoration(divider)

		// Setup player data recycler view.
		binding!!.recentlyPlayedViewRoot.adapter = recentlyPlayedAdapter
		binding!!.recentlyPlayedViewRoot.layoutManager = LinearLayoutManager(context)

		// Tooltip of the next puzzle button.
		TooltipCompat.setTooltipText(binding!!.homeNextPuzzleBtn, resources.getString(R.string.puzzle_next_tooltip_resume))
	}

	/**
	 * Show next puzzle button for player to resume [level] at puzzle [puzzleIndex].
	 */
	fun showNextPuzzleButton(level: Difficulty, puzzleIndex: Int?) {
		// A null index means there is no puzzle to resume.
		if (puzzleIndex == null) {
			hideNextPuzzleButton()
		} else {
			viewModel.nextPuzzleAvailable = true
			// Reading resources while detached would throw, so this needs a context.
			context?.let {
				val levelName = resources.getString(level.labelId)
				// Shown as a 1-based number: index 0 displays as puzzle 1.
				binding?.homeNextPuzzleBtn?.text = resources.getString(R.string.puzzle_next_btn, levelName, puzzleIndex + 1)
			}
			binding?.let {
				it.homeNextPuzzleBtn.setOnClickListener(LevelClickListener(level, this, puzzleIndex))
				// The button appears only after data has loaded; otherwise its visibility is left
				// unchanged.
				if (viewModel.dataLoaded) {
					it.homeNextPuzzleBtn.visibility = View.VISIBLE
				}
			}
		}
	}

	/**
	 * Hide next puzzle button to disable player to resume.
	 */
	fun hideNextPuzzleButton() {
		viewModel.nextPuzzleAvailable = false
		binding?.let {
			it.homeNextPuzzleBtn.setOnClickListener(null)
			// INVISIBLE keeps the button's layout space, so the layout does not shift.
			it.homeNextPuzzleBtn.visibility = View.INVISIBLE
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Attaching to any other host throws IllegalArgumentException.
		require(context is MainFragmentListener) {
			"Must implement MainFragmentListener interface."
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.main_fragment, container, false).also {
			binding = MainFragmentBinding.bind(it)
		}
	}
}
