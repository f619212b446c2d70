/*
 * Holds one graph's name and its triples as a mutable pair; the no-argument constructor leaves
 * both fields null until the setters run.
 */
package gr.calmeria.ics.rdfsuite.trig.common;

import gr.calmeria.ics.rdfsuite.common.Triple;

import java.util.ArrayList;

/**
 *
 * Representation of (named) graphs
 *
 */
public class Graph {

    private String graphName;
    private ArrayList<Triple> tripleList;

    public Graph() {
    }

    /**
     * Create a new instance
     * @param graphName
     * @param tripleList a list of triples
     */
    public Graph(String graphName, ArrayList<Triple> tripleList) {
        this.tripleList = tripleList;
        this.graphName = graphName;
    }

    public String getGraphName() {
        return graphName;
    }

    /**
     * Returns the stored list itself, so adding triples to the returned list changes this graph's
     * contents.
     */
    public ArrayList<Triple> getTripleList() {
        return tripleList;
    }

    public void setGraphName(String graphName) {
        this.graphName = graphName;
    }

    public void setTripleList(ArrayList<Triple> tripleList) {
        this.tripleList = tripleList;
    }

}
