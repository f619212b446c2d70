/*
 * Turns a degree-frequency table into a per-node total-degree list, DTotal, and reshapes it toward
 * a buildable graph. DTotalAsArraylist fills DTotal and the degree-to-positions map, which
 * modifyTotalDegrees, considerNewNode and correctNumOfProps later read and extend; they need a map
 * entry for every degree they touch. modifyTotalDegrees removes the degree used by self loops and
 * multiple arcs. assureRealization runs a Havel–Hakimi style pass and pads DTotal with new nodes.
 * assureNumOfPros and correctNumOfProps pull the degree sum toward 2 * numOfProps minus the
 * self-loop and multiple-arc share. All inputs are changed in place.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Class used for checking realization, i.e. in order to answer the question if
 * the new graph is presented correctly if we have some constraints
 * and restrictions according to the graph.
 *
 */
public class RealizationCheck {

	/**
	 * Corrects the DTotal list if the total number of properties has not been
	 * achieved.
	 *
	 * @param numOfProps
	 * @param DTotal
	 * @param totalDegreeSumOfSLAndMAProps
	 * @param selfLoopsAndMultArcs
	 */
	public static void assureNumOfPros(int numOfProps, ArrayList<Integer> DTotal, int totalDegreeSumOfSLAndMAProps,
			SelfLoopsAndMultArcs selfLoopsAndMultArcs) {

		int sumOfTotalDegrees = sum(DTotal);

		// Ratio of the current degree sum to the target sum, where the target is twice the
		// properties minus the degree taken by self loops and multiple arcs. For example, a sum of
		// 120 with 50 properties and 40 such degree gives 120 / 60 = 2.0. A zero target makes the
		// factor infinite, and every entry below then becomes 1.
		double factor = (double)sumOfTotalDegrees / (2 * numOfProps - totalDegreeSumOfSLAndMAProps);

		int size = DTotal.size();

		for (int i = 0; i < size; i++) {

			Integer val = DTotal.get(i);

			// Scales each entry down, truncates, then adds 1 so that no entry reaches zero: with
			// factor 2.0 a degree of 7 becomes 3 + 1 = 4. Because of the added 1, the new sum can
			// exceed the target by up to the list size.
			int newVal = (int)( (val / factor) ) + 1;

			DTotal.set(i, newVal);
		}

		HashMap<Integer, Integer> totalDegreeToSelfLoops = selfLoopsAndMultArcs.getTotalDegreeToSelfLoops();

		// Self-loop counts are rescaled by the same factor so they stay in proportion to the
		// degrees. Calling put on an existing key only replaces its value, so changing the map
		// while iterating its key set is allowed.
		for (Integer degree : totalDegreeToSelfLoops.keySet()) {

			Integer selfLoops = totalDegreeToSelfLoops.get(degree);

			int newSelfLoops = (int)( (selfLoops / factor) ) + 1;

			totalDegreeToSelfLoops.put(degree, newSelfLoops);

		}

		// Multiple-arc counts get the same scaling. Both maps are the live ones held by
		// selfLoopsAndMultArcs, so the caller sees the new counts.
		HashMap<Pair, Integer> pairToMultArcs = selfLoopsAndMultArcs.getValuePairToMultArcs();

		for (Pair pair : pairToMultArcs.keySet()) {

			Integer multArcs = pairToMultArcs.get(pair);

			int newMultArcs = (int)( (multArcs / factor) ) + 1;

			pairToMultArcs.put(pair, newMultArcs);

		}

	}//end of assureNumOfPros

