/*
 * Stand-in for the SWKM middleware web application, which can't be had here: it publishes the ten
 * SOAP services that gr.calmeria.ics.swkmclient calls (importer, exporter, query, update,
 * versionManager, debug, diffGenerator, changeImpact, registry, deleter) with javax.xml.ws.Endpoint
 * on one HTTP server on 127.0.0.1, under http://127.0.0.1:PORT/CONTEXT/<service>, each answering
 * its WSDL at ?wsdl. It keeps, in memory and per database name of the DbSettings sent:
 * - the stored documents by URI, with the namespaces each one declares (its dependencies);
 * - the registry's instance URIs by class.
 * Documents are read through 011's RDF_Model when stored; a fetch in the other format goes through
 * Sesame's Rio; a diff compares the triples of the stored documents (013's ModelUtils, TripleDelta).
 * A document is kept whole: "with data" and "without data" fetch the same text. The only query is
 * "namespaces"; updates are answered false (not applied), as UpdateHandler allows. Versioning,
 * change impact, other registry operations, persistent and non-explicit diffs answer a SOAP fault,
 * as does a fetch or diff of a URI that nothing stored.
 * Start: java stubs.swkm.SwkmServer [port] [context] (defaults from /services.properties).
 */
package stubs.swkm;

import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.SpaceType;
import gr.calmeria.ics.rdfsuite.services.TripleDelta;
import gr.calmeria.ics.rdfsuite.services.TripleValue;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.util.IOUtils;
import gr.calmeria.ics.rdfsuite.services.util.ModelUtils;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.swkmclient.impl.generated.*;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.Rio;

import com.sun.net.httpserver.HttpServer;

public class SwkmServer {

    private static final String NS30 = "http://203.0.113.30:9090/RDF/";
    private static final String NS10 = "http://203.0.113.10:9090/RDF/";

    /** A stored document: its text, format ("RDF_XML" or "TRIG") and the namespaces it declares. */
    private static final class Doc {
        final String content;
        final String format;
        final Set<String> deps;

        Doc(String content, String format, Set<String> deps) {
            this.content = content;
            this.format = format;
            this.deps = deps;
        }
    }

    private final Map<String, Map<String, Doc>> databases = new HashMap<>();
    private final Map<String, Map<ClassName, Set<String>>> registries = new HashMap<>();
    private final HttpServer http;

