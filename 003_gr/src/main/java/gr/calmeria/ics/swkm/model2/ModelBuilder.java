package gr.calmeria.ics.swkm.model2;

/**
 * Builds an in-memory model. By default the kinds of nodes (class, property, individual) are also
 * inferred from how the triples use them; withoutTypeInference keeps only what rdf:type triples
 * declare.
 */
public final class ModelBuilder {

    private boolean typeInference = true;

    private ModelBuilder() {
    }

    public static ModelBuilder newSparse() {
        return new ModelBuilder();
    }

    public ModelBuilder withoutTypeInference() {
        typeInference = false;
        return this;
    }

    public Model build() {
        return new MemoryModel(typeInference);
    }

}
