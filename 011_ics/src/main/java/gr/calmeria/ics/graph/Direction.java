/*
 * The way a search follows the edges of a graph: OUT from origin to dest.
 */
package gr.calmeria.ics.graph;

public enum Direction {
    OUT
}
