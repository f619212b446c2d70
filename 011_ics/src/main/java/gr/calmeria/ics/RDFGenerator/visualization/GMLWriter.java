/*
 * Writes an edge list as a GML file by building a graph with nodes numbered 0 to N-1 and
 * connecting them by each edge's origin and destination.
 */
package gr.calmeria.ics.RDFGenerator.visualization;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.graph.Graph;
import gr.calmeria.ics.graph.InspectableGraph;
import gr.calmeria.ics.graph.Node;
import gr.calmeria.ics.graph.concrete.PrimaryGraph;
import gr.calmeria.ics.graph.io.GraphIO;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Collection;

public class GMLWriter implements GraphWriter {

    @Override
    public void write(Collection<Edge> edges, int N, String filePath) {
        Graph graph = new PrimaryGraph();
        //create nodes
        Node[] nodes = new Node[N];
        // Node i sits at array index i, so every edge endpoint must lie in [0, N) or the lookup
        // below throws.
        for (int i = 0; i < N; i++) {
            nodes[i] = graph.newNode(i);
        }
        //create edges
        for (Edge e : edges) {
            Node or = nodes[e.getOrigin()];
            Node dest = nodes[e.getDest()];
            graph.newEdge(or, dest);
        }
        // Any failure while writing is printed and not rethrown, so callers are never told that
        // the file was not produced.
        try (BufferedOutputStream bufOut = new BufferedOutputStream(new FileOutputStream(filePath))) {
            GraphIO.writeToGml((InspectableGraph) graph, bufOut);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
