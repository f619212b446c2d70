/*
 * Generates synthetic RDF/S schemas. For each requested schema it builds a property graph Gp
 * (unless a taxonomy is asked for) and a subclass graph Gs (unless a flat schema is asked for)
 * through GpGenerator and GsGenerator. It can then validate their degree fits against the sampling
 * distributions and write them as RDF/XML or TriG. Before writing, Gp nodes are placed onto Gs
 * classes level by level, so each property's domain is a Gs class. The format constant in
 * Parameters drives both the file extension and every writer helper. Per-schema fit statistics are
 * gathered over the run and averaged into summary files at the end.
 */
package gr.calmeria.ics.RDFGenerator.schema;

import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.RDFGenerator.utils.Graph;
import gr.calmeria.ics.RDFGenerator.utils.Utils;
import gr.calmeria.ics.RDFGenerator.utils.ValidationResult;
import gr.calmeria.ics.distribution.FitStats;
import gr.calmeria.ics.optimization.model.Variable;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeMap;

public class PoweRGen {
	// Formats for the generated RDF/S schemas.
	public static final int XML=0;
	/**
	 * Any format value other than XML selects the .trig extension in generate, but the writer
	 * helpers print only for exactly XML or TRIG.
	 */
	public static final int TRIG=1;	

	/* TODO: Finalize this, cleanup some unecessary parameters. */
	private sampler.Parameters initSampler(Parameters parameters){
		// Copies only the sampler directory, base, gnuplot path and the plot and validate flags; a
		// fresh object is built per schema and handed to both the Gp and Gs generators.
		sampler.Parameters samplerParams=new sampler.Parameters();
		samplerParams.setPDFSamplerDir(parameters.getPDFSamplerDir());
		samplerParams.setBase(parameters.getBase());
		samplerParams.setPathOfGnuplotExecutable(parameters.getPathOfGnuplotExecutable());
		samplerParams.setPlot(parameters.isPlot());
		samplerParams.setValidate(parameters.isValidate());
		return samplerParams;
	}
	
	
	public void generate(Parameters parameters) throws Exception{
		// Always writes every schema to disk; the two-argument form with write false generates and
		// validates without schema files.
		generate(parameters,true);
	}
	
