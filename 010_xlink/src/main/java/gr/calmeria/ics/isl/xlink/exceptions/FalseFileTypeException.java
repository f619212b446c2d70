/*
 * Checked exception type with no state beyond Exception's message.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class FalseFileTypeException extends Exception {	
	public FalseFileTypeException()
	{
		super();
	}
	public FalseFileTypeException(String msg)
	{
		super(msg);
	}
}
