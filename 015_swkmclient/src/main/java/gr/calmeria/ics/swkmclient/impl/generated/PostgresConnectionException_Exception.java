package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault carrying a {@link PostgresConnectionException} bean.
 */
@WebFault(name = "PostgresConnectionException", targetNamespace = "http://203.0.113.30:9090/RDF/Exporter")
public class PostgresConnectionException_Exception
    extends Exception
{

    /**
     * Parameter faultInfo
     * 
     */
    private PostgresConnectionException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public PostgresConnectionException_Exception(String message, PostgresConnectionException faultInfo, Throwable cause) {
        // Both constructors store faultInfo without checks; this one also chains the cause so the
        // lower-level failure is kept.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public PostgresConnectionException_Exception(String message, PostgresConnectionException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.PostgresConnectionException
     */
    public PostgresConnectionException getFaultInfo() {
        // Returns the stored bean itself. The message carried in the fault is read from it, not
        // from this exception's own message argument.
        return faultInfo;
    }

}
