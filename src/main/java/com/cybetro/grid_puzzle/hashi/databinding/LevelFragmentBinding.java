package com.cybetro.grid_puzzle.hashi.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/** The views of level_fragment. */
public final class LevelFragmentBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView recyclerView;

    public LevelFragmentBinding(ConstraintLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
