/*
 * A named decision variable with a mutable value, ordered by its name.
 */
package gr.calmeria.ics.optimization.model;

public class Variable implements Comparable {

    protected double value = 0;
    private String repr = null;

    public Variable(String repr, double value) {
        this.repr = repr;
        this.value = value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getValue() {
        return value;
    }

    public String toString() {
        return repr;
    }

    public String getRepr() {
        return repr;
    }

    public void setRepr(String repr) {
        this.repr = repr;
    }

    @Override
    public int compareTo(Object other) {
        // Ordering is lexicographic on repr, so "x10_1" sorts before "x2_1"; a non-Variable
        // argument throws ClassCastException.
        return this.repr.compareTo(((Variable) other).repr);

    }
    
}
