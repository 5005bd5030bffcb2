// Stand-in for PriorityGoalRow's variable accessor in ConstraintLayout's solver, not served (1.1.3).
package solver;

import java.util.Arrays;

/**
 * Points at one variable of a goal row, so its levels can be read and printed.
 */
public final class VariableAccessor {
    public Variable variable;
    public final PriorityGoalRow row;

    public VariableAccessor(PriorityGoalRow row) {
        this.row = row;
    }

    @Override
    public final String toString() {
        return variable == null ? "[ ]" : Arrays.toString(variable.coefficients) + " " + variable.id;
    }
}
