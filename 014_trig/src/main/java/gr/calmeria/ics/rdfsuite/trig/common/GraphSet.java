package gr.calmeria.ics.rdfsuite.trig.common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * Representation of sets of graphs
 *
 */
public class GraphSet {

    private ArrayList<Graph> graphList;
    private HashMap<String, String> mainPrefixMap;
    private HashMap<String, String> graphPrefixMap;
    private String XMLBase;

    /**
     * This constructor leaves graphList null, so setGraphList must be called before addGraph.
     */
    public GraphSet() {
    }

    /**
     * Create a new instance
     * @param mainPrefixMap a map of prefixes to entities
     * @param graphPrefixMap a map of prefixes to graphs
     * @param XMLBase
     */
    public GraphSet(HashMap<String, String> mainPrefixMap, HashMap<String, String> graphPrefixMap, String XMLBase) {
        // Only this constructor creates an empty graph list; the prefix maps and base are kept as
        // passed, not copied.
        this.graphList = new ArrayList<Graph>();
        this.mainPrefixMap = mainPrefixMap;
        this.graphPrefixMap = graphPrefixMap;
        this.XMLBase = XMLBase;
    }

    public HashMap<String, String> getMainPrefixMap() {
        return mainPrefixMap;
    }

    public HashMap<String, String> getGraphPrefixMap() {
        return graphPrefixMap;
    }

    public String getXMLBase() {
        return this.XMLBase;
    }

    /**
     * Adds an named graph entity in a set of named graphs  
     */
    public void addGraph(Graph graph) {
        // Appends in call order and keeps duplicates.
        this.graphList.add(graph);
    }

    /**
     * Returns the live list, so changes made through it affect this set.
     */
    public ArrayList<Graph> getGraphList() {
        return graphList;
    }

    public void setGraphList(ArrayList<Graph> graphList) {
        this.graphList = graphList;
    }

    public void setMainPrefixes(HashMap<String, String> mainPrefixMap) {
        this.mainPrefixMap = mainPrefixMap;
    }

    public void setGraphPrefixes(HashMap<String, String> graphPrefixMap) {
        this.graphPrefixMap = graphPrefixMap;
    }

    public void setXMLBase(String XMLBase) {
        this.XMLBase = XMLBase;
    }

}
