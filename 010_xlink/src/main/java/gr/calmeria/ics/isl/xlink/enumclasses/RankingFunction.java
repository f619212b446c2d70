/*
 * Parses a ranking function name into a constant, and maps each constant back to a canonical name
 * string.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

public enum RankingFunction {
	EditDistance, Stoilos;
	static RankingFunction function;
	String name=null;
	
	/**
	 * Matching ignores spaces, underscores and case, so "Edit Distance" yields EditDistance. The
	 * result, null if nothing matches, is also stored in the static function field.
	 */
	public static RankingFunction getFunction(String arg)
	{
		function=null;
		if (arg.replaceAll(" ", "").replaceAll("_", "").equalsIgnoreCase("editdistance")) function=EditDistance;
		if (arg.replaceAll(" ", "").replaceAll("_", "").equalsIgnoreCase("stoilos")) function=Stoilos;
		return function;
	}
	
	public String getFunctionName()
	{
		switch(this)
		{
		case EditDistance: name="Edit_Distance"; return name;
		case Stoilos: name="Stoilos"; return name;
		default: name="Edit_Distance"; return name;
		}
	}
}
