/*
 * Finds every view of the home fragment by id once, at bind time, and exposes them as fields. Each
 * of the four level buttons is paired with a progress bar of the same index. inflate inflates
 * main_fragment and hands the result to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetro.grid_puzzle.hashi.R;
import com.cybetro.grid_puzzle.shared.ui.main.view.ProgressBarButton;

/** The views of main_fragment. */
public final class MainFragmentBinding {
    private final View root;
    public final ImageView homeBgImage;
    public final ImageButton homeShare;
    public final ImageButton homeShop;
    public final Button levelButton0;
    public final Button levelButton1;
    public final Button levelButton2;
    public final Button levelButton3;
    public final ProgressBarButton progressBar0;
    public final ProgressBarButton progressBar1;
    public final ProgressBarButton progressBar2;
    public final ProgressBarButton progressBar3;
    public final Button homeNextPuzzleBtn;
    public final RecyclerView recentlyPlayedViewRoot;

    private MainFragmentBinding(View root) {
        this.root = root;
        homeBgImage = root.findViewById(R.id.homeBgImage);
        homeShare = root.findViewById(R.id.homeShare);
        homeShop = root.findViewById(R.id.homeShop);
        levelButton0 = root.findViewById(R.id.levelButton0);
        levelButton1 = root.findViewById(R.id.levelButton1);
        levelButton2 = root.findViewById(R.id.levelButton2);
        levelButton3 = root.findViewById(R.id.levelButton3);
        // progressBarN goes with levelButtonN. The layout must use ProgressBarButton for these
        // ids, or the assignment fails with a class cast.
        progressBar0 = root.findViewById(R.id.progressBar0);
        progressBar1 = root.findViewById(R.id.progressBar1);
        progressBar2 = root.findViewById(R.id.progressBar2);
        progressBar3 = root.findViewById(R.id.progressBar3);
        homeNextPuzzleBtn = root.findViewById(R.id.homeNextPuzzleBtn);
        recentlyPlayedViewRoot = root.findViewById(R.id.recentlyPlayedViewRoot);
    }

    public View getRoot() {
        return root;
    }

    /**
     * Binds a view that is already inflated; an id missing from it leaves that field null.
     */
    public static MainFragmentBinding bind(View root) {
        return new MainFragmentBinding(root);
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true the inflater returns the parent, so bind then searches the parent's
        // whole tree.
        return bind(inflater.inflate(R.layout.main_fragment, parent, attach));
    }
}
