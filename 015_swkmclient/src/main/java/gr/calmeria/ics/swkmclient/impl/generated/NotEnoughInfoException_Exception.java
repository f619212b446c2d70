package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault carrying a {@link NotEnoughInfoException} bean.
 */
@WebFault(name = "NotEnoughInfoException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class NotEnoughInfoException_Exception
    extends Exception
{

    
    /**
     * NotEnoughInfoException
     * 
     */
    private NotEnoughInfoException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public NotEnoughInfoException_Exception(String message, NotEnoughInfoException faultInfo, Throwable cause) {
        // The cause is chained so the lower-level failure shows in the stack trace. Neither
        // constructor checks faultInfo, so it may be null.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public NotEnoughInfoException_Exception(String message, NotEnoughInfoException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.NotEnoughInfoException
     */
    public NotEnoughInfoException getFaultInfo() {
        // Returns the stored bean itself, not a copy, so changes made through it are seen by later
        // callers.
        return faultInfo;
    }

}
