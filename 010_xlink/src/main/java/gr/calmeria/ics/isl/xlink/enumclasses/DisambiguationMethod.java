/*
 * Parses a user string into one of three disambiguation methods, and maps each method to an
 * underscore-separated function name.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

public enum DisambiguationMethod {
	SemanticDistance, CategoryFrequency, TrainSetBased;
	static DisambiguationMethod method;
	String name=null;
	
	public static DisambiguationMethod getMethod(String arg)
	{
		DisambiguationMethod method = null;
		// Spaces and underscores are stripped and case is ignored, so "Semantic_Distance" and
		// "semantic distance" both give SemanticDistance. A string that matches nothing returns
		// null, and a null arg throws NullPointerException.
		if (arg.replaceAll(" ", "").replaceAll("_", "").equalsIgnoreCase("semanticdistance")) method=SemanticDistance;
		if (arg.replaceAll(" ", "").replaceAll("_", "").equalsIgnoreCase("categoryfrequency")) method=CategoryFrequency;
		if (arg.replaceAll(" ", "").replaceAll("_", "").equalsIgnoreCase("trainsetbased")) method=TrainSetBased;
		return method;
	}
	
	public String getFunctionName()
	{
		switch(this)
		{
		case SemanticDistance: name="Semantic_Distance"; return name;
		case CategoryFrequency: name="Category_Frequency"; return name;
		case TrainSetBased: name="Train_Set_Based"; return name;
		default: name="Category_Frequency"; return name;
		}
	}
}
