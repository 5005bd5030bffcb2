package app.levels

import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.i_2
import androidx.appcompat.widget.z_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetro.grid_puzzle.hashi.HashiApp
import com.cybetro.grid_puzzle.hashi.R
import e.u_2
import e.v_2
import app.puzzle.ui.b_2
import o1.b0_2
import o1.c0_2
import o1.c_2
import o1.e_2
import o1.g0_2
import o1.g_2
import o1.h_2
import o1.j_2
import o1.l_2
import o1.m_2
import o1.n_2
import o1.t_2
import o1.y_2
import p1.f0_2
import app.work.foreground.f_2
import prefs.PreferencesHelper
import x5.d0_2

/**
 * A fragment representing a list of Items.
 */
class LevelListFragment : Fragment() {
    var binding: z_2? = null
    val viewModel by activityViewModels<LevelViewModel>()
    lateinit var adapter: LevelAdapter
    lateinit var selectionTracker: g_2
    lateinit var layoutManager: GridLayoutManager

    val callback = LevelFragmentCallback(this)

    /**
     * selectionTracker is lateinit, so this must not run before onViewCreated has assigned it. It
     * also drops the view model's selectionListener.
     */
    fun clearSelection() {
        selectionTracker.b()
        viewModel.selectionListener = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails at attach time if the host does not implement LevelFragmentScrollListener, so a
        // wrong host is caught before any view is created.
        if (context !is LevelFragmentScrollListener) {
            throw IllegalArgumentException("Must implement LevelFragmentScrollListener interface.")
        }
    }

    override fun y(
        inflater: LayoutInflater, container: ViewGroup?,
    ): View {
        val view = inflater.inflate(R.layout.level_fragment, container, false)
        // A missing puzzleList view throws with the resource name of the id rather than failing
        // later on a null binding.
        val puzzleList = d0_2.h(view, R.id.puzzleList) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.puzzleList)
            )
        binding = z_2(view as ConstraintLayout, 18, puzzleList)
        return binding!!.l as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val app = view.context.applicationContext as HashiApp
        val density = view.context.resources.displayMetrics.density
        adapter = LevelAdapter(viewModel.level, app.showAds, LevelClickHandler(0, this))
        i()
        layoutManager = GridLayoutManager()
        (binding!!.m as RecyclerView).setHasFixedSize(true)
        (binding!!.m as RecyclerView).i(SpacingDecoration(density))
        (binding!!.m as RecyclerView).setAdapter(adapter)
        (binding!!.m as RecyclerView).setLayoutManager(layoutManager)
        (binding!!.m as RecyclerView).j(o1.a_2(3, this))
        val puzzleList = binding!!.m as RecyclerView

        // set up the selection tracker for the puzzle list
        val builder = c0_2(
            puzzleList,
            PuzzleIndexMapper(adapter),
            f0_2(puzzleList),
            f_2(7),
        )
        val tracker = g_2(builder.d, builder.h, builder.f, builder.e)
        val recyclerView: RecyclerView = builder.a
        val host = b0_2(recyclerView)
        l_2(host, tracker, builder.b, builder.h)
        builder.b.k(tracker.f)
        val scroller = g0_2(u_2(recyclerView))
        val gestureListener = m_2()
        val gestureDetector = GestureDetector(builder.c, gestureListener)
        val touchHandler = n_2(tracker, builder.f, i5.j_2(recyclerView), scroller, builder.g)
        val eventRouter = h_2()
        val gestureRouter = h_2(gestureDetector)
        val nestedRouter = h_2()
        val pointerListener = j_2()
        val pointerRouter = h_2(pointerListener)
        nestedRouter.f(1, pointerRouter)
        val touchListeners = recyclerView.A
        touchListeners.add(eventRouter)
        touchListeners.add(gestureRouter)
        touchListeners.add(nestedRouter)
        val components = y_2()
        val componentObserver = components.c
        q5.a_2.h(componentObserver != null)
        val observers = tracker.b
        observers.add(componentObserver)
        eventRouter.f(0, components.b)
        components.a(tracker)
        components.a(builder.g.m as o1.z_2)
        components.a(touchHandler)
        components.a(gestureRouter)
        components.a(eventRouter)
        components.a(nestedRouter)
        components.a(pointerListener)
        components.a(pointerRouter)
        builder.l = builder.l ?: v_2(builder)
        builder.k = builder.k ?: w7.d_2(builder)
        builder.m = builder.m ?: v8.c_2(builder)
        val clickHandler = o1.f0_2(
            tracker,
            builder.h,
            builder.i,
            builder.f,
            androidx.activity.d_2(6, touchHandler),
            builder.l,
            builder.k,
            builder.j,
            i_2(13, builder),
            androidx.activity.d_2(7, pointerListener),
        )
        // Keys in builder.p get both the click handler and the touch handler. Keys in builder.q
        // below only get the tool handler.
        for (key in builder.p) {
            gestureListener.a.c(key, clickHandler)
            eventRouter.f(key, touchHandler)
        }
        val toolHandler = t_2(tracker, builder.h, builder.i, builder.m, builder.k, builder.j)
        for (key in builder.q) {
            gestureListener.a.c(key, toolHandler)
        }
        val bandSelection: c_2?
        if (builder.h.a == 0) {
            bandSelection = c_2(
                e_2(recyclerView, builder.o, builder.h, builder.f),
                scroller,
                builder.h,
                tracker,
                builder.n,
                builder.j,
                builder.g,
            )
            components.a(bandSelection)
        } else {
            bandSelection = null
        }
        eventRouter.f(3, o1.v_2(builder.i, builder.l, bandSelection))
        observers.add(LevelSelectionObserver(tracker, this))

        // The adapter binds nothing until it has a tracker, so this must be set before any items
        // are bound.
        selectionTracker = tracker
        adapter.selectionTracker = selectionTracker
        viewModel.levelData.d(s(), x2.d_2(4, b_2(this, 4, app)))
    }

    override fun A() {
        M = true
        // Selection is cleared before the binding is dropped, while the tracker still refers to
        // the live list.
        clearSelection()
        binding = null
    }

    override fun E() {
        M = true
        // i() can be null when no activity is attached. Then the setting is left unchanged.
        i()?.let {
            val sharedPreferences = it.getSharedPreferences(
                PreferencesHelper.preferencesName(it),
                Context.MODE_PRIVATE,
            )
            val showTime = sharedPreferences.getBoolean(
                "show_time", true
            )
            // Compared before assigning, so a change is still detected after the assignment.
            val changed = showTime != adapter.showTime
            adapter.showTime = showTime
            // refresh all items only when the setting changed
            if (changed) {
                // Refreshes every item, since each bound card's text depends on showTime.
                adapter.a.b()
            }
        }
    }

    override fun D() {
        M = true
        i()?.apply {
            (application as HashiApp).solveCounts[viewModel.level.ordinal] =
                layoutManager.O0()
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
