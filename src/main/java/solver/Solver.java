package solver;

/**
 * The linear system whose rows update one another.
 */
public final class Solver {
}
