package gr.calmeria.ics.rdfsuite.services;

/**
 * Provides utility methods for cleaning up the databases. 
 */
public interface Debug {

	/**
	 * Erases all the contents of PostgreSQL database.
	 */
	public void eraseDatabase();

	/**
	 * Erases all namespaces from registry.
	 */
	public void eraseRegistry();

}
