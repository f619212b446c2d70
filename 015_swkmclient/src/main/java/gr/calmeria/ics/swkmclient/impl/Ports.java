/*
 * Groups the ten service port proxies a client needs into final, package-private fields that are
 * assigned once in the constructor and read directly by classes in this package. ClientProxyImpl
 * builds one instance per proxy and shares it with every client it creates.
 */
package gr.calmeria.ics.swkmclient.impl;

import gr.calmeria.ics.swkmclient.impl.generated.ChangeImpact;
import gr.calmeria.ics.swkmclient.impl.generated.Debug;
import gr.calmeria.ics.swkmclient.impl.generated.Deleter;
import gr.calmeria.ics.swkmclient.impl.generated.DiffGenerator;
import gr.calmeria.ics.swkmclient.impl.generated.Exporter;
import gr.calmeria.ics.swkmclient.impl.generated.Importer;
import gr.calmeria.ics.swkmclient.impl.generated.Query;
import gr.calmeria.ics.swkmclient.impl.generated.Registry;
import gr.calmeria.ics.swkmclient.impl.generated.Update;
import gr.calmeria.ics.swkmclient.impl.generated.VersionManager;

/** A helper class that contains references to all the services used by the
 *  client.
 */
class Ports {
	final Importer importer;
	final Exporter exporter; 
	final Query    query;
	final Update   update;
	final VersionManager versionManager;
	final Debug    debug;
	final DiffGenerator diffGenerator;
	final ChangeImpact changeImpact;
	final Registry registry;
	final Deleter deleter; 
	
	/**
	 * Stores the arguments as given, with no null checks, so a null port only shows up when that
	 * service is used.
	 */
	Ports(Importer importer, Exporter exporter, Query query, Update update, VersionManager versionManager, Debug debug, DiffGenerator diffGenerator, ChangeImpact changeImpact, Registry registry, Deleter deleter) {
		this.importer = importer;
		this.exporter = exporter;
		this.query = query;
		this.update = update;
		this.versionManager = versionManager;
		this.debug = debug;
		this.diffGenerator = diffGenerator;
		this.changeImpact = changeImpact;
		this.registry = registry;
		this.deleter = deleter;
	}
}
