package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * This is the checked exception the proxy throws for this fault. The name and namespace must match
 * the fault element so its detail binds to faultInfo.
 */
@WebFault(name = "InfeasibleUpdateException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class InfeasibleUpdateException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private InfeasibleUpdateException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public InfeasibleUpdateException_Exception(String message, InfeasibleUpdateException faultInfo) {
        super(message);
        // The fault bean is stored as given, with no null check, and kept apart from the Throwable
        // message.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public InfeasibleUpdateException_Exception(String message, InfeasibleUpdateException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.InfeasibleUpdateException
     */
    public InfeasibleUpdateException getFaultInfo() {
        return faultInfo;
    }

}
