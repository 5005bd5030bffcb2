/*
 * Continues the in-app review once the request for review info completes. On success it gets a
 * flow task in one of two ways. When the review info says to skip the dialog, a task is created
 * and completed at once; otherwise the Play Core dialog activity is started and its task is used.
 * Either way, RatingPrefsSaver is attached to the flow task so the rating counters are stored
 * after the flow ends. A failed request leaves the stored counters unchanged.
 */
package grid.ui;

import adapters.CallbackAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.shared.ui.main.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import consent.TaskExecutor;

import core.Task;

import review.ReviewLauncher;

import reviewflow.ReviewDetails;
import reviewflow.ReviewResultReceiver;

import taskqueue.ListenerQueue;

import tasks.CompletionListener;
import tasks.QueuedListener;
import tasks.TaskExecutors;
import tasks.TaskSource;

public final class ReviewFlowListener implements CompletionListener {

    public final int nextRatingThreshold;
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final int timesAsked;

    public ReviewFlowListener(MainActivity activity, SharedPreferences prefs, int timesAsked, int nextRatingThreshold) {
        this.activity = activity;
        this.prefs = prefs;
        this.timesAsked = timesAsked;
        this.nextRatingThreshold = nextRatingThreshold;
    }

    @Override
    public final void onComplete(Task reviewInfoTask) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(prefs, "$prefs");
        Intrinsics.checkNotNullParameter(reviewInfoTask, "reviewInfoTask");
        // Only a successful request continues; otherwise nothing happens and the counters are not
        // saved.
        if (reviewInfoTask.isSuccessful()) {
            ReviewLauncher reviewManager = activity.reviewManager;
            // reviewManager must have been set on the activity before this listener runs.
            if (reviewManager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("reviewManager");
                throw null;
            }
            ReviewDetails reviewInfo = (ReviewDetails) (ReviewInfo) reviewInfoTask.getResult();
            Task flowTask;
            if (reviewInfo.skipDialog) {
                // No dialog to show: complete the flow right away
                flowTask = new Task(5);
                // Completing a task twice throws; here the new task is completed with a null
                // result before its listeners are flushed.
                synchronized (flowTask.lock) {
                    if (flowTask.complete) {
                        throw new IllegalStateException("Task is already complete");
                    }
                    flowTask.complete = true;
                    flowTask.result = null;
                }
                ((ListenerQueue) flowTask.listeners).flush(flowTask);
            } else {
                // The wrapper activity receives the confirmation intent, the current system UI
                // visibility flags, and a receiver that completes the source's task on the review
                // manager's handler.
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.confirmationIntent);
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                TaskSource source = new TaskSource();
                intent.putExtra("result_receiver", new ReviewResultReceiver((Handler) reviewManager.handler, source));
                activity.startActivity(intent);
                flowTask = source.task;
            }
            Intrinsics.checkNotNullExpressionValue(flowTask, "reviewManager.launchReviewFlow(this, reviewInfoTask.result)");
            RatingPrefsSaver ratingPrefsSaver = new RatingPrefsSaver(prefs, timesAsked, nextRatingThreshold);
            // The saver is attached only after the flow task exists; flushIfComplete then runs it
            // at once if the task already finished, as in the skip-dialog case.
            CallbackAdapter callbackAdapter = new CallbackAdapter(1, ratingPrefsSaver);
            TaskExecutor executor = TaskExecutors.DEFAULT;
            ((ListenerQueue) flowTask.listeners).add(new QueuedListener(executor, callbackAdapter));
            flowTask.flushIfComplete();
        }
    }
}
