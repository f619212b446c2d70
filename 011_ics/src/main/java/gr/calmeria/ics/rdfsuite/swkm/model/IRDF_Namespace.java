/*
 * A namespace of a model: the classes and properties whose URIs start with it, the schema
 * triples about them, and those triples as strings.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.util.Collection;
import java.util.Map;

public interface IRDF_Namespace extends Identifiable {

    String getURI();

    IRDF_Model getModel();

    /**
     * Class and property lookups take the full URI.
     */
    IRDF_Class getClass(String uri);

    Map<String, IRDF_Class> getClasses();

    IRDF_Property getProperty(String uri);

    Map<String, IRDF_Property> getProperties();

    /**
     * Triples of this namespace about a resource; getType returns null when there is none, the
     * others an empty collection.
     */
    Collection<IRDF_Comment> getComment(IRDF_Resource resource);

    Collection<IRDF_IsDefinedBy> getIsDefinedBy(IRDF_Resource resource);

    Collection<IRDF_Label> getLabel(IRDF_Resource resource);

    Collection<IRDF_SeeAlso> getSeeAlso(IRDF_Resource resource);

    Collection<IRDF_Type> getType(IRDF_Resource resource);

    /**
     * Every triple of this namespace as subject, predicate and object strings.
     */
    Collection<Collection<String>> toTriples();
}
