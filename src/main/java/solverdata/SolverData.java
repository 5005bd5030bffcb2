package solverdata;

/**
 * The store that a solver's rows are built against.
 */
public final class SolverData {
}
