// Stand-in for ConstraintLayout's SolverVariable, not in the served solver (1.1.3) in this form.
package solver;

import java.util.ArrayList;

/**
 * A solver variable: its id, its nine goal levels, whether a goal holds it, and the rows that
 * use it.
 */
public final class Variable {
    public final int id;
    public final float[] coefficients = new float[9];
    public boolean active;
    public final ArrayList<BridgeCell> rows = new ArrayList<>();

    public Variable(int id) {
        this.id = id;
    }

    public final void addTo(BridgeCell row) {
        if (!this.rows.contains(row)) {
            this.rows.add(row);
        }
    }
}
