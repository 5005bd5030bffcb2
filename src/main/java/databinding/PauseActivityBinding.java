/*
 * Inflates pause_activity with no parent and finds its three text views and the continue button
 * once, for the pause screen to fill in.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetro.grid_puzzle.hashi.R;

/** The views of pause_activity. */
public final class PauseActivityBinding {
    private final LinearLayout rootView;
    public final TextView pauseTextPuzzleName;
    public final TextView pauseTextPuzzle;
    public final TextView pauseTextTime;
    public final Button pauseContinueBtn;

    /**
     * Private, so inflate is the only way to get a binding.
     */
    private PauseActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        pauseTextPuzzleName = rootView.findViewById(R.id.pauseTextPuzzleName);
        pauseTextPuzzle = rootView.findViewById(R.id.pauseTextPuzzle);
        pauseTextTime = rootView.findViewById(R.id.pauseTextTime);
        pauseContinueBtn = rootView.findViewById(R.id.pauseContinueBtn);
    }

    public static PauseActivityBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's root to be a LinearLayout.
        return new PauseActivityBinding((LinearLayout) inflater.inflate(R.layout.pause_activity, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
