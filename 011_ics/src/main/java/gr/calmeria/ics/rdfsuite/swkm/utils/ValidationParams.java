/*
 * Holds the settings and results of one validation run. This covers the flags choosing which
 * checks an RDF_Validator performs, the parser and four hierarchy DAGs, and lists collecting error
 * and warning messages. Callers push the flags into a validator with setvalidatoroptions and add
 * messages as validation finds them. The counters and DAG fields are public, so they can be used
 * directly as well as through the logging getters and setters.
 */
package gr.calmeria.ics.rdfsuite.swkm.utils;

import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.vrp.corevrp.parser.parser;
import gr.calmeria.ics.vrp.corevrp.validator.RDF_Validator;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class ValidationParams
{
    /**
     * Public counters that no method here changes; callers maintain them.
     */
    public int error_counter=0;
    public int warning_counter=0;

    /**
     * Check flags, all on by default except graph. Only setvalidatoroptions reads them, copying
     * them onto a validator.
     */
    private boolean classLoop=true;
    private boolean propertyLoop=true;
    private boolean subsetSubpropertyDomainRange=true;
    private boolean typing=true;
    private boolean sourceTargetTypes=true;
    private boolean graph=false; //no validation for graphs
    private boolean inheritance=true;
    /**
     * Exposed through getnoerrormsg and false by default.
     */
    private boolean noerrormsg=false;

    public parser rdf_parser;      //parser
    public RDF_DAG subClassOfDag=null; //SubClassOf DAG
    public RDF_DAG subMetaClassOfDag=null; //SubMetaClassOf DAG
    public RDF_DAG subMetaPropertyOfDag=null;   //SubMetaPropertyOf DAG
    public RDF_DAG subPropertyOfDag=null;   //SubPropertyOf DAG

    /**
     * A validator kept for later retrieval. setvalidatoroptions configures its argument, not this
     * field.
     */
    private RDF_Validator v=null;

    private ArrayList<String>validation_errors=null;
    private ArrayList<String>validation_warnings=null;

    protected static final Logger log=Logger.getLogger(ValidationParams.class);

    public ValidationParams()
    {
        validation_errors=new ArrayList<String>();
        validation_warnings=new ArrayList<String>();
    }

    /**
     * Copies every check flag onto the given validator, which must be non-null.
     */
    public void setvalidatoroptions(RDF_Validator v)
    {
        v.setgraph(graph);
        v.setclassLoop(classLoop);
        v.setpropertyLoop(propertyLoop);
        v.setpropertyLoop(propertyLoop);
        v.setsubsetSubpropertyDomainRange(subsetSubpropertyDomainRange);
        v.settyping(typing);
        v.setsourceTargetTypes(sourceTargetTypes);
        v.setinheritance(inheritance);
    }

    public boolean getnoerrormsg()
    {
        return noerrormsg;
    }



    public RDF_DAG getSubClassOfDag() {

        // Logging only: at info level it prints the DAG's order size or notes that it is null. The
        // field is returned either way.
        if(log.isInfoEnabled())
            if(subClassOfDag!=null)
                log.info(">>>>>>> getSubClassOfDag SubClassDag ORDER size="+subClassOfDag.getorder().size());
            else
                log.info("subClassDag NULLLLLLLL");
        return subClassOfDag;
    }

    public void setSubClassOfDag(RDF_DAG subClassOfDag) {
        if(log.isInfoEnabled() && subClassOfDag!=null)
                log.info(">>>>>>>setSubClassOfDag SubClassDag ORDER size="+subClassOfDag.getorder().size());
        this.subClassOfDag = subClassOfDag;
    }

    public RDF_DAG getSubMetaClassOfDag() {
        if(log.isInfoEnabled())
            if(subMetaClassOfDag!=null)
                log.info(">>>>>>> getSubClassOfDag SubClassDag ORDER size="+subMetaClassOfDag.getorder().size());
            else
                log.info("subClassDag NULLLLLLLL");

        return subMetaClassOfDag;
    }

    public void setSubMetaClassOfDag(RDF_DAG subMetaClassOfDag) {
        if(log.isInfoEnabled() && subMetaClassOfDag!=null)
                log.info(">>>>>>>setSubClassOfDag SubClassDag ORDER size="+subMetaClassOfDag.getorder().size());
        this.subMetaClassOfDag = subMetaClassOfDag;
    }

    public RDF_DAG getSubMetaPropertyOfDag() {
        if(log.isInfoEnabled())
            if(subMetaPropertyOfDag!=null)
                log.info(">>>>>>> getSubMetaPropertyOfDag SubMetaPropertyDag ORDER size="+subMetaPropertyOfDag.getorder().size());
            else
                 log.info("subClassDag NULLLLLLLL");
        return subMetaPropertyOfDag;
    }

    public void setSubMetaPropertyOfDag(RDF_DAG subMetaPropertyOfDag) {
        if(log.isInfoEnabled() && subMetaPropertyOfDag!=null)
                    log.info(">>>>>>>setSubMetaPropertyOfDag SubMetaPropertyDag ORDER size="+subMetaPropertyOfDag.getorder().size());
        this.subMetaPropertyOfDag = subMetaPropertyOfDag;
    }

    public RDF_DAG getSubPropertyOfDag() {
        return subPropertyOfDag;
    }

    public void setSubPropertyOfDag(RDF_DAG subPropertyOfDag) {
        this.subPropertyOfDag = subPropertyOfDag;
    }

    public RDF_Validator getRDF_Validator()
    {
        return v;
    }

    public void setRDF_Validator(RDF_Validator val)
    {
        v=val;
    }

    /**
     * Returns the list itself rather than a copy, so later additions show through to the caller.
     */
    public ArrayList getValidationErrors()
    {
        return validation_errors;
    }

    public void addValidationError(String error)
    {
        if(validation_errors==null)
            validation_errors=new ArrayList<String>();

        // Each message is wrapped in newlines so joined output keeps messages apart; for example,
        // x is stored as newline, x, newline.
        validation_errors.add("\n"+error+"\n");
    }

    public ArrayList getValidationWarnings()
    {
        // Falls back to a fresh empty list when the field is null. Nothing added to that fallback
        // list is kept.
        if(validation_warnings!=null)
            return  validation_warnings;

        return new ArrayList<String>();
    }

    public void addValidationWarning(String warning)
    {
        if(validation_warnings==null)
            validation_warnings=new ArrayList<String>();

        validation_warnings.add("\n"+warning+"\n");
    }

    public parser getRdf_parser() {
        return rdf_parser;
    }

    public void setRdf_parser(parser rdf_parser) {
        this.rdf_parser = rdf_parser;
    }
}
