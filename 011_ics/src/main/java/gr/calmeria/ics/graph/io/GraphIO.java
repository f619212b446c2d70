/*
 * Writes a graph in GML: nodes get the ids 0, 1, ... in the order they were added and their value
 * as label; edges are directed from source to target.
 */
package gr.calmeria.ics.graph.io;

import gr.calmeria.ics.graph.InspectableGraph;
import gr.calmeria.ics.graph.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GraphIO {

    public static void writeToGml(InspectableGraph g, OutputStream out) throws IOException {
        Writer w = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        Map<Node, Integer> ids = new HashMap<Node, Integer>();
        w.write("graph [\n  directed 1\n");
        for (Node n : g.nodes()) {
            ids.put(n, ids.size());
            String label = String.valueOf(n.getValue()).replace("&", "&amp;").replace("\"", "&quot;");
            w.write("  node [\n    id " + ids.get(n) + "\n    label \"" + label + "\"\n  ]\n");
        }
        for (Node[] e : g.edges()) {
            w.write("  edge [\n    source " + ids.get(e[0]) + "\n    target " + ids.get(e[1]) + "\n  ]\n");
        }
        w.write("]\n");
        w.flush();
    }
}
