/*
 * Checked exception raised when a UUID cannot be generated, with an optional wrapped cause.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class UuidGenerationException extends Exception{

    public UuidGenerationException(String msg) {
        super(msg);
    }
    
    public UuidGenerationException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