	/**
	 * 
	 * @param DTotal
	 * @param initialTotalDegreeToPositions     
	 * @param totalDegrees
	 * @return
	 */
	public static boolean assureRealization(ArrayList<Integer> DTotal, 
			HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions, Set<Integer> totalDegrees) {

		// Creates one Node per DTotal index, ordered by descending residual degree. Because
		// Node.compareTo never reports equality, nodes with equal degrees are all kept.
		TreeSet<Node> nodes = prepareResids(DTotal);
		boolean wasRealizable = true;

		while (nodes.size() > 0) {

			// Takes the node with the largest remaining residual degree and connects it to the
			// next cRD nodes in set order.
			Node c = nodes.first();
			int cRD = c.getRd();

			// If the largest residual is zero then every residual is zero, so the method returns
			// before any padding nodes are added.
			if (cRD == 0)
				return true;//The original sequence was graphical

			int num = 0;

			for (Node n : nodes) {

				if (c == n) {
					continue;
				}

				n.decrease();

				// Stops once exactly cRD neighbours have each lost one degree; num counts how many
				// were decreased.
				if (++num == cRD) {
					break;
				}//end of if

			}//end of for

			// Subtracts only the degree actually placed, so on failure c keeps the part that could
			// not be matched.
			c.decrease(num);

			// Fewer than cRD other nodes were left, so the residual cannot be placed, and the loop
			// ends with the unmatched degree still in the set.
			if (num < cRD) {
				wasRealizable = false;
				break;
			}

			// At this point c is fully matched with residual zero, so it leaves the set.
			nodes.remove(c);

		}//end of while

		// Rebuilds the residuals by original DTotal index; entries for nodes still in the set
		// receive their residual degree.
		ArrayList<Integer> residualDTotal = rdAsList(nodes, DTotal.size());

		// Each pass appends nodes whose degrees sum to the count of positive residuals, then
		// lowers every nonzero residual by one. For example, residuals [2, 0, 1] give a pass with
		// sum 2 that leaves [1, 0, 0], then a pass with sum 1 that leaves all zeros.
		do {
			considerNewNode(residualDTotal, DTotal, totalDegrees, initialTotalDegreeToPositions);
		} while (numOfPos(residualDTotal) != 0);

		return wasRealizable;

	}//end of assureRealization

	/**
	 * Reducts the total degrees according to the number of self loops and
	 * multiple arcs found.
	 *
	 * @param selfLoopsAndMultArcs
	 * @param DTotal
	 * @param initialTotalDegreeToPositions
	 */
	public static void modifyTotalDegrees(SelfLoopsAndMultArcs selfLoopsAndMultArcs,
			ArrayList<Integer> DTotal, HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions) {

		//-----Exclude Self Loops-----//
		for (Map.Entry<Integer, Integer> e : selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().entrySet()) {

			Integer totalDegree = e.getKey();
			Integer selfLoops = e.getValue();

			// Every total degree that has self loops must have an entry here, otherwise
			// positions.size() fails on null.
			ArrayList<Integer> positions = initialTotalDegreeToPositions.get(totalDegree);

			// Spreads the loops evenly over the nodes of that degree, with the first slPerNodeR
			// nodes taking one extra: 7 loops over 3 nodes give 3, 2, 2.
			int slPerNode = selfLoops / positions.size();
			int slPerNodeR = selfLoops % positions.size();

			int counter = 0;

			for (Integer pos : positions) {
				int nodeSL = slPerNode;

				if (counter < slPerNodeR) {
					nodeSL ++;
				}

				Integer oldTotalDegree = DTotal.get(pos);
				// Both ends of a self loop sit on the same node, so each loop removes 2 from that
				// node's total degree.
				DTotal.set(pos, oldTotalDegree - 2*nodeSL);
				counter ++;
			}

		}//end of for (Map.Entry<Integer, Integer> e : totalDegreeToSelfLoops.entrySet())


		//-----Exclude multiple arcs-----//
		for (Map.Entry<Pair, Integer> e : selfLoopsAndMultArcs.getValuePairToMultArcs().entrySet()) {

			Pair p = e.getKey();
			Integer origTotalDegree = p.getFirst();
			Integer destTotalDegree = p.getSec();

			ArrayList<Integer> origPositions = initialTotalDegreeToPositions.get(origTotalDegree);
			ArrayList<Integer> destPositions = initialTotalDegreeToPositions.get(destTotalDegree);

			Integer multArcs = e.getValue();

			// Each multiple arc is spread over the origin-degree nodes and, separately, over the
			// destination-degree nodes, using the same quotient-and-remainder split as the self
			// loops: 5 arcs over 2 origin nodes give 3 and 2.
			int maPerOrigNode = multArcs / origPositions.size();
			int maPerDestNode = multArcs / destPositions.size();

			int maPerOrigNodeR = multArcs % origPositions.size();
			int maPerDestNodeR = multArcs % destPositions.size();

			int counter = 0;

			for (Integer origPos : origPositions) {

				int origNodeMA = maPerOrigNode;

				if (counter < maPerOrigNodeR) {
					origNodeMA ++;
				}

				Integer oldOrigTotalDegree = DTotal.get(origPos);
				// An arc puts only one end on its origin node, so only 1 per arc is removed here.
				DTotal.set(origPos, oldOrigTotalDegree - origNodeMA);
				counter ++;

			}//end of for (Integer origPos : origPositions)

			// Resets the counter so the remainder also goes to the first destination nodes. When
			// origin and destination degrees are equal, the same positions are reduced by both
			// loops.
			counter = 0;

			for (Integer destPos : destPositions) {

				int destNodeMA = maPerDestNode;

				if (counter < maPerDestNodeR) {
					destNodeMA ++;
				}

				Integer oldDestTotalDegree = DTotal.get(destPos);
				DTotal.set(destPos, oldDestTotalDegree - destNodeMA);
				counter ++;
			}//end of for (Integer destPos : destPositions)

		}//end of for (Map.Entry<Pair, Integer> e : valuePairToMultArcs.entrySet())

	}//end of modifyTotalDegrees

