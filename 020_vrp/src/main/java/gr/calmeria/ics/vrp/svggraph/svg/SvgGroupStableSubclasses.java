/*
 * Collects subclass edges in insertion order and writes them into one group with id
 * 'stablesubclasses'. Each edge is written with writeText false, so no labels or mouseover
 * handlers appear.
 */
package gr.calmeria.ics.vrp.svggraph.svg;

import java.util.LinkedList;

public class SvgGroupStableSubclasses {

    private LinkedList stablesubclasses;
    private SvgGraph graph;

    public SvgGroupStableSubclasses(SvgGraph graph) {
        this.graph = graph;
        this.stablesubclasses = new LinkedList();
    }

    public void appendSubclass(SvgEdge subclass) {
        stablesubclasses.add(subclass);
    }

    public void append(SVGDocument doc) {

        doc.append("    <g id='stablesubclasses'>");
        for (int i = 0; i < stablesubclasses.size(); i++) {

            SvgEdge edge = (SvgEdge) stablesubclasses.get(i);

            edge.append(doc, false);
        }
        doc.append("    </g>");

    }
}
