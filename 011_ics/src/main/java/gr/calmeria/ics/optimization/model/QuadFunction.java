/*
 * Adds squared terms to the inherited linear expression, mapping each Variable to the integer
 * coefficient of its square. toString prints the squared terms first and then the linear ones.
 */
package gr.calmeria.ics.optimization.model;

import java.util.HashMap;

public class QuadFunction extends LinearFunction {

    private HashMap<Variable, Integer> quadCoefs = null;

    public QuadFunction() {
        super();
        this.quadCoefs = new HashMap<Variable, Integer>();
    }

    public void addQuadCoef(Variable e, int mult) {
        quadCoefs.put(e, mult);
    }

    public String toString() {

        String str = "";
        int mult = -1;
        // E.g. square {x:3} and linear {y:-2} print "+3x^2 -2y "; a zero coefficient prints
        // without a sign, as "0x^2 ".
        for (Variable var : quadCoefs.keySet()) {
            mult = quadCoefs.get(var);
            if (mult > 0) {
                str += "+";
            }
            str += mult + var.toString() + "^2 ";
        }

        for (Variable var : linearCoefs.keySet()) {
            mult = linearCoefs.get(var);
            if (mult > 0) {
                str += "+";
            }
            str += mult + var.toString() + " ";
        }

        return str;
    }

    public HashMap<Variable, Integer> getQuadCoefs() {
        return quadCoefs;
    }

}
