package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.ws.WebFault;

/**
 * Links a SOAP fault whose detail element has this name to this exception. The unmarshalled detail
 * is carried as faultInfo.
 */
@WebFault(name = "VersionWasStoredButRegistrationFailedException", targetNamespace = "http://203.0.113.1:9090/RDF/")
public class VersionWasStoredButRegistrationFailedException_Exception
		extends Exception {

	/**
	 * Java type that goes as soapenv:Fault detail element.
	 * 
	 */
	private VersionWasStoredButRegistrationFailedException faultInfo;

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 */
	public VersionWasStoredButRegistrationFailedException_Exception(
			String message,
			VersionWasStoredButRegistrationFailedException faultInfo) {
		super(message);
		// faultInfo is stored as given and is not checked for null.
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @param message
	 * @param faultInfo
	 * @param cause
	 */
	public VersionWasStoredButRegistrationFailedException_Exception(
			String message,
			VersionWasStoredButRegistrationFailedException faultInfo,
			Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	/**
	 * 
	 * @return
	 *         the fault info bean associated with the exception.
	 */
	public VersionWasStoredButRegistrationFailedException getFaultInfo() {
		return faultInfo;
	}

}
