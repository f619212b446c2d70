package gr.calmeria.ics.swkmclient;

/**
 * An invocation to a client factory method failed because the client could not be obtained.
 *
 * The cause should be identified from the root cause of this runtime exception.
 *
 */
public class IllegalClientConfigurationException extends RuntimeException {
	/**
	 * Used when the properties file is missing or a required key is absent.
	 */
	public IllegalClientConfigurationException(String message) {
		super(message);
	}

	/**
	 * Used when reading services.properties fails, keeping the I/O error as the cause.
	 */
	public IllegalClientConfigurationException(String message,
			Throwable cause) {
		super(message, cause);
	}

	public IllegalClientConfigurationException() {
		super();
	}
}
