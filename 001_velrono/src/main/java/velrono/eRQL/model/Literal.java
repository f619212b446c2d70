/*
 * Turns a search word into an RQL query whose clauses match the word, in any letter case, as a
 * substring of a statement's subject, predicate or object, and runs it on the engine. The static
 * helpers for this pattern building are shared with PoiQuery.
 */
package velrono.eRQL.model;

import velrono.RDF.model.SingleGroupedTuples;
import velrono.RDF.model.Tuples;
import velrono.RQL.engine.NoDataSourceDefinedException;
import velrono.RQL.engine.ParsingException;
import velrono.RQL.engine.RqlEngine;
import velrono.RQL.engine.VariableAlreadyBoundException;
import velrono.RQL.engine.VariableNotBoundException;
import velrono.eRQL.engine.RqlExecutingException;

public class Literal extends Value {
	private static String[] fields  = {"s","@p","o"};
	private static String[] fields2 = {"s","@p","o","a","@b","c"};
	private String value;
	
	public Literal(String value) {
		this.value = value;
	}	

	public String toString() {
		return "Literal('"+this.value+"')";
	}

	/**
	 * Makes each letter match either case and escapes backslash, quote, dot, star and brackets. "a.b" becomes
	 * "[Aa]\.[Bb]". Other characters pass through unchanged. A letter grows to four characters,
	 * hence the buffer size.
	 */
	public static String toRegularExpression(String text) {
		StringBuffer result = new StringBuffer(text.length()*4);
		char[] array = text.toCharArray();
		for (int i = 0; i < array.length; i++) {
			// Character.isLetter covers all Unicode letters, so "é" becomes "[Éé]" as well as "a"
			// becoming "[Aa]".
			if (Character.isLetter(array[i])) {
				result.append('[');
				result.append(Character.toUpperCase(array[i]));
				result.append(Character.toLowerCase(array[i]));
				result.append(']');
			} else if (array[i] == '\\') {
				result.append("\\\\");
			} else if (array[i] == '"') {
				result.append("\\\"");
			} else if (array[i] == '.') {
				result.append("\\.");
			} else if (array[i] == '*') {
				result.append("\\*");
			} else if (array[i] == '[') {
				result.append("\\[");
			} else if (array[i] == ']') {
				result.append("\\]");
			} else {
				result.append(array[i]);
			}
		}
		return result.toString();
	}
	
	/**
	 * Joins one LIKE test per field with OR and wraps the whole in brackets. For "ab" and fields
	 * {"s","o"} the output is (s LIKE "*[Aa][Bb]*" OR o LIKE "*[Aa][Bb]*"). With no fields it
	 * returns an empty string.
	 */
	public static String toSelectionString(String literal, String[] fields) {
		StringBuffer result = new StringBuffer();
		int count = fields.length;
		if (count == 0)
			return result.toString();
		result.append('(');
		for (int i = 0; i < count; i++) {
			if (i>0)
				result.append(" OR ");
			result.append(fields[i]);
			result.append(" LIKE \"*");
			result.append(Literal.toRegularExpression(literal));
			result.append("*\"");
		}
		result.append(')');
		return result.toString();
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		return query(engine, false);
	}
	/**
	 * Searches the subject, predicate and object fields, so a statement matches if any one of them
	 * contains the text. All matches go into a single group.
	 */
	public Tuples query(RqlEngine engine, boolean include_components) throws RqlExecutingException {
		Tuples result = new SingleGroupedTuples();
		String query = "SELECT DISTINCT s,@p,o FROM {s}@p{o} WHERE " + Literal.toSelectionString(this.value, fields);
		try {
			result.addAll(engine.query(query), true);
		} catch (VariableAlreadyBoundException e) {
			// All four engine exceptions are wrapped the same way and carry the query text that
			// failed.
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
