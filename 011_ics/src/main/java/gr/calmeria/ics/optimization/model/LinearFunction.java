/*
 * Holds a linear expression as a map from Variable to an integer coefficient. put replaces any
 * earlier coefficient for the same key. Variable does not override equals or hashCode, so two
 * Variable objects with the same name are separate keys.
 */
package gr.calmeria.ics.optimization.model;

import java.util.HashMap;

public class LinearFunction {

    protected HashMap<Variable, Integer> linearCoefs = null;

    public LinearFunction() {
        this.linearCoefs = new HashMap<Variable, Integer>();
    }

    public void addLinearCoef(Variable e, int mult) {
        linearCoefs.put(e, mult);
    }

    public HashMap<Variable, Integer> getLinearCoefs() {
        return linearCoefs;
    }

    /**
     * Returns the same live map as getLinearCoefs.
     */
    public HashMap<Variable, Integer> edgeToMultiplier() {
        return linearCoefs;

    }

    public String toString() {
        String str = "";
        int mult = -1;
        // Order follows HashMap iteration; positives get an explicit "+", negatives carry their
        // sign, e.g. 2 and -1 give "+2x -1y ".
        for (Variable var : linearCoefs.keySet()) {
            mult = linearCoefs.get(var);
            if (mult > 0) {
                str += "+";
            }
            str += mult + var.getRepr() + " ";
        }

        return str;

    }

}
