// Stand-in for ConstraintLayout's LinearSystem, not in the served solver (1.1.3) in this form.
package solver;

/**
 * The linear system whose rows update one another.
 */
public final class Solver {
}
