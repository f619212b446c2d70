/*
 * Checked exception carrying only an optional message; callers must declare or catch it.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class EmptyListOfNamedEntitiesException  extends Exception{
	public EmptyListOfNamedEntitiesException()
	{
		super();
	}
	public EmptyListOfNamedEntitiesException(String msg)
	{
		super(msg);
	}
}
