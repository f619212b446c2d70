/*
 * Checked exception that stores nothing more than an optional detail message.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class NoGivenResourceClassException extends Exception {	
	public NoGivenResourceClassException()
	{
		super();
	}
	public NoGivenResourceClassException(String msg)
	{
		super(msg);
	}
}
