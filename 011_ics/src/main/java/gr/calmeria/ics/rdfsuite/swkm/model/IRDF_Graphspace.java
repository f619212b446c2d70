/*
 * A graphspace named by a URI, holding its own triple indexes: one MultiMap per triple kind, keyed
 * by the subject resource, class, property or container, and three HashMaps keyed by statement for
 * statement subjects, objects and predicates. Each kind has a whole-map getter and setter, a
 * lookup for one key, and an add that files a triple under its key. The graphspace also records
 * the namespaces and other graphspaces it depends on, both in maps keyed by string, and can list
 * all of its contents as triples.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.util.Collection;
import java.util.HashMap;

import org.apache.commons.collections.MultiMap;

public interface IRDF_Graphspace extends Identifiable {
    
    String getURI();
    
    void setURI(String uri);
    
    /**
     * Property instances are added without a separate key, and getPropertyInstance returns a
     * single instance for a URI instead of a collection.
     */
    MultiMap getPropertyInstances();
    
    void setPropertyInstances(MultiMap propertyInstances);
    
    IRDF_PropertyInstance getPropertyInstance(String uri);
    
    void addPropertyInstance(IRDF_PropertyInstance propertyInstance);
    
    MultiMap getSubClasses();
    
    void setSubClasses(MultiMap subClasses);
    
    /**
     * Lookups for one key return raw collections because a MultiMap can hold several triples under
     * the same key.
     */
    Collection getSubClass(IRDF_Class cls);
    
    
    void addSubClass(IRDF_Class cls, IRDF_SubClass subClass);
    
    MultiMap getSubProperties();
    
    void setSubProperties(MultiMap subProperties);
    
    Collection getSubProperty(IRDF_Property property);
    
    
    void addSubProperty(IRDF_Property property, IRDF_SubProperty subProperty);
    
    MultiMap getTypes();
    
    void setTypes(MultiMap types);
    
    
    Collection getType(IRDF_Resource resource);
    
    void addType(IRDF_Resource resource, IRDF_Type type);
    
    MultiMap getDomains();
    
    void setDomains(MultiMap domains);
    
    /**
     * This per-property lookup reuses the plural name of the whole-map getter above, whereas the
     * other lookups use a singular name such as getRange.
     */
    Collection getDomains(IRDF_Property property);
    
    void addDomain(IRDF_Property property, IRDF_Domain domain);
    
    MultiMap getRanges();
    
    void setRanges(MultiMap ranges);
    
    Collection getRange(IRDF_Property property);
    
    void addRange(IRDF_Property property, IRDF_Range range);
    
    MultiMap getComments();
    
    void setComments(MultiMap comments);
    
    Collection getComment(IRDF_Resource resource);
    
    void addComment(IRDF_Resource resource, IRDF_Comment comment);
    
    MultiMap getLabels();
    
    void setLabels(MultiMap labels);
    
    Collection getLabel(IRDF_Resource resource);
    
    void addLabel(IRDF_Resource resource, IRDF_Label label);
    
    MultiMap getSeeAlsos();
    
    void setSeeAlsos(MultiMap seeAlsos);
    
    Collection getSeeAlso(IRDF_Resource resource);
    
    void addSeeAlso(IRDF_Resource resource, IRDF_SeeAlso seeAlso);
    
    MultiMap getIsDefinedBys();
    
    void setIsDefinedBys(MultiMap isDefinedBys);
    
    Collection getIsDefinedBy(IRDF_Resource resource);
    
    void addIsDefinedBy(IRDF_Resource resource, IRDF_IsDefinedBy isDefinedBy);
    
    /**
     * Statement parts are held in plain HashMaps, so each statement maps to exactly one subject,
     * one object and one predicate.
     */
    HashMap<IRDF_Statement, IRDF_Subject> getSubjects();
    
    void setSubjects(HashMap<IRDF_Statement, IRDF_Subject> subjects);
    
    IRDF_Subject getSubject(IRDF_Statement statement);
    
    void addSubject(IRDF_Statement statement, IRDF_Subject subject);
    
    HashMap<IRDF_Statement, IRDF_Object> getObjects();
    
    void setObjects(HashMap<IRDF_Statement, IRDF_Object> objects);
    
    
    IRDF_Object getObject(IRDF_Statement statement);
    
    void addObject(IRDF_Statement statement, IRDF_Object object);
    
    HashMap<IRDF_Statement, IRDF_Predicate> getPredicates();
    
    void setPredicates(HashMap<IRDF_Statement, IRDF_Predicate> predicates);
    
    IRDF_Predicate getPredicate(IRDF_Statement statement);
    
    void addPredicate(IRDF_Statement statement, IRDF_Predicate predicate);
    
    MultiMap getMembers();
    
    void setMembers(MultiMap members);
    
    Collection getMember(IRDF_Container cont);
    
    
    void addMember(IRDF_Container cont, IRDF_Member member);
    
    /**
     * The dependency maps are keyed by String, but the add methods take only the value object, so
     * the key is left to the implementation.
     */
    HashMap<String,IRDF_Namespace> getNamespaceDependencies();
    
    void setNamespaceDependencies(HashMap<String, IRDF_Namespace> namespaceDependencies);
    
    void addNamespaceDependency(IRDF_Namespace namespaceDependency);
    
    HashMap<String, IRDF_Graphspace> getGraphspaceDependencies();
    
    void setGraphspaceDependencies(HashMap<String, IRDF_Graphspace> graphspaceDependencies);
    
    void addGraphspaceDependency(IRDF_Graphspace graphspaceDependency);
    
    /**
     * toTriples returns each triple as subject, predicate and object strings, and getTriples
     * returns the IRDF_Triple objects.
     */
    Collection<Collection<String>> toTriples();
    
    IRDF_Model getModel();
    
    Collection<IRDF_Triple> getTriples();
}
