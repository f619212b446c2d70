/*
 * Checked exception with no fields, built either empty or with a message.
 */
package gr.calmeria.ics.isl.xlink.exceptions;

public class XLinkIsOffException  extends Exception {
	public XLinkIsOffException()
	{
		super();
	}
	public XLinkIsOffException(String msg)
	{
		super(msg);
	}
}
