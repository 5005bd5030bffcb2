// Stand-in for ConstraintLayout's solver row variables, not in the served solver (1.1.3) in this form.
package solver;

/**
 * The variables of a row and their values, by position.
 */
public interface Row {
    int size();

    Variable variableAt(int index);

    float valueAt(int index);
}
