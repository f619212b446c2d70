package gr.calmeria.ics.isl.grsf.services.exceptions;

/**
 * Custom exception thrown in cases of errors while updating the triplestore's records.
 */
public class TripleStoreException extends Exception {

    /**
     * Creates a new TripleStoreException with the default message.
     */
    public TripleStoreException() {
        super("An error occured while updating a GRSF record");
    }
    
    /**
     * Creates a new TripleStoreException with the specified message.
     * 
     * @param msg The exception message
     */
    public TripleStoreException(String msg) {
        super(msg);
    }
    
    /**
     * Creates a new TripleStoreException with the specified message and cause.
     * 
     * @param msg The exception message
     * @param thr The cause of this exception
     */
    public TripleStoreException(String msg, Throwable thr) {
        super(msg, thr);
    }
}
