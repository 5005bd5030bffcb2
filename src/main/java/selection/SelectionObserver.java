package selection;

/** Told by a SelectionTracker after each change of its selection. */
public abstract class SelectionObserver {
    public abstract void onSelectionChanged();
}