	/**
	 * Generates RDF/S schemas as described in parameters. Writes them to the
	 * file system according to @param write. Validates them if so requested.
	 * @param parameters
	 * @param write
	 * @throws Exception
	 */
	public void generate(Parameters parameters,boolean write) throws Exception{
		// Four parallel lists with one entry per validated schema, filled from the positions of
		// the per-schema array: 0 Gp sequence fit, 1 Gp graph fit, 2 Gs sequence fit, 3 Gs graph
		// fit.
		ArrayList<FitStats> GpSamp=new ArrayList<FitStats>();
		ArrayList<FitStats> GsSamp=new ArrayList<FitStats>();
		ArrayList<FitStats> GpGraph=new ArrayList<FitStats>();
		ArrayList<FitStats> GsGraph=new ArrayList<FitStats>();
		/* Main schema generation loop. */
		for(int schemaNum=0; schemaNum<parameters.getNumOfSchemas();schemaNum++){
			//Generate a single schema.
			FitStats[] res=generate(parameters,schemaNum,write);
			//If everything is ok and schema has been generated. 
			if (res!=null){
				// The per-schema call returns null whenever validation is off, so in that case
				// nothing is added and the lists stay empty.
				GpSamp.add(res[0]);
				GpGraph.add(res[1]);
				GsSamp.add(res[2]);
				GsGraph.add(res[3]);
			}
			System.out.println();
			// Printed for every schema index, whether or not statistics were collected.
			System.out.println("b= "+parameters.getDescendantsPMFExp()+" \t successful gen: "+schemaNum);
		}
		// Summary averaging runs once, after all schemas, over the collected lists.
		if (parameters.isValidate()){
			//Validate and report findings about generated representatives.
			validate(GpSamp, GpGraph, GsSamp, GsGraph, parameters);
		}
	}
	
	
	public FitStats[] generate(Parameters parameters,int schemaNum,boolean write) throws Exception{
		// Get output format.
		String format=null;
		// Only the file extension is chosen here; the content format is read again by each writer
		// helper.
		if(parameters.getFormat()==XML)format=".rdfs";
		else format=".trig";
		sampler.Parameters samplerParams=initSampler(parameters);
		// If a taxonomy is to be generated, do nothing.
		Graph gp=null;
		GpGenerator GpGen=null;
		// A taxonomy gets an empty Graph built from three nulls in place of a generated Gp.
		if (!(parameters.isTaxonomy())){//properties to be generated
			GpGen=new GpGenerator();
			GpGen.setSolver(parameters.getSolver());
			gp=GpGen.generate(parameters,samplerParams);
		} else gp=new Graph(null, null, null);		
		GsGenerator GsGen=null;
		Graph gs=null;
		// If a flat schema is to be generated, do nothing.
		if (!(parameters.isNoISA())){
		// A flat schema likewise gets an empty Graph in place of Gs; both generators share the one
		// sampler parameter object.
		GsGen=new GsGenerator(samplerParams);
		GsGen.setSolver(parameters.getSolver());
		gs=GsGen.generate(parameters,samplerParams);
		} else gs=new Graph(null, null, null);
		// Debug output of the Gs edge set on standard output.
		System.out.println(); System.out.println("EDWWW");System.out.println(gs.getEdges());System.out.println();System.out.println();
		FitStats[] res=null;
		// Save stats into result object. To be validated later.
		if (parameters.isValidate()){
			// Validation runs before writing and creates the per-schema .stats file itself, so it
			// happens even when write is false.
			res=validate(gp,gs,parameters,schemaNum);
		}
		// Path of the generated schema.
		String schemaPath=parameters.getDirPath()+"schema_"+parameters.getNumOfClasses()+"_"+
				parameters.getNumOfProps()+"_"+parameters.getDepth()+"_"+
				parameters.getTotalDegreeVRExp()+"_"+
				parameters.getDescendantsPMFExp()+"_"+schemaNum+format;
		/* Write the schema if so requested. */
		if(write){
			// The Gp-to-Gs mapping is built only when Gp and Gs have degree sequences; otherwise it
			// stays null and Gp node ids are written unmapped.
			HashMap<Integer,Integer> GpNodesToGsNodes=null;
			if (gp.getSeqs()!=null && gs.getSeqs()!=null)GpNodesToGsNodes=mapGpNodesToGsNodes(gs.getSeqs().getDin(), gp.getSeqs().getDout(), parameters.getDepth());
			// FileOutputStream replaces any existing file at schemaPath.
			writeGraphsAsRDFS(GpNodesToGsNodes,gp.getEdges(),gs.getEdges(),schemaPath,parameters);
		}
		return res;
	}

	
	/**
	 * Maps Gp nodes (property origins) to classes of Gs, level by level.
	 * Distributes properties around the most popular level: step by step, the classes of the level above
	 * and then of the level below are assigned in turn, until every level from 0 to depth is visited.
	 * @param GsDin	The indegree of each class
	 * @param GpDout The outdegree of each class (property subject).
	 * @param depth The depth of the Gs
	 */
	//TODO Handle particular cases (multiple origin on the same class)
	private HashMap<Integer, Integer> mapGpNodesToGsNodes(ArrayList<Integer> GsDin, ArrayList<Integer> GpDout,int depth) {
		// Gp node ids are handed out sequentially from 0, so the n-th Gp node lands on the n-th
		// class in the order levels are visited.
		HashMap<Integer, Integer> GpNodesToGsNodes=new HashMap<Integer, Integer>();
		
		// Find which classes belong to each level of GS.
		TreeMap<Integer,ArrayList<Integer>> levelToClasses=new TreeMap<Integer,ArrayList<Integer>>();//Level to node id map.
		ArrayList<Integer> classesOfLevel;
		int inDegree;
		// A class's level is taken to be its Gs in-degree and its id is its index in GsDin; within
		// a level, classes keep ascending id order.
		for (int i=0;i<GsDin.size();i++){
			inDegree=GsDin.get(i);
			classesOfLevel=levelToClasses.get(inDegree);
			if (classesOfLevel==null){
				classesOfLevel=new ArrayList<Integer>();
			}
			classesOfLevel.add(i); //Caution! Consider i=class number
			levelToClasses.put(inDegree, classesOfLevel);
		}

		System.out.println();
		int GpNodesIndex=0;
		// Set the following as my candidate levels.
		int mostPopLevel=depth/4; //TODO Improve to estimate average level.
		
		//Map properties to GS classes.
		for (int i=0;i<=depth;i++){
			// The start level is depth/4 in integer division. With depth 8 it is 2, and the rounds
			// visit level 2, then 3 and 1, then 4 and 0, then 5, 6, 7 and 8. Levels below 0 or
			// above depth are skipped.
			int k=0;
			ArrayList<Integer> classesOfLevel_forProps=null;
			// Assign properties upwards, if possible.
			if ((mostPopLevel+i)<=depth){
				k=mostPopLevel+i;
				classesOfLevel_forProps=levelToClasses.get(k);
				for (int j=0;classesOfLevel_forProps!=null && j<classesOfLevel_forProps.size();j++){
					// Each class of the visited level consumes one Gp node id.
					GpNodesToGsNodes.put(GpNodesIndex, classesOfLevel_forProps.get(j));
					GpNodesIndex++;
				}
			}
			// Assign properties downwards, if possible.
			if ((i!=0) && ((mostPopLevel-i)>=0)){
				// Downward levels are visited only from round 1 on, so the start level visited in
				// round 0 is not assigned twice.
				k=mostPopLevel-i;
				classesOfLevel_forProps=levelToClasses.get(k);
				for (int j=0;classesOfLevel_forProps!=null && j<classesOfLevel_forProps.size();j++){
					GpNodesToGsNodes.put(GpNodesIndex, classesOfLevel_forProps.get(j));
					GpNodesIndex++;
				}
			}			
		}
		
		return GpNodesToGsNodes;
	}
	
