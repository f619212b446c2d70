package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * This is the checked exception the proxy throws for this fault. The name and namespace must match
 * the fault element so the detail binds to faultInfo.
 */
@WebFault(name = "IllegalRULQueryException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class IllegalRULQueryException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IllegalRULQueryException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public IllegalRULQueryException_Exception(String message, IllegalRULQueryException faultInfo) {
        super(message);
        // The fault bean is stored as given, with no null check, separate from the Throwable
        // message.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public IllegalRULQueryException_Exception(String message, IllegalRULQueryException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.IllegalRULQueryException
     */
    public IllegalRULQueryException getFaultInfo() {
        return faultInfo;
    }

}
