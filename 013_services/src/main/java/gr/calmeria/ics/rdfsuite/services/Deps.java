package gr.calmeria.ics.rdfsuite.services;

/**
 * Specifies whether newly imported resources should retain their dependencies
 * upon other resources, or if they should resolve them to other already-existing
 * resources by their matching labels.
 */
public enum Deps {
	
	/**
	 * Resource references to other resources are kept as parsed in the input.
	 */
	WITH(true),
	
	/**
	 * Resource references to other resources are resolved by matching resource
	 * labels.
	 */
	WITHOUT(false);
	
	/**
	 * Stored so booleanValue can hand the choice to boolean-taking code. fromValue maps it back,
	 * so fromValue(d.booleanValue()) == d.
	 */
	private final boolean value;

	Deps(boolean b) {
		this.value = b;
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
	 * Retrieves the type-safe value as a boolean.
	 * 
	 * @return {@code true} if {@link #WITH}
	 */
	public boolean booleanValue() {
		return this.value;
	}
	
	/**
	 * Converts a regular boolean value to a type-safe value.
	 * 
	 * @param value
	 * @return {@link #WITH} if {@code value == true}, {@link #WITHOUT} if otherwise.
	 */
	public static Deps fromValue(boolean value) {
		return value ? WITH : WITHOUT;
	}
}
