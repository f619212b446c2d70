/*
 * Drives the client against a SwkmServer started in-process on a free local port. It covers
 * storing, fetching with and without dependencies, queries and updates, diffs, guarded and
 * cascading deletes, the registry, and faults that carry their text. It also covers construction
 * from properties, the older proxy, and a database dump that is written, read back and reimported.
 * Tests that go through client(db) each use their own database name, which is erased and seeded
 * first.
 */
package gr.calmeria.ics.swkmclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gr.calmeria.ics.rdfsuite.services.Data;
import gr.calmeria.ics.rdfsuite.services.DbSettings;
import gr.calmeria.ics.rdfsuite.services.DeltaFunction;
import gr.calmeria.ics.rdfsuite.services.Delta;
import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.Registry.ClassName;
import gr.calmeria.ics.rdfsuite.services.TripleValue;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.util.QueryUtils;
import gr.calmeria.ics.swkmclient.util.ClientUtils;
import gr.calmeria.ics.swkmclient.util.DatabaseDump;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;

import javax.xml.ws.soap.SOAPFaultException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.swkm.SwkmServer;

/** The client's jobs against the stand-in services on a free port of 127.0.0.1. */
public class ClientTest {

    /**
     * B's document makes Dog a subclass of A's Animal, so B depends on A. A2 is a second namespace
     * whose document repeats Animal and adds Cat under it.
     */
    private static final String A = "http://example.org/a#";
    private static final String A2 = "http://example.org/a2#";
    private static final String B = "http://example.org/b#";
    /**
     * Leaves the rdf:RDF tag open so DOC_B can add its xmlns:a declaration before the '>'.
     */
    private static final String HEAD = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\""
            + " xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"";
    private static final String ANIMAL = "<rdfs:Class rdf:about=\"http://example.org/a#Animal\"/>";
    private static final String DOC_A = HEAD + ">" + ANIMAL + "</rdf:RDF>";
    private static final String DOC_A2 = HEAD + ">" + ANIMAL + "<rdfs:Class rdf:about=\"http://example.org/a#Cat\">"
            + "<rdfs:subClassOf rdf:resource=\"http://example.org/a#Animal\"/></rdfs:Class></rdf:RDF>";
    private static final String DOC_B = HEAD + " xmlns:a=\"" + A + "\"><rdfs:Class rdf:about=\"http://example.org/b#Dog\">"
            + "<rdfs:subClassOf rdf:resource=\"http://example.org/a#Animal\"/></rdfs:Class></rdf:RDF>";

    private static SwkmServer server;
    private static ClientProxy proxy;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which getPort then hands to the proxy.
        server = SwkmServer.start(0, "swkm");
        proxy = ClientFactory.newClientToWebApp("http://127.0.0.1", server.getPort(), "/swkm/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Erasing before storing makes each database start with exactly A and B, whatever an earlier
     * run left behind; both are stored without dependency resolution.
     */
    private static Client client(String db) {
        DbSettings settings = DbSettings.forPostgreSql();
        settings.setDbName(db);
        Client client = proxy.with(settings);
        client.debug().eraseDatabase();
        client.importer().store(Arrays.asList(new RdfDocument(A, DOC_A, Format.RDF_XML),
                new RdfDocument(B, DOC_B, Format.RDF_XML)), Deps.WITHOUT);
        return client;
    }

    @Test
    public void storedDocumentsAreFetchedWithTheirDependenciesAndListed() {
        Client client = client("fetch");
        // Without dependencies only B comes back, its content exactly the text that was stored.
        Map<String, RdfDocument> alone = client.exporter().fetch(Arrays.asList(B), Format.RDF_XML, Deps.WITHOUT, Data.WITH);
        assertEquals(Collections.singleton(B), alone.keySet());
        assertEquals(DOC_B, alone.get(B).getContent());
        // With dependencies A joins B, because DOC_B refers to A's Animal; with Data.WITHOUT the
        // schema text is still returned unchanged.
        Map<String, RdfDocument> withDeps = client.exporter().fetch(Arrays.asList(B), Format.RDF_XML, Deps.WITH, Data.WITHOUT);
        assertEquals(new HashSet<>(Arrays.asList(A, B)), withDeps.keySet());
        assertEquals(DOC_A, withDeps.get(A).getContent());

        String namespaces = client.query().query(Format.RDF_XML, "namespaces");
        assertEquals(new HashSet<>(Arrays.asList(A, B)), QueryUtils.set(namespaces, Format.RDF_XML));
        // The update call answers false for this statement rather than throwing.
        assertFalse(client.update().update("insert whatever"));
    }

    @Test
    public void diffOfStoredDocumentsGivesTheAddedTriples() {
        Client client = client("diff");
        client.importer().store(Collections.singleton(new RdfDocument(A2, DOC_A2, Format.RDF_XML)), Deps.WITHOUT);
        // DOC_A2 keeps Animal and adds Cat subClassOf Animal, so the explicit delta from A to A2
        // holds that triple as added and deletes nothing.
        Delta delta = client.diffGenerator().diff(Arrays.asList(A), Arrays.asList(A2), DeltaFunction.Delta_explicit, Deps.WITHOUT);
        assertTrue(delta.getAdded().toString(), delta.getAdded().contains(new TripleValue("http://example.org/a#Cat",
                "http://www.w3.org/2000/01/rdf-schema#subClassOf", "http://example.org/a#Animal")));
        assertTrue(delta.getDeleted().toString(), delta.getDeleted().isEmpty());
    }

    @Test
    public void deleteRefusesANamespaceOthersDependOnAndEraseEmptiesTheDatabase() {
        Client client = client("delete");
        // A cannot be deleted while B depends on it; the refusal may surface as a SOAP fault or as
        // ExporterDBException, and either one must name B.
        try {
            client.deleter().delete(Arrays.asList(A));
            fail("A is deleted while B depends on it");
        } catch (SOAPFaultException | ExporterDBException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(B));
        }
        // Deleting with dependents removes A and then B, and lists them in that order.
        assertEquals(Arrays.asList(A, B), client.deleter().deleteWithDependents(Arrays.asList(A), Data.WITH));
        // Stored again on its own, B has no dependents and is deleted by the plain call.
        client.importer().store(Collections.singleton(new RdfDocument(B, DOC_B, Format.RDF_XML)), Deps.WITHOUT);
        assertEquals(Arrays.asList(B), client.deleter().delete(Arrays.asList(B)));
        client.importer().store(Collections.singleton(new RdfDocument(A, DOC_A, Format.RDF_XML)), Deps.WITHOUT);
        // Erase empties the database even with A stored, so the namespaces query then returns an
        // empty set.
        client.debug().eraseDatabase();
        assertTrue(QueryUtils.set(client.query().query(Format.RDF_XML, "namespaces"), Format.RDF_XML).isEmpty());
    }

