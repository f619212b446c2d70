/*
 * Runs one validation of an RDF file. Command-line arguments or the GUI setters fill the option
 * fields, and start() then parses the file, casts and links the model and runs the semantic
 * validator. It may also narrow the model to chosen namespaces, and then prints dumps, timings,
 * statistics and an SVG rendering. Output sends every message to the console, to the file named by
 * the static OutputFile, or to the static gui panel. The error and warning counters are public
 * static, and their values after parsing and validation decide the verdict, so start() resets them
 * at entry and handles one file at a time.
 */
package gr.calmeria.ics.vrp.corevrp;

import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.Namespace;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.vrp.corevrp.parser.parser;
import gr.calmeria.ics.vrp.corevrp.validator.RDF_Validator;
import gr.calmeria.ics.vrp.statistics.RDFModelStatistics;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.visualization.SVGGenerator;
import gr.calmeria.ics.vrp.vrpgui.ChooseOutNamespaceDialog;
import gr.calmeria.ics.vrp.vrpgui.MyPanel;
import gr.calmeria.ics.vrp.vrpgui.VRPPanel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

/**
 *  This class is the "controller"-class of VRP and initializes 
 *  the validation process. The program is called from  
 *  the command line with options and  parameters. 
 *  The options set the type of the additional output (res. feedback),
 *  while the parameters are the names of the files. This version of 
 *  VRP uses exclusively files for input. <p>
 *  The following example shows how VRP can be called from the command line:
 *  <pre>
 *  
 *  java VRP.Main courses.rdfs -s models.txt
 *  
 *  </pre>
 *  The file <tt>courses.rdfs</tt> is validated, the triples of the 
 *  model are stored in the file <tt>models.txt</tt>.
 *  
 *  @see gr.calmeria.ics.vrp.vrpgui.VRPPanel
 */
public class Main {

    /**
     * Static because Output reads it through getOutputFile. Null means no output file, so messages
     * go only to the console or the GUI. It is set from the third command-line argument or through
     * setOutputFile.
     */
    private static String OutputFile;

    private String inFile;  
    			       //The file to validate in case of using the GUI

    public static parser p_all;

    /**
     * Errors counted during the current run. start() calls the file valid only when this is zero,
     * and resets it at entry and again after reporting.
     */
    public static int error_counter = 0;

    //Various parameters to be set from the GUI or performed from the command line.
    //The default value is set to false. 

    private boolean debug = false;

    private boolean graph = false;

    private boolean svg = false;

    private boolean statements = false;
       
    private boolean triples = false;
    
    /**
     * Option 'a'. It is passed to the parser and to Model.setResourceRoot, and set_options rejects
     * it together with 'f'.
     */
    private boolean fetch_all = false;

    private boolean inheritance = false;

    private boolean typeInfer = false;

    private boolean fetch = false; 
    
    /**
     * Option 'o'. start() stops after parsing and reports only whether the syntax was valid.
     */
    private boolean only = false;                                    

    private boolean verbose = false;
    
    /**
     * The five constraint flags from classLoop to sourceTargetTypes go to every validator that
     * start() builds. Model statistics are printed only when all five are true.
     */
    private boolean classLoop= false;
	
    private boolean propertyLoop = false;
	
    private boolean subsetSubpropertyDomainRange = false;
	
    private boolean typing = false;
	
    private boolean sourceTargetTypes = false;
    
    /**
     * Set through enableModelStatistics. start() and getModelStatistics only look at indices 0 to
     * 3.
     */
    private boolean[] modelStatistics = {false, false, false, false, false, false};
                                     // modelStatistics[0]: general model statistics
                                     // modelStatistics[1]: class hierarchies statistics
                                     // modelStatistics[2]: property hierarchies statistics
                                     // modelStatistics[3]: instance distribution
    private boolean timeStatistics = false;

    /**
     * Option 'e', which only the parser receives.
     */
    private boolean simple = false;


    /**
     * Where the SVG rendering is written when svg is set. This default name resolves against the
     * working directory.
     */
    private String svgoutput = "output.svg";

    /**
     * Whether start also writes the tree graph of the class and property hierarchies (RDF2SVG,
     * on its own thread), and where. Its other options are RDF2SVG's statics.
     */
    private boolean svggraph = false;

    private String svggraphoutput = "SchemaVisualization.svg";

    
    /**
     * Static, and forced back to false by initVRP at the start of every run.
     */
    private static boolean noerrormsg = false;

