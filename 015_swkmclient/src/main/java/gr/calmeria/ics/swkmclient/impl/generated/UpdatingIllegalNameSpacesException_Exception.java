package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault name and namespace must match the fault detail element for the runtime to map the SOAP
 * fault to this class; the namespace is the RDF one, not Update's.
 */
@WebFault(name = "UpdatingIllegalNameSpacesException", targetNamespace = "http://203.0.113.10:9090/RDF/")
public class UpdatingIllegalNameSpacesException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private UpdatingIllegalNameSpacesException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public UpdatingIllegalNameSpacesException_Exception(String message, UpdatingIllegalNameSpacesException faultInfo) {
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
    public UpdatingIllegalNameSpacesException_Exception(String message, UpdatingIllegalNameSpacesException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.UpdatingIllegalNameSpacesException
     */
    public UpdatingIllegalNameSpacesException getFaultInfo() {
        return faultInfo;
    }

}
