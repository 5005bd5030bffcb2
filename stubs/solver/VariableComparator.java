// Stand-in for PriorityGoalRow's comparator in ConstraintLayout's solver, not served (1.1.3).
package solver;

import java.util.Comparator;

/**
 * Orders a goal's variables by id.
 */
public final class VariableComparator implements Comparator<Variable> {
    public final int kind;
    public final PriorityGoalRow row;

    public VariableComparator(int kind, PriorityGoalRow row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final int compare(Variable first, Variable second) {
        return first.id - second.id;
    }
}
