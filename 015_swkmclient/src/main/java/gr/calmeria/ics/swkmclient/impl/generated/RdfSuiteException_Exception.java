package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Fault carrying a {@link RdfSuiteException} bean.
 */
@WebFault(name = "RdfSuiteException", targetNamespace = "http://203.0.113.30:9090/RDF/")
public class RdfSuiteException_Exception
    extends Exception
{

    /**
     * RdfSuiteException
     * 
     */
    private RdfSuiteException faultInfo;

    /**
     * 
     * @param message
     * @param faultInfo
     * @param cause
     */
    public RdfSuiteException_Exception(String message, RdfSuiteException faultInfo, Throwable cause) {
        // Chains the cause. faultInfo is stored without checks, and null is accepted.
        super(message, cause);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @param message
     * @param faultInfo
     */
    public RdfSuiteException_Exception(String message, RdfSuiteException faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    /**
     * 
     * @return
     *     returns fault bean: gr.calmeria.ics.swkmclient.impl.generated.RdfSuiteException
     */
    public RdfSuiteException getFaultInfo() {
        // Returns the stored bean itself; read the message carried in the fault from it.
        return faultInfo;
    }

}
