/*
 * Checked exception for failed geometric computations on areas, with an optional wrapped cause.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class GeoComputationException extends Exception{

    public GeoComputationException(String msg) {
        super(msg);
    }
    
    public GeoComputationException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
