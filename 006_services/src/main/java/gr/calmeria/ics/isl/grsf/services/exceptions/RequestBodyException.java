package gr.calmeria.ics.isl.grsf.services.exceptions;

/**
 * Custom exception thrown in cases of errors in the request body content.
 */
public class RequestBodyException extends Exception {

    /**
     * Creates a new RequestBodyException with the specified message.
     * 
     * @param msg The exception message
     */
    public RequestBodyException(String msg) {
        super(msg);
    }
    
    /**
     * Creates a new RequestBodyException with the specified message and cause.
     * 
     * @param msg The exception message
     * @param thr The cause of this exception
     */
    public RequestBodyException(String msg, Throwable thr) {
        super(msg, thr);
    }
    
}
