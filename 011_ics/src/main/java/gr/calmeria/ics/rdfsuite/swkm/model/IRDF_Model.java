/*
 * Central RDF model contract. It keeps namespaces, graphspaces, class instances and containers in
 * HashMaps looked up by prefix or URI, files every triple kind in MultiMaps keyed by the resource,
 * class, property or container the triple belongs to, and keeps statement parts in HashMaps keyed
 * by statement. Data enters through read from a stream or path, through addStatement one triple at
 * a time, and through namespace and graphspace imports. It leaves through toTriples, the retrieve
 * methods and the write methods, which produce files or strings. The DAG builders, label creation,
 * validation and redundancy elimination work on the data in between.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TripleCreationException;
import gr.calmeria.ics.vrp.corevrp.Position;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

public interface IRDF_Model {
    
    /**
     * Namespaces and graphspaces are keyed by URI; class instances and containers are raw
     * HashMaps, so callers must cast the values they read.
     */
    public HashMap<String, IRDF_Namespace> getNamespaces();
    
    public void setNamespaces(HashMap namespaces);
    
    public void addNamespace(IRDF_Namespace namespace);
    
    /**
     * Namespaces are looked up by their URI, as are the other three maps.
     */
    public IRDF_Namespace getNamespace(String prefix);
    
    public HashMap<String, IRDF_Graphspace> getGraphspaces();
    
    public void setGraphspaces(HashMap graphspaces);
    
    public void addGraphspace(IRDF_Graphspace graphspace);
    
    public IRDF_Graphspace getGraphspace(String uri);
    
    /**
     * Property instances form a MultiMap, so getPropertyInstance returns a collection for one URI,
     * unlike the single-instance lookup in a graphspace.
     */
    public MultiMap getPropertyInstances();
    
    public void setPropertyInstances(MultiMap propertyInstances);
    
    public void addPropertyInstance(IRDF_PropertyInstance propertyInstance);
    
    public Collection getPropertyInstance(String uri);
    
    public HashMap getClassInstances();
    
    public void setClassInstances(HashMap classInstances);
    
    public void addClassInstance(IRDF_Individual individual);
    
    public IRDF_Individual getClassInstance(String uri);
    
    public HashMap getContainers();
    
    public void setContainers(HashMap classInstances);
    
    public void addContainer(IRDF_Container individual);
    
    public IRDF_Container getContainer(String uri);
    
    /**
     * Both read overloads take a locator, a content type, and imported and reloaded flags; they
     * differ only in reading a stream or a path string, and only the path form declares
     * FileNotFoundException.
     */
    public void read(InputStream path, String locator, String content_type, boolean imported, boolean reloaded) throws Exception;
    
    public void read(String path, String locator, String content_type, boolean imported, boolean reloaded) throws FileNotFoundException, Exception;
    
    /**
     * Streams registered here are looked up by key through AvailableStreams.
     */
    public AvailableStreams getAvailableStreams();
    
    public void setAvailableStreams(AvailableStreams streams);
    
    /**
     * Each builder returns its own RDF_DAG, one each for classes, metaclasses, properties and
     * metaproperties, whereas createDags returns nothing.
     */
    public RDF_DAG createClassDag();
    
    public RDF_DAG createMetaClassDag();
    
    
    public RDF_DAG createPropertyDag();
    
    public RDF_DAG createMetaPropertyDag();
    
    public void createDags();
    
    /**
     * Label creation may throw any Exception.
     */
    public void createLabels() throws Exception;
    
    
    /**
     * Each triple kind has four forms: the whole MultiMap, a setter for that map, a setter for the
     * collection under one key, and an add that files one triple under its key.
     */
    public MultiMap getSubClasses();
    
    public void setSubClasses(MultiMap superClasses);
    
    public void setSuperClassesOf(IRDF_Class cls, Collection<IRDF_SubClass> superClasses);
    
    /**
     * Super-class and subclass triples are both read by passing the class; the two methods differ
     * only in direction.
     */
    public Collection<IRDF_SubClass> getSuperClassOf(IRDF_Class cls);
    
    public Collection<IRDF_SubClass> getSubClassOf(IRDF_Class cls);
    
    public void addSubClass(IRDF_Class cls, IRDF_SubClass subClass);
    
    public MultiMap getSubProperties();
    
    public void setSubProperties(MultiMap subProperties);
    
    public void setSubProperties(IRDF_Property property, Collection<IRDF_SubProperty> subPropertes);
    
    public Collection<IRDF_SubProperty> getSubProperty(IRDF_Property property1);
    
    public Collection<IRDF_SubProperty> getSuperProperty(IRDF_Property property1);
    
    public void addSubProperty(IRDF_Property property1, IRDF_SubProperty subProperty);
    
    public MultiMap getTypes();
    
    public void setTypes(MultiMap types);
    
    public void setTypes(IRDF_Resource resource, Collection<IRDF_Type> types);
    
    public Collection<IRDF_Type> getType(IRDF_Resource resource);
    
    /**
     * Returns type triples looked up by class, the reverse of getType, which takes the typed
     * resource.
     */
    public Collection<IRDF_Type> getInstances(IRDF_Class cls);
    
    
    public void addType(IRDF_Resource resource, IRDF_Type type);
    
    public MultiMap getDomains();
    
    public void setDomains(MultiMap domains);
    
    public void setDomains(IRDF_Property property, Collection<IRDF_Domain> domains);
    
    public Collection getDomain(IRDF_Property property);
    
    public void addDomain(IRDF_Property property, IRDF_Domain domain);
    
    public MultiMap getRanges();
    
    public void setRanges(MultiMap ranges);
    
    public void setRanges(IRDF_Property property1, Collection<IRDF_Range> ranges);
    
    public Collection getRange(IRDF_Property property);
    
    public void addRange(IRDF_Property property, IRDF_Range range);
    
    public MultiMap getComments();
    
    public void setComments(MultiMap comments);
    
    public void setComments(IRDF_Resource resource, Collection<IRDF_Comment> comments);
    
    public Collection getComment(IRDF_Resource resource);
    
    public void addComment(IRDF_Resource resource, IRDF_Comment comment);
    
    public MultiMap getLabels();
    
    public void setLabels(MultiMap labels);
    
    public void setLabels(IRDF_Resource resource, Collection<IRDF_Label> labels);
    
    public Collection getLabel(IRDF_Resource resource);
    
    public void addLabel(IRDF_Resource resource, IRDF_Label label);
    
    public MultiMap getSeeAlsos();
    
    public void setSeeAlsos(MultiMap seeAlsos);
    
    public void setSeeAlsos(IRDF_Resource resource, Collection<IRDF_SeeAlso> seeAlsos);
    
    public Collection getSeeAlso(IRDF_Resource resource);
    
    public void addSeeAlso(IRDF_Resource resource, IRDF_SeeAlso seeAlso);
    
    public MultiMap getIsDefinedBys();
    
    public void setIsDefinedBys(MultiMap isDefinedBys);
    
    public void setIsDefinedBys(IRDF_Resource resource, Collection<IRDF_IsDefinedBy> isDefinedBys);
    
    public Collection getIsDefinedBy(IRDF_Resource resource);
    
    public void addIsDefinedBy(IRDF_Resource resource, IRDF_IsDefinedBy isDefinedBy);
    
    
    /**
     * Statement parts are held in plain HashMaps, so each statement maps to exactly one subject,
     * one object and one predicate.
     */
    public HashMap<IRDF_Statement, IRDF_Subject> getSubjects();
    
    public void setSubjects(HashMap<IRDF_Statement, IRDF_Subject> subjects);
    
    public IRDF_Subject getSubject(IRDF_Statement statement);
    
    public void addSubject(IRDF_Statement statement, IRDF_Subject subject);
    
    public HashMap<IRDF_Statement, IRDF_Object> getObjects();
    
    public void setObjects(HashMap<IRDF_Statement, IRDF_Object> objects);
    
    public IRDF_Object getObject(IRDF_Statement s);
    
    public void addObject(IRDF_Statement statement, IRDF_Object object);
    
    public HashMap<IRDF_Statement, IRDF_Predicate> getPredicates();
    
    public void setPredicates(HashMap<IRDF_Statement, IRDF_Predicate> predicates);
    
    public IRDF_Predicate getPredicate(IRDF_Statement s);
    
    public void addPredicate(IRDF_Statement statement, IRDF_Predicate predicate);
    
    public MultiMap getMembers();
    
    public void setMembers(MultiMap members);
    
    public Collection getMember(IRDF_Container c);
    
    public void addMember(IRDF_Container container, IRDF_Member member);
    
    /**
     * The two triple exports differ in their argument: one takes a boolean and the other a URI
     * string.
     */
    public Collection toTriples(boolean b);
    
    public Collection toTriples(String uri);
    
    /**
     * Returns nothing, so validation can report a failure only by throwing.
     */
    public void validate() throws Exception;
    
    public IRDF_Resource retrieveResource(String uri);
    
    /**
     * Triples are retrieved either by three URI strings or by subject, property and object values,
     * and both overloads return an Iterator instead of a collection.
     */
    public Iterator<IRDF_Triple> retrieveTriples(String uri1, String uri2, String uri3);
    
    public Iterator<IRDF_Triple> retrieveTriples(IRDF_Resource subject, IRDF_Property predicate, Object object);
    
    /**
     * The file writers return a map from String to each File produced, and the string writers
     * return a raw Map. All four take the same md5 string and the same two flags for validation
     * and digest output.
     */
    public Map<String, File> write_file(String path, String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException,Exception;
    
    public Map write_string(String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException,Exception;
    
    /**
     * Takes the same parameters as write_file but writes both original and inferred triples.
     */
    public Map<String, File> write_original_and_inferred_in_file(String path, String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException,Exception;
    
    public Map write_original_and_inferred_in_string(String content_type, String md5, boolean write_validation, boolean write_digest) throws FileNotFoundException,Exception;
    
    
    /**
     * The two booleans decide whether inferred items, original items or both are included.
     */
    public Collection<IRDF_Class> getClasses(boolean inferred, boolean original);
    
    public Collection<IRDF_Property> getProperties(boolean inferred, boolean original);
    
    
    /**
     * Adds one triple from subject, predicate and object strings plus a datatype, a language and a
     * Position. It returns a boolean and may throw TripleCreationException.
     */
    public boolean addStatement(String s, String p, String o, String datatype, String language, Position position) throws TripleCreationException;
    
    public void eliminateRedundancies() throws Exception;
    
    /**
     * Three no-argument imports, for the default namespaces, the xmlschema namespace and the
     * rdfsuite namespace.
     */
    public void import_default_namespaces();
    
    public void import_xmlschema_namespace();
    
    public void import_rdfsuite_namespace();
    
    /**
     * Each takes a URI and returns the matching graphspace or namespace, creating one when the
     * model has none for that URI.
     */
    public IRDF_Graphspace getOrCreateGraphspace(String uri);
    
    public IRDF_Namespace getOrCreateNamespace(String uri);
    
    /**
     * The imports take raw lists resolved against a base URI and may throw ParsingException.
     */
    public void import_namespaces(ArrayList namespaces, String baseURI) throws ParsingException;
    
    public void import_graphspaces(ArrayList graphspaces, String baseURI) throws ParsingException;
    

}