    /**
     * URIs of the namespaces to keep in the final model. A GUI dialog or setSelectedNS fills it,
     * and start() compares its size with the model's namespace map.
     */
    private HashSet selectedNSURI = new HashSet();
                                   //Stores the  namespace URIs selected by the client

    public static MyPanel gui;  //This member is used for materializing the 
                                         //GUI. If there is no GUI it has the 
                                         //value null. It is initialised via
                                         //setGUI

    public static Output Print = new Output();
		    

    /**
     * Warnings counted during the current run. It is reported only when non-zero and reset by
     * initVRP.
     */
    public static int warning_counter = 0;

    /**
     * Output calls this static accessor to decide whether messages are appended to a file.
     */
    public static String getOutputFile() {
        return OutputFile;
    }
    public void setOutputFile(String file){
	OutputFile = file;
    }

    public void setnoerrormsg(boolean yn2){
        noerrormsg = yn2;
    }

    public static boolean getnoerrormsg() {
	return noerrormsg;
    }

    public void setclassLoop(boolean classloop){
	this.classLoop = classloop;
    }

    public void settyping(boolean typ){
	this.typing = typ;
    }

    public void setinheritance(boolean inh){
	this.inheritance = inh;
    }
		
    public void setTypeInfer(boolean inf){
	this.typeInfer = inf;
    }

    public void setpropertyLoop(boolean pLoop){
	this.propertyLoop = pLoop;
    }
	
    public void setsourceTargetTypes(boolean targetType){
	this.sourceTargetTypes = targetType;
    }
	
    public void setsubsetSubpropertyDomainRange(boolean ss){
	this.subsetSubpropertyDomainRange = ss;
    }

    public void setfetch_all(boolean f_all){
        this.fetch_all = f_all;
    }
                
    public void setdebug(boolean deb){
        this.debug = deb;
    }
    
    public void setgraph(boolean g){
	this.graph = g;
    }

    public void setsvg(boolean s){
	this.svg = s;
    }

    public void setonly(boolean o){
	this.only = o;
    }

    public void setsimple(boolean s){
	this.simple = s;
    }

    public void setstatements(boolean stat){
	this.statements = stat;
    }

    public void settriples(boolean trip){
        this.triples = trip;
    }

    public void setverbose(boolean verb){
	this.verbose = verb;
    }

    public void settimeStatistics(boolean statistics){
	this.timeStatistics = statistics;
    }

    public void setSelectedNS(HashSet ns){
        
      	this.selectedNSURI = ns;

    }

    /**
     * index must be 0 to 5, otherwise the array access throws ArrayIndexOutOfBoundsException.
     */
    public void enableModelStatistics(int index, boolean selected){
	this.modelStatistics[index] = selected ? true : false;
    }

    public boolean isModelStatisticsEnabled(int index){
	return modelStatistics[index];
    }
    
    public void setsvgoutput(String file){
	this.svgoutput = file;
    }

    /**
     * Forwards to a static method of SVGGenerator, so this Main instance does not keep the size.
     */
    public void setsvgsize(int w, int h){
	SVGGenerator.setSVGSize(w,h);
    }
                 
    public void setsvggraph(boolean g){
	this.svggraph = g;
    }

    public void setsvggraphoutput(String file){
	this.svggraphoutput = file;
    }

    public void setsvggraphclasshierarchy(boolean b){
	RDF2SVG.generateClasses(b);
    }

    public void setsvggraphclassrootleaves(boolean b){
	RDF2SVG.generateRootClassLeaves(b);
    }

    public void setsvggraphclassproperties(boolean b){
	RDF2SVG.generateClassProperties(b);
    }

    public void setsvggraphclasscomments(boolean b){
	RDF2SVG.generateClassComments(b);
    }

    public void setsvggraphpropertyhierarchy(boolean b){
	RDF2SVG.generateProperties(b);
    }

    public void setsvggraphpropertyrootleaves(boolean b){
	RDF2SVG.generateRootPropertyLeaves(b);
    }

    public void setsvggraphpropertydomainrange(boolean b){
	RDF2SVG.generatePropertyDomainRange(b);
    }

    public void setsvggraphpropertycomments(boolean b){
	RDF2SVG.generatePropertyComments(b);
    }

    public void setsvggraphsize(int w, int h){
	RDF2SVG.setSVGSize(w,h);
    }

