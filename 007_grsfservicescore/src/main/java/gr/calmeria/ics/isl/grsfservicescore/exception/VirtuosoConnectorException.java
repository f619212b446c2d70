/*
 * Checked exception for triplestore connection failures; the no-argument constructor uses a
 * default message, and the others take a message and an optional cause.
 */
package gr.calmeria.ics.isl.grsfservicescore.exception;

public class VirtuosoConnectorException extends Exception{

    public VirtuosoConnectorException() {
        super("An error occured while connecting to virtuoso triplestore");
    }
    
    public VirtuosoConnectorException(String msg) {
        super(msg);
    }
    
    public VirtuosoConnectorException(String msg, Throwable thr) {
        super(msg,thr);
    }
    
}
