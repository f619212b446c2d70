/*
 * Holds one RDF triple as a subject and predicate string plus an object that is either a String
 * naming a resource or a Literal. isObjectResource records which kind the object is: both object
 * setters update it, and so does each constructor. toString relies on that flag to choose how to
 * print the object.
 */
package gr.calmeria.ics.vrp.corevrp.model;

public class Triple {

    public Triple(String pred, String sub, String obj) {
        setPredicate(pred);
        setSubject(sub);
        setObject(obj);
        // Repeats the flag that setObject(String) has already set, keeping the two constructors
        // symmetric.
        setIsObjectResource(true);
    }

    public Triple(String pred, String sub, Literal obj) {
        setPredicate(pred);
        setSubject(sub);
        setObject(obj);
        setIsObjectResource(false);
    }
    private String predicate = "";

    public String getPredicate() {
        return predicate;
    }

    public void setPredicate(String predicate) {
        this.predicate = predicate;
    }
    private String subject = "";

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
    private Object object = null;

    public Object getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
        isObjectResource = true;
    }

    public void setObject(Literal object) {
        this.object = object;
        isObjectResource = false;
    }
    private boolean isObjectResource;

    public boolean getIsObjectResource() {
        return isObjectResource;
    }

    public void setIsObjectResource(boolean isRes) {
        isObjectResource = isRes;
    }

    /**
     * Prints "subject, predicate, object"; both branches give the same layout, and the object must
     * be non-null.
     */
    public String toString() {
        if (getIsObjectResource()) {
            return getSubject() + ", " + getPredicate() + ", " + getObject().toString();
        }
        return getSubject() + ", " + getPredicate() + ", " + ((Literal) getObject()).toString();
    }
}
