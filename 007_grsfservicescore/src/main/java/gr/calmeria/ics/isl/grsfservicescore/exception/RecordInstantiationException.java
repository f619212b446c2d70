/*
 * Checked exception for failures while building a record; the no-argument constructor supplies a
 * fixed message about a triplestore connection error.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class RecordInstantiationException extends Exception{

    public RecordInstantiationException() {
        super("An error occured while connecting to virtuoso triplestore");
    }
    
    public RecordInstantiationException(String msg) {
        super(msg);
    }
    
    public RecordInstantiationException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
