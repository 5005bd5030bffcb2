// Stand-in for recyclerview-selection's SelectionObserver, which is not served here.
package selection;

/** Told by a SelectionTracker after each change of its selection. */
public abstract class SelectionObserver {
    /**
     * Abstract here, unlike the library's empty default.
     */
    public abstract void onSelectionChanged();
}
