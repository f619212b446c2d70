/*
 * Checked exception that JAX-WS maps to the LabelCreationException SOAP fault through its WebFault
 * annotation. The constructors store the unmarshalled detail bean in faultInfo for getFaultInfo to
 * return. They pass the message up to Exception, plus the cause in the three-argument form.
 */
package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

@WebFault(name = "LabelCreationException", targetNamespace = "http://203.0.113.30:9090/RDF/Importer")
public class LabelCreationException_Exception
    extends Exception
{

    /**
     * Java type that goes as soapenv:Fault detail element.
     *
     */
    private LabelCreationException faultInfo;

    /**
     * Constructor with parameters
     *
     */
    public LabelCreationException_Exception(String message, LabelCreationException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public LabelCreationException_Exception(String message, LabelCreationException faultInfo, Throwable cause) {
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     *
     * @return returns fault bean: LabelCreationException
     */
    public LabelCreationException getFaultInfo() {
        return faultInfo;
    }

}
