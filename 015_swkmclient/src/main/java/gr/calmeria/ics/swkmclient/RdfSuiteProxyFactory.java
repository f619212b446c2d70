/*
 * Builds deprecated RdfSuiteProxy instances: each method gets a ClientProxy from the matching
 * ClientFactory method, asks it for a Client with default settings, and wraps that Client in an
 * RdfSuiteProxyImpl.
 */
package gr.calmeria.ics.swkmclient;

import java.util.Properties;

@Deprecated
public class RdfSuiteProxyFactory {
	private RdfSuiteProxyFactory() {}

	/**
	 * A null locator makes ClientFactory.newClient throw NullPointerException before any client is
	 * built.
	 */
	public static RdfSuiteProxy newProxy(ServiceLocator serviceLocator) {
		return new RdfSuiteProxyImpl(
				ClientFactory.newClient(serviceLocator)
				.withDefaultSettings() );
	}

	public static RdfSuiteProxy newProxyByConfiguration() {
		return new RdfSuiteProxyImpl(
				ClientFactory.newClientByConfiguration()
				.withDefaultSettings() );
	}

	public static RdfSuiteProxy newProxyByConfiguration(Properties props) {
		return new RdfSuiteProxyImpl(
				ClientFactory.newClientByConfiguration(props)
				.withDefaultSettings() );
	}

	public static RdfSuiteProxy newProxyToWebApp(String host, int port, String webAppContext) {
		return new RdfSuiteProxyImpl(
				ClientFactory.newClientToWebApp(host, port, webAppContext)
				.withDefaultSettings() );
	}
}
