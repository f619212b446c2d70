package gr.calmeria.ics.swkmclient;

import gr.calmeria.ics.rdfsuite.services.DbSettings;

/**
 * Implementations of this interface are bound to configure a {@link Client} in order to make it
 * connect to some application database.
 */
public interface ClientProxy {
	/**
	 * Returns a client that has been configured to work with the given settings.
	 *
	 * @param settings A settings object describing the settings of the target application database.
	 *
	 * @return The client for accessing the target application database identified by the settings.
	 */
	Client with(DbSettings settings);

	/**
	 * Returns a client that has been configured to work with the given settings of the application
	 * database and of the registry database.
	 */
	Client with(DbSettings settings, DbSettings registryDbSettings);

	/**
	 * Returns a client that has been configured to work with the default settings.
	 *
	 * @return The client for accessing the default application database.
	 */
	Client withDefaultSettings();
}
