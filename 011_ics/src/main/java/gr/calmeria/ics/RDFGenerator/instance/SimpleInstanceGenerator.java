/*
 * Reads an RDF/S schema and either writes synthetic instance data as two RDF/XML files or writes
 * the schema's subclass and property edges as two GML graphs. In generate, class instances are
 * numbered from one running counter N, and the first number of each class is recorded so the
 * property loop can turn a random offset into a concrete instance name. The two writers get
 * identical headers, are fed in lockstep and are closed at the end, so every statement in one file
 * has a counterpart in the other. Only blank-node names differ between the two files. getID turns
 * a class local name into the integer node id used by both GML graphs.
 */
package gr.calmeria.ics.RDFGenerator.instance;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.RDFGenerator.visualization.GMLWriter;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Generates instances for a given actual SKB. For classes it creates a number of instances. 
 * For properties it creates a number of instances and relates them.
 * Note that the generator creates instances for the classes in the SKB irrespectively of
 * whether they participate in property relationships. 
 */
public class SimpleInstanceGenerator {

	// number of instances that each class must have
	// If we also want to split the instances to 50% being resources
	// and 50% being blank nodes, then this variable should be an even number.
	private int classInstancesMut = 0; 
	
	// number of times that each property participates in a relationship
	// and this number should be considered in respect to the classInstancesMut.
	// (i.e. each class has classInstancesMut number of instances and these are related
	// by their properties in various ways)
	private int propInstancesMut = 0;
	
	// the number of values to be given for each blank node
	private int blankNodesNum = 0;
	
