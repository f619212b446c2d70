package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * This is the checked exception the proxy throws for this fault. The name and namespace must match
 * the schema element for the detail to bind to faultInfo.
 */
@WebFault(name = "IllegalDocumentException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class IllegalDocumentException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private IllegalDocumentException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public IllegalDocumentException_Exception(String message, IllegalDocumentException faultInfo) {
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
    public IllegalDocumentException_Exception(String message, IllegalDocumentException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.IllegalDocumentException
     */
    public IllegalDocumentException getFaultInfo() {
        return faultInfo;
    }

}
