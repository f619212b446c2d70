/*
 * Checked exception, told apart by its type alone, with optional message text.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class NoProperXLinkRepositoryException extends Exception {	
	public NoProperXLinkRepositoryException()
	{
		super();
	}
	public NoProperXLinkRepositoryException(String msg)
	{
		super(msg);
	}
}