    /**
     * Writes the static gui field, which clean_file, start and Output all check to decide where
     * messages go.
     */
    public void setGUI(MyPanel g){
	    gui = g;
    }

    /**
     * Prepares OutputFile for a new run. If the file exists the user must confirm overwriting it,
     * either through the VRPPanel or with a console y/n loop. The file is then truncated to one
     * blank line, and a header with the input name and the current time is appended through
     * Output. If the user declines, the exception thrown is caught by the outer catch and only its
     * message is printed. The file then stays as it was, start() continues, and later output is
     * appended to it.
     */
    private void clean_file(String input_filename) throws Exception{

        BufferedReader in = null;
	String antwort = null; //Answer to overwrite or not an existing file.

	try {
	    File f = new File(OutputFile);
	    boolean ow = false; //Decides whether an existing file will be
                                         //overwritten or not.

	    if (f.exists()){
		try{
		    in = new BufferedReader(new InputStreamReader(System.in));
		    
		    // Requires gui to be a VRPPanel. After clean_file_request returns, its clean_file
		    // field holds the user's answer.
		    if (gui != null){
		    //If the demand is sent by the GUI, the GUI asks the user
		    //whether the file may be overwritten.
			((VRPPanel)gui).clean_file_request(OutputFile);
			if (!((VRPPanel)gui).clean_file) 
			    throw new Exception("Main.clean_file Exception");
		    }else{  
			//No GUI: ask on the console until the answer is y or n.
			while(!ow){
			    // An answer that starts with neither n nor y asks again. For example "yes"
			    // overwrites, "no" aborts and "maybe" repeats the question.
			    System.out.println("Do you want to overwrite the file "+
					   OutputFile+"?"+" (y or n) ");
			    antwort = in.readLine();
			    if (antwort.startsWith("n")) 
				throw new Exception("Main.clean_file Exception");
			    else if (antwort.startsWith("y")) ow=true;
			}
		    }
		}catch(IOException e){}
	    }
         
	    // Without the append flag, FileWriter empties an existing file and creates one that is
	    // missing.
	    FileWriter out = new FileWriter(OutputFile);
	    
	
	    if (!f.exists() || !f.canRead())
		Print.outln("geht nicht",false);
	    
	    if (!f.canWrite())
		Print.outln("Not allowed to write!",false);
	
	    // Writes a single empty line and closes the writer, so the file now holds only a line
	    // separator.
	    PrintWriter pout = new PrintWriter(out);
	   
	    String fs = "";
            pout.println(fs);
	    pout.close();

	    // Output opens OutputFile in append mode, so the header follows the blank line and is also
	    // sent to the GUI when one is set.
	    Output outp = new Output();
	    Date date = new Date();
	    String s= new StringBuffer().
              append("Information about: ").
              append(input_filename).
              append("\nTime of gerneration: ").
              append(date.toString()).
	      append("\n").toString();
	    outp.out(s,false);
   
	}catch(Exception e){
	    Print.outln(e.getMessage(),false);
	}
    }

    /**
     * After setting the necessary parameters over the appropriate
     * set-methods, the validation process is initialized by calling
     * <code>start(String)</code>
     *
     * @param name name of the file for validation, including the path.
     */

