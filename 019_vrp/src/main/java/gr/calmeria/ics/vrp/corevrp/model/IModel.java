package gr.calmeria.ics.vrp.corevrp.model;

import gr.calmeria.ics.vrp.corevrp.parser.parser;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Interface for the RDF model</p>
 * 
 *
 */

public interface IModel {
	
	//==================================================================================================================
	// Verbose mode
	//==================================================================================================================
 	
	/*
	 * Mode flag that enables terminal output. 
       If set to true, the model is verbose: prints operations on the RDF model
	 */
	public void setverbose(boolean verbose);
	
	/*
	 * Returns true if mode is verbose
	 */
	public boolean getverbose();
	
	
	//==================================================================================================================
	// Construction Interface	
	//==================================================================================================================
	
	/**
	 * Holds triple subject, predicate, object 
	 * 
	 * @param subject
	 * @param predicate
	 * @param object
	 * 
	 */
		
	public void addStatement(String subject, String predicate, Object object);
	
	//==================================================================================================================
	// Query Interface	
	//==================================================================================================================
	/** 
	 * @return Collection of subject or object resources that are not literals.
	 */
	public Collection getNodes();

	/**
	 * @param 	resource_url
	 * @return 	true, if the resource exists in the RDF Model
	 */
	public boolean contains(String resource_url);

	
	/**
	 * @param 	resource_url
	 * @return 	the resource
	 */
	public Resource getResource(String resource_url);

	/**
	 * @return Collection of resources that are classes (i.e., they are objects of an rdf:type triple).
	 */
	
	public Collection getClasses();

	/**
	 * @return Collection of resources that are properties (i.e., they are subjects of any triple apart from one with rdf:type predicate)
	 */
	public Collection getProperties();
	
	/**
	 * @return Collection of resources that are statements (i.e., they are objects of an rdf:type triple).
	 */
	public Collection getReifiedStatements();
	
	/**
	 * @return Collection of resources that are containers (i.e., rdf:Bag, rdf:Seq, rdf:Alt).
	 */
	public Collection getContainers();	
	
	/**
	 * @return Collection of resources that are "generic" resources (i.e., neither classes nor properties).
	 */
	public Collection getDataResources();

	
	/**
	 * @param subject
	 * @param predicate
	 * @param object
	 * @return true if the triple subject-predicate-object exists in the RDF Model
	 */
	
	public boolean contains(String subject, String predicate, String object);
	
	/**
	 * @param subject
	 * @param predicate
	 * @param object
	 * @return true if the triple subject-predicate-object exists in the RDF Model
	 */
	
	public boolean contains(String subject, String predicate, Literal object);
	
	/**
	*	fetches and merges a second model to this model
	*	
	*	fetch_all fetches the second model isdefinedby handles found in the 
	*	isDefinedBy attribute of resources
	*	@param urls the list of the handles that are already fetched  
	*	@param parser instance of the parser to parse the URLs/handles
	*/
	public void fetch_all(ArrayList urls, parser parser);
	
	/**
	*	fetch fetches a given URL and merges it with this modle
	*/
	public void fetch();

	/**
	*	fetches the given URL (handle) and merges it with this model
	*/
	public void fetch(String url);

	// ======================================================================================================================
	//	Inference Interface
	// ======================================================================================================================
	
	/** 
	*	Applies the inference / semantics
	*/
	
	public void infer();

	// ======================================================================================================================
	//	Util Interface
	// ======================================================================================================================
	/**
	 * @return the statements in the model
	 */
	public ArrayList getStatements();
	
	/**
	 * @return The number of statements in the model
	 */
	public int printStatements();
	
	/**
	 * @return Array holding valuable results for the model.
		
	 *	[0] Size of statements
	 *	[1] Size of resources
	 *	[2] Size of classes
	 *	[3] Size of properties
	 *	[4] Size of reified statements.
	 */
	public int[] getStatistics();

	/**
	 * Prints the result from getStatistics().
	 */
	
	public void printStatistics();
	

	/**
	 * Every anonymous resource in this RDF Model must be defined by an ID to be part 
	 * of a serialization. Generates a unique identifier.
	 * 
	 * It's used for RDFModels constructed from parsers. We set the new system id as value of the nodeID of the
	 * anonymous resource.
	 * 
	 * @return The unique resource identifier.
	 */
	public String genSysID();
	/**
	 * Sets the base URI of the serialization
	 * 
	 * @param URI The base URI
	 */
	public void setBaseURI(String URI);
	/**
	 * Returns the base URI of the serialization
	 */

	public String getBaseURI();
	
	/**
	 * Declared with no parameters and no result, so an implementation can only act through side
	 * effects.
	 */
	public void dump();
	
}
