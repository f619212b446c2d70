/*
 * Reads an RDF/XML schema, turns each class other than rdfs:Resource into a graph node labelled
 * with its local name, links each direct descendant to its class, and writes the graph as GML. All
 * nodes are created in a first pass so that the second pass can look up both ends of every edge in
 * classToNode.
 */
package gr.calmeria.ics.RDFGenerator.schema.tests;

import gr.calmeria.ics.graph.Graph;
import gr.calmeria.ics.graph.InspectableGraph;
import gr.calmeria.ics.graph.Node;
import gr.calmeria.ics.graph.concrete.PrimaryGraph;
import gr.calmeria.ics.graph.io.GraphIO;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.Collection;
import java.util.HashMap;

public class Visual {
		
	public void doTheJob(String schemaFile, String filePath) throws Exception {
		
		Graph g = new PrimaryGraph();

		RDF_Model model = new RDF_Model();
		model.read(schemaFile, schemaFile + "#", RDF_Model.RDF_XML, true, true);

		Collection<IRDF_Class> classes = model.getClasses(false, false);

		HashMap<IRDF_Class, Node> classToNode = new HashMap<>();
		int i = 0;		
		
		for (IRDF_Class c : classes) {

			// rdfs:Resource gets no node, and the second loop skips it as well so no edge is
			// looked up for it.
			if (c.getURI().equals("http://www.w3.org/2000/01/rdf-schema#Resource")) continue;
			
			classToNode.put(c, g.newNode(c.getLocalName()));
			i ++;
			
		}

		for (IRDF_Class c : classes) {

			if (c.getURI().equals("http://www.w3.org/2000/01/rdf-schema#Resource")) continue;

			Collection<IRDF_Class> directDesc = c.getDirectDescendants();

			for (IRDF_Class desc : directDesc){
				Node or = classToNode.get(desc);
				Node dest = classToNode.get(c);
				
				System.out.println();
				System.out.println("desc: " + desc);
				System.out.println("c: " + c);
				
				// Edges point from the descendant to its parent class.
				g.newEdge(or, dest);
			}

		}

		// A failure while writing the file is printed and not rethrown, so main still ends
		// normally.
		try (BufferedOutputStream bufOut = new BufferedOutputStream(new FileOutputStream(filePath))) {
			// Writes the graph using the GML format.
			GraphIO.writeToGml((InspectableGraph) g, bufOut);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	
	public static void main(String args[]) throws Exception {
		
		Visual v = new Visual();
		// The schema and the GML file may be given as arguments, in this order.
		v.doTheJob(args.length > 0 ? args[0] : "C:/user/7_2/schema_400_7_0.5_1.7.rdfs",
				args.length > 1 ? args[1] : "C:/user/7_2/schema_400_7_0.5_1.7.gml");
		
	}
	
	

}
