/*
 * Passes the inner value's result through but makes sure it is a single group of tuples.
 */
package velrono.eRQL.model;

import velrono.RDF.model.SingleGroupedTuples;
import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.RqlExecutingException;

public class StatementQuery extends Query {
	public StatementQuery() {
	}
	public StatementQuery(Value value) {
		super(value);
	}
	public String toString() {
		return "StatementQuery[ " + this.value.toString() + " ]";
	}
	public Value compact() {
		Value result = super.compact();
		// Collapses a StatementQuery that directly wraps another by one level.
		if (result instanceof StatementQuery && ((StatementQuery) result).value instanceof StatementQuery)
			result = ((StatementQuery) result).value;
		return result;
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		Tuples result = this.value.query(engine);
		// A result that is already single-grouped is returned as it is; any other is wrapped in a
		// new one.
		if (result instanceof SingleGroupedTuples)
			return result;
		return new SingleGroupedTuples(result);
	}
}