	/**
	 * Find the DTotal list with the total degree values and stores the corresponded
	 * positions.
	 *
	 * @param DTotal
	 * @param initialTotalDegreeToPositions
	 * @param totalDegrees
	 */
	public static void DTotalAsArraylist(ArrayList<Integer> DTotal, 
			HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions, TreeMap<Integer, Integer> totalDegrees) {

		// TreeMap iteration runs in ascending degree order, so DTotal lists degrees from smallest
		// to largest: {2=2, 5=1} yields [2, 2, 5] with positions {2=[0, 1], 5=[2]}.
		for (Map.Entry<Integer, Integer> e : totalDegrees.entrySet()) {

			Integer totalDegree = e.getKey();
			Integer freq = e.getValue();

			for (int i = 0; i < freq; i++) {

				DTotal.add(totalDegree);

				ArrayList<Integer> positions = initialTotalDegreeToPositions.get(totalDegree);

				if (positions == null) {
					positions = new ArrayList<Integer>();
				}

				// Index of the entry just appended; it is correct even when DTotal already held
				// values.
				positions.add(DTotal.size() - 1);
				initialTotalDegreeToPositions.put(totalDegree, positions);
			}

		}

	}//end of DTotalAsArraylist

	/**
	 * Finds the number of non zero values in DTotal array list
	 *
	 * @param DTotal
	 * @return the number of non zero values in DTotal array list
	 */
	public static int noZeros(ArrayList<Integer> DTotal) {

		int noZeros = 0;

		for (Integer c : DTotal) {

			// Counts every entry that is not zero, so negative degrees are counted too.
			if (c != 0) {
				noZeros ++;
			}

		}

		return noZeros;

	}

