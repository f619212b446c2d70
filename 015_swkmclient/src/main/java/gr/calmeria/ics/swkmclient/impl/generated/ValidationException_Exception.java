package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Uses the Importer namespace, unlike the other faults under the RDF namespace; it must match the
 * fault detail element.
 */
@WebFault(name = "ValidationException", targetNamespace = "http://203.0.113.10:9090/RDF/Importer")
public class ValidationException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private ValidationException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ValidationException_Exception(String message, ValidationException faultInfo) {
        super(message);
        // faultInfo may be null; nothing here checks it.
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ValidationException_Exception(String message, ValidationException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.ValidationException
     */
    public ValidationException getFaultInfo() {
        return faultInfo;
    }

}
