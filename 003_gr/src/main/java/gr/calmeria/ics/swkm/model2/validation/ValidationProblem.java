/*
 * Holds one validation finding's message, error code and severity, none of which change after
 * construction. Instances come from the error and warning factories or from subclasses through the
 * protected constructor, and pass themselves to a ValidationHandler by severity.
 */
package gr.calmeria.ics.swkm.model2.validation;

import com.google.common.base.Preconditions;

/**
 * Class representing a validation problem. Contains the message, the error code
 * and whether it is an error or a warning.
 */
public class ValidationProblem {

	private final String message;
	private final ErrorCode errorCode;
	private final boolean isError;

	protected ValidationProblem(String message, ErrorCode errorCode, boolean isError) {
		// Guava checkNotNull throws NullPointerException on a null message or code, so the getters
		// never return null.
		this.message = Preconditions.checkNotNull(message);
		this.errorCode = Preconditions.checkNotNull(errorCode);
		this.isError = isError;
	}

	static ValidationProblem error(String message, ErrorCode errorCode) {
		return new ValidationProblem(message, errorCode, true);
	}

	static ValidationProblem warning(String message, ErrorCode errorCode) {
		return new ValidationProblem(message, errorCode, false);
	}

	public String getMessage() {
		return message;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public boolean isError() {
		return this.isError;
	}

	public boolean isWarning() {
		return !this.isError;
	}

	/**
	 * The handler's error callback runs when isError is true and its warning callback otherwise.
	 */
	void handledBy(ValidationHandler handler) {
		if (isError)
			handler.handleError(this);
		else
			handler.handleWarning(this);
	}

	public String toString() {
		// Renders as the code's string form in brackets followed by the message.
		return "[" + errorCode + "] " + message;
	}
}
