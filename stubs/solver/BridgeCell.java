// Stand-in for ConstraintLayout's solver row (ArrayRow), not in the served solver (1.1.3) in this form.
package solver;

import solverdata.SolverData;

/**
 * One row of the solver: the variable it defines, its constant and its entries.
 */
public abstract class BridgeCell {
    public final SolverData system;
    public Variable variable;
    public float constant;
    public Row row;

    public BridgeCell(SolverData system) {
        this.system = system;
    }

    public abstract Variable pickVariable(boolean[] excludedVars);

    public abstract boolean isEmpty();

    public abstract void update(Solver solver, BridgeCell bridgeCell, boolean removedFromBasis);
}
