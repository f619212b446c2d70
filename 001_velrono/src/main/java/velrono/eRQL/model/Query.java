/*
 * Wraps one child value and hands both compaction and querying through to it. Subclasses change
 * how the child's result is used.
 */
package velrono.eRQL.model;

import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.RqlExecutingException;

public class Query extends Value {
	protected Value value;
	public Query() {
		
	}
	public Query(Value value) {
		this.value = value;
	}
	public String toString() {
		return "Query[ " + this.value.toString() + " ]";
	}
	
	public Value compact() {
		// The wrapper keeps itself in the tree whatever the child compacts to, even null.
		this.value = this.value.compact();
		return this;
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		return this.value.query(engine);
	}
}
