/*
 * A mutable RDF statement holding a subject, a predicate and an object that is either a resource
 * name String or an RDF_Literal. isObjectResource records which kind was set.
 */
package gr.calmeria.ics.rdfsuite.vrp.corevrp.parser;

import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Literal;

public class Triple {

    public Triple(String pred, String sub, String obj){
        setPredicate(pred);
        setSubject(sub);
        setObject(obj);
        // The String constructor marks the object as a resource, and the RDF_Literal constructor
        // below marks it as a literal, matching the setObject overload each one calls.
        setIsObjectResource(true);
    }
    
    public Triple(String pred, String sub, RDF_Literal obj){
        setPredicate(pred);
        setSubject(sub);
        setObject(obj);
        setIsObjectResource(false);
    }
    
    private String predicate = "";
    private String subject = "";
    private Object object = null;
    private boolean isObjectResource;
    
    public String getPredicate() {
        return predicate;
    }
    public void setPredicate(String predicate) {
        this.predicate = predicate;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public Object getObject() {
        return object;
    }
    /**
     * Each setObject overload also sets isObjectResource, so the flag follows the most recent
     * setObject call unless setIsObjectResource overrides it afterwards.
     */
    public void setObject(String object) {
        this.object = object;
        isObjectResource = true;
    }
    public void setObject(RDF_Literal object) {
        this.object = object;
        isObjectResource = false;
    }
    public boolean getIsObjectResource() {
        return isObjectResource;
    }
    public void setIsObjectResource(boolean isRes) {
        isObjectResource = isRes;
    }
    
    /**
     * Renders as subject, predicate, object, which differs from the constructors' predicate-first
     * argument order. A null object makes this throw NullPointerException.
     */
    public String toString(){
        if (getIsObjectResource())
            return getSubject()+", "+getPredicate()+", "+getObject().toString(); 
        else
            return getSubject()+", "+getPredicate()+", "+((RDF_Literal)getObject()).toString();
    }
} ;
