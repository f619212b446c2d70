/*
 * Bundles the numeric counters kept for one delta: added and deleted triples, predicate and value
 * counts, lexical totals, graph deletions, a last update value and an objective value. The fields
 * are package-private, so classes in this package such as ExtendedBitsetsRepDelta read them
 * directly. getFeatureValue picks a counter by enum key and derives SIZE, the copy constructor
 * clones all thirteen fields so copies never share counters, and toString prints only non-zero
 * values.
 */
package gr.calmeria.ics.swkm.model2.repair.deltas;

public class DeltaFeatures {
  long additions = 0;
  long deletions = 0;
  long predAdditions = 0;
  long predDeletions = 0;
  long predAppearance = 0;
  long valAdditions = 0;
  long valDeletions = 0;
  long valAppearance = 0;
  long addedLex = 0;
  long deletedLex = 0;
  long prefGraphDeletions = 0;
  long lastUpdateValue = 0;
  /**
   * The only fractional counter; getFeatureValue returns double, so it can hold this value as well
   * as the long counts.
   */
  double objValue = 0;
  
  /**
   * Keys accepted by getFeatureValue; SIZE has no field of its own, and LOCAL_REPL, UNIV_REPL and
   * REPL_NUM have no case there, so they yield -1.
   */
  public static enum feature {
	  SIZE, ADDITIONS, DELETIONS, PRED_ADDITIONS, PRED_DELETIONS, PRED_APPEARANCE, 
	  VAL_ADDITIONS, VAL_DELETIONS, VAL_APPEARANCE, 
	  LOCAL_REPL, UNIV_REPL, REPL_NUM, 
	  ADDED_LEX, DELETED_LEX, 
	  PR_GRAPH_DELETIONS, 
	  LAST_UPDATE, 
	  OBJ_VALUE
  }
  
  /**
   * Resets every counter to zero, the same values the field initialisers already give.
   */
  public DeltaFeatures(){
	  additions = 0;
	  deletions = 0;
	  predAdditions = 0;
	  predDeletions = 0;
	  predAppearance = 0;
	  valAdditions = 0;
	  valDeletions = 0;
	  valAppearance = 0;
	  addedLex = 0;
	  deletedLex = 0;
	  prefGraphDeletions = 0;
	  lastUpdateValue = 0;
	  objValue = 0;
  }
  
  public DeltaFeatures(DeltaFeatures features){
	  additions = features.additions;
	  deletions = features.deletions;
	  predAdditions = features.predAdditions;
	  predDeletions = features.predDeletions;
	  predAppearance = features.predAppearance;
	  valAdditions = features.valAdditions;
	  valDeletions = features.valDeletions;
	  valAppearance = features.valAppearance;
	  addedLex = features.addedLex;
	  deletedLex = features.deletedLex;
	  prefGraphDeletions = features.prefGraphDeletions;
	  lastUpdateValue = features.lastUpdateValue;
	  objValue = features.objValue;
  }
  
  /**
   * Widens the chosen long counter to double; SIZE is additions plus deletions, e.g. 2 additions
   * and 3 deletions give 5.0.
   */
  public double getFeatureValue(feature f){
	  switch(f){
	  case ADDITIONS: return additions;
	  case DELETIONS: return deletions;
	  case SIZE: return (additions + deletions);
	  case PRED_ADDITIONS: return predAdditions;
	  case PRED_APPEARANCE: return predAppearance;
	  case PRED_DELETIONS: return predDeletions;
	  case VAL_ADDITIONS: return valAdditions;
	  case VAL_APPEARANCE: return valAppearance;
	  case VAL_DELETIONS: return valDeletions;
	  case ADDED_LEX: return addedLex;
	  case DELETED_LEX: return deletedLex;
	  case PR_GRAPH_DELETIONS: return prefGraphDeletions;
	  case LAST_UPDATE: return lastUpdateValue;
	  case OBJ_VALUE: return objValue;
	  default: return -1;
	  }
  }
  
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		// A line is written only when its value is non-zero, so an all-zero instance yields an
		// empty string; with 2 additions and 3 deletions the output is Additions: 2, Deletions: 3
		// and Size: 5, one per line.
		if( additions != 0 )
		    sb.append("Additions: " + additions + "\n");
		if( deletions != 0 )
		    sb.append("Deletions: " + deletions + "\n");
		if( (additions+deletions) != 0 )
		    sb.append("Size: " + (additions+deletions) + "\n");
		if( predAdditions != 0 )
		    sb.append("Predicate Additions: " + predAdditions + "\n");
		if( predDeletions != 0 )
		    sb.append("Predicate Deletions: " + predDeletions + "\n");
		if( predAppearance != 0 )
		    sb.append("Predicate Appearance: " + predAppearance + "\n");
		if( valAdditions != 0 )
		    sb.append("Value Additions: " + valAdditions + "\n");
		if( valDeletions != 0 )
		    sb.append("Value Deletions: " + valDeletions + "\n");
		if( valAppearance != 0 )
		    sb.append("Value Appearance: " + valAppearance + "\n");
		if( addedLex != 0 )
		    sb.append("Added Lexicographic: " + addedLex + "\n");
		if( deletedLex != 0 )
		    sb.append("Deleted Lexicographic: " + deletedLex + "\n");
		if( prefGraphDeletions != 0 )
		    sb.append("Pref. Graph Deleteions: " + prefGraphDeletions + "\n");
		if( lastUpdateValue != 0 )
		    sb.append("Last Update Value: " + lastUpdateValue + "\n");
		if( objValue != 0 )
		    sb.append("Object Value: " + objValue + "\n");

		return sb.toString();
	}
}
