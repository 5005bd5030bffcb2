package selection;

import java.util.LinkedHashSet;

/** The keys of the selected items, in the order they were selected. */
public final class Selection extends LinkedHashSet<Long> {
}