    public Model start(String name){

	// Resets the static counters so that a previous run from the GUI cannot affect this verdict.
	initVRP();

	Model m = new Model(true);
	Model model_all_from_OnlyParserForGui = null;
	parser p;
	Object pobj = null; //The parser object.
	RDF_Validator valid;
        // Becomes 1 only when error_counter is zero after validation. It decides whether a model
        // is returned and whether statistics and SVG are produced.
        int valid_file = 0; //Flag to filter the information when
                                     //the error counter is send from parser_error.
        StringBuffer outputsb = new StringBuffer();
            
	if (this.verbose)
	    Print.outln("Filename: " + name,false);
                                
        try{ 
            // Runs only when an output file is named. Otherwise nothing needs preparing, because
            // messages go to the console or the GUI.
            if(OutputFile != null) clean_file(name);
          
	/** 
          * First we initialize the parser p, with the name of the file to validate.
	  * Some options selected by the user will be sent to the parser's properties.
	  * Then the parser starts and returns an Object pobj. If the call to the parser
	  * returns successfully, pobj will be a Model object. Then the Semantic Validator
          * uses this pobj as a model in order to be checked.
	  **/
    	 
      
	 long time1 = 0, time2, time3, time4, time5,stopTime;   	

	time1 = System.currentTimeMillis();  //Let's see when we started the parsing.

	/***************** PARSING *************************/

         p = new parser(name);

	 this.setparseroptions(p);
         // The current parser is also kept in the static p_all, where code outside this method can
         // reach it.
         p_all=p;  
	 
	 /** We pass the different options of the initiator to the parser.
         * The parameters will be set by the specific set methods.
         * If parameters are put in via the command line they will be set to true
	 * in the method set_options.
         */
         
	   if (this.verbose)
		Print.outln("Parsing the file ...",false);
           
       	
	//Let's Parse the RDF-File and get the model.

	   if (this.verbose)
		Print.outln("",false);

             // parse() returns a wrapper whose value field holds the result. Anything other than a
             // Model is treated below as an invalid file.
             pobj = (p.parse()).value;  //Pass from the parser the result of the call
                                               //which should be a Model.
                    
           	   
         time2 = System.currentTimeMillis(); //We have parsed, let's see the time.
         
	  
         // With 'o' the verdict depends only on the errors counted during parsing, and null is
         // returned without building or validating a model. The parsing time excludes time spent
         // fetching external namespaces; for example 900 ms in total with 300 ms external is
         // reported as 600 ms.
         if(this.only){
	   Print.outln("Only......option enabled",true);
	   if (error_counter == 0)
	     Print.outln("The file "+name+" is a valid RDF-File.", true);
	       else
                 Print.outln("The file "+name+" is not a valid RDF-File.", true);
	   if(this.timeStatistics)
	    Print.outln("Time for parsing the input file : "+ (time2-time1-p.getextParsingTime()) +" msec", true);
	    
	   return null;
         }
   
     stopTime = 0;
      
	/**************** VALIDATION *****************/

         //Do we have a Model to validate?

	 if(this.verbose)
              Print.outln("Start Validation",false);

         //If we do not have a Model just finish the program
         if (!(pobj instanceof Model)){
         	// A parse that yielded no Model ends the run here, and the statistics and SVG options
         	// are skipped.
         	Print.outln("The file "+name+" is not a valid RDF-File.", true);
        
		if(this.modelStatistics[0] || this.modelStatistics[1] || this.modelStatistics[2] || this.modelStatistics[3]){
			Print.outln("Model statistics will be displayed only if the total descriptions are valid",false);
		}
	 	if(this.timeStatistics){
	  		Print.outln("Time for parsing the input file : "+ (time2-time1-p.getextParsingTime()) +" msec", true);
	  		Print.outln("Time for parsing external namespaces  :" + p.getextParsingTime() +" msec\t", true);
	 	}
           	return null; 
	 }

      
	 m = (Model)pobj;

	 m.setResourceRoot(this.fetch_all);
	
         //Now, we first castToMetaClass() the whole model and 
	 //if inference is selected then we also infer() the type.
	 //We use this method in order to transform all rdf:resources that are
	 //classes(MetaClasses) to MetaClasses.
         
	 m.castToMetaClass();
	 
	 // Inference is optional and runs before solve_links, so inferred types are already present
	 // when the links are solved.
	 if(typeInfer) 
		m.infer();

         /*Integrity tests start here. From here we have first to 
	 *solve the links between the nodes of the graph and 
	 *then to run the tests' algorithm
	 */ 
	 m.solve_links();

	 // Semantic validation time is measured from here to time4, minus the validator's inheritance
	 // time.
	 time3 = System.currentTimeMillis();
       
	 valid = new RDF_Validator(m);

	 // Options must reach the validator before validate(), because that call reads them.
	 this.setvalidatoroptions(valid); 

	 //WARNING: If fetching of external namespaces is desirable then the following
	 //method call the caller must be in a try{}catch{} mode.  
	 valid.validate();

         time4 = System.currentTimeMillis();
       
	 if (warning_counter != 0 )
	 	Print.outln(warning_counter + " warnings occured during processing the file "
				+name, true);

	 // The verdict must be taken before error_counter is reset below.
	 if (error_counter == 0){
	 	Print.outln("The file "+name+" is a valid RDF-File.", true);
	  	valid_file = 1;
	 }else{    
	    	Print.outln("The file "+name+" is not a valid RDF-File.", true);
	 }


	 // After this reset, a second call from the GUI starts counting from zero even before initVRP
	 // runs.
	 error_counter = 0;  //In order to be able to call this method more than 
	 				//once from the gui.

	 //Time to display a ChooseOutNamespaceDialog. This can happen only if we 
	 //use the GUI. But if we don't have any namespaces
	 //to show obviously we don't need to bother.
	 if((gui != null) && (m.getNamespaces().size() != 0)){
	 	// The dialog lists the namespace keys of the model, and its result replaces selectedNSURI.
	 	ChooseOutNamespaceDialog namespacesDialog = 
	    	new ChooseOutNamespaceDialog(null,m.getNamespaces().keySet());
		selectedNSURI = namespacesDialog.getSelectedNS();
     	 }    
     
     	// A difference in size counts as a user selection. Each URI is looked up, unknown ones are
     	// reported and dropped, and the model is replaced by the part that covers the namespaces
     	// found. When the sizes are equal the full model is kept and the URIs themselves are not
     	// compared.
     	if((selectedNSURI.size() != m.getNamespaces().size())){
		HashSet ofInterest = new HashSet();
		for(Iterator iter = selectedNSURI.iterator(); iter.hasNext();){
			String uri = (String)iter.next();
			Namespace tempNS = (Namespace)m.getNamespaces().get(uri);
			if(tempNS != null) ofInterest.add(tempNS);
			else Print.outln("\nThe namespace  "+uri+ " is not declared in the input file "+
					 "or you have not enabled the option external namespaces. Thus the namespace "+
					 "will not participate in the final output model\n",true);
		}
		m = m.getModelPart(ofInterest);
		// A new validator is built for the reduced model, but validate() is not called again. Only
		// its class and property DAGs and their roots are rebuilt, because the statistics and the
		// SVG broker read them.
		valid = new RDF_Validator(m);
		this.setvalidatoroptions(valid);
		//We re-create the dags because the m has now changed
		valid.create_class_dag();	
		valid.getsubClassOfDAG().findRoots();
		valid.create_property_dag();
		valid.getsubPropertyOfDAG().findRoots();
	}
	   
	 if (this.graph){	
		if(this.verbose)
		 Print.outln("Writing the model to file "+OutputFile,false);
	        m.dump();
	 }

         if(this.statements){
		if(this.verbose)
		Print.outln("Writing the triples of the model to file "+OutputFile ,false);
		m.printStatements();
	 }

	 // The second figure adds the parser's external fetch time to the validator's inheritance
	 // time. The third subtracts that inheritance time from time4-time3; for example 500 ms of
	 // validation with 120 ms of inheritance is reported as 380 ms.
	 if(this.timeStatistics){
		Print.outln("Time for parsing the input file : "+ (time2-time1-p.getextParsingTime()) +" msec", true);
	  	Print.outln("Time for parsing external namespaces & for inference on domain/range : "
			    + (p.getextParsingTime()+valid.getinheritTime()) +" msec\t", true);
	  	Print.outln("Semantic validation time : "+ (time4-time3-valid.getinheritTime()) +" msec\t", true);
	 }
  
	 // An invalid file still gets the dumps and timings above, but null is returned here, so no
	 // statistics or SVG are produced.
	 if(valid_file==0){
		return null;
	}
	
	// Statistics need a fully checked model, so they are printed only when all five constraint
	// flags are on.
	if(this.modelStatistics[0] || this.modelStatistics[1] || this.modelStatistics[2] || this.modelStatistics[3]){	
		if(!this.isAllConstraintSet()){
			Print.outln("Model statistics will be displayed only if all semantic constraints are selected",false);
		}
		else{
			getModelStatistics(m, valid.getsubClassOfDAG(), valid.getsubPropertyOfDAG());
		}
	}

	// SVG failures are caught here, so the model is still returned when the rendering fails.
	if(this.svg){
		try{
			RDF_SemanticBroker broker = new RDF_SemanticBroker(m,valid);
			(new SVGGenerator(broker)).writeToFile(this.svgoutput);
			Print.outln("SVG output file: " +this.svgoutput,true);
		}catch(Exception e){Print.outln(e.getMessage(),false); e.printStackTrace();}
	 }

	// The graph is written by its own thread, which reports the file when it is done.
	if(this.svggraph){
		try{
			new RDF2SVG((VRPPanel)gui, m, new RDF_SemanticBroker(m,valid), name, this.svggraphoutput);
		}catch(Exception e){Print.outln(e.getMessage(),false);}
	}

       return m;

       } catch (Exception e){
           // Any other exception, including one from the parser, is printed and the caller gets
           // null.
           Print.outln("Error during execution: "+ e.getMessage(), false);
           return null;
       }
    }

