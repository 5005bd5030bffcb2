/*
 * Routes single-argument callbacks, chosen by tag, to UI updates, data store cleanup and small
 * helpers. invoke dispatches on the tag, handing Boolean values to onBoolean, errors to onError
 * and loaded lists to onListLoaded. Messages, collection text, substrings and exception mapping
 * are handled inline. Tags without a case of their own fall through to onError, whose own tag
 * switch decides what happens.
 */
package datastore.core;

import android.view.ViewGroup;

import app.puzzle.Difficulty;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import app.billing.BillingRepository;

import com.cybetro.grid_puzzle.hashi.ui.puzzle.view.HashiView;
import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton;

import com.google.android.material.snackbar.Snackbar;

import ui.HashiFragment;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlin.coroutines.EmptyCoroutineContext;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import app.ui.main.MainViewModel;

import app.hashi.puzzle.BasePuzzleFragment;

import grid.ui.PuzzleIndexLoader;
import grid.ui.MainFragment;
import grid.ui.RecentlyPlayedAdapter;

import app.db.ProgressStatistics;
import app.db.PuzzleSummary;

import retry.BillingRetryPolicyProvider;

import kotlin.jvm.internal.Intrinsics;

import sync.CompletionListener;

import java.util.List;
import java.util.Map;

public final class ViewUpdateCallback extends Lambda implements Function1 {
    public final int tag;
    public final Object target;

    public ViewUpdateCallback(int tag, Object target) {
        super(1);
        this.tag = tag;
        this.target = target;
    }

    /**
     * Tag 1 rebinds the puzzle view to the fragment's view model and redraws the board; any other
     * tag is treated as the main activity's ad-free update.
     */
    public final void onBoolean(Boolean bool) {
        int kind = this.tag;
        Object receiver = this.target;
        switch (kind) {
            case 1:
                HashiFragment fragment = (HashiFragment) receiver;
                ui.ScreenBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                ((HashiView) binding.content).setHashiViewModel(fragment.getHashiViewModel());
                fragment.refreshBoard();
                return;
            default:
                MainActivity activity = (MainActivity) receiver;
                // The menu is rebuilt only when the ad-free flag actually changes. An equal value
                // leaves the view model untouched.
                if (!Intrinsics.areEqual(bool, ((MainViewModel) activity.viewModel.getValue()).adFree)) {
                    MainViewModel viewModel = (MainViewModel) activity.viewModel.getValue();
                    Intrinsics.checkNotNullExpressionValue(bool, "it");
                    viewModel.adFree = bool;
                    activity.invalidateOptionsMenu();
                    return;
                }
                return;
        }
    }

    /**
     * Tag 0 records a failure into the store's state and releases its file path; tag 11 notifies a
     * completion listener.
     */
    public final void onError(Throwable error) {
        switch (this.tag) {
            case 0:
                // A null error only skips the FinalState update; the file path below is released
                // either way.
                if (error != null) {
                    ((FileDataStore) this.target).state.setValue(new FinalState(error));
                }
                Object lock = FileDataStore.ACTIVE_FILES_LOCK;
                FileDataStore store = (FileDataStore) this.target;
                // Removing the path under the same lock that StoreFactory uses to register it lets
                // a later store claim that file without hitting the duplicate check.
                synchronized (lock) {
                    FileDataStore.ACTIVE_FILES.remove(store.getFile().getAbsolutePath());
                }
                return;
            case 11:
                ((CompletionListener) this.target).onCompleted();
                return;
            default:
                BillingRetryPolicyProvider.reportUnreachable(this.target);
                throw null;
        }
    }

