/*
 * Shows a Hashi board inside a puzzle fragment, whose inflated layout root is the board view
 * itself. refreshBoard stops the board animation, clears the started flag and any message bar, and
 * redraws. It then restarts the animation only when the fragment is on screen and a running puzzle
 * is loaded. startPuzzle applies the error-highlighting setting, and endPause restarts the timer
 * before refreshing.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import com.cybetro.grid_puzzle.hashi.ui.puzzle.view.HashiView;

import game.PuzzleGame;

import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

import prefs.PreferencesHelper;

import app.hashi.puzzle.BasePuzzleFragment;

import kotlin.jvm.internal.Intrinsics;

import datastore.core.ViewUpdateCallback;

import static androidx.fragment.app.FragmentViewModelLazyKt.createViewModelLazy;

/**
 * The Hashi puzzle screen. binding and snackbar hold values only between onCreateView and
 * onDestroyView, which sets both back to null.
 */
public final class HashiFragment extends BasePuzzleFragment {
    /**
     * refreshBoard reads this without a null check, so refreshBoard, and endPause through it, must
     * only run while the view exists.
     */
    public ScreenBinding binding;
    public Snackbar snackbar;
    /**
     * The view model is created lazily, on the first getHashiViewModel call.
     */
    public final Lazy viewModel = createViewModelLazy(this, Reflection.getOrCreateKotlinClass(HashiViewModel.class), new ActivityViewModelProducer(1, this), new ActivityViewModelProducer(2, this));

    public final HashiViewModel getHashiViewModel() {
        return (HashiViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
        this.snackbar = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(com.cybetro.grid_puzzle.hashi.R.layout.hashi_fragment, container, false);
        // A null root fails here with a NullPointerException naming rootView. The cast below then
        // needs that root to be a HashiView.
        if (root == null) {
            throw new NullPointerException("rootView");
        }
        HashiView hashiView = (HashiView) root;
        // The same view serves as both root and content, so binding.root and binding.content refer
        // to one HashiView.
        this.binding = new ScreenBinding(hashiView, 17, hashiView);
        HashiView rootView = (HashiView) this.binding.root;
        Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
        return rootView;
    }

    @Override
    public final void observeViewModel() {
        super.observeViewModel();
        // Observed with this fragment as lifecycle owner, so delivery follows the fragment's
        // lifecycle.
        getHashiViewModel().updates.observe(this, new TypedObserver(0, new ViewUpdateCallback(1, this)));
    }

    @Override
    public final void refreshBoard() {
        boolean shown;
        boolean animate;
        super.refreshBoard();
        ((HashiView) this.binding.content).animator.cancel();
        getHashiViewModel().hasStarted = false;
        BaseTransientBottomBar bar = this.snackbar;
        if (bar != null) {
            bar.dismiss();
        }
        ((HashiView) this.binding.content).invalidate();
        // Counting as shown needs all of these: the fragment is added and not hidden, and its view
        // is attached to a window and VISIBLE. Failing any one skips the animation step entirely
        // and leaves the outline alpha as it was.
        if (!isAdded() || isHidden()) {
            shown = false;
        } else {
            View view = getView();
            if (view == null || view.getWindowToken() == null || view.getVisibility() != View.VISIBLE) {
                shown = false;
            } else {
                shown = true;
            }
        }
        if (shown) {
            HashiViewModel hashiViewModel = getHashiViewModel();
            // The board animates only with a loaded entity and a puzzle whose status is running.
            // Otherwise the island outline paint is made fully transparent instead.
            if (hashiViewModel.entity != null) {
                PuzzleGame puzzleGame = hashiViewModel.puzzle;
                if (puzzleGame == null || !puzzleGame.status.running) {
                    animate = false;
                } else {
                    animate = true;
                }
            } else {
                animate = false;
            }
            if (animate) {
                ((HashiView) this.binding.content).animator.start();
            } else {
                ((HashiView) this.binding.content).islandOutlinePaint.setAlpha(0);
            }
        }
    }

    /** Ends the pause of a message: the puzzle and its timer run again and the board is drawn anew. */
    public final void endPause() {
        getHashiViewModel().paused = false;
        getHashiViewModel().running = true;
        ((com.cybetro.grid_puzzle.hashi.ui.puzzle.HashiActivity) requireActivity()).puzzleTimer.startTimer();
        refreshBoard();
    }

    @Override
    public final HashiViewModel getViewModel() {
        return getHashiViewModel();
    }

    @Override
    public final void startPuzzle() {
        Context context;
        // Without a view or a context the setting is skipped silently. highlight_errors defaults
        // to true when it has never been stored.
        if (this.binding != null && (context = getContext()) != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences(PreferencesHelper.getDefaultPreferencesName(context), Context.MODE_PRIVATE);
            ((HashiView) this.binding.content).setHighlightErrors(sharedPreferences.getBoolean("highlight_errors", true));
        }
    }
}
