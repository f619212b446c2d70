package velrono.RQL.model;

/**
 * A <tt>ClassVariable</tt> binds a class or an identifier of a class.
 */
public class ClassVariable extends Variable {

    /**
     * Passes the name to Variable and adds no behaviour of its own.
     */
    public ClassVariable(String name) {
        super(name);
    }

}
