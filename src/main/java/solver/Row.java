package solver;

/**
 * The variables of a row and their values, by position.
 */
public interface Row {
    int size();

    Variable variableAt(int index);

    float valueAt(int index);
}
