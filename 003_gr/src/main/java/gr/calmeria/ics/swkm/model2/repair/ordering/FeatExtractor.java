package gr.calmeria.ics.swkm.model2.repair.ordering;

import gr.calmeria.ics.swkm.model2.diff.TextualTriple;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;

import java.util.BitSet;
import java.util.HashSet;
import java.util.Set;

/**
 * This is a Feature Extractor class for the ExtendedRepDelta and ExtendedBitsetsRepDelta implementation.
 **/
public class FeatExtractor {

	/**
	 * This method gives the number of occurrences of a set of predicates to the inserted set
	 * of the passed Delta.
	 **/
	public static int PredicateAdditions(ExtendedRepDelta delta, Set<String> Predicates)
	{
		// Counts added triples whose predicate text is in Predicates; an empty set gives 0.
		int cnt=0;
		for (TextualTriple tr : delta.getAddedSet())	
			if (Predicates.contains(tr.predicateText())) cnt++;
		return cnt;
	}
	
	/**
	 * Similar to the above method but applied on the Bitsets Approach of an Extended 
	 * delta implementantion 
	 **/
	public static int PredicateAdditions(ExtendedBitsetsRepDelta delta, Set<String> Predicates)
	{
		int cnt=0;
		// The bitsets delta is converted to a traditional delta on every call.
		for (TextualTriple tr : delta.createTraditionalDelta().getAddedSet())	
			if (Predicates.contains(tr.predicateText())) cnt++;
		return cnt;
	}	
	
	/**
	 * This method gives the number of occurrences of a set of predicates to the deleted set
	 * of the passed Delta.
	 **/
	public static int PredicateDeletions(ExtendedRepDelta delta, Set<String> Predicates)
	{
		int cnt=0;
		for (TextualTriple tr : delta.getDeletedSet())	
			if (Predicates.contains(tr.predicateText())) cnt++;
		return cnt;
	}
	
	/**
	 * Similar to the above method but applied on the Bitsets Approach of an Extended 
	 * delta implementantion 
	 **/
	public static int PredicateDeletions(ExtendedBitsetsRepDelta delta, Set<String> Predicates)
	{
		int cnt=0;
		for (TextualTriple tr : delta.createTraditionalDelta().getDeletedSet())	
			if (Predicates.contains(tr.predicateText())) cnt++;
		return cnt;
	}
	
	/**
	 * A combination of the above Features
	 * **/
	public static int PredicateAppearance(ExtendedRepDelta delta, Set<String> Predicates)
	{
		return PredicateAdditions(delta,Predicates) +  PredicateDeletions(delta,Predicates); 
	}
	
	/**
	 * Converts the bitsets delta twice, once for additions and once for deletions.
	 */
	public static int PredicateAppearance(ExtendedBitsetsRepDelta delta, Set<String> Predicates)
	{
		return PredicateAdditions(delta,Predicates) +  PredicateDeletions(delta,Predicates); 
	}
	
	
	
	
	/**
	 * Counts the wildcards whose values share elements with the passed set (narrowing each such
	 * wildcard to the common values), plus the occurrences of the passed values in the added triples.
	 * The bitsets delta is converted to its traditional form for the search and then updated from it.
	 **/
	public static int ValueAdditions(ExtendedBitsetsRepDelta initDelta, Set<String> values)
	{
		int cnt=0;
		ExtendedRepDelta delta = initDelta.createTraditionalDelta();
		// Each put below replaces the value of a key already in the key set, so no new keys are
		// added while iterating.
		for (String wildcard : delta.getPosSet().keySet())
		{
			// Find the values of this wildcard
			HashSet<String> wcValues =
			delta.createTraditionalSet(delta.getPosSet().get(wildcard));
			HashSet<String> common =new HashSet<String>();
			// Check if the wildcard contains values from the passed set
			for (String val : values)
			{
				if (wcValues.contains(val)) common.add(val);
			}
			// Wildcards that share no value with the passed set keep their values and are not
			// counted. For example, wildcard values {a,b,c} and passed {b,d} narrow the wildcard
			// to {b} and add 1.
			if (!common.isEmpty())
			{
				BitSet newVals = delta.createFromTraditionalSet(common);
				delta.getPosSet().put(wildcard,newVals);
				cnt++;
			}
		}
		
		// Each added triple adds 0 to 3, one for each of subject, object and predicate found in
		// values.
		for (TextualTriple tr : delta.getAddedSet())	
			cnt+=Occurences(values,tr);
		// Writes the narrowed wildcards back into the bitsets delta, so the passed delta is
		// changed by this call.
		initDelta.setDeltaFromTraditional(delta);
		return cnt;
	}

	/**
	 * Same count as the bitsets version, but it narrows the wildcards directly in the passed
	 * delta, so there is no conversion or write-back.
	 */
	public static int ValueAdditions(ExtendedRepDelta initDelta, Set<String> values)
	{
		int cnt=0;
		for (String wildcard : initDelta.getPosSet().keySet())
		{
			// Find the values of this wildcard
			HashSet<String> wcValues =
			initDelta.createTraditionalSet(initDelta.getPosSet().get(wildcard));
			HashSet<String> common =new HashSet<String>();
			// Check if the wildcard contains values from the passed set
			for (String val : values)
			{
				if (wcValues.contains(val)) common.add(val);
			}
			if (!common.isEmpty())
			{
				BitSet newVals = initDelta.createFromTraditionalSet(common);
				initDelta.getPosSet().put(wildcard,newVals);
				cnt++;
			}
		}
		
		for (TextualTriple tr : initDelta.getAddedSet())	
			cnt+=Occurences(values,tr);
		return cnt;
	}

	
	/**
	 * Only counts occurrences in deleted triples; wildcards are neither examined nor narrowed.
	 */
	public static int ValueDeletions(ExtendedBitsetsRepDelta delta, Set values)
	{
		int cnt=0;
		for (TextualTriple tr : delta.createTraditionalDelta().getDeletedSet())	
				cnt+=Occurences(values,tr);
		return cnt;
	}
	
	public static int ValueAppearance(ExtendedBitsetsRepDelta delta, Set values)
	{
		// ValueAdditions runs first and narrows wildcards, so computing this feature modifies the
		// delta.
		return ValueAdditions(delta,values) +  ValueDeletions(delta,values);
	}
	/**
	 * This method counts how many of the subject, object and predicate of a replacer
	 * appear in the set of values that have been passed.
	 **/
	private static int Occurences(Set Values, TextualTriple replacer)
	{
		// A triple with subject and object both in Values counts 2.
		int cnt=0;
		if (Values.contains(replacer.subjectText())) cnt++;
		if (Values.contains(replacer.objectText())) cnt++;
		if (Values.contains(replacer.predicateText())) cnt++;
		return cnt;
	}

}
