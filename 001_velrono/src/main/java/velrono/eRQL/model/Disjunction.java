/*
 * Merges the tuples of all child values, queried in order, into one grouped result.
 */
package velrono.eRQL.model;

import velrono.RDF.model.GroupedTuples;
import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.RqlExecutingException;

public class Disjunction extends Junction {
	public Disjunction() {
	}
	public Disjunction(Value value) {
		super(value);
	}
	public Disjunction(Value value1, Value value2) {
		super(value1, value2);
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		Tuples result = new GroupedTuples();
		// With no children the loop never runs and the result stays empty.
		for (int i = 0; i < this.values.length; i++) {
			result.addAll(this.values[i].query(engine), true);
		}
		return result;
	}
}
