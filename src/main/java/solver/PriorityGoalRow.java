/*
 * Goal row for the solver. It keeps its variables in an array, and each variable carries nine
 * coefficient levels that are compared from index 8 down to 0. update substitutes a row's
 * definition into the goal, adding scaled coefficients and the constant, then removes the
 * substituted variable. pickVariable chooses a variable by comparing coefficient levels.
 * insertSorted and removeVariable maintain the array and each variable's active flag, which
 * records membership in the goal.
 */
package solver;

import java.util.Arrays;

import solverdata.SolverData;

public final class PriorityGoalRow extends BridgeCell {

    /**
     * Both arrays start with 128 slots and grow when full; sortedVariables is scratch space for
     * re-sorting.
     */
    public Variable[] variables = new Variable[128];
    public Variable[] sortedVariables = new Variable[128];

    /**
     * Number of used slots in variables.
     */
    public int size = 0;

    // Reused accessor for reading and comparing the values of one variable
    public final VariableAccessor pivotHolder = new VariableAccessor(this);

    public PriorityGoalRow(SolverData system) {
        super(system);
    }

    @Override
    public final Variable pickVariable(boolean[] excludedVars) {
        int bestPivotIndex = -1;

        for (int i = 0; i < size; ++i) {

            Variable current = variables[i];

            // Variables flagged in excludedVars by their id are never candidates.
            if (excludedVars[current.id]) {
                continue;
            }

            pivotHolder.variable = current;

            if (bestPivotIndex == -1) {
                // Take the first variable whose highest nonzero value is negative
                boolean isBetter = false;

                // For example, coefficients with only [2] = -1 qualify, while [5] = 0.5 with [2] =
                // -3 do not, because level 5 is checked first; all zeros never qualify.
                for (int k = 8; k >= 0; --k) {
                    float value = pivotHolder.variable.coefficients[k];
                    if (value > 0) {
                        isBetter = false;
                        break;
                    } else if (value < 0) {
                        isBetter = true;
                        break;
                    }
                }

                if (isBetter) bestPivotIndex = i;
            } else {
                // Keep the variable with the smaller value at the highest differing level
                Variable bestPivot = variables[bestPivotIndex];

                // E.g. a candidate with [3] = -2 replaces a best with [3] = -1, and fully equal
                // levels keep the earlier variable.
                for (int k = 8; k >= 0; --k) {
                    float bestVal = bestPivot.coefficients[k];
                    float newVal = pivotHolder.variable.coefficients[k];

                    if (newVal != bestVal) {
                        boolean betterPivot;

                        if (newVal < bestVal) {
                            betterPivot = true;
                        } else {
                            betterPivot = false;
                        }

                        if (betterPivot) {
                            bestPivotIndex = i;
                        }
                        break;
                    }
                }
            }
        }

        // Null means no variable had a negative highest nonzero level.
        if (bestPivotIndex != -1) {
            return variables[bestPivotIndex];
        }

        return null;
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    // Update the goal's values from the given row
    @Override
    public final void update(Solver solver, BridgeCell bridgeCell, boolean removedFromBasis) {

        // A cell without a variable has nothing to substitute, so the goal is left as is.
        final Variable variable = bridgeCell.variable;
        if (variable == null) {
            return;
        }

        // Simply expand the variable
        Row row = bridgeCell.row;

        for (int i = 0, size = row.size(); i < size; i++) {
            final Variable entry = row.variableAt(i);
            final float entryValue = row.valueAt(i);

            pivotHolder.variable = entry;

            // If the variable is inside the goal, increase its value
            boolean insert = false;
            // A variable already in the goal adds the substituted variable's coefficients times
            // its row value; e.g. 0.5 plus 1 times -0.5 gives 0.
            if (pivotHolder.variable.active) {
                boolean isEmpty = true;
                for (int k = 0; k < 9; k++) {
                    pivotHolder.variable.coefficients[k] += variable.coefficients[k] * entryValue;

                    // Values below 1e-4 in magnitude are snapped to zero so rounding noise does
                    // not keep a variable in the goal; if all nine levels become zero, it is
                    // dropped.
                    if (Math.abs(pivotHolder.variable.coefficients[k]) < 1.0e-4f) {
                        pivotHolder.variable.coefficients[k] = 0f;
                    } else {
                        isEmpty = false;
                    }
                }
                if (isEmpty) {
                    pivotHolder.row.removeVariable(pivotHolder.variable);
                }

            } else {
                // A variable not yet in the goal takes the scaled coefficients directly and is
                // then inserted.
                for (int k = 0; k < 9; k++) {
                    final float value = variable.coefficients[k];
                    if (value != 0f) {
                        float outValue = entryValue * value;
                        if (Math.abs(outValue) < 1.0e-4f) {
                            outValue = 0;
                        }
                        pivotHolder.variable.coefficients[k] = outValue;
                    } else {
                        pivotHolder.variable.coefficients[k] = 0f;
                    }
                }
                insert = true;
            }

            if (insert) {
                insertSorted(entry);
            }

            // The goal constant grows by the cell's constant times each row value.
            constant += bridgeCell.constant * entryValue;
        }
        // The substituted variable leaves the goal once its contribution has been spread over the
        // row's variables.
        removeVariable(variable);
    }

    public final void insertSorted(Variable variable) {

        int newSize = size + 1;
        if (newSize > variables.length) {
            variables = Arrays.copyOf(variables, variables.length * 2);
            sortedVariables = Arrays.copyOf(variables, variables.length * 2);
        }

        variables[size] = variable;
        ++size;
        // The array is re-sorted only when the new id is smaller than the previous last one; e.g.
        // with ids 2 and 5, adding 7 needs no sort but adding 3 does.
        if (size > 1 && variables[size - 2].id > variable.id) {
            for (int i = 0; i < size; i++) {
                sortedVariables[i] = variables[i];
            }

            Arrays.sort(sortedVariables, 0, size, new VariableComparator(0, this));

            for (int i = 0; i < size; i++) {
                variables[i] = sortedVariables[i];
            }
        }

        // update checks active to decide between accumulating into an existing entry and inserting
        // a new one.
        variable.active = true;
        variable.addTo(this);
    }

    // Entirely remove the variable from the goal
    public final void removeVariable(Variable variable) {
        // Variables are matched by reference; later entries shift left to close the gap, and a
        // variable that is not present is ignored.
        for (int i = 0; i < size; i++) {
            if (variables[i] == variable) {
                for (int j = i; j < size - 1; j++) {
                    variables[j] = variables[j + 1];
                }
                size--;
                variable.active = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Lists the constant, followed by each variable as rendered by the accessor.
        String printout = " goal -> (" + constant + ") : ";

        for (int i = 0; i < size; i++) {
            final Variable v = variables[i];
            pivotHolder.variable = v;
            printout += pivotHolder + " ";
        }

        return printout;
    }


}
