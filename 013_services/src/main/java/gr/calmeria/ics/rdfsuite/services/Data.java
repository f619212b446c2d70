package gr.calmeria.ics.rdfsuite.services;

/**
 * Provides type-safe indication of whether the contents of returned bodies are to be retained or discarded.
 * <ul>
 *   <li>{@link #WITH} - indicates that the contents of returned bodies are to be retained.</li>
 *   <li>{@link #WITHOUT} - indicates that the contents of returned bodies are to be discarded.</li>
 * </ul>
 */
public enum Data {
	WITH(true),
	WITHOUT(false);
	
	/**
	 * Kept alongside the enum identity so booleanValue can feed boolean-taking code directly.
	 */
	private final boolean value;

	private Data(boolean b) {
		value = b;
	}
	
	/**
	 * Retrieves the type-safe value as a boolean.
	 * 
	 * @return {@code true} if {@link #WITH}
	 */
	public boolean booleanValue() {
		return value;
	}
	
	/**
	 * Returns {@code true} if this is {@link #WITH}.
	 */
	public boolean isWith() {
		return this == WITH;
	}
	
	/**
	 * Returns {@code true} if this is {@link #WITHOUT}.
	 */
	public boolean isWithout() {
		return this == WITHOUT;
	}
	
	/**
	 * Converts a regular boolean value to a type-safe value.
	 * 
	 * @param value
	 * @return {@link #WITH} if {@code value == true}, {@link #WITHOUT} if otherwise.
	 */
	public static Data fromValue(boolean value) {
		// Inverse of booleanValue, so fromValue(d.booleanValue()) == d for both constants.
		return value ? WITH : WITHOUT;
	}
}
