/*
 * Builds clients that share one set of ten JAX-WS port proxies. newInstance(ServiceLocator) asks
 * the locator for each service's WSDL URL, creates each generated Service subclass reflectively
 * through createService, takes one port from each and bundles them into a Ports object. The with
 * and withDefaultSettings methods then pair that same Ports object with two DbSettings in a new
 * ClientImpl. Every Client made by one proxy instance therefore talks to the same port proxies and
 * differs only in its settings.
 */
package gr.calmeria.ics.swkmclient.impl;

import gr.calmeria.ics.rdfsuite.services.DbSettings;
import gr.calmeria.ics.swkmclient.Client;
import gr.calmeria.ics.swkmclient.ClientFactory;
import gr.calmeria.ics.swkmclient.ClientProxy;
import gr.calmeria.ics.swkmclient.ServiceLocator;
import gr.calmeria.ics.swkmclient.impl.generated.ChangeImpactService;
import gr.calmeria.ics.swkmclient.impl.generated.DebugService;
import gr.calmeria.ics.swkmclient.impl.generated.DeleterService;
import gr.calmeria.ics.swkmclient.impl.generated.DiffGeneratorService;
import gr.calmeria.ics.swkmclient.impl.generated.ExporterService;
import gr.calmeria.ics.swkmclient.impl.generated.ImporterService;
import gr.calmeria.ics.swkmclient.impl.generated.QueryService;
import gr.calmeria.ics.swkmclient.impl.generated.RegistryService;
import gr.calmeria.ics.swkmclient.impl.generated.UpdateService;
import gr.calmeria.ics.swkmclient.impl.generated.VersionManagerService;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebServiceClient;

/** @see ClientProxy */
public class ClientProxyImpl implements ClientProxy {
	/**
	 * Set once at construction and handed by reference to every ClientImpl this proxy creates.
	 */
	private final Ports ports;
	
	/**
	 * Private, so callers get instances only through the static newInstance factories.
	 */
	private ClientProxyImpl(Ports ports) {
		this.ports = ports;
	}
	
	@Override
	public Client with(DbSettings dbSettings) {
		// The registry settings are a freshly default-constructed DbSettings, so only the main
		// database settings come from the caller.
		return with(dbSettings, new DbSettings());
	}

	@Override
	public Client with(DbSettings dbSettings, DbSettings registryDbSettings) {
		// Both settings are checked before a ClientImpl is built, so a null fails here with a
		// message-less NullPointerException rather than later inside a service call.
		if (dbSettings == null || registryDbSettings == null)
			throw new NullPointerException();
		return new ClientImpl(ports, dbSettings, registryDbSettings);
	}

	@Override
	public Client withDefaultSettings() {
		// Fresh DbSettings objects are made on each call, so clients from this method never share
		// a settings instance.
		return new ClientImpl(ports, new DbSettings(), new DbSettings());
	}
	
	/** Creates an instance of this proxy on the services that /services.properties names.
	 *  @see ClientFactory#newClientByConfiguration() */
	public static ClientProxyImpl newInstance() {
		// The cast throws ClassCastException if the configured factory yields a different
		// ClientProxy implementation.
		return (ClientProxyImpl) ClientFactory.newClientByConfiguration();
	}
	
	/** Creates an instance of this proxy on the specified service locator, i.e.
	 *  it connects to the web services as specified by the specified locator.
	 *  @param	serviceLocator where to locate the resources of the client
	 *  @return an instance of this proxy
	 */
	public static ClientProxyImpl newInstance(ServiceLocator serviceLocator) {
		// Each URL from the locator replaces the WSDL location built into the generated class.
		// Services are created in this order, and the first failure throws a RuntimeException, so
		// no proxy is returned.
		ImporterService importerService = createService(ImporterService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Importer));
		ExporterService exporterService = createService(ExporterService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Exporter));
		QueryService queryService = createService(QueryService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Query));
		UpdateService updateService = createService(UpdateService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Update));
		VersionManagerService versionManagerService = createService(VersionManagerService.class, serviceLocator.getLocationOf(ServiceLocator.Service.VersionManager));
		DebugService debugService = createService(DebugService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Debug));
		DiffGeneratorService diffGeneratorService = createService(DiffGeneratorService.class, serviceLocator.getLocationOf(ServiceLocator.Service.DiffGenerator));
		ChangeImpactService changeImpactService = createService(ChangeImpactService.class, serviceLocator.getLocationOf(ServiceLocator.Service.ChangeImpact));
		RegistryService registryService = createService(RegistryService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Registry));
		DeleterService deleterService = createService(DeleterService.class, serviceLocator.getLocationOf(ServiceLocator.Service.Deleter));
		// Each argument has its own port type, so the compiler rejects any reordering that does
		// not match the Ports constructor.
		return new ClientProxyImpl(new Ports(
				importerService .getImporterPort(), exporterService   .getExporterPort(),
				queryService    .getQueryPort   (), updateService     .getUpdatePort   (),
				versionManagerService.getVersionManagerPort(), debugService.getDebugPort(),
				diffGeneratorService.getDiffGeneratorPort(), changeImpactService.getChangeImpactPort(),
				registryService .getRegistryPort(), deleterService    .getDeleterPort()));
	}
	
	private static <T extends Service> T createService(Class<T> serviceClass, URL wsdlLocation) {
		// Reading the annotation at runtime gives the service's namespace and name, so the
		// generated class needs no per-service code here.
		WebServiceClient wsc = serviceClass.getAnnotation(WebServiceClient.class);
		if (wsc == null)	// This should never happen, but just in case
			throw new RuntimeException("Class: " + serviceClass + " is not annotated with javax.xml.ws.WebServiceClient. Is it really a JAX-WS created class?");
		// For ChangeImpactService this yields the same namespace and local name,
		// "ChangeImpactService", that its no-arg constructor passes.
		QName qname = new QName(wsc.targetNamespace(), wsc.name());
		try {
			// Requires a public (URL, QName) constructor; without one, NoSuchMethodException is
			// wrapped by the last catch.
			Constructor<T> constr = serviceClass.getConstructor(URL.class, QName.class);
			return constr.newInstance(wsdlLocation, qname);
		}
		catch (InvocationTargetException e) {
			// If the constructor has thrown an exception, it is contained in this exception
			throw new RuntimeException(e.getCause());
		}
		catch (Exception e) {
			// Reflection failures such as a missing constructor or an abstract class end up here,
			// wrapped unchecked.
			throw new RuntimeException(e);
		}
	}
}
