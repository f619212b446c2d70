/*
 * Checked exception that JAX-WS raises on the client when the service returns the
 * InvalidTripleException SOAP fault. The fault's detail element is unmarshalled into an
 * InvalidTripleException bean, kept in faultInfo and returned by getFaultInfo, while the text goes
 * to the standard Exception message.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "InvalidTripleException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class InvalidTripleException_Exception
        extends Exception {

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private InvalidTripleException faultInfo;

    /**
     * Constructor with parameters
     *
     */
    public InvalidTripleException_Exception(String message, InvalidTripleException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidTripleException_Exception(String message, InvalidTripleException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: InvalidTripleException
     */
    public InvalidTripleException getFaultInfo() {
        return faultInfo;
    }

}