    public final void onListLoaded(List list) {
        int kind = this.tag;
        Object receiver = this.target;
        switch (kind) {
            case 4:
                Intrinsics.checkNotNullExpressionValue(list, "statistics");
                Map<Difficulty, ProgressBarButton> buttons = (Map) receiver;
                // Levels without a matching button are skipped.
                for (ProgressStatistics progressStatistics : (Iterable<ProgressStatistics>) list) {
                    ProgressBarButton view = buttons.get(progressStatistics.level);
                    if (view != null) {
                        view.totalCount = progressStatistics.numPuzzles;
                        view.finishedCount = progressStatistics.numFinished;
                        // Finished puzzles are counted among the started ones, so 10 started and 4
                        // finished show 6 in progress.
                        view.inProgressCount = progressStatistics.numStarted - view.finishedCount;
                        view.refresh();
                    }
                }
                return;
            default:
                MainFragment fragment = (MainFragment) receiver;
                RecentlyPlayedAdapter adapter = fragment.recentlyPlayedAdapter;
                // A missing adapter ends in an uninitialized-property exception at the bottom
                // instead of updating anything.
                if (adapter != null) {
                    Intrinsics.checkNotNullExpressionValue(list, "puzzles");
                    adapter.items = list;
                    adapter.viewModel.dataLoaded = true;
                    adapter.notifyDataSetChanged();
                    // An empty list hides the next-puzzle button and returns before reading the
                    // first entry.
                    if (list.isEmpty()) {
                        fragment.hideNextPuzzleButton();
                        return;
                    }
                    PuzzleSummary puzzleSummary = (PuzzleSummary) list.get(0);
                    Difficulty difficulty = puzzleSummary.level;
                    int puzzleIndex = puzzleSummary.puzzleIndex;
                    Integer progress = puzzleSummary.progress;
                    // Only the first entry decides the button. Null progress or any value other
                    // than 100 shows the button for that same difficulty and index.
                    if (progress != null && progress.intValue() == 100) {
                        // A finished puzzle: look up the next one in the background
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PuzzleIndexLoader(difficulty, puzzleIndex, fragment, null));
                        return;
                    }
                    fragment.showNextPuzzleButton(difficulty, puzzleIndex);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recentlyPlayedAdapter");
                throw null;
        }
    }

    @Override
    public final Object invoke(Object argument) {
        Unit unit = Unit.INSTANCE;
        int kind = this.tag;
        // result starts as null and is only filled by tags 7 and 10, which return it instead of
        // Unit.
        Object result = null;
        Object receiver = this.target;
        switch (kind) {
            case 0:
                onError((Throwable) argument);
                return unit;
            case 1:
                onBoolean((Boolean) argument);
                return unit;
            case 2:
                String message = (String) argument;
                if (message != null) {
                    MainActivity activity = (MainActivity) receiver;
                    // Shows the message for 5000 ms on the first child of the content view, then
                    // posts null to replace it. That null arrives here as a message the check
                    // above ignores.
                    Snackbar.make(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), message, 5000).show();
                    BillingRepository.Companion.getInstance(null).messages.postValue(null);
                }
                return unit;
            case 3:
                onBoolean((Boolean) argument);
                return unit;
            case 4:
                onListLoaded((List) argument);
                return unit;
            case 5:
                onListLoaded((List) argument);
                return unit;
            case 6:
                ((BasePuzzleFragment) receiver).updateActionButtons();
                return unit;
            case 7:
                // A collection that contains itself is written as "(this Collection)" instead of
                // converting it again, which would recurse without end.
                if (argument == (AbstractCollection) receiver) {
                    result = "(this Collection)";
                } else {
                    result = String.valueOf(argument);
                }
                return result;
            case 9:
                IntRange range = (IntRange) argument;
                Intrinsics.checkNotNullParameter(range, "it");
                // Returns the characters covered by the inclusive range, so 0..2 of "hashi" gives
                // "has".
                return StringsKt.substring((CharSequence) receiver, range);
            case 10:
                Throwable error = (Throwable) argument;
                Function1 transform = (Function1) receiver;
                try {
                    // The transformed exception is kept only when its message equals the
                    // original's message or the original's toString. Any other message, or a
                    // transform that throws, yields null.
                    Throwable mapped = (Throwable) transform.invoke(error);
                    result = mapped;
                    // Keep the mapped exception only if it carries the original message
                    if (!Intrinsics.areEqual(error.getMessage(), mapped.getMessage()) && !Intrinsics.areEqual(mapped.getMessage(), error.toString())) {
                        result = null;
                    }
                } catch (Throwable failure) {
                    result = ResultKt.createFailure(failure);
                }
                // A failure wrapped by createFailure is turned into null here, so callers only see
                // a Throwable or null.
                return (Throwable) (!(result instanceof Result.Failure) ? result : null);
            default:
                onError((Throwable) argument);
                return unit;
        }
    }
}
