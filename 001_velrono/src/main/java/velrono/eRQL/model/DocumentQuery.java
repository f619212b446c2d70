/*
 * Lists the statements about resources named by the inner value. The inner value is queried, and a
 * value from its tuples is put into an RQL query for statements with that subject. Any engine
 * failure is rethrown with the failing query text.
 */
package velrono.eRQL.model;

import velrono.RDF.model.LiteralValue;
import velrono.RDF.model.Tuple;
import velrono.RDF.model.Tuples;
import velrono.RDF.model.UngroupedTuples;
import velrono.RQL.engine.NoDataSourceDefinedException;
import velrono.RQL.engine.ParsingException;
import velrono.RQL.engine.RqlEngine;
import velrono.RQL.engine.VariableAlreadyBoundException;
import velrono.RQL.engine.VariableNotBoundException;
import velrono.eRQL.engine.RqlExecutingException;

import java.util.Iterator;

public class DocumentQuery extends Query {
	public DocumentQuery() {
		super();
	}
	public DocumentQuery(Value value) {
		super(value);
	}
	public String toString() {
		return "DocumentQuery[ " + this.value.toString() + " ]";
	}
	public Value compact() {
		Value result = super.compact();
		// Collapses a DocumentQuery that directly wraps another by one level, so two nested layers
		// become one.
		if (result instanceof DocumentQuery && ((DocumentQuery) result).value instanceof DocumentQuery)
			result = ((DocumentQuery) result).value;
		return result;
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		Tuples result = new UngroupedTuples();
		Iterator iter = this.value.query(engine).iterator();
		while (iter.hasNext()) {
			Tuple tuple = (Tuple)iter.next();
			// Only the first value of the first non-empty tuple triggers the query
			for (int i = 0; i < tuple.getSize(); i++) {
				// Every value in the inner tuples must be a LiteralValue; any other type fails
				// this cast.
				LiteralValue literal = (LiteralValue) tuple.get(i);
				String uri = literal.toString();
				// The literal's text is inserted as it is, with no escaping, after the s=&
				// comparison.
				StringBuffer query = new StringBuffer("SELECT DISTINCT s,@p,o FROM {s}@p{o} WHERE s=&" + uri);
				try {
					result.addAll(engine.query(query.toString()), true);
				} catch (VariableAlreadyBoundException e) {
					// All four engine exceptions are wrapped the same way and carry the query text
					// that failed.
					throw new RqlExecutingException(query.toString(), e); 
				} catch (VariableNotBoundException e) {
					throw new RqlExecutingException(query.toString(), e); 
				} catch (NoDataSourceDefinedException e) {
					throw new RqlExecutingException(query.toString(), e); 
				} catch (ParsingException e) {
					throw new RqlExecutingException(query.toString(), e); 
				}
				return result;
			}
		}
		// Reached only when the inner result has no tuples or only tuples of size 0, so an empty
		// result comes back.
		return result;
	}	
}