    //The following method sets the appropriate parameters across the parsers
    //subobjects in order to be considered by these objects.
    
    public void setparseroptions(parser p){
        // Must run before parse(), which reads these flags.
        p.setonly(this.only);
        p.setdebug(this.debug);
        p.settriples(this.triples);
	p.setfetch_all(this.fetch_all);
	p.setsimple(this.simple);
	p.setverbose(this.verbose);
    }

    public void setmodeloptions(Model m){
   	//Do nothing
    }

    /**
     * Called for every validator that start() creates, including the one for the reduced model, so
     * both see the same flags.
     */
    public void setvalidatoroptions(RDF_Validator v){
	v.setverbose(this.verbose);
	v.setgraph(this.graph);
	v.setclassLoop(this.classLoop);
	v.setpropertyLoop(this.propertyLoop);
	v.setpropertyLoop(this.propertyLoop);
	v.setsubsetSubpropertyDomainRange(this.subsetSubpropertyDomainRange);
	v.settyping(this.typing);
	v.setsourceTargetTypes(this.sourceTargetTypes);
	v.setinheritance(this.inheritance);
    }

    /**
     * This method checks 
     * that the options selected from the user are valid and consistent.
     */

    private void set_options(String options){
	// Each character of the option string, without its leading '-', sets one flag. The scan runs
	// from the last character to the first, so "-sv" sets statements and verbose. With "-sx" the
	// 'x' is checked first, and the program exits before 's' is seen.
	int i;
	String opt = null;
	RDF_Error err= new RDF_Error();

	                                          // check for all options, last one first
	for (i=options.length()-1; i >= 0; i--) { 
	    opt = String.valueOf(options.charAt(i));

            if (opt.equals("t")) this.triples = true;

	    if (opt.equals("f")) this.fetch = true;

	    if (opt.equals("a")) this.fetch_all = true;

	    if (opt.equals("d")) this.debug = true;

	    if (opt.equals("g")) this.graph = true;

	    if (opt.equals("s")) this.statements = true;
    
	    if (opt.equals("e")) this.simple = true;
    
	    if (opt.equals("o")) this.only = true;

	    if (opt.equals("v")) this.verbose = true;

	    if( !(opt.equals("t") || opt.equals("f") || opt.equals("a") || opt.equals("d") ||
		  opt.equals("g") || opt.equals("e") || opt.equals("s") || opt.equals("o") ||
		  opt.equals("v") ) ){
		// An unknown option character emits error 4/7 and ends the JVM, so no partial run takes
		// place.
		err.emit_error(4, 7, "", "VRP.Main.set_options");
		System.exit(0);
	    }
	}
             
	// indexOf is applied to the raw string, so repeated letters such as "aa" are accepted. The
	// pair 'a' and 'f' exits with error 4/8 even though both flags were already set in the loop.
	int index1 = options.indexOf("a");
	int index2 = options.indexOf("f");
                                              
	// check for inconsistent options
	if ((index1 >=0) && (index2 >= 0)) {
	    err.emit_error(4, 8, "The options 'a' and 'f' are not allowd together!", 
			   "VRP.Main.set_options");
	    System.exit(0);
	} 
    }
  
