package gr.calmeria.ics.vrp.svggraph.svg;

import gr.calmeria.ics.vrp.svggraph.base.GraphBase;
import gr.calmeria.ics.vrp.svggraph.model.Edge;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * An object of this class corresponds to the UML diagram of the svg file. It is a kind of main class that keeps
 * information about vertices (classes, properties, leaves) and edges. You can say that it is a sto that keeps
 * information until it is decided that they (information) should be saved as an svg file.
 * 
 */

public abstract class SvgGraph extends GraphBase {

    private SvgGroupStableSubclasses stablesubclasses;
    private SvgGroupTransitiveSubclasses transitivesubclasses;

    public SvgGraph() {
        super();
        setGraph(this);
    }

    /**
     * Must be called before either append method. The transitive group exists only when the flag
     * is true, and trees sets how many tree buckets it has.
     */
    public void initSvgGroups(int trees, boolean has_transitive_subclasses) {

        stablesubclasses = new SvgGroupStableSubclasses(this);

        if (has_transitive_subclasses) {
            transitivesubclasses = new SvgGroupTransitiveSubclasses(this, trees);
        }

    }

    public void appendStableSubclass(SvgEdge subclass) {
        stablesubclasses.appendSubclass(subclass);
    }

    /**
     * treeNum must be in 0..trees-1, using the trees value given to initSvgGroups.
     */
    public void appendTransitiveSubclass(SvgEdge subclass, int treeNum) {
        transitivesubclasses.appendSubclass(subclass, treeNum);
    }

    public void updateEdges() {

        LinkedList list = super.getEdges();

        // Every edge in the list must be an SvgEdge, or this cast fails.
        for (int i = 0; i < list.size(); i++) {

            SvgEdge edge = (SvgEdge) list.get(i);
            edge.update();
        }
    }

    public void updateVertices() {

        // update vertices
        TreeMap tree = super.getVertices();

        Collection classes = tree.values();
        Iterator i = classes.iterator();

        while (i.hasNext()) {
            SvgVertex vertex = (SvgVertex) i.next();
            vertex.update();
        }

        // Leaf vertices are updated from their own list as well.
        LinkedList list = super.getLeafVertices();

        // update leaves vertices
        for (int i1 = 0; i1 < list.size(); i1++) {

            SvgVertex vertex = (SvgVertex) list.get(i1);
            vertex.update();
        }

    }

    // OVERRIDE METHODS
    public void addVertex(String id, Vertex vertex) {
        super.addVertex(id, vertex);
    }

    public void addLeafVertex(Vertex vertex) {
        super.addLeafVertex(vertex);
    }

    public void addEdge(Edge edge) {
        super.addEdge(edge);
    }

    public void removeEdge(Edge edge) {
        super.removeEdge(edge);
    }

    public void save(String fileName) {

        try {
            // The document is built and not kept. Any exception is passed on to the caller.
            SVGDocument doc = new SVGDocument(this, fileName);
        }
        catch (Exception e) {
            throw new RuntimeException("Could not save SVG file: " + fileName, e);
        }
    }

    // reset
    public void reset() {
        super.reset();

        // Both groups stay null until initSvgGroups is called again.
        stablesubclasses = null;
        transitivesubclasses = null;
        setGraph(this);
    }

    public SvgGroupStableSubclasses getStableSubclasses() {
        return stablesubclasses;
    }

    public SvgGroupTransitiveSubclasses getTransitiveSubclasses() {
        return transitivesubclasses;
    }
}
