// Stand-in for lifecycle's CreationExtras, which the served lifecycle (2.3.1) does not have.
package extras;

/**
 * The extras a view-model factory may read on creation. The served lifecycle passes none, so only
 * the empty set is made.
 */
public final class ViewModelExtras {
    public static final ViewModelExtras EMPTY = new ViewModelExtras();

    private ViewModelExtras() {
    }
}
