/*
 * Holds a node index and a residual degree that the class only lowers. RealizationCheck changes
 * that degree in place while the node sits in a sorted set.
 */
package gr.calmeria.ics.RDFGenerator.utils;

//class representing a node and storing its residual degree
public class Node implements Comparable {

	private int node;
	private int rd;

	public Node(int node, int rd) {
		this.node = node;
		this.rd = rd;
	}

	public int getNode() {
		return node;
	}

	public int getRd() {
		return rd;
	}

	public void decrease() {
		decrease(1);
	}

	/**
	 * Orders nodes by descending rd and never returns 0, so a TreeSet keeps nodes with equal rd as
	 * separate entries instead of dropping them as duplicates.
	 */
	public int compareTo(Object other) {
		int ord = rd - ((Node)other).rd;
		if (ord == 0) ord = 1;
		return -ord;
	}
	
	@Override
	public String toString(){
		return "n: " + node + " rd: " + rd;
	}

	void decrease(int num) {
		rd -= num;
	}

}
