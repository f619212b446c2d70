/*
 * Checked exception with no fields of its own; callers tell it apart only by its type.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class CategoryAlreadyExistsException extends Exception {	
	public CategoryAlreadyExistsException()
	{
		super();
	}
	public CategoryAlreadyExistsException(String msg)
	{
		super(msg);
	}
}
