package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault carrying a {@link ParsingException} bean.
 */
@WebFault(name = "ParsingException", targetNamespace = "http://203.0.113.30:9090/RDF/Importer")
public class ParsingException_Exception
    extends Exception
{

    /**
     * Parameter faultInfo
     * 
     */
    private ParsingException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public ParsingException_Exception(String message, ParsingException faultInfo, Throwable cause) {
        // The cause is chained, and the fault bean is stored as given, which may be null.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public ParsingException_Exception(String message, ParsingException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.ParsingException
     */
    public ParsingException getFaultInfo() {
        // Returns the same bean passed to the constructor; read the fault's own message from it.
        return faultInfo;
    }

}
