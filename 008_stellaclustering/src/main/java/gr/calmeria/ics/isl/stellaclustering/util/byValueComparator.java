/*
 * Sorts map keys by their Float values, largest first; a key missing from the map compares equal
 * to every other key.
 */
package gr.calmeria.ics.isl.stellaclustering.util;

import java.util.Comparator;
import java.util.Map;

/**
 * Helper class for Hashtable Sorting by Value.
 */
public class byValueComparator implements Comparator 
{
	Map base_map;

	public byValueComparator(Map base_map)
	{
		this.base_map = base_map;
	}

	public int compare(Object arg0, Object arg1)
	{
		if (!base_map.containsKey(arg0) || !base_map.containsKey(arg1))
		{
			return 0;
		}

		// With values 2.0 and 5.0 this returns 1, so the larger value sorts first. Values that are
		// not Float throw ClassCastException.
		if ((Float) base_map.get(arg0) < (Float) base_map.get(arg1))
		{
			return 1;
		}
		else if (base_map.get(arg0).equals(base_map.get(arg1)))
		{
			return 0;
		}
		else
		{
			return -1;
		}
	}
}
