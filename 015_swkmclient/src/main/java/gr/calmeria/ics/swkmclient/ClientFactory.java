package gr.calmeria.ics.swkmclient;

import gr.calmeria.ics.swkmclient.impl.ClientProxyImpl;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This class makes it possible to obtain instances of {@link ClientProxy} which are in turn used to obtain {@link Client}s.
 *
 * Depending on how it is deployed a SWKM middleware web application may have its web services deployed to various URLs.
 *
 * The {@link ClientFactory#newClient(ServiceLocator) first method} allows the calling code to specify these
 * addresses, through the use of a {@link ServiceLocator} implementation. Therefore this method offers a lot of flexibility
 * but forces the calling code to hard code the addresses at possibly different places.
 *
 * The {@link ClientFactory#newClientByConfiguration() second method} provides a protocol for looking up information about
 * the deployed. This information includes the host, the port and the context of the web application.
 * The middleware's web services are assumed to be accessible relative to this point.
 *
 * The {@link ClientFactory#newClientToWebApp(String, int, String) third method} behaves as the former method, only that it allows
 * the programmer to explicitly hard code the host, port and context of the web application in his code.
 *
 * It follows that the first method offers flexibility while the third method offers control.
 */
public class ClientFactory {
	/**
	 * Keys read both from services.properties and from caller-supplied Properties. They must match
	 * the names shown in the error message and the javadoc.
	 */
	private static final String WS_HOST_KEY = "ws-host";
	private static final String WS_PORT_KEY = "ws-port";
	private static final String WS_CONTEXT_KEY = "ws-context";

	private static final Logger log = Logger.getLogger(ClientFactory.class);


	/**
	 * This private constructor prevents the instantiation of this class.
	 */
	private ClientFactory() {}

	/**
	 * Returns a client builder which is bound to use the given service locator to obtain
	 * {@link Client}s for services of the middleware.
	 *
	 * @param serviceLocator A service locator for locating the services provided by the middleware.
	 *
	 * @return A client builder.
	 */
	public static ClientProxy newClient(ServiceLocator serviceLocator) {
		// Fails at once on null, before any proxy is built.
		if (serviceLocator == null)
			throw new NullPointerException();

		return ClientProxyImpl.newInstance(serviceLocator);
	}

	/**
	 * Returns a client builder which is bound to use a service locator to obtain
	 * {@link Client}s for services of the middleware. The internal service locator
	 * will discover information for locating the services by looking for a <i>services.properties</i>
	 * file in the root of the classpath. The file is expected to contain three properties,
	 * named 'ws-host', 'ws-port' and 'ws-context'.
	 * <ul>
	 * 	<li>The first property should be given a value which is the {@code http://hostname} of the application
	 * 	not including the port.</li>
	 * 	<li>The second property should be given a value which is the port of the application.</li>
	 * 	<li>The third property should be given a value which is the context on which the middleware's
	 * 	web application is deployed.</li>
	 * </ul>
	 *
	 * This <b>dependency</b> on the services.properties file can be avoided by using
	 * {@link ClientFactory#newClientByConfiguration(java.util.Properties)} or
	 * {@link ClientFactory#newClient(ServiceLocator)}.
	 *
	 * @return A client builder.
	 *
	 * @see #newClientByConfiguration(java.util.Properties)
	 */
	public static ClientProxy newClientByConfiguration() {
		final Properties props = new Properties();
		try {
			// The leading slash makes the lookup start at the classpath root rather than in this
			// class's package.
			final InputStream stream = ClientFactory.class.getResourceAsStream("/services.properties");
			// getResourceAsStream returns null instead of throwing when the resource is absent.
			// That is why the message spells out a sample file.
			if (null == stream)
				throw new IllegalClientConfigurationException(
						"No '" + "services.properties" + "' file found in the classpath.\n" +
						"Make a file named '" + "services.properties" + "' accessible in the classpath, with contents:\n" +

						"ws-host = http://exampleHost\n" +
						"ws-port = 8080\n" +
						"ws-context = SwkmWebApplicationName\n" +
						"These should point to a deployed and running SWKM middleware web application.\n" +

						"Or else you may try to use ClientFactory.newClientToWebApp(host, port, context) method." );
			try {
				props.load(stream);
			} finally {
				stream.close();
			}

		} catch (IOException e) {
			// I/O failures are wrapped so that every configuration problem reaches callers as the
			// same unchecked exception type.
			throw new IllegalClientConfigurationException(
				"Could not load services.properties from classpath",
				e
			);
		}
		// Delegates so that both entry points share the check for the three keys.
		return newClientByConfiguration(props);
	}

	/**
	 * Returns a client builder which is bound to use a service locator to obtain
	 * {@link Client}s for services of the middleware. The internal service locator
	 * will discover information for locating the services from the provided properties.
	 *
	 * @param props Properties containing service location info.
	 *
	 * @return A client builder.
	 *
	 * @throws {@link IllegalClientConfigurationException} In case some required property is missing.
	 */
	public static ClientProxy newClientByConfiguration(Properties props) {
		final String host = props.getProperty(WS_HOST_KEY);
		final String port = props.getProperty(WS_PORT_KEY);
		final String context = props.getProperty(WS_CONTEXT_KEY);

		// All three keys are required. An empty value is not rejected here: an empty port fails
		// parsing, and an empty host or context passes through.
		if (host == null || port == null || context == null)
			throw new IllegalClientConfigurationException(
				String.format(
					"At least one of the following properties is missing: '%s', '%s', '%s'. Properties found: %s",
					WS_HOST_KEY, WS_PORT_KEY, WS_CONTEXT_KEY,
					props.keySet()
				)
			);

		try {
			return newClientToWebApp(host, Integer.parseInt(port), context);
		} catch (NumberFormatException e) {
			// Rethrown with the offending value in the message. The original exception is not
			// attached as the cause.
			throw new NumberFormatException("Port is not a integer. Was: '" + port + "'");
		}
	}

	/**
	 * Returns a client builder which is bound to use a service locator that is configured to obtain
	 * {@link Client}s for services provided by a middleware that is deployed as a web application
	 * to the given host:port, with the given context. Details about the meaning of the given parameters
	 * can be found in {@link ClientFactory#newClientByConfiguration() newClientByConfiguration}.
	 *
	 * @param host The host.
	 * @param port The port.
	 * @param webAppContext The web application's context.
	 *
	 * @return A client builder.
	 *
	 * @throws IllegalArgumentException when host is {@code null} or when port is negative or when the web application's context is {@code null}.
	 *
	 * @see #newClientByConfiguration()
	 */
	public static ClientProxy newClientToWebApp(String host, int port, String webAppContext) {
		// Only a negative port is rejected, so port 0 and an empty host or context are accepted.
		if (host == null || port < 0 || webAppContext == null) throw new IllegalArgumentException();

		if (host.endsWith("/"))
			host = host.substring(0, host.length() - 1);
		if (webAppContext.startsWith("/"))
			webAppContext = webAppContext.substring(1);
		if (webAppContext.endsWith("/"))
			webAppContext = webAppContext.substring(0, webAppContext.length() - 1);
		String base = host + ":" + port + "/" + webAppContext;

		return newClientToWebApp(base);
	}

	/**
	 * Returns a client builder which is bound to use a service locator that is configured to obtain
	 * {@link Client}s for services provided by a middleware that is deployed as a web application
	 * to the given url.
	 *
	 * @param urlToWebApp The url which bends the web services provided by the middleware(located AFTER the application's web context).
	 *
	 * @return A client builder.
	 *
	 */
	public static ClientProxy newClientToWebApp(String urlToWebApp) {
		if(log.isInfoEnabled())
			log.info("Creating client proxy to web application: url=" + urlToWebApp);

		// All service URLs are built here, so a malformed base fails at this call, not when a
		// service is first used.
		return newClient( new WebAppServiceLocator(urlToWebApp) );
	}

	// ===== Inner Classes

	/**
	 * An implementation of {@link ServiceLocator} which assumes that all web services
	 * are accessible through calls relative to a provided base url, each one under its own
	 * suffix (e.g. '/importer?wsdl', '/exporter?wsdl').
	 *
	 */
	private static class WebAppServiceLocator implements ServiceLocator {

		/**
		 * EnumMap keyed by Service, so each service holds at most one URL.
		 */
		private final Map<Service, URL> urls = new EnumMap<Service, URL>(Service.class);

		/**
		 * @param base The base URL to locate the web services relative to.
		 */
		WebAppServiceLocator(String base) {
			try {
				urls.put(Service.Importer, new URL(base+"/importer?wsdl"));
				urls.put(Service.Exporter, new URL(base+"/exporter?wsdl"));
				urls.put(Service.Query, new URL(base+"/query?wsdl"));
				urls.put(Service.Update, new URL(base+"/update?wsdl"));
				urls.put(Service.VersionManager, new URL(base+"/versionManager?wsdl"));
				urls.put(Service.Debug, new URL(base+"/debug?wsdl"));
				urls.put(Service.DiffGenerator, new URL(base+"/diffGenerator?wsdl"));
				urls.put(Service.ChangeImpact, new URL(base+"/changeImpact?wsdl"));
				urls.put(Service.Registry, new URL(base+"/registry?wsdl"));
				urls.put(Service.Deleter, new URL(base+"/deleter?wsdl"));

				// Sanity check
				for (Service service : Service.values()) {
					// A Service constant added without a matching put above makes every
					// construction fail with AssertionError.
					if( ! urls.containsKey(service) )
						throw new AssertionError(
							"Service: " + service + " has not been assigned a WSDL location. This is caused by adding" +
							" a new service and not providing a default WSDL location for it. Look up the source of the exception" +
							" by the stack trace and add the missing information"
						);
				}
			} catch (MalformedURLException e) {
				// Unchecked so the factory methods need not declare it. A host without a scheme,
				// such as "localhost", ends up here because java.net.URL then reads "localhost" as
				// an unknown protocol.
				throw new RuntimeException(e);
			}
		}

		@Override
		public URL getLocationOf(Service service) {
			// Returns null for a Service with no entry. The constructor guarantees that no entry
			// is missing.
			return this.urls.get(service);
		}

	}

}
