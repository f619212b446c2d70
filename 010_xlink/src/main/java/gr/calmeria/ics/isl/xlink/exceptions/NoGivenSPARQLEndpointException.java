/*
 * Checked exception; the message constructor passes its text straight to Exception.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class NoGivenSPARQLEndpointException extends Exception {	
	public NoGivenSPARQLEndpointException()
	{
		super();
	}
	public NoGivenSPARQLEndpointException(String msg)
	{
		super(msg);
	}
}
