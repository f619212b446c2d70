/*
 * Checked exception that JAX-WS raises for the NameExistsAsDifferentObjectException SOAP fault.
 * Its detail is unmarshalled into a NameExistsAsDifferentObjectException bean held in faultInfo.
 * Callers read the service's own message from getFaultInfo().getMessage(), separate from the
 * Exception message.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "NameExistsAsDifferentObjectException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class NameExistsAsDifferentObjectException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private NameExistsAsDifferentObjectException faultInfo;

    /**
     * Constructor with parameters
     *
     */
    public NameExistsAsDifferentObjectException_Exception(String message, NameExistsAsDifferentObjectException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * Both constructors store the fault bean as given, so getFaultInfo returns null if null was
     * passed.
     */
    public NameExistsAsDifferentObjectException_Exception(String message, NameExistsAsDifferentObjectException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: NameExistsAsDifferentObjectException
     */
    public NameExistsAsDifferentObjectException getFaultInfo() {
        return faultInfo;
    }

}
