/*
 * Checked exception that JAX-WS raises for the NamespaceUriFormatException SOAP fault. The detail
 * bean is kept in faultInfo for getFaultInfo, and the message, plus an optional cause, go to
 * Exception.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * The name and targetNamespace must match the service's fault element; otherwise JAX-WS cannot map
 * the fault to this class.
 */
@WebFault(name = "NamespaceUriFormatException", targetNamespace = "http://203.0.113.30:9090/RDF/Importer")
public class NamespaceUriFormatException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private NamespaceUriFormatException faultInfo;

    /**
     * Constructor with parameters
     *
     */
    public NamespaceUriFormatException_Exception(String message, NamespaceUriFormatException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public NamespaceUriFormatException_Exception(String message, NamespaceUriFormatException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: NamespaceUriFormatException
     */
    public NamespaceUriFormatException getFaultInfo() {
        return faultInfo;
    }

}
