package velrono.RQL.model;

/**
 * A <tt>DataVariable</tt> binds a data value.
 */
public class DataVariable extends Variable {

    /**
     * Passes the name to Variable and adds no behaviour of its own.
     */
    public DataVariable(String name) {
        super(name);
    }

}
