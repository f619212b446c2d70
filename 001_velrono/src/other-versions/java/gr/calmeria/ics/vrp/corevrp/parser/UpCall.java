/*
 * Holds one predicate/object pair, optionally marked as reified together with a statement ID.
 * getPredicate gives the predicate's string form, or null when there is none.
 */
package gr.calmeria.ics.vrp.corevrp.parser;

import gr.calmeria.ics.vrp.corevrp.model.Literal;

public class UpCall 
{
	private Object predicate;
	private Object object;
	
	UpCall(Object pred, Object obj, boolean reify, String statement_id)
	{
		predicate = pred;
		object = obj;
		reification = reify;
		statement = statement_id;
	}
		
	UpCall(Object pred, Object obj)
	{
		predicate = pred;
		object = obj;
	}
	
	private boolean reification = false;
	private String statement = "";
	
	public String getPredicate() 
	{
		if (predicate == null)
			return null;
		else
			return predicate.toString();
	}
	
	public Object getObject() 
	{
		return object;
	}
	
	/**
	 * True for anything that is not a Literal, including a null object.
	 */
	public boolean getRes_Lit()
	{
		boolean b;
		
		if (object instanceof Literal)
			b = false;
		else
			b = true;
		
		return b;
	}
	
	public boolean getReification()
	{
		return reification;
	}
	
	public String getStatement()
	{
		return statement;
	}
}
