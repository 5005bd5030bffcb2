/*
 * Supplies ViewModelProvider with a LevelViewModel bound to a fixed difficulty. create ignores the
 * requested class and returns a new LevelViewModel for the stored level.
 */
package app.levels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.puzzle.Difficulty;
import kotlin.jvm.internal.Intrinsics;

public final class LevelViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final Difficulty level;

    public LevelViewModelFactory(Difficulty level) {
        super();
        Intrinsics.checkNotNullParameter(level, "level");
        this.level = level;
    }

    @Override
    public ViewModel create(Class modelClass) {
        return new LevelViewModel(level);
    }
}
