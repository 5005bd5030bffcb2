/*
 * RecyclerView adapter for the home screen's recently played list. The items list and the view
 * model's dataLoaded flag decide the row count. Each row fills four text views with the puzzle
 * title, the last played date and time, the progress and, for finished puzzles, the play time.
 * Clicking a row passes its puzzle summary to the listener. Nothing is shown until dataLoaded is
 * set, and an empty loaded list shows a single message row.
 */
package grid.ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.PuzzleSummary;
import app.levels.LevelActionHandler;
import app.levels.MenuClickListener;

import kotlin.jvm.internal.Intrinsics;

import com.cybetro.grid_puzzle.hashi.R;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import timeformat.TimeFormats;

public final class RecentlyPlayedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final HomeViewModel viewModel;
    public final Function2 listener;
    public final CharSequence emptyText;
    public final DateFormat dateFormat;
    public final DateFormat timeFormat;
    /**
     * Off by default; when on, finished puzzles also show their recorded play time.
     */
    public boolean showPlayTime;
    /**
     * Starts empty and is replaced from outside; its elements are read as PuzzleSummary.
     */
    public List items;

    public RecentlyPlayedAdapter(Context context, HomeViewModel viewModel, LevelActionHandler listener) {
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        this.context = context;
        this.viewModel = viewModel;
        this.listener = listener;
        this.dateFormat = android.text.format.DateFormat.getMediumDateFormat(context);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        CharSequence text = context.getText(R.string.recently_played_empty);
        Intrinsics.checkNotNullExpressionValue(text, "context.getText(R.string.recently_played_empty)");
        this.emptyText = text;
        this.items = CollectionsKt.emptyList();
    }

    // One row for the empty message when loaded but nothing was played
    @Override
    public final int getItemCount() {
        // For example: not loaded gives 0 rows whatever items holds, loaded with no items gives 1,
        // and loaded with 7 items gives 7.
        return !viewModel.dataLoaded ? 0 : items.isEmpty() ? 1 : items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecentlyPlayedViewHolder recentlyPlayedViewHolder = (RecentlyPlayedViewHolder) holder;
        Function2 listener = this.listener;
        Intrinsics.checkNotNullParameter(listener, "listener");

        // The holder's own adapter is consulted, so its data and formatters are the ones used.
        RecentlyPlayedAdapter adapter = recentlyPlayedViewHolder.adapter;
        if (adapter.viewModel.dataLoaded) {
            CharSequence title;
            CharSequence progressText;
            CharSequence finishedTime;
            String playedTime;
            View view = recentlyPlayedViewHolder.view;
            // The message row clears its click listener, since a recycled holder may still carry
            // one from a puzzle row.
            if (position == 0 && adapter.items.isEmpty()) {
                playedTime = "";
                view.setOnClickListener(null);
                title = adapter.emptyText;
                finishedTime = playedTime;
                progressText = playedTime;
            } else {
                PuzzleSummary puzzleSummary = (PuzzleSummary) adapter.items.get(position);
                Context context = adapter.context;
                StringBuilder titleBuilder = new StringBuilder();
                Resources resources = context.getResources();
                titleBuilder.append(resources.getText(puzzleSummary.level.nameRes));
                titleBuilder.append(" #");
                // Puzzle indexes are stored from 0, so index 4 is shown as #5.
                titleBuilder.append(puzzleSummary.puzzleIndex + 1);
                title = titleBuilder.toString();
                Date date = puzzleSummary.lastPlayed;
                if (date != null) {
                    StringBuilder playedTimeBuilder = new StringBuilder();
                    playedTimeBuilder.append(adapter.dateFormat.format(date));
                    playedTimeBuilder.append(" ");
                    playedTimeBuilder.append(adapter.timeFormat.format(date));
                    playedTime = playedTimeBuilder.toString();
                } else {
                    playedTime = "";
                }
                Integer progress = puzzleSummary.progress;
                // No progress shows nothing, 100 shows the finished label, and any other value
                // shows a percent, e.g. 45 becomes 45%.
                if (progress == null) {
                    progressText = "";
                } else if (progress.intValue() == 100) {
                    progressText = context.getResources().getText(R.string.recently_played_finished);
                    Intrinsics.checkNotNullExpressionValue(progressText, "context.resources.getTex…recently_played_finished)");
                } else {
                    progressText = progress + "%";
                }
                // Play time appears only for finished puzzles with a recorded time, and only when
                // showPlayTime is on; otherwise the field is cleared.
                finishedTime = (progress == null || progress.intValue() != 100 || puzzleSummary.timePlayed == null || !adapter.showPlayTime) ? "" : TimeFormats.formatDuration(puzzleSummary.timePlayed.longValue());
                // Clicking the row forwards this summary to the listener through
                // MenuClickListener.
                view.setOnClickListener(new MenuClickListener(listener, 3, puzzleSummary));
            }
            ((TextView) view.findViewById(R.id.recentlyPlayedTitle)).setText(title);
            ((TextView) view.findViewById(R.id.recentlyPlayedTime)).setText(playedTime);
            ((TextView) view.findViewById(R.id.recentlyPlayedProgress)).setText(progressText);
            ((TextView) view.findViewById(R.id.recentlyPlayedFinishedTime)).setText(finishedTime);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Rows are inflated without attaching to the parent, since RecyclerView attaches them
        // itself.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.recently_played_list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(row, "from(parent.context)\n   \u2026list_item, parent, false)");
        return new RecentlyPlayedViewHolder(this, row);
    }
}
