/*
 * Checked exception holding only what Exception holds, a message; neither constructor takes a
 * cause.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class NoProperCategoryNameException extends Exception {	
	public NoProperCategoryNameException()
	{
		super();
	}
	public NoProperCategoryNameException(String msg)
	{
		super(msg);
	}
}
