/*
 * Checked exception identified by its class; both constructors defer to Exception.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class IllegalCategoryNameException extends Exception {	
	public IllegalCategoryNameException()
	{
		super();
	}
	public IllegalCategoryNameException(String msg)
	{
		super(msg);
	}
}
