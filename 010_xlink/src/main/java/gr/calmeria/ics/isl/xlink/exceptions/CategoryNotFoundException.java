/*
 * Checked exception whose constructors simply forward an optional message to Exception.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class CategoryNotFoundException extends Exception {	
	public CategoryNotFoundException()
	{
		super();
	}
	public CategoryNotFoundException(String msg)
	{
		super(msg);
	}
}
