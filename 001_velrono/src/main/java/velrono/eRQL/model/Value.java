/*
 * Base of every query tree node. compact gives the node to use in its place, and query evaluates
 * the node.
 */
package velrono.eRQL.model;

import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.RqlExecutingException;

public abstract class Value extends ModelComponent {
	public Value() {
	}
	public Value compact() {
		return this;
	}
	public abstract Tuples query(RqlEngine engine) throws RqlExecutingException;
}
