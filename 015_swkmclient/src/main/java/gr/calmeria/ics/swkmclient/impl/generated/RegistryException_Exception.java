/*
 * Checked exception that pairs a message with a RegistryException fault bean, thrown by
 * Registry.evaluatePredefinedQuery so callers can read the service's fault detail through
 * getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "RegistryException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class RegistryException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     * 
     */
    private RegistryException faultInfo;

    /**
     * The fault bean is stored without a null check, so getFaultInfo may return null.
     */
    public RegistryException_Exception(String message, RegistryException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Passes the cause to Exception so the underlying failure stays in the exception chain.
     */
    public RegistryException_Exception(String message, RegistryException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.RegistryException
     */
    public RegistryException getFaultInfo() {
        return faultInfo;
    }

}
