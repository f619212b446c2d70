package gr.calmeria.ics.isl.grsfservicescore.exception;

/**
 * Checked exception for failures that fit none of the other exceptions.
 */
public class GenericException extends Exception{
    
    public GenericException(String msg) {
        super(msg);
    }
    
    public GenericException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
