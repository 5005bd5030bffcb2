/*
 * Inflates the reward dialog layout and looks up its button group and two buttons once, so callers
 * reach them as fields. getRoot returns the inflated LinearLayout for the dialog to show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cybetro.grid_puzzle.hashi.R;

/** The views of reward_dialog, the reward dialog's layout. */
public final class RewardDialogBinding {
    private final LinearLayout rootView;
    public final LinearLayout rewardBtnGroup;
    public final Button rewardCloseBtn;
    public final Button rewardNextPuzzleBtn;

    private RewardDialogBinding(LinearLayout rootView) {
        this.rootView = rootView;
        rewardBtnGroup = rootView.findViewById(R.id.rewardBtnGroup);
        rewardCloseBtn = rootView.findViewById(R.id.rewardCloseBtn);
        rewardNextPuzzleBtn = rootView.findViewById(R.id.rewardNextPuzzleBtn);
    }

    public static RewardDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast needs the layout's root to be a LinearLayout. With attachToParent true, inflate
        // returns parent instead, and then parent must be a LinearLayout too.
        return new RewardDialogBinding((LinearLayout) inflater.inflate(R.layout.reward_dialog, parent, attachToParent));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
