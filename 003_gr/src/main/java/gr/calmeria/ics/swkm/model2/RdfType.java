package gr.calmeria.ics.swkm.model2;

/**
 * The kind of a node: metaclasses are classes of classes (rdfs:Class and its subclasses),
 * metaproperties classes of properties (rdf:Property and its subclasses).
 */
public enum RdfType {
    CLASS, METACLASS, METAPROPERTY, PROPERTY, INDIVIDUAL, LITERAL
}