		/**
		 * Declares class i; the main writer calls this for every id from 0 to numOfClasses-1, so
		 * all classes appear even when they have no links.
		 */
		private void setClass(PrintStream printStream,int i,Parameters parameters) {
			if (parameters.getFormat()==XML){
				printStream.println("<rdfs:Class rdf:ID=\"Class"+i+"\">");
				printStream.println("</rdfs:Class>");
			} else 	if (parameters.getFormat()==TRIG){
				printStream.println(":Class"+i+" rdf:type rdfs:Class .");
			}
		}
		
		/**
		 * Closes what setHeader opened: the rdf:RDF element for XML or the brace for TriG; nothing
		 * is written for any other format.
		 */
		private void setEnd(PrintStream printStream,Parameters parameters) {
			if (parameters.getFormat()==XML)
				printStream.println("</rdf:RDF>");
			else if (parameters.getFormat()==TRIG)
				printStream.println("}");
		}
		
		/**
		 * XML output gets the prolog and the opening rdf:RDF element with the rdf and rdfs
		 * namespaces; TriG output gets prefix declarations and an opening brace that setEnd later
		 * closes.
		 */
		private void setHeader(PrintStream printStream,Parameters parameters) {
			if (parameters.getFormat()==XML){
				printStream.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
				printStream.println("<rdf:RDF");
				printStream.println("        xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"");
				printStream.println("        xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">");
			} else 
			if (parameters.getFormat()==TRIG){
				printStream.println("@prefix rdf: <http://www.w3.org/1999/02/22-rdf-syntax-ns#> .");
				printStream.println("@prefix rdfs: <http://www.w3.org/2000/01/rdf-schema#> .");
				printStream.println("@prefix xsd: <http://www.w3.org/2001/XMLSchema#> .");
				printStream.println("@prefix rdfsuite: <http://203.0.113.10:9090/RDF/rdfsuite.rdfs#> .");
				printStream.println("@prefix : <#> .");
				printStream.println("{");
			}
		}
		
		/**
		 * The subclass is the subject and the superclass the object, so a Gs edge from origin to
		 * dest states that dest is a subclass of origin.
		 */
		private void setISALink(PrintStream printStream,Integer curSubclass,Integer curClass,Parameters parameters) {
			if (parameters.getFormat()==XML){
				printStream.println("<rdf:Description rdf:about=\"#Class"+curSubclass+"\">");
			    printStream.println("\t<rdfs:subClassOf rdf:resource=\"#Class"+curClass+"\"/>");
			    printStream.println("</rdf:Description>");
			} else
			if (parameters.getFormat()==TRIG){
				printStream.println(":Class"+curSubclass+" rdfs:subClassOf :Class"+curClass+" .");
			}
		}

		// Writes Property Declaration to PrintStream. GpNodesToGsNodes Maps Property Assertions to Classes of GS. curOrigin is a Property Origin; curDest is a Property Destination.
		private void setProperty(Integer curDest,HashMap<Integer, Integer> GpNodesToGsNodes,int i,PrintStream printStream,Integer curOrigin,Parameters parameters) {
			// Properties are named by their position i in the write loop, not by Gp node ids.
			String curPropName="Prop"+i; 
			String rangeType=null;
			// Destinations below numOfClasses are Gp class nodes and are translated through the
			// same mapping as origins; larger ids denote literal datatypes.
			if (curDest<parameters.getNumOfClasses()){//Range Element is a class
				if (GpNodesToGsNodes!=null) curDest=GpNodesToGsNodes.get(curDest);//Get the corresponding element of Gs
					if (parameters.getFormat()==XML)
						rangeType="#Class"+curDest;
					else{
						if (parameters.getFormat()==TRIG)
						rangeType=":Class"+curDest;
					}
			} else{ //Range Element is a literal
				// For example, with 100 classes, dest 103 yields the XML Schema boolean type.
				String literalType=getLiteralType(curDest,parameters);
				rangeType=parameters.getFormat()==TRIG ? "<"+literalType+">" : literalType;
			}
			// The domain is the origin the caller has already mapped to a Gs class.
			if (parameters.getFormat()==XML){
				printStream.println("<rdf:Property rdf:ID=\""+curPropName+"\">");
				printStream.println("\t<rdfs:domain rdf:resource=\"#Class"+curOrigin+"\"/>");
				printStream.println("\t<rdfs:range rdf:resource=\""+rangeType+"\"/>");
				printStream.println("</rdf:Property>");
			} else
				if (parameters.getFormat()==TRIG){
					printStream.println(":"+curPropName+" rdf:type rdf:Property .");
					printStream.println(":"+curPropName+" rdfs:domain :Class"+curOrigin+" .");
					printStream.println(":"+curPropName+" rdfs:range "+rangeType+" .");
				}
		}

		/**
		 * Validates the generated schema, reporting the degree of divergence from the probability distribution used in its generation.
		 * @param gp
		 * @param gs
		 * @param p
		 * @param schemaNum
		 * @return
		 * @throws Exception
		 */
		public static FitStats[] validate(Graph gp, Graph gs, Parameters p,int schemaNum) throws Exception{
			// Each part is validated only when its graph has edges, by the matching generator's
			// static validate, using the fit of the sampled degree sequence.
			ValidationResult GpValidationResult=null;
			ValidationResult GsValidationResult=null;
			// TODO Get each edge distribution if set of edges is not null. If taxonomy, set [in-|out-]degrees to zero. True for both gp and gs.
			if (gp.getEdges()!= null) GpValidationResult=GpGenerator.validate(gp.getEdges(),gp.getSeqFitStats(),p);
			if (gs.getEdges()!= null) GsValidationResult=GsGenerator.validate(gs.getEdges(),gs.getSeqFitStats(),p);
			// Path where the validation file will be written.
			String schemaID="schema_"+p.getNumOfClasses()+"_"+p.getNumOfProps()+"_"+p.getDepth()+"_"+p.getTotalDegreeVRExp()+"_"+p.getDescendantsPMFExp();
			// One .stats file per schema under the validation path, named by the same parameter
			// fields as the schema file plus the schema index.
			String validationFilePath=p.getPathOfValidation()+schemaID+"_"+schemaNum+".stats";
			String schemaPath=p.getDirPath()+schemaID+"_"+schemaNum+(p.getFormat()==XML ? ".rdfs" : ".trig");
			PrintStream validationOfSingleSchemaStream=new PrintStream(new FileOutputStream(validationFilePath));
			validationOfSingleSchemaStream.println("This file concerns the schema: ");
			validationOfSingleSchemaStream.println(schemaPath);
			// Entries for a skipped graph stay null; the summary step tests the first collected
			// entry to decide whether that part has statistics.
			FitStats[] res=new FitStats[4];
			if (gp.getEdges()!= null){
				validationOfSingleSchemaStream.println(GpValidationResult.getReport());
				res[0]=gp.getSeqFitStats();
				res[1]=GpValidationResult.getFitStats();
			}else    validationOfSingleSchemaStream.println("The schema is a taxonomy, i.e. there are no properties.");
			if (gs.getEdges()!= null){
				validationOfSingleSchemaStream.println(GsValidationResult.getReport());
				res[2]=gs.getSeqFitStats();
				res[3]=GsValidationResult.getFitStats();
			} else    validationOfSingleSchemaStream.println("The schema has no subclass relationships.");
			validationOfSingleSchemaStream.close();
			return res;
		}

		/**
		 * 
		 * Presents the validation data of the experiment in a PrintStream by averaging.
		 * @param GpSamp
		 * @param GpGraph
		 * @param GsSamp
		 * @param GsGraph
		 * @param p
		 * @throws FileNotFoundException
		 */
		private void validate(ArrayList<FitStats> GpSamp,ArrayList<FitStats> GpGraph,ArrayList<FitStats> GsSamp,ArrayList<FitStats> GsGraph,Parameters p) throws FileNotFoundException {
			// Presence of Gp statistics is judged from the first collected entry; every schema in
			// a run shares the same taxonomy setting, so that entry stands for all.
			if (GpSamp.get(0)!=null){
				// Gp summary files are keyed by class and property counts and the total-degree
				// exponents; a sequence file and a graph file are written side by side.
				String gpSamplePath=p.getPathOfValidation()+"seq_"+p.getNumOfClasses()+"_"+p.getNumOfProps()+"_"+p.getTotalDegreePMFExp()+"_"+p.getTotalDegreeVRExp();
				String gpGraphPath=p.getPathOfValidation()+"graph_"+p.getNumOfClasses()+"_"+p.getNumOfProps()+"_"+p.getTotalDegreePMFExp()+"_"+p.getTotalDegreeVRExp();
				PrintStream gpSeqStatsStream=new PrintStream(new FileOutputStream(gpSamplePath));
				gpSeqStatsStream.println("#GivenPMFExp avgGenPMFExp   avgPMFCRE  avgPMFACC  GivenVRExp avgGenVRExp   avgVRCRE  avgVRACC");//TODO don't hardcode "to-string" column width
				PrintStream gpGraphStatsStream=new PrintStream(new FileOutputStream(gpGraphPath));
				gpGraphStatsStream.println("#GivenPMFExp avgGenPMFExp   avgPMFCRE  avgPMFACC  GivenVRExp avgGenVRExp   avgVRCRE  avgVRACC");//TODO don't hardcode "to-string" column width
				// Utils.reportDivergencies receives the given exponents and both lists and writes
				// the averaged rows under the headers just printed.
				Utils.reportDivergencies(p.getTotalDegreePMFExp(), p.getTotalDegreeVRExp(), gpGraphStatsStream, gpSeqStatsStream, GpGraph, GpSamp);
				gpSeqStatsStream.close();
				gpGraphStatsStream.close();
			}
			if (GsSamp.get(0)!=null){
				// Gs summaries are keyed by depth and the descendants exponents instead; the extra
				// depth field keeps their names apart from the Gp files.
				String gsSamplePath=p.getPathOfValidation()+"seq_"+p.getNumOfClasses()+"_"+p.getNumOfProps()+"_"+p.getDepth()+"_"+p.getDescendantsPMFExp()+"_"+p.getDescendantsVRExp();
				String gsGraphPath=p.getPathOfValidation()+"graph_"+p.getNumOfClasses()+"_"+p.getNumOfProps()+"_"+p.getDepth()+"_"+p.getDescendantsPMFExp()+"_"+p.getDescendantsVRExp();
				PrintStream gsSeqStatsStream=new PrintStream(new FileOutputStream(gsSamplePath));
				gsSeqStatsStream.println("#GivenPMFExp avgGenPMFExp   avgPMFCRE  avgPMFACC  GivenVRExp avgGenVRExp   avgVRCRE  avgVRACC");//TODO don't hardcode "to-string" column width
				PrintStream gsGraphStatsStream=new PrintStream(new FileOutputStream(gsGraphPath));
				gsGraphStatsStream.println("#GivenPMFExp avgGenPMFExp   avgPMFCRE  avgPMFACC  GivenVRExp avgGenVRExp   avgVRCRE  avgVRACC");//TODO don't hardcode "to-string" column width
				Utils.reportDivergencies(p.getDescendantsPMFExp(), p.getDescendantsVRExp(), gsGraphStatsStream, gsSeqStatsStream, GsGraph, GsSamp);
				gsSeqStatsStream.close();
				gsGraphStatsStream.close();
			}
		}
		
	/**
	 * Writes the generated edges for Gp and Gs, combined with the schema for metadata into a file written at schemaPath.
	 * @param GpNodesToGsNodes Node to class mapping
	 * @param GpEdges Set of Gp edges.
	 * @param GsEdges Set of Gs edges.
	 * @param schemaPath Output file path.
	 * @param parameters Generation parameters
	 * @throws FileNotFoundException
	 */
	private void writeGraphsAsRDFS(HashMap<Integer,Integer> GpNodesToGsNodes,Set<Variable> GpEdges,Set<Variable> GsEdges,String schemaPath,Parameters parameters) throws FileNotFoundException {
		Edge e;
		Integer curOrigin;
		Integer curDest;
		// The stream is opened directly on schemaPath, so the target directory must already exist.
		PrintStream printStream = new PrintStream(new FileOutputStream(schemaPath));// TODO Substitute path
		// Order matters: header, then all classes, properties and subclass links, then the closing
		// element or brace.
		setHeader(printStream,parameters);
		for (int i=0;i<parameters.getNumOfClasses();i++){
			setClass(printStream,i,parameters);
		}
		if (GpEdges!= null) {
			// Property numbering follows the iteration order of the GpEdges set.
			int i=0;
			//FIXME only as long as there is only one property per pair of nodes. Otherwise it should be substituded by an iteration over all properties regardless of origin.
			for (Variable v:GpEdges){
				e=Utils.varToEdge(v);
				curOrigin=e.getOrigin();
				curDest=e.getDest();
				// The origin is a Gp node id and becomes its mapped Gs class; an id with no
				// mapping becomes null.
				if (GpNodesToGsNodes!=null) curOrigin=GpNodesToGsNodes.get(curOrigin);
				setProperty(curDest,GpNodesToGsNodes,i,printStream,curOrigin,parameters);
				i++;
			}
		}
		Integer curClass;
		Integer curSubclass;
		// Gs edges are written as given, since their endpoints are already class ids.
		if (GsEdges!=null) for (Variable v:GsEdges){
			e=Utils.varToEdge(v);
			curClass=e.getOrigin();
			curSubclass=e.getDest();
			setISALink(printStream,curSubclass,curClass,parameters);
		}
		setEnd(printStream,parameters);
		printStream.close();
	}
	
	/**
	 * Handles XSD types.
	 * @param dest Range element.
	 * @return the correct qualified name of the datatype pointed at by @param dest. No validation is made that it is actually a literal.
	 */
	private String getLiteralType(Integer dest,Parameters parameters) {
		// The table is rebuilt on every call; indices 0 to 43 map to XML Schema datatype local
		// names.
		HashMap<Integer,String> indToXSDType=new HashMap<Integer,String>();
		//Handle primitive types.
		indToXSDType.put(0, "string");
		indToXSDType.put(1, "integer");
		indToXSDType.put(2, "float");
		indToXSDType.put(3, "boolean");
		indToXSDType.put(4, "dateTime");
		indToXSDType.put(5, "decimal");
		indToXSDType.put(6, "double");
		indToXSDType.put(7, "duration");
		indToXSDType.put(8, "time");
		indToXSDType.put(9, "date");
		indToXSDType.put(10, "gYearMonth");
		indToXSDType.put(11, "gYear");
		indToXSDType.put(12, "gMonthDay");
		indToXSDType.put(13, "gDay");
		indToXSDType.put(14, "gMonth");
		indToXSDType.put(15, "hexBinary");
		indToXSDType.put(16, "base64Binary");
		indToXSDType.put(17, "anyURI");
		indToXSDType.put(18, "QName");
		indToXSDType.put(19, "NOTATION");
		
		//Handle types derived by string.
		indToXSDType.put(20, "normalizedString");
		indToXSDType.put(21, "token");
		indToXSDType.put(22, "language");
		indToXSDType.put(23, "NMTOKEN");
		indToXSDType.put(24, "NMTOKENS");
		indToXSDType.put(25, "Name");
		indToXSDType.put(26, "NCName");
		indToXSDType.put(27, "ID");
		indToXSDType.put(28, "IDREF");
		indToXSDType.put(29, "IDREFS");
		indToXSDType.put(30, "ENTITY");
		indToXSDType.put(31, "ENTITIES");
		
		//Handle types derived by decimal.
		indToXSDType.put(32, "nonPositiveInteger");
		indToXSDType.put(33, "negativeInteger");
		indToXSDType.put(34, "long");
		indToXSDType.put(35, "int");
		indToXSDType.put(36, "short");
		indToXSDType.put(37, "byte");
		indToXSDType.put(38, "nonNegativeInteger");
		indToXSDType.put(39, "unsignedLong");
		indToXSDType.put(40, "unsignedInt");
		indToXSDType.put(41, "unsignedShort");
		indToXSDType.put(42, "unsignedByte");
		indToXSDType.put(43, "positiveInteger");
		String literalType=null;
		// Literal destinations are numbered after the classes, so subtracting numOfClasses gives
		// the table index. For example, with 100 classes, dest 144 gives 44, the generic RDFS
		// Literal, and dest 105 gives decimal.
		int ind=dest-parameters.getNumOfClasses();
		if (ind==44){//Special case for generic literal.
			literalType="http://www.w3.org/2000/01/rdf-schema#Literal";
		} else literalType="http://www.w3.org/2001/XMLSchema#"+indToXSDType.get(ind);
		return literalType;
	}
	
	/**For debugging. Remove in final release.
	 * @param args
	 * @throws Exception
	 */
	public static void main (String[] args) throws Exception{
		//Initializations
		Parameters par = new Parameters();
		// Runs with default Parameters and writes the schemas to disk.
		PoweRGen schemaGen=new PoweRGen();
		schemaGen.generate(par);
	}
}
