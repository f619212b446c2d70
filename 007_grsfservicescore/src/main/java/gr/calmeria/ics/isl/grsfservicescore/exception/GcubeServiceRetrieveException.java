/*
 * Checked exception for failures while looking up a service endpoint, optionally wrapping the
 * underlying cause.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class GcubeServiceRetrieveException extends Exception{

    public GcubeServiceRetrieveException(String msg) {
        super(msg);
    }
    
    public GcubeServiceRetrieveException(String msg, Throwable thr) {
        super(msg,thr);
    }

}
