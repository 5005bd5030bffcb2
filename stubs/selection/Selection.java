// Stand-in for recyclerview-selection's Selection, which is not served here.
package selection;

import java.util.LinkedHashSet;

/** The keys of the selected items, in the order they were selected. */
public final class Selection extends LinkedHashSet<Long> {
}
