/*
 * Names the two orderings that Order.run can apply.
 */
package evvevio;

public enum NodesWay { FAVOR_LEAVES, FAVOR_SUBDAG}