	/**
	 * Adds new nodes to DTotal whose total degrees sum up to the number of
	 * positive residual degrees, then decreases all residual degrees by one.
	 *
	 * @param residualDTotal
	 * @param DTotal
	 * @param totalDegrees           
	 * @param initialTotalDegreeToPositions
	 */
	private static void considerNewNode(ArrayList<Integer> residualDTotal, ArrayList<Integer> DTotal, 
			Set<Integer> totalDegrees, HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions) {

		// The new nodes supply one degree for each positive residual, so their degree sum is the
		// count of positive residuals, not the residual sum.
		int totalDegree = numOfPos(residualDTotal);

		// With no positive residual, nothing is added and the residuals are left unchanged.
		if (totalDegree == 0) return;

		TreeMap<Integer, Integer> valueToCoef = writeAsLinearCombination(totalDegree, totalDegrees);

		for (Map.Entry<Integer, Integer> e : valueToCoef.entrySet()) {

			Integer value = e.getKey();
			Integer freq = e.getValue();

			// Reuses the existing position list for this degree, so an entry must already exist
			// for every value in totalDegrees.
			ArrayList<Integer> positions = initialTotalDegreeToPositions.get(value);

			for (int i = 0; i < freq; i++) {

				DTotal.add(value);
				positions.add(DTotal.size() - 1);
			}


		}

		// Lowers every nonzero residual, including negative ones, by one.
		decreaseAll(1, residualDTotal);

	}

	/**
	 * Decreases the "num" number of the "pos" position of the residualDTotal array.
	 *
	 * @param pos
	 * @param num
	 * @param residualDTotal
	 * @return the new value
	 */
	private static int decrease(int pos, int num, ArrayList<Integer> residualDTotal) {

		int oldValue = residualDTotal.get(pos);
		int newValue = oldValue - num;
		residualDTotal.set(pos, newValue);
		
		return newValue;

	}

	/**
	 * Increases the freq of  object "value" by "num" in map.
	 *
	 * @param m
	 * @param value
	 * @param num
	 */
	public static void increase(Map m, Object value, int num) {

		// Raw map: a missing key counts as 0, so the first call stores num.
		Integer freq = (Integer)m.get(value);

		if (freq == null) {
			freq = 0;
		}

		m.put(value, freq + num);

	}

	/**
	 * Increases the key "key" of the map by "num".
	 *
	 * @param m
	 * @param key
	 * @param num
	 */
	public static void increaseKey(Map m, Object key, int num) {

		// Moves one count from key to key + num and leaves a zero count behind rather than
		// removing the key: {3=1} with num 2 becomes {3=0, 5=1}.
		Integer newKey = (Integer)key + num;
		increase(m, key, -1);
		increase(m, newKey, 1);

	} 

	/**
	 * Decreases all non zero values of residualDTotal by "num".
	 *
	 * @param num
	 * @param residualDTotal
	 */
	private static void decreaseAll(int num, ArrayList<Integer> residualDTotal) {

		int size = residualDTotal.size();

		for (int i = 0; i < size; i ++) {

			// Zero entries are skipped, but negative entries are still decreased.
			if (residualDTotal.get(i) != 0) {
				decrease(i, num, residualDTotal);
			}

		}

	}

	/**
	 * Computes the sum of input collection.
	 *
	 * @param col
	 * @return the sum of input collection.
	 */
	public static int sum(Collection<Integer> col) {

		int sum = 0;

		for (Integer cur : col) {
			sum += cur;
		}

		return sum;

	}

	/**
	 * Finds the number of non zero elements at col1 + col2
	 *
	 * @param col1 list of integers
	 * @param col2 list of integers
	 * @return
	 */
	public static int noZeros(List<Integer> col1, List<Integer> col2) {

		int noZeros = 0;

		int size = col1.size();

		// Walks col1's length, so col2 must be at least as long. A position counts only when its
		// two values sum to more than zero.
		for (int i = 0; i < size; i ++) {
			int total = col1.get(i) + col2.get(i);

			if (total > 0) {
				noZeros ++;
			}
		}

		return noZeros;

	}//end of noZeros

	/**
	 * Find for each key how many times has the corresponding value in the list of
	 * keys (degrees).
	 *
	 * @param DTotal
	 * @return
	 */
	private static HashMap<Integer, Integer> degreeToFreq(ArrayList<Integer> DTotal) {

		HashMap<Integer, Integer> degreeToFreq = new HashMap<Integer, Integer>();

		for (Integer c : DTotal) {
			increase(degreeToFreq, c, 1);
		}

		return degreeToFreq;

	}

