/*
 * Inflates level_activity and looks up its toolbar, shop button and floating button once, so the
 * activity reads them as fields.
 */
package com.cybetro.grid_puzzle.hashi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cybetro.grid_puzzle.hashi.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The views of level_activity. */
public final class LevelActivityBinding {
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;
    public final Button shopButton;
    public final ExtendedFloatingActionButton fab;

    private LevelActivityBinding(CoordinatorLayout rootView) {
        this.rootView = rootView;
        // findViewById gives null when the layout lacks an id, so each field may be null.
        toolbar = rootView.findViewById(R.id.toolbar);
        shopButton = rootView.findViewById(R.id.shopButton);
        fab = rootView.findViewById(R.id.fab);
    }

    public static LevelActivityBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must pass getRoot() to
        // setContentView. The cast needs the layout's root to be a CoordinatorLayout.
        return new LevelActivityBinding((CoordinatorLayout) inflater.inflate(R.layout.level_activity, null, false));
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
