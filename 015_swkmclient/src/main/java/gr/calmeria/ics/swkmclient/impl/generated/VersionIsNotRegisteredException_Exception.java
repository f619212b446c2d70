package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault name and namespace must match the fault detail element for the runtime to map the SOAP
 * fault to this class.
 */
@WebFault(name = "VersionIsNotRegisteredException", targetNamespace = "http://203.0.113.10:9090/RDF/")
public class VersionIsNotRegisteredException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private VersionIsNotRegisteredException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public VersionIsNotRegisteredException_Exception(String message, VersionIsNotRegisteredException faultInfo) {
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
    public VersionIsNotRegisteredException_Exception(String message, VersionIsNotRegisteredException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.VersionIsNotRegisteredException
     */
    public VersionIsNotRegisteredException getFaultInfo() {
        return faultInfo;
    }

}
