/*
 * Checked exception that JAX-WS raises for the NamespaceStoringException SOAP fault. The fault
 * detail is unmarshalled into a NamespaceStoringException bean, stored in faultInfo and handed
 * back by getFaultInfo.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * The name and targetNamespace must match the fault declared by the service for JAX-WS to map it
 * to this class.
 */
@WebFault(name = "NamespaceStoringException", targetNamespace = "http://203.0.113.30:9090/RDF/Importer")
public class NamespaceStoringException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private NamespaceStoringException faultInfo;

    /**
     * Constructor with parameters
     *
     */
    public NamespaceStoringException_Exception(String message, NamespaceStoringException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public NamespaceStoringException_Exception(String message, NamespaceStoringException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: NamespaceStoringException
     */
    public NamespaceStoringException getFaultInfo() {
        return faultInfo;
    }

}
