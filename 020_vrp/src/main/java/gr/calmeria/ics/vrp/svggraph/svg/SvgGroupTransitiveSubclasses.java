/*
 * Keeps one list of subclass edges per tree. appendSubclass needs a treeNum from 0 to trees-1, or
 * the array index fails.
 */
package gr.calmeria.ics.vrp.svggraph.svg;

import gr.calmeria.ics.vrp.svggraph.rdf.RDFGraph;

import java.util.ArrayList;
import java.util.LinkedList;

public class SvgGroupTransitiveSubclasses {

    private ArrayList transitivesubclassesTrees[];
    private int trees;
    private SvgGraph graph;

    public SvgGroupTransitiveSubclasses(SvgGraph graph, int trees) {
        this.graph = graph;
        this.trees = trees;
        init(trees);
    }

    private void init(int trees) {

        transitivesubclassesTrees = new ArrayList[trees];

        for (int j = 0; j < trees; j++) {
            transitivesubclassesTrees[j] = new ArrayList();
        }
    }

    public void appendSubclass(SvgEdge subclass, int treeNum) {
        transitivesubclassesTrees[treeNum].add(subclass);
    }

    /**
     * For each tree with edges, writes a hidden group whose id is the tree index. The graph must
     * be an RDFGraph whose root vertices list is ordered by tree number, since tree i marks root
     * vertex i.
     */
    public void append(SVGDocument doc) {

        LinkedList rootvertices = ((RDFGraph) graph).getRootVertices();

        doc.append("    <g id='transitivesubclasses'>");

        for (int i = 0; i < trees; i++) {

            ArrayList currentTree = transitivesubclassesTrees[i];

            int currentTreeSize = currentTree.size();

            if (currentTreeSize > 0) {

                // if the number of subclasses is more than 1, the root vertex of the tree is marked as selected
                if (currentTreeSize > 1) {
                    ((SvgVertex) rootvertices.get(i)).setSelected(true);
                }

                doc.append("        <g id='" + i + "' visibility='hidden'>");

                for (int j = 0; j < currentTreeSize; j++) {

                    SvgEdge edge = (SvgEdge) currentTree.get(j);

                    edge.append(doc, false);

                }

                doc.append("        </g>");
            }
        }

        doc.append("    </g>");
    }
}
