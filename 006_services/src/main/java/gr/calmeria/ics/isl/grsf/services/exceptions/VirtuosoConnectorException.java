package gr.calmeria.ics.isl.grsf.services.exceptions;

/**
 * Custom exception thrown in cases of errors when connecting to the triplestore.
 */
public class VirtuosoConnectorException extends Exception {

    public VirtuosoConnectorException() {
        super("An error occured while connecting to virtuoso triplestore");
    }
    
    public VirtuosoConnectorException(String msg) {
        super(msg);
    }
    
    public VirtuosoConnectorException(String msg, Throwable thr) {
        super(msg, thr);
    }
}
