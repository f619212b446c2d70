/*
 * Declares the RDF model API. Triples are added either with add(g, s, p, o) or through a fluent
 * chain: add(), an optional g(...), then s, p and o, where o returns the new Triple. Queries go
 * through triples(), narrowing by g, s, p and o before fetch() or delete(). The map methods turn
 * identifiers into model nodes, and labels and listeners are managed on the model.
 */
package gr.calmeria.ics.swkm.model2;

import gr.calmeria.ics.swkm.model2.event.RdfNodeListener;
import gr.calmeria.ics.swkm.model2.event.TripleListener;
import gr.calmeria.ics.swkm.model2.labels.LabelManager;
import gr.calmeria.ics.swkm.model2.labels.PredefinedLabels;

import java.util.Set;

/**
 * Describes an rdf model.
 */
public interface Model {
	
	/**
	 * Arguments come in the order graph, subject, predicate, object. The subject must be an
	 * ObjectNode and the predicate a Resource, so a literal can only appear as the object.
	 */
	Triple add(Resource g, ObjectNode s, Resource p, RdfNode o);
	
	/**
	 * AddContext extends AddSubject, so s(...) can follow add() directly when no graph is chosen,
	 * as the Experiments code does.
	 */
	AddContext add();
	
	boolean delete(Triple triple);
	
	/**
	 * Returns one boolean for the whole batch, not one per triple.
	 */
	boolean delete(Iterable<Triple> triples);
	
	void retypeNodes();
    
    LiteralNode mapLiteral(Literal lit);
    
    /**
     * The String overloads of the map methods declare checked format exceptions that the Uri and
     * Literal overloads do not, so callers already holding a parsed Uri or Literal avoid them.
     */
    LiteralNode mapLiteral(String s) throws Literal.LiteralFormatException;
    
    Resource mapResource(Resource id);
    
    Resource mapResource(Uri name);
    
    Resource mapResource(String name) throws Uri.UriFormatException;
    
    BlankNode mapBlankNode(String id);
    
    ObjectNode mapObjectNode(String name) throws Uri.UriFormatException;
    
    /**
     * Maps an identifier to an rdf node.
     */
    RdfNode map(String name) throws Uri.UriFormatException;
    
    QueryBuilder triples();
    
    /**
     * The first parameter makes at least one RdfType mandatory; any further types go in the
     * varargs.
     */
    Iterable<RdfNode> findNodes(RdfType type, RdfType... types);
    
    /**
     * Unlike findNodes, this also takes a namespace Uri and returns Resources rather than general
     * RdfNodes.
     */
    Iterable<Resource> findSchemaNodes(Uri namespace, RdfType type, RdfType... types);
    
    Iterable<Resource> resources();
    
    Iterable<LiteralNode> literals();
    
    Iterable<BlankNode> blankNodes();
    
    Iterable<Resource> namedGraphs();
    
    Set<Uri> namespaces();
    
    Resource defaultNamedGraph();
    
    boolean isInferable(ObjectNode s, Resource p, RdfNode o);
    
    void setLabelManager(LabelManager labelmng);
    
    void updateLabels();
    
    void updateLabels(PredefinedLabels labels);
    
    /**
     * Each add listener method has a matching remove method taking the same listener type.
     */
    void addRdfNodeListener(RdfNodeListener rnl);
        
    void removeRdfNodeListener(RdfNodeListener rnl);
    
    void addTripleListener(TripleListener tl);
    
    void removeTripleListener(TripleListener tl);
    
    int tripleCount();
    
	/**
	 *   Helper interface for inserting triples.
	 */
	public interface AddSubject {
		AddPredicate s(ObjectNode s);
		
		AddPredicate s(Uri s);
		
		AddPredicate s(String s);

		/**
		 * Besides s(...), an AddSubject offers newX shortcuts that return the created Resource
		 * instead of continuing a chain. Each comes in a String and a Uri form, and only the
		 * String form declares UriFormatException.
		 */
		Resource newClass(String name) throws Uri.UriFormatException;
		
		Resource newClass(Uri name);
		
		Resource newProperty(String name) throws Uri.UriFormatException;
		
		Resource newProperty(Uri name);
		
		Resource newMetaclass(String name) throws Uri.UriFormatException;
		
		Resource newMetaclass(Uri name);
		
		Resource newMetaproperty(String name) throws Uri.UriFormatException;
		
		Resource newMetaproperty(Uri name);
		
		Resource newIndividual(String name) throws Uri.UriFormatException;
		
		Resource newIndividual(Uri name);
		
		Resource newAlt(String name) throws Uri.UriFormatException;
		
		Resource newAlt(Uri name);
		
		Resource newBag(String name) throws Uri.UriFormatException;
		
		Resource newBag(Uri name);
		
		Resource newSeq(String name) throws Uri.UriFormatException;
		
		Resource newSeq(Uri name);
		
		Resource newNamedGraph(String name) throws Uri.UriFormatException;
		
		Resource newNamedGraph(Uri name);
		
		Resource newStatement(String name) throws Uri.UriFormatException;
		
		Resource newStatement(Uri name);
	}

	/**
	 *   Helper interface for inserting triples.
	 */
	public interface AddPredicate {
		AddObject p(Resource p);
		
		AddObject p(Uri p);
		
		AddObject p(String p);
	}

	/**
	 *   Helper interface for inserting triples.
	 */
	public interface AddObject {
		/**
		 * All four o overloads end the chain and return a Triple.
		 */
		Triple o(RdfNode o);

		Triple o(Uri o);

		Triple o(Literal o);

		Triple o(String o);
	}
	
	/**
	 *   Helper interface for inserting triples.
	 */
	public interface AddContext extends AddSubject {        
		AddSubject g(Resource g);

		AddSubject g(String g);
		
		AddSubject g(Uri g);
	}    

	/**
	 *   Helper interface used for querying triples.
	 */
	public interface QueryBuilder {
		/**
		 * Each narrowing call returns the builder, so calls can be chained in any order before
		 * fetch() returns Triples or delete() returns a boolean.
		 */
		Model.QueryBuilder s(RdfNode s);
		
		Model.QueryBuilder g(String g);
		
		Model.QueryBuilder g(Uri g);

		Model.QueryBuilder g(Resource g);

		Model.QueryBuilder s(String s);
		
		Model.QueryBuilder s(Uri s);

		Model.QueryBuilder s(ObjectNode s);

		Model.QueryBuilder p(String p);
		
		Model.QueryBuilder p(Uri p);

		Model.QueryBuilder p(Resource p);

		Model.QueryBuilder o(String o);
		
		Model.QueryBuilder o(Uri o);

		Model.QueryBuilder o(Literal o);

		Model.QueryBuilder o(RdfNode o);
		
		Triples fetch();
		
		boolean delete();
	}
	
}
