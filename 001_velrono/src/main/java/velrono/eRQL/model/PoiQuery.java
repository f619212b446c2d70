/*
 * For each value found by the inner query, this fetches every statement in which that value
 * appears as subject or object and merges the results into one grouped result. A URI value is
 * matched exactly. Other values are matched as case-insensitive substrings through
 * Literal.toSelectionString. Each value's result is cached in expandedUris, so a repeated value
 * reaches the engine only once per node.
 */
package velrono.eRQL.model;

import velrono.RDF.model.GroupedTuples;
import velrono.RDF.model.LiteralValue;
import velrono.RDF.model.Tuple;
import velrono.RDF.model.Tuples;
import velrono.RDF.model.UriLiteralValue;
import velrono.RQL.engine.NoDataSourceDefinedException;
import velrono.RQL.engine.ParsingException;
import velrono.RQL.engine.RqlEngine;
import velrono.RQL.engine.VariableAlreadyBoundException;
import velrono.RQL.engine.VariableNotBoundException;
import velrono.eRQL.engine.RqlExecutingException;

import java.net.URI;
import java.util.Hashtable;
import java.util.Iterator;

public class PoiQuery extends Query {
	private static String[] fields = {"s","o"};
	/**
	 * Keyed by the literal, and kept by this node alone, so a parsed query reuses its expansions
	 * while it runs over one data file.
	 */
	private Hashtable expandedUris = new Hashtable();
	public PoiQuery() {
		super();
	}
	public PoiQuery(Value query) {
		super(query);
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		Tuples result = new GroupedTuples();
		Iterator iter = this.value.query(engine).iterator();
		while (iter.hasNext()) {
			Tuple tuple = (Tuple)iter.next();
			for (int i = 0; i < tuple.getSize(); i++) {
				LiteralValue literal = (LiteralValue) tuple.get(i);
				// The cache is a Hashtable, so a hit depends on LiteralValue's equals and
				// hashCode.
				Tuples tmp = (Tuples)expandedUris.get(literal);
				if (tmp == null) {
					String uri = literal.toString();
					StringBuffer query = new StringBuffer("SELECT DISTINCT s,@p,o FROM {s}@p{o} WHERE ");
					// A URI is compared exactly, on the subject or the object. Any other literal
					// becomes a substring match such as (s LIKE "*[Aa][Bb]*" OR o LIKE
					// "*[Aa][Bb]*") for "ab".
					if (literal instanceof UriLiteralValue) {
						URI realUri = ((UriLiteralValue)literal).getURI(); 
						query.append("(s=&");
						query.append(realUri.toString());
						query.append(" OR o=&");
						query.append(realUri.toString());
						query.append(")");
					} else {
						query.append(Literal.toSelectionString(uri, fields));
					}
					try {
						tmp = engine.query(query.toString());
					} catch (VariableAlreadyBoundException e) {
						throw new RqlExecutingException(query.toString(), e); 
					} catch (VariableNotBoundException e) {
						throw new RqlExecutingException(query.toString(), e); 
					} catch (NoDataSourceDefinedException e) {
						throw new RqlExecutingException(query.toString(), e); 
					} catch (ParsingException e) {
						throw new RqlExecutingException(query.toString(), e); 
					}
					// Stored only after the engine call succeeds; a failed query throws first, so
					// nothing is cached for it.
					expandedUris.put(literal, tmp);
				}
				// A value that occurs in several tuples contributes its cached statements once for
				// each occurrence.
				result.addAll(tmp, true);
			}
		}
		return result;
	}	
	public String toString() {
		return "PoiQuery[ "+this.value.toString()+" ]";
	}
}
