/*
 * Removes GRSF catalogue records through a GrsfPublisher, optionally also removing them from the
 * knowledge base via a TripleStoreUpdater. The constructor chooses the publisher endpoint for the
 * given CatalogScope and registers four DatabaseSource beans for lookup. Record ids come either
 * from the triple store, read from a source's graph space, or from a JSON file written by
 * exportUUIDsForDeletion. The multi-threaded paths split the ids into at most NUMBER_OF_THREADS
 * consecutive buckets, one thread per bucket, and block until all threads end. The static
 * recordsDeleted counter is shared by every thread and instance; it is reset at the start of each
 * multi-threaded run.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import gr.calmeria.ics.isl.grsfservicescore.CatalogScope;
import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.GrsfPublisher;
import gr.calmeria.ics.isl.grsfservicescore.exception.GcubeServiceRetrieveException;
import gr.calmeria.ics.isl.grsfservicescore.exception.GrsfPublishingException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.gCubeConnector;
import gr.calmeria.ics.isl.grsfservicescore.gcube.GCubeServiceRetriever;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Pair;
import com.google.common.collect.Lists;
import org.apache.log4j.Logger;
import org.openrdf.query.MalformedQueryException;
import org.openrdf.query.QueryEvaluationException;
import org.openrdf.repository.RepositoryException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class DeletionsClient {

	private static final Logger log = Logger.getLogger(DeletionsClient.class);
	private GrsfPublisher publisher;
	/**
	 * Upper bound on deletion threads, enforced through the bucket size computed in
	 * createDeletionThreads.
	 */
	private static final int NUMBER_OF_THREADS = 5;
	
	/*
		Fetch uuids/collection uris from virtuoso. Used to check if a record exists
		or to read from virtuoso in order to delete records
	*/
	private final TripleStoreUpdater tripleStoreUpdater;
	private Collection<DatabaseSource> allDatabaseSources;
	/**
	 * Static, so every instance shares one count; the deletion threads increment it while holding
	 * the DeletionsClient.class lock.
	 */
	private static int recordsDeleted = 0;

    public DeletionsClient(CatalogScope scope) throws RepositoryException {
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        // The three branches differ only in the Spring bean name and the Information System scope
        // path. Each first asks the IS for the GRSFPublisher endpoint and, on failure, falls back
        // to the endpoint configured in the bean.
        switch (scope) {
            case ADMIN:
                gCubeConnector connector = context.getBean("gCubeConnector-Admin", gCubeConnector.class);
                try {
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS("/d4science.research-infrastructures.eu/FARM/GRSF_Admin", "GRSFPublisher", "Data-Catalogue", "jersey-servlet");
                    // Only the endpoint comes from the IS; the auth token is still taken from the
                    // Spring bean.
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector.getServiceEndpoint(), connector.getAuthToken()));
                }
                break;
            case PUBLIC:
                connector = context.getBean("gCubeConnector-Public", gCubeConnector.class);
                try {
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS("/d4science.research-infrastructures.eu/FARM/GRSF", "GRSFPublisher", "Data-Catalogue", "jersey-servlet");
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector.getServiceEndpoint(), connector.getAuthToken()));
                }
                break;
            case TEST:
                connector = context.getBean("gCubeConnector-Test", gCubeConnector.class);
                try {
                    String serviceEndpoint = GCubeServiceRetriever.retrieveServiceFromIS("/gcube/devNext/NextNext", "GRSFPublisher", "Data-Catalogue", "jersey-servlet");
                    this.publisher = new GrsfPublisher(new gCubeConnector(serviceEndpoint, connector.getAuthToken()));
                } catch (GcubeServiceRetrieveException ex) {
                    log.error("Cannot retrieve the GRSF publisher endpoint through the IS. Use the static one (provided by Spring beans file)");
                    log.warn("Use static service enpoint (provided by Spring beans): " + connector.getServiceEndpoint());
                    this.publisher = new GrsfPublisher(new gCubeConnector(connector.getServiceEndpoint(), connector.getAuthToken()));
                }
                break;
        }

        // Built from the same application context, so the publisher and the knowledge base
        // connection come from one beans.xml.
        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
		initiateDatabaseSources(context);
	}
	
	/**
	 * These four beans are the only sources that the enum and string lookups in this class can
	 * resolve. A source without a bean here makes findFirst().get() throw NoSuchElementException.
	 */
	private void initiateDatabaseSources(ApplicationContext context) {
		allDatabaseSources = new ArrayList<>();
		allDatabaseSources.add(context.getBean("DatabaseSource-FIRMS", DatabaseSource.class));
		allDatabaseSources.add(context.getBean("DatabaseSource-RAM", DatabaseSource.class));
		allDatabaseSources.add(context.getBean("DatabaseSource-FishSource", DatabaseSource.class));
		allDatabaseSources.add(context.getBean("DatabaseSource-GRSF", DatabaseSource.class));
	}

	/**
	 * Deletes records one by one on the calling thread. It does not reset recordsDeleted, so its
	 * final log shows the running total across all calls.
	 */
	private void deleteProducts(ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource, boolean removeFromKB, boolean removeFromPublicCatalog) {
		Timer.start("gr.calmeria.ics.isl.grsf-services-core.delete." + resourceType.name() + "." + databaseSource.getSource());
		log.info("Deleteting products from database " + databaseSource.getSource() + " with resource type: " + resourceType.name());
		try {
			// Map values are pairs whose key is the catalogue id; the log message names them as
			// <Catalogue UUID, Catalogue URL>.
			Map<String, Pair<String, String>> catalogResources = tripleStoreUpdater.fetchRecordIds(Arrays.asList(databaseSource.getSourceGraphSpace()),
					resourceType);
			log.debug("Found " + catalogResources.size() + " records in the knowledge base");
			for(Pair<String, String> pair : catalogResources.values()) {
				try {
					log.debug("Removing record " + (recordsDeleted + 1) + " (out of " + catalogResources.size() + ")");
					deleteProduct(pair.getKey(), resourceType, databaseSource, removeFromKB, removeFromPublicCatalog);
					recordsDeleted++;
				} catch (GrsfPublishingException ex) {
					log.error("An error occured while removing record");
				}
			}
		} catch (VirtuosoConnectorException ex) {
			log.error("An error occured while fetching catalog resources <Catalogue UUID, Catalogue URL> from the knownledge base", ex);
		}
		Timer.stop("gr.calmeria.ics.isl.grsf-services-core.delete." + resourceType.name() + "." + databaseSource.getSource());
		log.info("Deleted " + recordsDeleted + " records");
		log.info("Deletion time: " + Timer.reportHumanFriendly("gr.calmeria.ics.isl.grsf-services-core.delete." + resourceType.name() + "." + databaseSource.getSource()));
	}

    public void deleteProductsMultiThread(ControlledVocabularies.ResourceType resourceType, DatabaseSource.GrsfSource source, boolean removeFromKB, boolean removeFromPublicCatalog) {
        // UNDEF is rejected with only a log entry; nothing is fetched or deleted.
        if (source == DatabaseSource.GrsfSource.UNDEF) {
            log.error("Unable to remove records from undefined source. Please select a proper database source");
        } else {
            // Picks the registered DatabaseSource whose source enum equals the requested one.
            DatabaseSource dbSource = allDatabaseSources.stream().filter((databaseSource) -> (databaseSource.getSource() == source)).findFirst().get();
            deleteProductsMultiThread(resourceType, dbSource, removeFromKB, removeFromPublicCatalog);
        }
    }

    private void deleteProductsMultiThread(ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource, boolean removeFromKB, boolean removeFromPublicCatalog) {
        Timer.start(DeletionsClient.class.getName() + "." + resourceType.name() + "." + databaseSource.getSource());
        log.info("Deleteting products from database " + databaseSource.getSource() + " with resource type: " + resourceType.name());
        // Reset before the run so the final log line counts only this run's successful deletions.
        recordsDeleted = 0;
        try {
            // Get from virtuoso the ids for the records to be removed
            Map<String, Pair<String, String>> catalogResources = tripleStoreUpdater.fetchRecordIds(Arrays.asList(databaseSource.getSourceGraphSpace()),
                    resourceType);
            // Only the pair keys, the catalogue ids, are passed on to the threads.
            List<String> idsForRemoval = catalogResources.values().stream().map(Pair::getKey).collect(Collectors.toList());
            log.debug("Found " + catalogResources.size() + " records in the knowledge base");
            // Create the new deletion threads
            List<Thread> threads = createDeletionThreads(idsForRemoval, resourceType, databaseSource, removeFromKB, removeFromPublicCatalog);
            startAndJoin(threads);
        } catch (VirtuosoConnectorException ex) {
            log.error("An error occured while fetching catalog resources <Catalogue UUID, Catalogue URL> from the knownledge base", ex);
        }
        Timer.stop(DeletionsClient.class.getName() + "." + resourceType.name() + "." + databaseSource.getSource());
        log.info("Deleted " + recordsDeleted + " records");
        log.info("Deletion time: " + Timer.reportHumanFriendly(DeletionsClient.class.getName() + "." + resourceType.name() + "." + databaseSource.getSource()));
    }

	/**
	 * Expects the JSON array layout that exportUUIDsForDeletion writes: objects with "source",
	 * "type" and "id" properties.
	 */
	public void deleteProductsMultiThreadFromCachedFile(File jsonFile, boolean removeFromKB, boolean removeFromPublicCatalog) {
		log.info("Deleteting products from cached file " + jsonFile.getName());
		try (FileReader fileReader = new FileReader(jsonFile)) {
			JsonArray jsonArray = new JsonParser().parse(fileReader).getAsJsonArray();
			// An empty array returns at once, without starting the timer or logging a count.
			if(jsonArray.size() <= 0)
				return;

			// The first element's type and source are applied to every id in the file; per-element
			// type and source values are not read.
			ControlledVocabularies.ResourceType resourceType = ControlledVocabularies.getResourceType(jsonArray.get(0).getAsJsonObject().get("type").getAsString());
			String databaseSourceStr = jsonArray.get(0).getAsJsonObject().get("source").getAsString();
			Optional<DatabaseSource> databaseSource = allDatabaseSources.stream()
				.filter(dbSource -> dbSource.getSource().toString().equalsIgnoreCase(databaseSourceStr)).findFirst();
			if(databaseSource.isPresent()) {
				Timer.start(DeletionsClient.class.getName() + ".cached." +  resourceType.name() + "." + databaseSource.get().getSource());
				log.info("Deleteting products from database " + databaseSource.get().getSource() + " with resource type: " + resourceType.name());
				recordsDeleted = 0;
				// Read from the cached file the ids for the records to be removed
				List<String> idsForRemoval = new ArrayList<>();
				jsonArray.forEach(jsonElement -> idsForRemoval.add(jsonElement.getAsJsonObject().get("id").getAsString()));
				log.debug("Found " + idsForRemoval.size() + " records in the knowledge base");
				// Create the new deletion threads
				List<Thread> threads = createDeletionThreads(idsForRemoval, resourceType, databaseSource.get(), removeFromKB, removeFromPublicCatalog);
				startAndJoin(threads);
				Timer.stop(DeletionsClient.class.getName() + ".cached." +  resourceType.name() + "." + databaseSource.get().getSource());
				log.info("Deleted " + recordsDeleted + " records");
				log.info("Deletion time: " + Timer.reportHumanFriendly(DeletionsClient.class.getName() + ".cached." +  resourceType.name() + "." + databaseSource.get().getSource()));
			}else {
				log.error("Cannot identify the database source given the string retrieved from the json contents " + databaseSourceStr);
			}
		} catch (IOException | JsonIOException | JsonSyntaxException ex) {
			log.error("An error occured while fetching catalog UUIDs from cache", ex);
		}
	}

	/** Runs the deletion threads and waits until all have ended. */
	private static void startAndJoin(List<Thread> threads) {
		// Every thread is started before any join, so the buckets are processed concurrently.
		threads.forEach(Thread::start);
		for (Thread thread : threads) {
			try {
				thread.join();
			} catch (InterruptedException ex) {
				// Restores the interrupt flag and stops waiting; threads already started keep
				// running, and the caller's count log may then be incomplete.
				Thread.currentThread().interrupt();
				log.error("Interrupted while waiting for the deletion threads", ex);
				return;
			}
		}
	}

	private List<Thread> createDeletionThreads(List<String> idsForRemoval, ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource, boolean removeFromKB,
			boolean removeFromPublicCatalog) {
		// The bucket size keeps the bucket count at or below NUMBER_OF_THREADS. With 12 ids,
		// 12/5+1 = 3, giving 4 buckets of 3. With 4 ids the size is 1, giving 4 buckets of 1. With
		// no ids, partition yields no lists and so no threads.
		int bucketSize = (idsForRemoval.size() / NUMBER_OF_THREADS) + 1;
		// Lists.partition returns consecutive sublist views, and the last one may be shorter.
		List<List<String>> listOfLists = Lists.partition(idsForRemoval, bucketSize);
		List<Thread> retThreads = new ArrayList<>();
		for(List<String> subList : listOfLists) {
			// Each thread deletes its bucket in order; a failure on one id is logged and does not
			// stop the rest.
			Thread thread = new Thread() {
				@Override
				public void run() {
					for(String id : subList) {
						try {
							log.debug("Removing record " + (recordsDeleted + 1));
							deleteProduct(id, resourceType, databaseSource, removeFromKB, removeFromPublicCatalog);
							// The lock is the class object because the counter is static and
							// shared by all threads and instances.
							synchronized (DeletionsClient.class) {
								recordsDeleted++;
							}
						} catch (GrsfPublishingException ex) {
							log.error("An error occured while removing record");
						}
					}
				}
			};
			retThreads.add(thread);
		}
		return retThreads;
	}
	
	/**
	 * Public variant that resolves the DatabaseSource from the enum before deleting a single
	 * record. UNDEF is logged and ignored rather than thrown.
	 */
	public void deleteProduct(String catalogId, ControlledVocabularies.ResourceType resourceType, DatabaseSource.GrsfSource source,
			boolean removeFromKB, boolean removeFromPublicCatalog) throws GrsfPublishingException {
		if(source == DatabaseSource.GrsfSource.UNDEF) {
			log.error("Unable to remove records from undefined source. Please select a proper database source");
		}else {
			DatabaseSource dbSource = allDatabaseSources.stream()
					.filter(databaseSource -> databaseSource.getSource() == source).findFirst().get();
			
			// The publisher receives the record as a JSON string holding only its id, for example
			// {"id":"abc"}.
			JsonObject delJsonObj = new JsonObject();
			delJsonObj.addProperty("id", catalogId);
			// When removeFromKB is false, null is passed in place of the triple store updater.
			if (removeFromKB) {
				publisher.removeRecord(resourceType, dbSource, delJsonObj.toString(), tripleStoreUpdater, removeFromPublicCatalog);
			} else {
				publisher.removeRecord(resourceType, dbSource, delJsonObj.toString(), null, removeFromPublicCatalog);
			}
		}
	}
	
	/**
	 * Shared by the batch paths, which already hold the resolved DatabaseSource.
	 */
	private void deleteProduct(String catalogId, ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource,
			boolean removeFromKB, boolean removeFromPublicCatalog) throws GrsfPublishingException {
		JsonObject delJsonObj = new JsonObject();
		delJsonObj.addProperty("id", catalogId);
		if (removeFromKB) {
			publisher.removeRecord(resourceType, databaseSource, delJsonObj.toString(), tripleStoreUpdater, removeFromPublicCatalog);
		} else {
			publisher.removeRecord(resourceType, databaseSource, delJsonObj.toString(), null, removeFromPublicCatalog);
		}
	}

	/**
	 * Produces the cache file read by deleteProductsMultiThreadFromCachedFile. Each id becomes an
	 * object carrying the same source and type, so the reader can take both from the first
	 * element.
	 */
	private void exportUUIDsForDeletion(ControlledVocabularies.ResourceType resourceType, DatabaseSource databaseSource, String exportFileName) {
		Timer.start(DeletionsClient.class.getName() + ".export." +  resourceType.name() + "." + databaseSource.getSource());
		log.info("Fetching UUIDs from the database source " + databaseSource.getSource() + " with resource type: " + resourceType.name());
		JsonArray jsonArray = new JsonArray();
		try {
			// Get from virtuoso the ids for the records to be removed
			Map<String, Pair<String, String>> catalogResources = tripleStoreUpdater.fetchRecordIds(Arrays.asList(databaseSource.getSourceGraphSpace()),
					resourceType);
			List<String> idsForRemoval = catalogResources.values().stream().map(Pair::getKey).collect(Collectors.toList());
			catalogResources.values().stream().map(Pair::getKey).forEach(uuidValue -> {
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty("source", databaseSource.getSource().toString());
				jsonObject.addProperty("type", resourceType.toString());
				jsonObject.addProperty("id", uuidValue);
				jsonArray.add(jsonObject);
			});
			// The file is written even when no ids were found, giving an empty array that the
			// reader then ignores.
			Common.exportJsonFile(jsonArray.toString(), exportFileName);
		} catch (VirtuosoConnectorException ex) {
			log.error("An error occurred while exporting UUIDs from the database source " + databaseSource.getSource() + " with resource type: " + resourceType.name(), ex);
		}
		Timer.stop(DeletionsClient.class.getName() + ".export." +  resourceType.name() + "." + databaseSource.getSource());
		// Counts the array, so a fetch error reports 0 exported.
		log.info("Exported " + jsonArray.size() + " record UUIDs from the database source " + databaseSource.getSource() + " with resource type: " + resourceType.name());
		log.info("Export time: " + Timer.reportHumanFriendly(DeletionsClient.class.getName() + ".export." +  resourceType.name() + "." + databaseSource.getSource()));
	}

	public void reportConnectionDetails() {
		log.info("GRSF Publisher (Delete service): " + publisher);
		log.info("TripleStoreEndpoint: " + tripleStoreUpdater);
	}

	/**
	 * Builds an ADMIN-scope client and logs its connection details and a timer report; it makes no
	 * deletion calls.
	 */
	public static void main(String[] args) throws GrsfPublishingException, RepositoryException, MalformedQueryException,
			QueryEvaluationException, VirtuosoConnectorException, GcubeServiceRetrieveException {
		DeletionsClient deletionsClient = new DeletionsClient(CatalogScope.ADMIN);

		deletionsClient.reportConnectionDetails();

		log.info("Overall Delete Time: " + Timer.reportHumanFriendly(DeletionsClient.class.getName()));
	}

}
