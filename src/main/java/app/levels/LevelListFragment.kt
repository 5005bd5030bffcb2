/*
 * Shows the levels of one difficulty as a four-column grid and manages selection over them.
 * onCreateView inflates the layout into a ScreenBinding. onViewCreated then builds the
 * LevelAdapter, sets up the RecyclerView, reports scrolls to the LevelHost activity and creates
 * the SelectionTracker. The tracker is handed to the adapter before the puzzle LiveData is
 * observed, so the first bind already sees it. onResume syncs the adapter with the show_time
 * preference, onPause stores the first visible position per difficulty in the application, and
 * onDestroyView clears the selection and drops the binding.
 */
package app.levels

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.ScreenBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import app.puzzle.ui.PuzzleLoadCallback
import prefs.PreferencesHelper
import selection.SelectionTracker

/**
 * A fragment representing a list of Items.
 */
class LevelListFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and set back to null so that no views
     * are held once the view is gone.
     */
    var binding: ScreenBinding? = null
    /**
     * Scoped to the activity, so the level and the puzzles come from the view model shared with
     * the host activity.
     */
    val viewModel by activityViewModels<LevelViewModel>()
    lateinit var adapter: LevelAdapter
    lateinit var selectionTracker: SelectionTracker
    lateinit var layoutManager: GridLayoutManager

    @JvmField val callback = SelectionActionModeCallback(this)

    /**
     * Besides clearing the tracker, this detaches the view model's selectionListener. It needs
     * onViewCreated to have run, since selectionTracker is lateinit.
     */
    fun clearSelection() {
        selectionTracker.clearSelection()
        viewModel.selectionListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement LevelHost, so a wrong host is
        // caught before any view is created.
        if (context !is LevelHost) {
            throw IllegalArgumentException("Must implement LevelFragmentScrollListener interface.")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.level_fragment, container, false)
        // A missing puzzleList view fails here with its resource name in the message, rather than
        // failing later on a cast.
        val puzzleList = view.findViewById<View>(R.id.puzzleList) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.puzzleList)
            )
        binding = ScreenBinding(view as ConstraintLayout, 18, puzzleList)
        return binding!!.root as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = view.context.applicationContext as HashiApp
        val density = view.context.resources.displayMetrics.density
        adapter = LevelAdapter(viewModel.level, app.showPuzzleSize, LevelActionHandler(0, this))
        layoutManager = GridLayoutManager(context, 4)
        (binding!!.content as RecyclerView).setHasFixedSize(true)
        (binding!!.content as RecyclerView).addItemDecoration(SpacingDecoration(density))
        (binding!!.content as RecyclerView).setAdapter(adapter)
        (binding!!.content as RecyclerView).setLayoutManager(layoutManager)
        (binding!!.content as RecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Only the vertical delta is forwarded, and the nullable cast means no call is made
            // while no activity is attached.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (activity as LevelHost?)?.onListScrolled(dy)
            }
        })
        val puzzleList = binding!!.content as RecyclerView

        // set up the selection tracker for the puzzle list
        val tracker = SelectionTracker(puzzleList, PuzzleIndexMapper(adapter)::getItemId)
        val observers = tracker.observers
        observers.add(SelectionChangeObserver(tracker, this))

        selectionTracker = tracker
        adapter.selectionTracker = selectionTracker
        viewModel.puzzles.observe(viewLifecycleOwner, Observer(PuzzleLoadCallback(this, 4, app)::invoke))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearSelection()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // activity can be null when none is attached. Then the setting is left unchanged.
        activity?.let {
            val sharedPreferences = it.getSharedPreferences(
                PreferencesHelper.preferencesName(it),
                Context.MODE_PRIVATE,
            )
            // A missing preference reads as true, matching the adapter's default, so the first
            // resume without a stored value triggers no refresh. For example, a stored false while
            // the adapter shows times makes changed true, and every card is rebound to show its
            // size or nothing.
            val showTime = sharedPreferences.getBoolean(
                "show_time", true
            )
            val changed = showTime != adapter.showTime
            adapter.showTime = showTime
            // refresh all items only when the setting changed
            if (changed) {
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The slot is the difficulty's ordinal. findFirstVisibleItemPosition returns
        // RecyclerView.NO_POSITION (-1) when no item is visible, and that value is stored as it
        // is.
        activity?.apply {
            (application as HashiApp).scrollPositions[viewModel.level.ordinal] =
                layoutManager.findFirstVisibleItemPosition()
        }
    }

    /** The action mode was closed, so nothing stays selected. */
    fun onActionModeDestroyed() = selectionTracker.clearSelection()

    companion object {
        const val INITIAL_STATE = 0
    }
}
