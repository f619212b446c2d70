package velrono.RQL.model;

/**
 * This class represents a single element in the projection, i.e. a variable.
 */
public class Projection {

    private Variable variable;

    /**
     * Not null-checked. A null variable makes toString throw.
     */
    public Projection(Variable variable) {
        this.variable = variable;
    }

    public Variable getVariable() {
        return variable;
    }

    public String toString() {
        return "Projection[" + variable.toString() + "]";
    }
}
