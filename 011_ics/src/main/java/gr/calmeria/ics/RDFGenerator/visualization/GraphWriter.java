/*
 * Contract for writing N numbered nodes and their edges to a file.
 */
package gr.calmeria.ics.RDFGenerator.visualization;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;

import java.util.Collection;

public interface GraphWriter {

    public void write(Collection<Edge> edges, int N, String filePath);
}
