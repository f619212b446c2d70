/*
 * Builds preferences that rank repair deltas by one named feature value, read through each delta's
 * getFeatures(). The LO_ builders compare ExtendedRepDelta objects and the GO_ builders compare
 * ExtendedBitsetsRepDelta objects. Each builder applies the natural order to a number computed
 * from the delta: the feature value itself, or its distance from a target value.
 */
package gr.calmeria.ics.swkm.model2.repair.ordering;

import com.google.common.base.Function;

import edu.bath.matchmaker.prefs.Preference;

import gr.calmeria.ics.swkm.model2.repair.deltas.DeltaFeatures;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;

public class Pref_Functions {
	
	/**
	 * The feature enum is captured by the anonymous Function, so every comparison reads that
	 * feature again from the delta being compared.
	 */
	public static Preference LO_Lowest (final DeltaFeatures.feature feat)
	{
		Preference p = Preference.natural().onResultOf(new Function<ExtendedRepDelta, Double>() {
			     public Double apply(ExtendedRepDelta delta)
			     {
			    	 return delta.getFeatures().getFeatureValue(feat);
			     }});
		
		return p;
	}
	
	
	public static Preference LO_Highest (final DeltaFeatures.feature feat)
	{
		// Reversing the natural order puts larger feature values first.
		Preference p = Preference.natural().reverse().onResultOf(new Function<ExtendedRepDelta, Double>() {
			     public Double apply(ExtendedRepDelta delta)
			     {
			    	 return delta.getFeatures().getFeatureValue(feat);
			     }});
		
		return p;
	}
	
	
	/**
	 * Ranks by distance from the target. With a target of 10, deltas with 7 and 12 get 3 and 2, so
	 * the delta with 12 comes first.
	 */
	public static Preference LO_Around (final DeltaFeatures.feature feat, final double value)
	{
		Preference p = Preference.natural().onResultOf(new Function<ExtendedRepDelta, Double>() {
			     public Double apply(ExtendedRepDelta delta)
			     {
			    	 return Math.abs(delta.getFeatures().getFeatureValue(feat)-value);
			     }});
		
		return p;
	}
	
	
	
	
	public static Preference GO_Lowest (final DeltaFeatures.feature feat)
	{
		Preference p = Preference.natural().onResultOf(new Function<ExtendedBitsetsRepDelta, Double>() {
			     public Double apply(ExtendedBitsetsRepDelta delta)
			     {
			    	 return delta.getFeatures().getFeatureValue(feat);
			     }});
		
		return p;
	}
	
	
	public static Preference GO_Highest (final DeltaFeatures.feature feat)
	{
		Preference p = Preference.natural().reverse().onResultOf(new Function<ExtendedBitsetsRepDelta, Double>() {
			     public Double apply(ExtendedBitsetsRepDelta delta)
			     {
			    	 return delta.getFeatures().getFeatureValue(feat);
			     }});
		
		return p;
	}
	
	
	/**
	 * The target here is a long, which Java widens to double before subtracting it from the
	 * feature value.
	 */
	public static Preference GO_Around (final DeltaFeatures.feature feat, final long value)
	{
		Preference p = Preference.natural().onResultOf(new Function<ExtendedBitsetsRepDelta, Double>() {
			     public Double apply(ExtendedBitsetsRepDelta delta)
			     {
			    	 return Math.abs(delta.getFeatures().getFeatureValue(feat)-value);
			     }});
		
		return p;
	}
}
