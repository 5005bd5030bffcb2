// Stand-in for Play review's ReviewManager: the review request completes at once with a review
// info that needs no dialog.
package review;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import core.Task;

import reviewflow.ReviewDetails;

import tasks.TaskSource;

public final class ReviewLauncher {
    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ReviewLauncher(Context context) {
        this.context = context;
    }

    public Task requestReviewFlow() {
        TaskSource source = new TaskSource();
        source.setResult(new ReviewDetails(true, null));
        return source.task;
    }
}