	/**
	 * Computes the max of input collection.
	 *
	 * @param col
	 * @return the max of input collection.
	 */
	private static int max(Collection<Integer> col) {

		// Because max starts at 0, an empty or all-negative collection yields 0.
		int max = 0;

		for (Integer cur : col) {

			if (cur>max) {
				max = cur;
			}

		}

		return max;

	}

	/**
	 * Computes the number of positive values in the input collection.
	 *
	 * @param col
	 * @return the number of positive values in the input collection.
	 */
	private static int numOfPos(Collection<Integer> col) {

		int count = 0;

		for (Integer cur : col) {

			// Counts strictly positive values only; zero and negative values are not counted.
			if (cur>0) {
				count++;
			}

		}

		return count;

	}

	/**
	 * Writes input total degree as linear combination of the degrees included
	 * in totalDegrees.
	 *
	 * @param totalDegree  total degree to be written
	 * @param totalDegrees zeros are skipped
	 * @return a map that that keeps the coefficient for each degree used to make  
	 * the linear combination.
	 */
	public static TreeMap<Integer, Integer> writeAsLinearCombination(int totalDegree, Set<Integer> totalDegrees) {
		
		// With addDel true, the || below short-circuits, so the null frequency map is never read.
		return writeAsLinearCombination(totalDegree, totalDegrees, true, null);
		
	}

	/**
	 * Writes input total degree as linear combination of the degrees included
	 * in totalDegrees.
	 *
	 * @param totalDegree  total degree to be written
	 * @param totalDegrees zeros are skipped
	 * @return a map that that keeps the coefficient for each degree used to make  
	 * the linear combination.
	 */
	public static TreeMap<Integer, Integer> writeAsLinearCombination(int totalDegree, Set<Integer> totalDegrees, 
			boolean addDel, HashMap<Integer, Integer> degreeToFreq) {

		TreeMap<Integer, Integer> linearComb = new TreeMap<Integer, Integer>();

		// Greedy split in the set's iteration order, so a descending set uses the largest degrees
		// first: 11 with {5, 3, 1} gives 5 twice and 1 once. A remainder that no listed degree
		// fits is dropped, so 7 with {5, 3} returns {5=1}, which sums to 5.
		for (Integer value : totalDegrees) {

			// Skipping zero avoids dividing by zero below.
			if (value == 0) continue;

			int p = totalDegree / value;

			if (p > 0) {

				// When removing, a degree is used only if more copies exist than would be removed,
				// so at least one copy stays. degreeToFreq must then hold every nonzero value in
				// the set.
				if (addDel || degreeToFreq.get(value) > p) {
					linearComb.put(value, p);
					totalDegree -= p * value;
				}

			}

		}

		return linearComb;

	}

	/**
	 * If after the transformation of degrees for realization, the number of statements
	 * (or properties) is not met, then we correct the DTotal list.
	 *
	 * @param numOfProps
	 * @param DTotal
	 * @param totalDegreeSumOfSLAndMAProps
	 * @param initialTotalDegreeToPositions
	 */
	public static void correctNumOfProps(int numOfProps, ArrayList<Integer> DTotal, 
			int totalDegreeSumOfSLAndMAProps, HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions) {

		int sumOfTotalDegrees = sum(DTotal);

		// Gap between the target degree sum and the current one: positive means degree must be
		// added, negative means some must be removed. For example, a target of 2 * 60 - 10 = 110
		// against a sum of 100 gives 10.
		int delta = 2 * numOfProps - totalDegreeSumOfSLAndMAProps - sumOfTotalDegrees ;

		boolean addDel = false;

		if (delta == 0) return;

		if (delta > 0) {
			addDel = true;
		} else {
			addDel = false;
		}

		// Distinct current degrees, largest first, so the greedy split tries big values first.
		TreeSet<Integer> orderedDegrees = order(DTotal);

		HashMap<Integer, Integer> degreeToFreq = degreeToFreq(DTotal);

		int absDelta = Math.abs(delta);

		// With delta 10 and degrees {6, 4, 1}, this gives one 6 and one 4.
		TreeMap<Integer, Integer> valueToCoef = writeAsLinearCombination(absDelta, orderedDegrees, addDel, degreeToFreq);

		for (Map.Entry<Integer, Integer> e : valueToCoef.entrySet()) {

			Integer value = e.getKey();
			Integer freq = e.getValue();

			if (delta > 0) {

				for (int i = 0; i < freq; i++) {

					DTotal.add(value);

					// Needs a positions entry for this degree, because get on a missing key
					// returns null and add would then fail.
					ArrayList<Integer> positions = initialTotalDegreeToPositions.get(value);


					positions.add(DTotal.size() - 1);

				}

			} else {

				for (int i = 0; i < freq; i++) {

					// Removes a node by zeroing its last occurrence instead of deleting it, so the
					// recorded positions of other entries keep their indices.
					int lastIndefOfValue = DTotal.lastIndexOf(value);
					DTotal.set(lastIndefOfValue, 0);

				}

			}

		}

	}//end of correctNumOfProps