    /**
     * True only when all five constraint flags are set. start() uses it to decide whether model
     * statistics may be printed.
     */
    private boolean isAllConstraintSet(){
	boolean allSet = false;
	if(this.classLoop && this.propertyLoop && this.subsetSubpropertyDomainRange &&
	   this.typing && this.sourceTargetTypes) allSet = true;
	return allSet;
    }

    /**
     * Resets the static counters and the noerrormsg flag at the beginning of every start() call.
     */
    private void initVRP(){
	//Reset the counters and the other data of this
	//class that needs initialisation.
	error_counter = 0;
	warning_counter = 0;
	this.setnoerrormsg(false);
    }

    /**
     * Index 0 uses the model's own printStatistics. Indices 1 to 3 use an RDFModelStatistics built
     * on every call: the class DAG is passed with CLASS_HIERARCHY and the property DAG with PROPERTY_HIERARCHY. Headers go
     * through a new Output, so they follow the same routing as every other message.
     */
    void getModelStatistics(Model m, RDF_DAG c_dag, RDF_DAG p_dag){
	if(this.modelStatistics[0])
		m.printStatistics();
         
		RDFModelStatistics statistics = new RDFModelStatistics(m);
         
		Output output = new Output();
		if(this.modelStatistics[1]){
			output.outln("\nClass Hierarchies Statistics",true);
			output.outln("---------------------------------",true);
			statistics.printHierarchyStatistics(c_dag,RDFModelStatistics.CLASS_HIERARCHY);
		}
		if(this.modelStatistics[2]){
			output.outln("\nProperty Hierarchies Statistics",true);
			output.outln("-----------------------------------",true);
			statistics.printHierarchyStatistics(p_dag,RDFModelStatistics.PROPERTY_HIERARCHY);
		}
		if(this.modelStatistics[3]){
			statistics.printInstanceDistribution();
		}	

    }

