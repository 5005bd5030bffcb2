// Stand-in for ConstraintLayout's solver Cache, not in the served solver (1.1.3) in this form.
package solverdata;

/**
 * The store that a solver's rows are built against.
 */
public final class SolverData {
}
