package velrono.RQL.model;

/**
 * A <tt>PropertyVariable</tt> binds a property or the identifier of a property.
 */
public class PropertyVariable extends Variable {
    /**
     * Passes the name to Variable and adds no behaviour of its own.
     */
    public PropertyVariable(String name) {
        super(name);
    }
}
