/*
 * Checked exception for search failures, carrying a message and an optional cause.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class SearchException extends Exception{
    
    public SearchException(String msg) {
        super(msg);
    }
    
    public SearchException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
