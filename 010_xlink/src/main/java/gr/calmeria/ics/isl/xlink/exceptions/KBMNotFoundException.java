package gr.calmeria.ics.isl.xlink.exceptions;

/**
 * Checked exception that callers must handle or declare. msg is returned by getMessage().
 */
public class KBMNotFoundException extends Exception {	
	public KBMNotFoundException()
	{
		super();
	}
	public KBMNotFoundException(String msg)
	{
		super(msg);
	}
}