    private SwkmServer(int port, String context) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Object[] services = { new ImporterImpl(), new ExporterImpl(), new QueryImpl(), new UpdateImpl(),
                new VersionManagerImpl(), new DebugImpl(), new DiffGeneratorImpl(), new ChangeImpactImpl(),
                new RegistryImpl(), new DeleterImpl() };
        String[] paths = { "importer", "exporter", "query", "update", "versionManager", "debug",
                "diffGenerator", "changeImpact", "registry", "deleter" };
        for (int i = 0; i < paths.length; i++) {
            Endpoint.create(services[i]).publish(http.createContext("/" + context + "/" + paths[i]));
        }
        http.start();
    }

    /** Publishes the ten services on 127.0.0.1:port (0: a free port) under /context. */
    public static SwkmServer start(int port, String context) throws IOException {
        return new SwkmServer(port, context);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // The client recreates the server's exception from the stack trace a fault carries.
        System.setProperty("com.sun.xml.ws.fault.SOAPFaultBuilder.captureStackTrace", "true");
        Properties settings = new Properties();
        try (InputStream in = SwkmServer.class.getResourceAsStream("/services.properties")) {
            if (in != null) {
                settings.load(in);
            }
        }
        int port = Integer.parseInt(args.length > 0 ? args[0] : settings.getProperty("ws-port", "0"));
        String context = args.length > 1 ? args[1] : settings.getProperty("ws-context", "swkm");
        SwkmServer server = start(port, context);
        System.out.println("SWKM services at http://127.0.0.1:" + server.getPort() + "/" + context + "/");
    }

    private static UnsupportedOperationException unsupported(String what) {
        return new UnsupportedOperationException("The SWKM stand-in does not do " + what);
    }

    private static String dbName(DbSettings settings) {
        return settings == null || settings.getDbName() == null ? "" : settings.getDbName();
    }

    private Map<String, Doc> db(DbSettings settings) {
        return databases.computeIfAbsent(dbName(settings), k -> new LinkedHashMap<>());
    }

    private Map<ClassName, Set<String>> registry(DbSettings settings) {
        return registries.computeIfAbsent(dbName(settings), k -> new EnumMap<>(ClassName.class));
    }

    /** Reads a document into a model (failing as the model does) and gives the namespaces it declares. */
    private static Set<String> dependencies(String uri, String content, String format) {
        RDF_Model model = new RDF_Model();
        try {
            model.read(IOUtils.toStream(content), uri, ModelUtils.getFormatDescriptor(Format.valueOf(format)), true, false);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Set<String> deps = new LinkedHashSet<>(model.getNamespaces().keySet());
        deps.removeAll(ModelUtils.getDefaultNamespaces());
        deps.removeAll(Arrays.asList(uri, uri + "#", uri.endsWith("#") ? uri.substring(0, uri.length() - 1) : uri));
        return deps;
    }

    /** The given URIs followed, with withDeps, by the stored documents they depend on, transitively. */
    private static Collection<String> closure(Map<String, Doc> db, Collection<String> uris, boolean withDeps) {
        Set<String> result = new LinkedHashSet<>(uris);
        List<String> todo = new ArrayList<>(uris);
        while (withDeps && !todo.isEmpty()) {
            Doc doc = db.get(todo.remove(0));
            for (String dep : doc == null ? Collections.<String>emptySet() : doc.deps) {
                String stored = db.containsKey(dep) ? dep : dep.endsWith("#") ? dep.substring(0, dep.length() - 1) : dep;
                if (db.containsKey(stored) && result.add(stored)) {
                    todo.add(stored);
                }
            }
        }
        return result;
    }

    /** The stored documents that declare the namespace uri. */
    private synchronized List<String> dependents(String uri, DbSettings settings) {
        List<String> dependents = new ArrayList<>();
        for (Map.Entry<String, Doc> e : db(settings).entrySet()) {
            if (e.getValue().deps.contains(uri) || e.getValue().deps.contains(uri + "#")) {
                dependents.add(e.getKey());
            }
        }
        return dependents;
    }

    private static Doc stored(Map<String, Doc> db, String uri) {
        Doc doc = db.get(uri);
        if (doc == null) {
            throw new ExporterDBException("No document is stored under " + uri);
        }
        return doc;
    }

    private static RDFFormat rio(String format) {
        return "TRIG".equals(format) ? RDFFormat.TRIG : RDFFormat.RDFXML;
    }

    private synchronized List<StringArray> fetch(List<String> uris, String format, DbSettings settings, boolean withDeps) {
        Map<String, Doc> db = db(settings);
        List<StringArray> result = new ArrayList<>();
        for (String uri : closure(db, uris, withDeps)) {
            StringArray pair = new StringArray();
            pair.getItem().add(uri);
            pair.getItem().add(convert(uri, stored(db, uri), format));
            result.add(pair);
        }
        return result;
    }

    private static String convert(String uri, Doc doc, String format) {
        if (doc.format.equals(format)) {
            return doc.content;
        }
        try {
            StringWriter out = new StringWriter();
            Rio.write(Rio.parse(new StringReader(doc.content), uri, rio(doc.format)), out, rio(format));
            return out.toString();
        } catch (Exception e) {
            throw new ExporterOuputException("Cannot write " + uri + " (stored as " + doc.format + ") as " + format + ": " + e.getMessage(), e);
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Importer", serviceName = "ImporterService", portName = "ImporterPort", targetNamespace = NS30 + "Importer")
    public class ImporterImpl implements Importer {
        @Override
        public void store(List<String> uris, List<String> documents, String format, DbSettings dbSettings, boolean validation) {
            storeWithDependencies(uris, documents, format, dbSettings);
        }

        /** Every document is read first; none is stored when one fails. */
        @Override
        public void storeWithDependencies(List<String> uris, List<String> documents, String format, DbSettings dbSettings) {
            Map<String, Doc> read = new LinkedHashMap<>();
            for (int i = 0; i < uris.size(); i++) {
                read.put(uris.get(i), new Doc(documents.get(i), format, dependencies(uris.get(i), documents.get(i), format)));
            }
            synchronized (SwkmServer.this) {
                db(dbSettings).putAll(read);
            }
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Exporter", serviceName = "ExporterService", portName = "ExporterPort", targetNamespace = NS30 + "Exporter")
    public class ExporterImpl implements Exporter {
        @Override
        public List<StringArray> fetch(List<String> uris, String format, DbSettings dbSettings) {
            return SwkmServer.this.fetch(uris, format, dbSettings, false);
        }

        @Override
        public List<StringArray> fetchFullClosure(String uri, String format, DbSettings dbSettings) {
            return SwkmServer.this.fetch(Arrays.asList(uri), format, dbSettings, true);
        }

        @Override
        public List<String> getDependentNamespaces(String uri, DbSettings dbSettings) {
            return dependents(uri, dbSettings);
        }

        @Override
        public List<StringArray> fetchWithDependencies(List<String> uris, String format, DbSettings dbSettings) {
            return SwkmServer.this.fetch(uris, format, dbSettings, true);
        }

        @Override
        public List<StringArray> fetchWithData(List<String> uris, String format, DbSettings dbSettings) {
            return SwkmServer.this.fetch(uris, format, dbSettings, false);
        }

        @Override
        public List<StringArray> fetchWithDataAndDependencies(List<String> uris, String format, DbSettings dbSettings) {
            return SwkmServer.this.fetch(uris, format, dbSettings, true);
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Query", serviceName = "QueryService", portName = "QueryPort", targetNamespace = NS30 + "Query")
    public class QueryImpl implements Query {
        /** "namespaces": an rdf:Bag of the stored documents' URIs. */
        @Override
        public String query(String rqlQuery, String format, DbSettings dbConfiguration) {
            if (!"namespaces".equals(rqlQuery.trim()) || !"RDF_XML".equals(format)) {
                throw unsupported("the query '" + rqlQuery + "' in " + format + " (only 'namespaces' in RDF_XML)");
            }
            StringBuilder bag = new StringBuilder("<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Bag>\n");
            synchronized (SwkmServer.this) {
                for (String uri : db(dbConfiguration).keySet()) {
                    bag.append("<rdf:li rdf:resource=\"").append(uri.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append("\"/>\n");
                }
            }
            return bag.append("</rdf:Bag></rdf:RDF>\n").toString();
        }

        @Override
        public List<String> queryMultiple(List<String> rqlQueries, String format, DbSettings dbConfiguration) {
            List<String> results = new ArrayList<>();
            for (String q : rqlQueries) {
                results.add(query(q, format, dbConfiguration));
            }
            return results;
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Update", serviceName = "UpdateService", portName = "UpdatePort", targetNamespace = NS10 + "Update")
    public class UpdateImpl implements Update {
        /** RUL updates are not applied: false, as UpdateHandler allows for unsupported updates. */
        @Override
        public boolean update(String rulQuery, DbSettings dbSettings) {
            return false;
        }

        @Override
        public List<Boolean> updateMultiple(List<String> rulQueries, DbSettings dbSettings) {
            List<Boolean> results = new ArrayList<>();
            for (String q : rulQueries) {
                results.add(update(q, dbSettings));
            }
            return results;
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.VersionManager", serviceName = "VersionManagerService", portName = "VersionManagerPort", targetNamespace = NS10)
    public class VersionManagerImpl implements VersionManager {
        @Override
        public String importVersionWithSpecificUri(RdfDocument rdfDocument, List<String> parentVersions, String targetVersionUri, DbSettings dbSettings, DbSettings registryDbSettings) {
            throw unsupported("versioning");
        }

        @Override
        public List<StringArray> createAndImportVersions(List<String> existingVersion, Delta delta, UpdateSemantics updateSemantics, DataMigration dataMigration, DbSettings dbSettings, DbSettings registryDbSettings) {
            throw unsupported("versioning");
        }

        @Override
        public String importVersion(RdfDocument rdfDocument, List<String> parentVersions, DbSettings dbSettings, DbSettings registryDbSettings) {
            throw unsupported("versioning");
        }

        @Override
        public String importVersionWithSpecificId(RdfDocument rdfDocument, List<String> parentVersions, String targetVersionId, DbSettings dbSettings, DbSettings registryDbSettings) {
            throw unsupported("versioning");
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Debug", serviceName = "DebugService", portName = "DebugPort", targetNamespace = NS30 + "Debug")
    public class DebugImpl implements Debug {
        @Override
        public void eraseDatabase(DbSettings dbSettings) {
            synchronized (SwkmServer.this) {
                db(dbSettings).clear();
            }
        }

        @Override
        public void eraseRegistry(DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                registry(registryDbSettings).clear();
            }
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.DiffGenerator", serviceName = "DiffGeneratorService", portName = "DiffGeneratorPort", targetNamespace = NS10)
    public class DiffGeneratorImpl implements DiffGenerator {
        /** The explicit delta from the triples of the first documents to those of the second. */
        @Override
        public Delta diff(List<String> spaces1, List<String> spaces2, DeltaFunction deltaFunction, Boolean persistent, Deps dependencies, BlankNodes blankNodes, DbSettings dbSettings, DbSettings registryDbSettings) {
            if (deltaFunction != DeltaFunction.DELTA_EXPLICIT || Boolean.TRUE.equals(persistent)) {
                throw unsupported("a " + (Boolean.TRUE.equals(persistent) ? "persistent " : "") + deltaFunction + " diff (only Delta_explicit, not persistent)");
            }
            boolean withDeps = dependencies != Deps.WITHOUT;
            Set<TripleValue> before = triples(spaces1, withDeps, dbSettings);
            Set<TripleValue> after = triples(spaces2, withDeps, dbSettings);
            Set<TripleValue> added = new HashSet<>(after);
            added.removeAll(before);
            before.removeAll(after);
            TripleDelta delta = new TripleDelta(added, before);
            gr.calmeria.ics.swkmclient.impl.generated.TripleDelta wire = new gr.calmeria.ics.swkmclient.impl.generated.TripleDelta();
            wire.getAdded().addAll(wrap(delta.getAdded()));
            wire.getDeleted().addAll(wrap(delta.getDeleted()));
            return wire;
        }

        private Set<TripleValue> triples(List<String> uris, boolean withDeps, DbSettings dbSettings) {
            List<gr.calmeria.ics.rdfsuite.services.RdfDocument> docs = new ArrayList<>();
            synchronized (SwkmServer.this) {
                Map<String, Doc> db = db(dbSettings);
                for (String uri : closure(db, uris, withDeps)) {
                    Doc doc = stored(db, uri);
                    docs.add(new gr.calmeria.ics.rdfsuite.services.RdfDocument(uri, doc.content, Format.valueOf(doc.format)));
                }
            }
            return ModelUtils.getFlatTriplesFromModel(ModelUtils.readAll(ModelUtils.newDefaultModel(), docs, gr.calmeria.ics.rdfsuite.services.Deps.WITHOUT), (SpaceType) null);
        }

        private List<gr.calmeria.ics.swkmclient.impl.generated.TripleValue> wrap(Set<TripleValue> triples) {
            List<gr.calmeria.ics.swkmclient.impl.generated.TripleValue> wire = new ArrayList<>();
            for (TripleValue t : triples) {
                gr.calmeria.ics.swkmclient.impl.generated.TripleValue v = new gr.calmeria.ics.swkmclient.impl.generated.TripleValue();
                v.setSubject(t.getSubject());
                v.setPredicate(t.getPredicate());
                v.setObject(t.getObject());
                wire.add(v);
            }
            return wire;
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.ChangeImpact", serviceName = "ChangeImpactService", portName = "ChangeImpactPort", targetNamespace = NS30)
    public class ChangeImpactImpl implements ChangeImpact {
        @Override
        public Delta changeImpact(Delta delta, List<String> nameOrGraphspaceURIs, NamespaceClosure namespaceClosureMode, DbSettings dbSettings) {
            throw unsupported("change impact analysis");
        }
    }

    /** Instance URIs by class: inserted, renamed, removed and looked up; the rest answers a fault. */
    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Registry", serviceName = "RegistryService", portName = "RegistryPort", targetNamespace = NS30)
    public class RegistryImpl implements Registry {
        private Set<String> instances(ClassName className, DbSettings settings) {
            return registry(settings).computeIfAbsent(className, k -> new LinkedHashSet<>());
        }

        @Override
        public void insertInstanceURI(ClassName className, String correlateToUri, List<String> instance, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                instances(className, registryDbSettings).addAll(instance);
            }
        }

        @Override
        public void editInstanceURI(ClassName className, String oldURI, String newURI, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                Set<String> set = instances(className, registryDbSettings);
                if (!set.remove(oldURI)) {
                    throw new gr.calmeria.ics.rdfsuite.services.exceptions.FailedToEditInstanceUriException("No " + className + " " + oldURI);
                }
                set.add(newURI);
            }
        }

        @Override
        public void removeInstance(ClassName className, String instanceURI, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                if (!instances(className, registryDbSettings).remove(instanceURI)) {
                    throw new gr.calmeria.ics.rdfsuite.services.exceptions.FailedToRemoveInstanceException("No " + className + " " + instanceURI);
                }
            }
        }

        @Override
        public boolean existInstanceURI(ClassName className, String instanceURI, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                return instances(className, registryDbSettings).contains(instanceURI);
            }
        }

        @Override
        public void insertSchema(String schemaURI, List<String> versionURI, String file, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("insertSchema");
        }

        @Override
        public void insertSchemaURI(SchemaSubClasses className, String instanceURI, List<String> versionURI, DbSettings registryDbSettings) {
            throw unsupported("insertSchemaURI");
        }

        @Override
        public void insertPerson(String classURI, List<String> personURI, String property, String file, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("insertPerson");
        }

        @Override
        public void insertPersonURI(String classURI, List<String> personURI, String property, DbSettings registryDbSettings) {
            throw unsupported("insertPersonURI");
        }

        @Override
        public void insertOrganization(String classURI, List<String> organizationURI, String property, String file, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("insertOrganization");
        }

        @Override
        public void insertOrganizationURI(String classURI, List<String> personURI, String property, DbSettings registryDbSettings) {
            throw unsupported("insertOrganizationURI");
        }

        @Override
        public void insertInstance(ClassName className, String correlateToUri, List<String> instance, String file, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("insertInstance");
        }

        @Override
        public void insertProperty(ClassName className, String instanceURI, String propertyName, List<String> propertyValue, PropertyRangeType rangeType, DbSettings registryDbSettings) {
            throw unsupported("insertProperty");
        }

        @Override
        public void removeProperty(ClassName className, String instanceURI, String propertyName, List<String> propertyValue, PropertyRangeType rangeType, DbSettings registryDbSettings) {
            throw unsupported("removeProperty");
        }

        @Override
        public void editProperty(ClassName className, String instanceURI, String propertyName, String oldValue, String newValue, PropertyRangeType rangeType, DbSettings registryDbSettings) {
            throw unsupported("editProperty");
        }

        @Override
        public String evaluatePredefinedQuery(String queryCategory, String queryID, List<String> param, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("evaluatePredefinedQuery");
        }

        @Override
        public String evaluateDynamicQuery(List<String> itemsToReturn, List<String> fromParameters, List<String> whereParameters, gr.calmeria.ics.swkmclient.impl.generated.Format format, DbSettings registryDbSettings) {
            throw unsupported("evaluateDynamicQuery");
        }
    }

    @WebService(endpointInterface = "gr.calmeria.ics.swkmclient.impl.generated.Deleter", serviceName = "DeleterService", portName = "DeleterPort", targetNamespace = NS10 + "Deleter")
    public class DeleterImpl implements Deleter {
        /** Deletes the stored documents that no other stored document depends on; refuses otherwise. */
        @Override
        public List<String> delete(List<String> uris, DbSettings dbSettings, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                for (String uri : uris) {
                    List<String> dependents = dependents(uri, dbSettings);
                    dependents.removeAll(uris);
                    if (!dependents.isEmpty()) {
                        throw new ExporterDBException(uri + " cannot be deleted: " + dependents + " depend on it");
                    }
                }
                List<String> deleted = new ArrayList<>();
                for (String uri : uris) {
                    if (db(dbSettings).remove(uri) != null) {
                        deleted.add(uri);
                    }
                }
                return deleted;
            }
        }

        /** Deletes the documents and, transitively, every stored document that depends on them. */
        @Override
        public List<String> deleteWithDependents(List<String> uris, Data data, DbSettings dbSettings, DbSettings registryDbSettings) {
            synchronized (SwkmServer.this) {
                Set<String> all = new LinkedHashSet<>(uris);
                List<String> todo = new ArrayList<>(uris);
                while (!todo.isEmpty()) {
                    for (String dependent : dependents(todo.remove(0), dbSettings)) {
                        if (all.add(dependent)) {
                            todo.add(dependent);
                        }
                    }
                }
                return delete(new ArrayList<>(all), dbSettings, registryDbSettings);
            }
        }
    }
}
