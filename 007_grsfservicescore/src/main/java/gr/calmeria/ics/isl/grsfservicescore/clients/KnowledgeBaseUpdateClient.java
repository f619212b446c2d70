/*
 * Replaces the short names in the knowledge base from the command line. It loads a Spring context
 * from beans.xml, wraps the Virtuoso connector bean in a TripleStoreUpdater and collects four
 * DatabaseSource beans. updateShortNames then removes short names from the GRSF source's graph
 * space, harvests short names from the graph spaces of all four sources, and ingests them back
 * into the GRSF graph space. A Timer keyed by the class name measures this work, and main reports
 * it.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import com.google.common.collect.Multimap;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException;
import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;
import gr.calmeria.ics.isl.timer.Timer;

import java.util.Arrays;
import java.util.Collection;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Apply updates to the GRSF Knowledge Base: the short names of the GRSF
 * records are replaced by the ones harvested from the original sources.
 */
public class KnowledgeBaseUpdateClient {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(KnowledgeBaseUpdateClient.class);
    private final TripleStoreUpdater tripleStoreUpdater;
    private final Collection<DatabaseSource> databaseSources;

    /**
     * Private, so main is the only way to build the client; each instance loads its own Spring
     * context.
     */
    private KnowledgeBaseUpdateClient() {

        log.info("Initializing UUID Generator client using Spring beans file");
        // Every bean named below must be defined in beans.xml on the classpath, or getBean fails
        // and the constructor throws.
        ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");

        this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
        // A fixed list in FIRMS, RAM, FishSource, GRSF order; the GRSF entry is needed because
        // updateShortNames looks it up by source type.
        this.databaseSources = Arrays.asList(
                context.getBean("DatabaseSource-FIRMS", DatabaseSource.class),
                context.getBean("DatabaseSource-RAM", DatabaseSource.class),
                context.getBean("DatabaseSource-FishSource", DatabaseSource.class),
                context.getBean("DatabaseSource-GRSF", DatabaseSource.class)
        );
    }

    private void reportConnectionDetails() {
        log.info("TripleStoreEndpoint: " + this.tripleStoreUpdater);
    }

    /**
     *
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException
     */
    private void updateShortNames() throws VirtuosoConnectorException {

        Timer.start(KnowledgeBaseUpdateClient.class.getName());
        log.info("Removing the short names from the GRSF catalog");
        // Removal must run before harvesting and ingesting; findFirst().get() throws
        // NoSuchElementException if no source reports GRSF.
        this.tripleStoreUpdater.removeAllShortNames(databaseSources.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get().getSourceGraphSpace());

        log.info("Harvest the short names for GRSF stocks, as fetched from the original sources");
        // Harvests from the graph spaces of all four sources, so the GRSF graph is read too.
        Multimap<String, Pair<ControlledVocabularies.Source, String>> shortNamePairs = this.tripleStoreUpdater.harvestShortNames(Common.getGraphSpaces(this.databaseSources));

        // keySet counts distinct record URIs, not pairs: one URI with names from FIRMS and RAM
        // adds one to this count.
        log.debug("Found the short names for " + shortNamePairs.keySet().size() + " GRSF record URIs");

        log.info("Update the short names of the GRSF records");
        // Looks up the same GRSF graph space as the removal step, so the harvested names are
        // written where the old ones were removed.
        this.tripleStoreUpdater.ingestShortNames(databaseSources.stream().filter(dbSource -> dbSource.getSource() == DatabaseSource.GrsfSource.GRSF).findFirst().get().getSourceGraphSpace(), shortNamePairs);

        Timer.stop(KnowledgeBaseUpdateClient.class.getName());
    }

    /**
     *
     * @param args the command line arguments
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.UuidGenerationException
     * @throws gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException
     */
    public static void main(String[] args) throws UuidGenerationException, VirtuosoConnectorException {
        KnowledgeBaseUpdateClient client = new KnowledgeBaseUpdateClient();

        // Summarize the setup
        client.reportConnectionDetails();

        // Execute the short names update
        client.updateShortNames();

        // Reads the timer that updateShortNames started and stopped under this class name.
        log.info("Overall Update Time: " + Timer.reportHumanFriendly(KnowledgeBaseUpdateClient.class.getName()));
    }
}
