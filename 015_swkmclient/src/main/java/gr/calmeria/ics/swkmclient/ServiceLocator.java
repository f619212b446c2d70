package gr.calmeria.ics.swkmclient;

import java.net.URL;

/**
 * Implementations of this interface are expected to have available all information needed
 * in order to provide {@link URL}s which point to several web services of the SWKM
 * middleware.
 *
 */
public interface ServiceLocator {
	/**
	 * Returns a URL pointing to the web service denoted by the given service property.
	 *
	 * @param service The service whose location is being asked.
	 *
	 * @return The location to the web service; null if the property is unknown.
	 */
	URL getLocationOf(Service service);

	/**
	 * Every constant needs a URL in ClientFactory's WebAppServiceLocator. Otherwise its
	 * constructor throws AssertionError.
	 */
	public enum Service {
		Importer,
		Exporter,
		Query,
		Update,
		VersionManager,
		Debug,
		DiffGenerator,
		ChangeImpact,
		Registry,
		Deleter
	}
}
