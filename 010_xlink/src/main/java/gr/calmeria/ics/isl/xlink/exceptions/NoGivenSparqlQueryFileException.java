/*
 * Checked exception with a bare constructor and a message constructor, both delegating to
 * Exception.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class NoGivenSparqlQueryFileException extends Exception {	
	public NoGivenSparqlQueryFileException()
	{
		super();
	}
	public NoGivenSparqlQueryFileException(String msg)
	{
		super(msg);
	}
}
