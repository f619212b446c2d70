package gr.calmeria.ics.vrp.corevrp.model;

/**
 * A class whose instances are classes (kind 2, as rdfs:Class) or properties (kind 3, as
 * rdf:Property).
 */
public class RDF_MetaClass extends RDF_Class {

    private int kind;

    public RDF_MetaClass(String id, int kind) {
        super(id);
        this.kind = kind;
    }

    /** Takes over the described class, its types and superclasses. */
    public RDF_MetaClass(RDF_Resource r, int kind) {
        super(r);
        if (r instanceof RDF_Class)
            setsubClassOf(((RDF_Class) r).getsubClassOf());
        setLine(r.getLine());
        setColumn(r.getColumn());
        this.kind = kind;
    }

    public int getKind() {
        return kind;
    }
}
