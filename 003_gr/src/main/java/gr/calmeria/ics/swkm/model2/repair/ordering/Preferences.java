package gr.calmeria.ics.swkm.model2.repair.ordering;

import edu.bath.matchmaker.prefs.Preference;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.repair.algorithms.RepairApproach;
import gr.calmeria.ics.swkm.model2.repair.deltas.DeltaFeatures;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;

import java.util.List;

/**
 * This is a class that implements some common Orderings that can be
 * applied to the General Ordering Operator 
 **/
public class Preferences {
	/**
	 * This method fetches the area of a deleted city (city which is deleted at this delta) and
	 * depending on the value set the preference of resolution towards the delta that has been added
	 * recently or not.
	 *
	 */
	public static Preference considerArea(Model model, List<ExtendedRepDelta> rd,
			RepairApproach appr) throws NumberFormatException 
	{
		// Fetch the subject of the first deleted triple
		String city = rd.get(0).getDeletedSet().iterator().next().subjectText();
		
		
		
		// Only the first deleted triple of the first delta is used. An empty list or empty deleted
		// set throws before any lookup.
		int cnt=0;
//		Fetch the area of the city
		double areaAvg=0.0;
		for (RdfNode ar : model.triples().s(city).
						   p("http://dbpedia.org/ontology/areaTotal").fetch().objects())
		{
			// Every areaTotal object must parse as a double, or NumberFormatException is thrown.
			areaAvg+=Double.parseDouble(ar.toString());
			cnt++;
		}
		// Areas 2E10 and 4E10 average 3E10, which is below 1E11, so newer deltas win. With no area
		// values cnt is 0 and the average is NaN, which fails the comparison and selects older
		// deltas.
		areaAvg/=cnt;
		
		
		Preference finalPreference;
		// If the area of cities is < 1E11 then prefer the newly added Deltas
		if (areaAvg<1E11 )
		{	
			finalPreference = Pref_Functions.LO_Highest(DeltaFeatures.feature.LAST_UPDATE);
		}
		else
		{
			// Otherwise prefer the old deltas
			finalPreference = Pref_Functions.LO_Lowest(DeltaFeatures.feature.LAST_UPDATE);
		}
		return finalPreference;
	}
	
	
	
	
	
	
	/**
	 * This method fetches the population of a deleted city (city which is deleted at this delta) and
	 * depending on the value set the preference of resolution towards the delta that has been added
	 * recently or not.
	 *
	 */	
	public static Preference considerPopulation(Model model, List<ExtendedRepDelta> rd,
			RepairApproach appr) throws NumberFormatException 
	{
		// Fetch the subject of the first deleted triple
		String city = rd.get(0).getDeletedSet().iterator().next().subjectText();
		
		
		int cnt=0;
//		Fetch the population of the city
		double popul=0.0;
		for (RdfNode pop : model.triples().s(city).
						   p("http://dbpedia.org/ontology/populationTotal").fetch().objects())
		{
			// Every populationTotal object must parse as a double, or NumberFormatException is
			// thrown.
			popul+=Double.parseDouble(pop.toString());
			cnt++;
		}
		// With no population values the result is NaN; NaN > 500000 is false, so older deltas are
		// preferred.
		popul/=cnt;
		
				
		Preference finalPreference;
		// If the population of cities is > 500000 then prefer the newly added Deltas
		if (popul >500000)
		{	
			finalPreference = Pref_Functions.LO_Highest(DeltaFeatures.feature.LAST_UPDATE);
		}
		else
		{
			// Otherwise prefer the old deltas
			finalPreference = Pref_Functions.LO_Lowest(DeltaFeatures.feature.LAST_UPDATE);
		}
		return finalPreference;
	}

	
}
