package velrono.RQL.engine;

import velrono.RDF.model.LiteralValue;
import velrono.RDF.model.Tuple;
import velrono.RDF.model.TupleImpl;
import velrono.RQL.model.Variable;

import java.util.Hashtable;

/**
 * A SymbolTable maps names to LiterlValues.
 */
public class SymbolTable extends Hashtable {

    public SymbolTable() {
    }

    public SymbolTable(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * Unlike Hashtable.get, this never returns null. A missing name throws, with the name in the
     * message.
     */
    public LiteralValue get(String name) throws VariableNotBoundException {
        LiteralValue v = (LiteralValue) super.get(name);
        if (v == null) {

        	throw new VariableNotBoundException("name: '"+name+"'");
        }
        return v;
    }


    /**
     * @return the current symbol table as a tuple
     */
    public Tuple getTuple() {

        // Column order follows the Hashtable's iteration order, not the order of binding.
        return new TupleImpl(super.values());
    }

    /**
     * Binds the specified value to the specified variable's name in this
     * symbol table. If <tt>variable</tt> is null then the current size of
     * this symbol table is used as name.
     * @param variable the variable object (can be <tt>null</tt>)
     * @param value the value
     * @throws VariableAlreadyBoundException if the variable is already bound
     */
    public void bind(Variable variable, LiteralValue value) throws VariableAlreadyBoundException {
        // Only named variables are checked for duplicates. Anonymous bindings never throw.
        if (variable != null && super.containsKey(variable.getName())) {
            throw new VariableAlreadyBoundException(variable);
        }
        // An anonymous key is the current size, e.g. "2" after two bindings. It replaces any entry
        // already stored under that name.
        super.put(variable != null ? variable.getName() : Integer.toString(super.size()), value);
    }

}
