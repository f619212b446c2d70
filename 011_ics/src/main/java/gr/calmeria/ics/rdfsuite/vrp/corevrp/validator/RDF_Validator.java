/*
 * The checks a validation run of a model performs, as ValidationParams.setvalidatoroptions sets
 * them.
 */
package gr.calmeria.ics.rdfsuite.vrp.corevrp.validator;

public class RDF_Validator {

    private boolean graph, classLoop, propertyLoop, subsetSubpropertyDomainRange, typing,
            sourceTargetTypes, inheritance;

    public void setgraph(boolean b) { graph = b; }

    public void setclassLoop(boolean b) { classLoop = b; }

    public void setpropertyLoop(boolean b) { propertyLoop = b; }

    public void setsubsetSubpropertyDomainRange(boolean b) { subsetSubpropertyDomainRange = b; }

    public void settyping(boolean b) { typing = b; }

    public void setsourceTargetTypes(boolean b) { sourceTargetTypes = b; }

    public void setinheritance(boolean b) { inheritance = b; }
}
