/*
 * Evaluates every child, then takes one group from each child in every combination and keeps a
 * combination's tuples only when each child's group overlaps the tuples gathered so far; the kept
 * tuples are collected into one grouped result.
 */
package velrono.eRQL.model;

import velrono.RDF.model.GroupedTuples;
import velrono.RDF.model.Tuples;
import velrono.RDF.model.UngroupedTuples;
import velrono.RQL.engine.RqlEngine;
import velrono.eRQL.engine.RqlExecutingException;

public class Conjunction extends Junction {
	public Conjunction() {
	}
	public Conjunction(Value value) {
		super(value);
	}
	public Conjunction(Value value1, Value value2) {
		super(value1, value2);
	}
	public Tuples query(RqlEngine engine) throws RqlExecutingException {
		Tuples result = new GroupedTuples();
		Tuples[] values_result = new Tuples[this.values.length];
		int[] current_index = new int[this.values.length];
		for (int i = 0; i < this.values.length; i++) {
			values_result[i] = this.values[i].query(engine);
			// If a child has no groups, no combination can exist, so the empty result is returned
			// and the remaining children are never queried.
			if (values_result[i].getNumberOfGroups() == 0)
				return result; 
		}
		boolean is_finished;
		do {
			Tuples current_intersection = new UngroupedTuples();
			for (int i = 0; i < this.values.length; i++) {
					Tuples current_tmp_intersection = (Tuples) current_intersection.clone();
					Tuples current_tmp = values_result[i].getTuplesByGroup(current_index[i]);
					current_tmp_intersection.retainAll(current_tmp);
					// The first child's group is taken as it is. A later group is added whole only
					// if it shares a tuple with the gathered set; otherwise the combination yields
					// nothing.
					if (i==0 || current_tmp_intersection.size() > 0) {
						current_intersection.addAll(current_tmp, true);
					} else {
						current_intersection.clear();
						break;
					}
			}
			is_finished = true;
			// Advances the indices like an odometer, with child 0 turning fastest. With 2 and 3
			// groups the loop visits (0,0),(1,0),(0,1),(1,1),(0,2),(1,2), six in all.
			for (int i = 0; i < this.values.length; i++) {
				if (current_index[i]+1 < values_result[i].getNumberOfGroups()) {
					current_index[i]++;
					is_finished = false;
					break;
				} else {
					current_index[i] = 0;
				}
			}
			result.addAll(current_intersection, true);
		} while (is_finished == false);
		return result;
	}
}