    @Test
    public void registryKnowsTheInsertedInstances() {
        Client client = proxy.withDefaultSettings();
        // The registry is erased first so the existence check starts from false.
        client.debug().eraseRegistry();
        assertFalse(client.registry().existInstanceURI(ClassName.PERSON, "http://example.org/people#ann"));
        client.registry().insertInstanceURI(ClassName.PERSON, null, new String[] { "http://example.org/people#ann" });
        assertTrue(client.registry().existInstanceURI(ClassName.PERSON, "http://example.org/people#ann"));
    }

    @Test
    public void whatTheServiceDoesNotDoComesBackAsAFaultWithItsText() {
        try {
            // This select query is not answered; the fault message must include the query text.
            client("fault").query().query(Format.RDF_XML, "select X from Class{X}");
            fail("the stand-in answered an RQL query");
        } catch (SOAPFaultException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("select X from Class{X}"));
        }
        try {
            // Fetching a namespace that was never stored fails, and the message must name it.
            client("fault").exporter().fetch(Arrays.asList("http://example.org/none#"), Format.TRIG, Deps.WITH, Data.WITH);
            fail("a document that nothing stored was fetched");
        } catch (SOAPFaultException | ExporterDBException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("http://example.org/none#"));
        }
    }

    @Test
    public void clientByConfiguration() {
        Properties settings = new Properties();
        // The configuration keys give the host, the port and a context without slashes, while the
        // proxy above was built with "/swkm/".
        settings.setProperty("ws-host", "http://127.0.0.1");
        settings.setProperty("ws-port", String.valueOf(server.getPort()));
        settings.setProperty("ws-context", "swkm");
        Client client = ClientFactory.newClientByConfiguration(settings).withDefaultSettings();
        client.debug().eraseDatabase();
        client.importer().store(Collections.singleton(new RdfDocument(A, DOC_A, Format.RDF_XML)), Deps.WITHOUT);
        assertEquals(Collections.singleton(A), QueryUtils.set(client.query().query(Format.RDF_XML, "namespaces"), Format.RDF_XML));
    }

    @Test
    @SuppressWarnings("deprecation")
    public void olderProxyStoresFetchesAndQueries() {
        // The deprecated proxy takes parallel arrays of URIs and contents and its own Format, and
        // its fetch returns [uri, content] pairs.
        RdfSuiteProxy rdfSuite = RdfSuiteProxyFactory.newProxyToWebApp("http://127.0.0.1", server.getPort(), "swkm");
        rdfSuite.eraseDatabase();
        rdfSuite.store(new String[] { A }, new String[] { DOC_A }, gr.calmeria.ics.swkmclient.Format.RDF_XML);
        String[][] fetched = rdfSuite.fetch(new String[] { A }, gr.calmeria.ics.swkmclient.Format.RDF_XML);
        assertEquals(A, fetched[0][0]);
        assertEquals(DOC_A, fetched[0][1]);
        assertTrue(rdfSuite.query("namespaces", gr.calmeria.ics.swkmclient.Format.RDF_XML).contains(A));
    }

    @Test
    public void databaseIsExportedWrittenReadAndReimported() throws Exception {
        Client client = client("dump");
        DatabaseDump dump = ClientUtils.exportDatabase(client);
        assertEquals(new HashSet<>(Arrays.asList(A, B)), dump.getDocuments().keySet());
        File folder = Files.createTempDirectory("swkm-dump").toFile();
        // What writeInto returns is what readFrom reads. The documents read back carry the TriG
        // format, although A and B were stored as RDF/XML.
        DatabaseDump read = DatabaseDump.readFrom(dump.writeInto(folder));
        assertEquals(dump.getDocuments().keySet(), read.getDocuments().keySet());
        assertEquals(Format.TRIG, read.getDocuments().get(B).getFormat());

        client.debug().eraseDatabase();
        // After erasing, the reimport must restore both namespaces, and B fetched as TriG must
        // match the dumped text exactly.
        read.reimport(client);
        Map<String, RdfDocument> again = client.exporter().fetch(Arrays.asList(B), Format.TRIG, Deps.WITH, Data.WITH);
        assertEquals(new HashSet<>(Arrays.asList(A, B)), again.keySet());
        assertEquals(read.getDocuments().get(B).getContent(), again.get(B).getContent());
    }
}