	/**
	 * classInstancesMut must be positive before generate reaches any property when
	 * propInstancesMut is positive, because Random.nextInt throws IllegalArgumentException for a
	 * bound of zero.
	 */
	public SimpleInstanceGenerator(int classInstancesMut, int propInstancesMut){
		this.classInstancesMut = classInstancesMut;
		this.propInstancesMut = propInstancesMut;
	}
	
//-----------------------------------------------------------------------------	
	
	
	public void generate(String schemaFile, String instanceFile)
		throws SQLException, 
			   ClassNotFoundException, 
			   IOException  {
		
		// read a SKB from the specified XML (RDF/S) file
		RDF_Model model = new RDF_Model();
		// The schema path plus '#' is the namespace here, and the header below binds the bench
		// prefix to that same namespace.
		model.read(schemaFile, schemaFile+"#", RDF_Model.RDF_XML, true, false);
		
		// index for resources numbering
		int N = 0;
		
		// Output names get a suffix and extension, e.g. instanceFile "out" yields out_1.rdf and
		// out_2.rdf.
		FileWriter fw1 = new FileWriter(instanceFile+"_1"+".rdf");
		FileWriter fw2 = new FileWriter(instanceFile+"_2"+".rdf");
		
		String xml = new String("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		// Instances are written with relative identifiers, which resolve against the xml:base
		// declared in this header.
		String rdf = new String("<rdf:RDF\n" +
								"\txmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n" +
								"\txmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"\n" +
								"\txmlns:bench=\"" + schemaFile + "#\"\n\t"+
								"xml:base=\"" + instanceFile + "#\">\n");
		
		fw1.write(xml);
		fw1.write(rdf);
		fw1.flush();
		
		fw2.write(xml);
		fw2.write(rdf);
		fw2.flush();
		
		// Maps each class to the number of its first instance; a class's instances occupy
		// classInstancesMut consecutive numbers from there.
		HashMap<IRDF_Class,Integer> classToInstanceIndexBegin = new HashMap<IRDF_Class,Integer>();
		
		// class instances
		for (IRDF_Class c : model.getClasses(false, false)) 	 {
			// rdfs:Resource gets no instances and no entry in the map.
			if (c.getURI().equals(RDFSchemaNS.Resource)) continue;
			classToInstanceIndexBegin.put(c, N);
			for(int i=0;i< classInstancesMut;i++) {
				// Integer division splits each block: with classInstancesMut 5, offsets 0 and 1
				// become named resources and offsets 2 to 4 become blank nodes, so an odd count
				// yields one extra blank node.
				if(i<classInstancesMut/2){
					String res = "res"+N;
					String triple = "<bench:"+ c.getLocalName() +" rdf:about=\"" + res + "\">\n"+
									"</bench:"+c.getLocalName()+">\n";
					
					fw1.write(triple);
					fw2.write(triple);
				} else {
					// Blank nodes share the number N but use the prefix aNode in the first file
					// and bNode in the second.
					String res1 = "aNode"+N;
					String res2 = "bNode"+N;
					
					String triple1 = "<bench:"+ c.getLocalName() +" rdf:nodeID=\"" + res1 + "\">\n"+
									"</bench:"+c.getLocalName()+">\n";
					
					String triple2 = "<bench:"+ c.getLocalName() +" rdf:nodeID=\"" + res2 + "\">\n"+
					"</bench:"+c.getLocalName()+">\n";
					
					fw1.write(triple1);
					fw2.write(triple2);
				}
				// N advances for both kinds of instance, so numbers never repeat across classes.
				N++;
			}
			fw1.flush();
			fw2.flush();
		}
		// property instances
		Random r = new Random(3547);
	
		for (IRDF_Property p : model.getProperties(false, false)) {
			
			// Only the first declared domain and range are used, and both must have entries in
			// classToInstanceIndexBegin for the lookups below.
			IRDF_Class domain = (IRDF_Class) p.getDomains().iterator().next();
			IRDF_Class range = (IRDF_Class) p.getRanges().iterator().next();
			
			for(int i=0;i<propInstancesMut;i++){
				// k and j are offsets inside the domain's and range's blocks; adding the block
				// start gives the instance number, e.g. start 10 and k 3 give res13 or aNode13.
				int k = r.nextInt(classInstancesMut);
				int j = r.nextInt(classInstancesMut);
				
				int domainResNum = classToInstanceIndexBegin.get(domain)+k;
				int rangeResNum = classToInstanceIndexBegin.get(range)+j;
					
				// The branches follow whether each end falls in the named half (offset below half)
				// or the blank half. Each end then uses the same prefix that was written for that
				// instance above.
				if(k<classInstancesMut/2 && j<classInstancesMut/2){
					String propInstance = "<rdf:Description rdf:about=\"#res"+domainResNum+"\">\n"+
										  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#res"+rangeResNum+"\"/>\n"+
										  "</rdf:Description>\n";
					fw1.write(propInstance);
					fw2.write(propInstance);
				} else if(k>=classInstancesMut/2 && j>=classInstancesMut/2){
					String propInstance1 = "<rdf:Description rdf:about=\"#aNode"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#aNode"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";
					
					String propInstance2 = "<rdf:Description rdf:about=\"#bNode"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#bNode"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";

					fw1.write(propInstance1);
					fw2.write(propInstance2);
				} else if(k<classInstancesMut/2 && j>=classInstancesMut/2) {
					String propInstance1 = "<rdf:Description rdf:about=\"#res"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#aNode"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";
					
					String propInstance2 = "<rdf:Description rdf:about=\"#res"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#bNode"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";

					fw1.write(propInstance1);
					fw2.write(propInstance2);
				} else {
					// Remaining case is a blank domain with a named range.
					String propInstance1 = "<rdf:Description rdf:about=\"#aNode"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#res"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";
					
					String propInstance2 = "<rdf:Description rdf:about=\"#bNode"+domainResNum+"\">\n"+
					  "\t<bench:"+p.getLocalName()+" rdf:resource=\"#res"+rangeResNum+"\"/>\n"+
					  "</rdf:Description>\n";

					fw1.write(propInstance1);
					fw2.write(propInstance2);
				}
			} 
		}
		
		fw1.flush();
		fw2.flush();
		
		String rdfEnd="</rdf:RDF>";
		
		// The closing tag must come after every statement; both writers are flushed and closed
		// only here.
		fw1.write(rdfEnd);
		fw1.flush();
		fw1.close();
		
		fw2.write(rdfEnd);
		fw2.flush();
		fw2.close();
	}
	
//--------------------------------------------------------------------------------	
	
	
	public void generateGML(String schemaFile, String GsFile, String GpFile) throws Exception {
		
		// read a SKB from the specified XML (RDF/S) file
		RDF_Model model = new RDF_Model();
		model.read(schemaFile, schemaFile+"#", RDF_Model.RDF_XML, true, false);
		
		System.out.println();
		// These are the raw collection sizes, taken before rdfs:Resource or rdfs:Literal are
		// skipped below.
		System.out.println("Nc = " + model.getClasses(false, false).size());
		System.out.println("Np = " + model.getProperties(false, false).size());
		
		
		//compute the edges for the subsumption graph
		Set<Edge> GsEdges = new HashSet<Edge>();
		for (IRDF_Class c : model.getClasses(false, false)) {
			// Each class adds one edge from its own id to the id of each direct subclass, so edges
			// run from superclass to subclass.
			if (c.getURI().equals(RDFSchemaNS.Resource) || c.getURI().equals(RDFSchemaNS.Literal)) continue;
			int supID = getID(c);
			for (IRDF_Class d : c.getDirectDescendants()) {
				int subID = getID(d);
				Edge e = new Edge(supID, subID);
				GsEdges.add(e);
			}
		}
		
		
		
		//compute the edges for the property graph Gp
		Set<Edge> GpEdges = new HashSet<Edge>();
		for (IRDF_Property p : model.getProperties(false, false)) {
			if (p.getURI().equals(RDFSchemaNS.Resource) || p.getURI().equals(RDFSchemaNS.Literal)) continue;
			
			Collection<IRDF_Class> domains = (Collection<IRDF_Class>) p.getDomains();
			Collection<IRDF_Class> ranges = (Collection<IRDF_Class>) p.getRanges();
			// Every domain and range pair yields one edge, e.g. two domains and three ranges give
			// six. The set drops pairs that are equal under Edge's equals.
			for (IRDF_Class d : domains) {
				int dID = getID(d);
				for (IRDF_Class r : ranges) {
					int rID = getID(r);
					Edge e = new Edge(dID, rID);
					GpEdges.add(e);
				}

			}

		}
		
		// Both graphs are written with the same node count, the class count minus one.
		GMLWriter gmlWriter = new GMLWriter();
		
		//construct and write the Gs graph as a GMLNode
		gmlWriter.write(GsEdges, model.getClasses(false, false).size() - 1, GsFile);
		
		//construct and write the Gp graph as a GMLNode
		gmlWriter.write(GpEdges, model.getClasses(false, false).size() - 1, GpFile);
	}

	// class local names are of the form "Class<number>"
	private int getID(IRDF_Class c) {
		// Removes every occurrence of "Class" and parses the rest, e.g. "Class12" gives 12; any
		// other leftover text makes parseInt throw NumberFormatException.
		String localName = c.getLocalName();
		System.out.println("before: "+localName);
		localName = localName.replaceAll("Class", "");
		System.out.println("after: "+localName);
		return Integer.parseInt(localName);
	}

//--------------------------------------------------------------------------------
	
	
	
	public static void main(String[] args)
		throws SQLException, 
			   ClassNotFoundException, 
			   IOException,
			   Exception {

		// The schema and the two GML files may be given as arguments, in this order.
		String schemaFile = args.length > 0 ? args[0] : "/home/user/PoweRGen/GML/Gp.rdfs";
		String GsFile = args.length > 1 ? args[1] : "/home/user/PoweRGen/GML/foo";
		String GpFile = args.length > 2 ? args[2] : "/home/user/PoweRGen/GML/Gp.gml";
		
		// Zero counts are enough here because only generateGML runs, and it does not read them.
		SimpleInstanceGenerator gen = new SimpleInstanceGenerator(0, 0);
		gen.generateGML(schemaFile, GsFile, GpFile);
	}
	
}
