package gr.calmeria.ics.swkmclient;

import gr.calmeria.ics.rdfsuite.services.ChangeImpactAnalyzer;
import gr.calmeria.ics.rdfsuite.services.Debug;
import gr.calmeria.ics.rdfsuite.services.Deleter;
import gr.calmeria.ics.rdfsuite.services.DiffGenerator;
import gr.calmeria.ics.rdfsuite.services.Exporter;
import gr.calmeria.ics.rdfsuite.services.Importer;
import gr.calmeria.ics.rdfsuite.services.QueryHandler;
import gr.calmeria.ics.rdfsuite.services.Registry;
import gr.calmeria.ics.rdfsuite.services.UpdateHandler;
import gr.calmeria.ics.rdfsuite.services.VersionManager;

/**
 * Gives access to the middleware's services, one accessor per service. The accessors line up with
 * the ServiceLocator.Service constants, with the diff generator having two of them.
 */
public interface Client {
	/**
	 * Returns the importer service.
	 *
	 * @return The importer service.
	 */
	Importer importer();

	/**
	 * Returns the exporter service.
	 *
	 * @return The exporter service.
	 */
	Exporter exporter();

	/**
	 * Returns the query service.
	 *
	 * @return The query service.
	 */
	QueryHandler query();

	/**
	 * Returns the update service.
	 *
	 * @return The update service.
	 */
	UpdateHandler update();

	/**
	 * Returns the version manager service.
	 *
	 * @return The version manager service.
	 */
	VersionManager versionManager();

	/**
	 * Returns the debug service.
	 *
	 * @return The debug service.
	 */
	Debug debug();

	/**
	 * Kept next to the overload that takes the persistent flag. New code should pass that flag
	 * explicitly instead of calling this one.
	 */
	@Deprecated
	DiffGenerator diffGenerator();

	/**
	 * Returns the diff generator service.
	 *
	 * @param persistent Whether the diff generator is persistent.
	 *
	 * @return The diff generator service.
	 */
	DiffGenerator diffGenerator(boolean persistent);

	/**
	 * Returns the change impact service.
	 *
	 * @return The change impact service.
	 */
	ChangeImpactAnalyzer changeImpact();

	/**
	 * Returns the registry service.
	 *
	 * @return The registry service.
	 */
	Registry registry();

	/**
	 * Returns the deleter service.
	 *
	 * @return The deleter service.
	 */
	Deleter deleter();
}