	/**
	 * Computes the sum of "key times value" of the map m.
	 *
	 * @param m
	 * @return
	 */
	public static int keyMultValueSum(Map<Integer, Integer> m) {

		int sum = 0;

		for (Map.Entry e : m.entrySet()) {

			Integer key = (Integer)e.getKey();
			Integer value = (Integer)e.getValue();

			// For a degree-to-frequency map this is the total degree sum: {2=3, 5=1} gives 11.
			sum += key * value;

		}

		return sum;

	}

	/**
	 * Computes the sum of map values.
	 *
	 * @param m
	 * @return
	 */
	public static int valuesSum(Map<Integer, Integer> m) {

		int sum = 0;

		// For a degree-to-frequency map this counts nodes: {2=3, 5=1} gives 4.
		for (Integer value : m.values()) {
			sum += value;
		}

		return sum;

	}

	/**
	 * Computes the sum of map keys.
	 *
	 * @param m
	 * @return
	 */
	public static int keySum(Map<Integer, Integer> m) {

		int sum = 0;

		Set<Integer> keys = m.keySet();

		for (Integer key : keys) {
			sum += key;
		}

		return sum;

	}

	/**
	 * Orders the list of degrees in descending order.
	 *
	 * @param DTotal
	 * @return the DTotal list in descending order.
	 */
	private static TreeSet<Integer> order(ArrayList<Integer> DTotal) {

		// The TreeSet also drops duplicate values, so the result holds each distinct degree once.
		Comparator comp = Collections.reverseOrder();
		TreeSet<Integer> res = new TreeSet<Integer>(comp);

		for (Integer c : DTotal) {
			res.add(c);
		}

		return res;

	}

	/**
	 * Returns a representation of residual degrees that is used by
	 * graphical test.
	 *
	 * @param DTotal
	 * @return the degree sequence as returned by tests.
	 */
	private static TreeSet<Node> prepareResids(ArrayList<Integer> DTotal) {

		TreeSet<Node> res = new TreeSet<Node>();

		for (int i = 0; i < DTotal.size(); i++) {
			// The node keeps its DTotal index so rdAsList can put its residual back at the same
			// position.
			Node n = new Node(i, DTotal.get(i));
			res.add(n);
		}

		return res;

	}

	/**
	 * Returns the residual degree sequence as a list of integers. 
	 *
	 * @return the residual degree sequence as a list of integers.
	 */
	private static ArrayList<Integer> rdAsList(TreeSet<Node> nodes, int size) {

		ArrayList<Integer> res = new ArrayList<Integer>(nodes.size());

		// Fills the list up to size so that set(index) below stays in range; positions of nodes no
		// longer in the set keep the value added here, zero.
		for (int i = 0; i < size; i++)
			res.add(0);

		for (Node n : nodes) {
			res.set(n.getNode(), n.getRd());
		}

		return res;

	}

}//end of class RealizationCheck