 /**
     *  Calls methods in order to start or stop the VRP validation, 
     *  collect the set options and the Files to process.
     *  
     * @param args  contains the command line
     */

    public static void main (String[] args) {
        // With no arguments only the usage text is printed, and nothing is validated.
        if (args.length == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append("usage: java VRP.Main <filename> [<-options> [<filename>]]");
            sb.append("\n\n");
            sb.append(" valid options:");
            sb.append("\n\n");
            sb.append("\ta \tEnables the fetching of all explicit stated \n" +
                      "\t\tnamespaces. Should not be used together with the f option.");
            sb.append("\n\n");
            sb.append("\td \tForces the lexical analyser to print the \n"+
                      "\t\ttoken name and token value he sends to \n"+
                      "\t\tthe parser.  If no file is specified for \n"+
                      "\t\tthe output it will be printed to stdout.");
            sb.append("\n\n");
            sb.append("\te \tUsing a more simple lexical \n"+
                      "\t\tanalyser. Quicker and needs less memory.");
            sb.append("\n\n");
            sb.append("\tf \tEnables the validator to connect to \n"+
                      "\t\tnamespaces.");
            sb.append("\n\n");
            sb.append("\tg \tA textual representation of the model will be\n"+
                      "\t\tprinted. If no file is specified for the " +
                      "\n\t\toutput it will be printed to stdout.");
            sb.append("\n\n");
            sb.append("\to \tThe parser will not send the triples to \n"+
                      "\t\tthe model. This means we have no \n"+
                      "\t\tvalidation against the RDF Schema and just \n"+
                      "\t\tmake a syntactic checking.");
            sb.append("\n\n");
            sb.append("\ts \tThe triples of the model will be printed. \n"+
                      "\t\tIf no file is specified for the output \n"+
                      "\t\tit will be printed to stdout.");
            sb.append("\n\n");
            sb.append("\tt \tThe triples of the parser will be printed. \n"+
                      "\t\tIf no file is specified for the output \n"+
                      "\t\tit will be printed to stdout.");
            sb.append("\n\n");
            sb.append("\tv \tCauses VRP to print a feedback of the activities \n"+
                      "\t\tto stdout.");
            sb.append("\n\n\n");
            sb.append("\t<filename> \tChanges the default output 'stdout' to <filename>.");
            
            Print.outln(sb.toString(),false);

            return;
        }

        //Create an object of this class in order to call its
        //method start(String). 
        Main c = new Main();

        //Take the name of the file to be validated. The filename MUST
        //BE THE FIRST ARGUMENT.
        String name = args[0];
		
	// More than three arguments emit error 4/8 and return before any option is parsed.
	if (args.length > 3) {
	    RDF_Error r = new RDF_Error();
	    r.emit_error(4, 8, "", "VRP.Main");
	    return;
	}

	String options; //Options string

	// A second argument must start with '-', and the rest of it is handed to set_options.
	if (args.length > 1) {
	    	options = args[1];
	    	if (!options.startsWith("-")) {
			RDF_Error r = new RDF_Error();
			r.emit_error(4, 9, "", "VRP.Main");
			return;
	    	}
	    	c.set_options(options.substring(1));
	}
         
	//There is a output file declared
	if (args.length > 2)
	    OutputFile = args[2];
                
	// Runs even when no options were given, and then uses the default false for every flag.
	c.start(name);
    }
}
