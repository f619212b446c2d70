package gr.calmeria.ics.isl.xlink.exceptions;

/**
 * Checked exception that callers must handle or declare. msg is returned by getMessage().
 */
public class NoProperSPARQLTemplateQuery extends Exception {	
	public NoProperSPARQLTemplateQuery()
	{
		super();
	}
	public NoProperSPARQLTemplateQuery(String msg)
	{
		super(msg);
	}
}
