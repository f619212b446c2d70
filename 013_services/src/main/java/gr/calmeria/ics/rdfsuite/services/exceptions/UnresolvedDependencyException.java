/*
 * Records a URI that could not be resolved, puts it in the message, and returns it from
 * getUnresolvedURI.
 */
package gr.calmeria.ics.rdfsuite.services.exceptions;

public class UnresolvedDependencyException extends SwkmModelException {
    
    /**
     * Only the URI constructor sets this field; after either cause-based constructor,
     * getUnresolvedURI returns null.
     */
    private String uri = null;

    public UnresolvedDependencyException(String uri){
	super("Unresolved URI:"+uri);
	this.uri = uri;
    }

    public UnresolvedDependencyException(Throwable cause) {
	super(cause);
    }

    public UnresolvedDependencyException(String message, Throwable cause) {
	super(message, cause);
    }
    
    public String getUnresolvedURI(){
	return this.uri;
    }
    
}
