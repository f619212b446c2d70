/*
 * Adapts the client service interfaces to remote service ports. Each accessor returns a new
 * anonymous handler that converts its arguments into generated transport types with the overloaded
 * wrap methods, calls the matching port with the stored database settings, and converts results
 * back with the unwrap helpers. The main and registry settings are converted once at construction
 * and shared by every handler; registry operations use only the registry settings. Exceptions
 * caught by a handler go through unwrapException, which rebuilds a server-side exception as a
 * local one when its class can be loaded, and otherwise rethrows it unchecked.
 */
package gr.calmeria.ics.swkmclient.impl;

import com.sun.xml.ws.developer.ServerSideException;

import gr.calmeria.ics.rdfsuite.services.BlankNodes;
import gr.calmeria.ics.rdfsuite.services.ChangeImpactAnalyzer;
import gr.calmeria.ics.rdfsuite.services.Data;
import gr.calmeria.ics.rdfsuite.services.Debug;
import gr.calmeria.ics.rdfsuite.services.Deleter;
import gr.calmeria.ics.rdfsuite.services.Delta;
import gr.calmeria.ics.rdfsuite.services.DeltaFunction;
import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.DiffGenerator;
import gr.calmeria.ics.rdfsuite.services.Exporter;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.Importer;
import gr.calmeria.ics.rdfsuite.services.QueryHandler;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.Registry;
import gr.calmeria.ics.rdfsuite.services.TrigDelta;
import gr.calmeria.ics.rdfsuite.services.TripleDelta;
import gr.calmeria.ics.rdfsuite.services.TripleValue;
import gr.calmeria.ics.rdfsuite.services.UpdateHandler;
import gr.calmeria.ics.rdfsuite.services.VersionManager;
import gr.calmeria.ics.rdfsuite.services.VersionedUri;
import gr.calmeria.ics.swkmclient.Client;
import gr.calmeria.ics.swkmclient.impl.generated.DbRepresentation;
import gr.calmeria.ics.swkmclient.impl.generated.DbSettings;
import gr.calmeria.ics.swkmclient.impl.generated.StringArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.ws.soap.SOAPFaultException;

/**
 * Holds no mutable state after construction, so the handlers it hands out can be created and used
 * repeatedly; each one reads the same three final fields.
 */
class ClientImpl implements Client {

    /**
     * Remote endpoints, one field per service (versionManager, update, query, importer, exporter,
     * deleter, debug, diffGenerator, changeImpact, registry), shared by every handler this class
     * creates.
     */
    private final Ports ports;

    /**
     * Main database settings already converted to the generated transport type, so no call has to
     * convert them again; never null after construction.
     */
    private final DbSettings dbSettings;

    /**
     * Registry database settings in transport form, or null when none were given; in that case
     * null is what the version manager, deleter, diff, debug and registry calls receive.
     */
    private final DbSettings registryDbSettings;

    /**
     * Both settings objects are copied through the copy constructor and then into a new generated
     * object, so the fields keep the values as they were at this moment.
     */
    ClientImpl(Ports ports, gr.calmeria.ics.rdfsuite.services.DbSettings dbSettings,
            gr.calmeria.ics.rdfsuite.services.DbSettings registryDbSettings) {
        // Only ports and the main settings are required; a missing registry settings object is
        // allowed and stored as null.
        if (ports == null || dbSettings == null) {
            throw new NullPointerException();
        }
        this.ports = ports;
        this.dbSettings = wrap(new gr.calmeria.ics.rdfsuite.services.DbSettings(dbSettings));
        this.registryDbSettings = (registryDbSettings == null) ? null
                : wrap(new gr.calmeria.ics.rdfsuite.services.DbSettings(registryDbSettings));
    }

    /**
     * Read-only view of the main database settings; getSettings formats them, e.g. host
     * "localhost", port 5432 and database "rdf" give "[localhost:5432/db=rdf]", and a null port
     * prints as "null".
     */
    public class Settings {
        public String getHost() {
            return ClientImpl.this.dbSettings.getHost();
        }

        public Integer getPort() {
            return ClientImpl.this.dbSettings.getPort();
        }

        public String getDbName() {
            return ClientImpl.this.dbSettings.getDbName();
        }

        public String getSettings() {
            return "[" + getHost() + ":" + getPort() + "/db=" + getDbName() + "]";
        }
    }

    /**
     * A fresh handler is built on each call; it holds nothing of its own and forwards both
     * settings objects with every import.
     */
    @Override
    public VersionManager versionManager() {
        return new VersionManager() {
            @Override
            public VersionedUri importVersion(RdfDocument doc, Collection<VersionedUri> parents) {
                try {
                    // The port returns the new version as text, which VersionedUri.parse turns
                    // back into an object; null parents become an empty list rather than null.
                    return VersionedUri.parse(ports.versionManager.importVersion(wrap(doc),
                            wrapVersionedUris(parents),
                            dbSettings,
                            registryDbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public VersionedUri importVersionWithId(RdfDocument doc, Collection<VersionedUri> parents,
                    String targetVersionId) {
                try {
                    // Same as importVersion, but the caller fixes the new version's id; the id is
                    // passed through unchecked.
                    return VersionedUri.parse(ports.versionManager.importVersionWithSpecificId(wrap(doc),
                            wrapVersionedUris(parents),
                            targetVersionId,
                            dbSettings,
                            registryDbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public VersionedUri importVersionWithUri(RdfDocument doc, Collection<VersionedUri> parents,
                    String targetVersionUri) {
                try {
                    // Same as importVersion, but the caller fixes the full URI of the new version.
                    return VersionedUri.parse(ports.versionManager.importVersionWithSpecificUri(wrap(doc),
                            wrapVersionedUris(parents),
                            targetVersionUri,
                            dbSettings,
                            registryDbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public Map<VersionedUri, VersionedUri> createAndImportVersions(Collection<VersionedUri> spaces,
                    Delta delta,
                    UpdateSemantics updateSemantics,
                    DataMigration dataMigration) {
                try {
                    // The port answers with a list of string pairs; unwrapMapOfVersions turns each
                    // pair into a map entry from item 0 to item 1, both parsed as versioned URIs.
                    return unwrapMapOfVersions(ports.versionManager.createAndImportVersions(wrapVersionedUris(spaces),
                            wrap(delta),
                            wrap(updateSemantics),
                            wrap(dataMigration),
                            dbSettings,
                            registryDbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

        };
    }

    /**
     * The update and query handlers have no try block, so anything the port throws reaches the
     * caller without going through unwrapException.
     */
    @Override
    public UpdateHandler update() {
        return new UpdateHandler() {

            @Override
            public boolean update(String update) {
                return ports.update.update(update, dbSettings);
            }

            @Override
            public List<Boolean> updateMultiple(String... updates) {
                // The varargs array is viewed as a list; each update gets one Boolean in the
                // returned list.
                return ports.update.updateMultiple(Arrays.asList(updates), dbSettings);
            }

        };
    }

    @Override
    public QueryHandler query() {
        return new QueryHandler() {

            @Override
            public String query(Format format, String query) {
                // The format is sent by its toString text, so a null format fails here with a
                // NullPointerException.
                return ports.query.query(query, format.toString(), dbSettings);
            }

            @Override
            public List<String> queryMultiple(Format format, String... queries) {
                return ports.query.queryMultiple(Arrays.asList(queries), format.toString(), dbSettings);
            }

        };
    }

    @Override
    public Importer importer() {
        return new Importer() {

            // Sends a batch of documents in one remote call; an empty collection returns at once
            // without contacting the server.
            @Override
            public void store(Collection<? extends RdfDocument> docs, Deps deps, boolean validation) {
                try {
                    if (docs.isEmpty()) {
                        return;
                    }
                    // The two lists are filled in step, so index i of uris and of contents always
                    // describe the same document.
                    List<String> uris = new ArrayList<String>(docs.size());
                    List<String> contents = new ArrayList<String>(docs.size());

                    // The first document fixes the format for the whole batch, because the port
                    // takes a single format for all contents.
                    Format format = null;

                    for (RdfDocument doc : docs) {
                        uris.add(doc.getURI());
                        contents.add(doc.getContent());
                        if (format == null) {
                            format = doc.getFormat();
                        } else if (doc.getFormat() != format) {
                            // Mixed formats are rejected before any remote call; thrown inside the
                            // try, the exception reaches unwrapException, which rethrows it
                            // unchanged as it is already unchecked.
                            throw new IllegalArgumentException(
                                    "Cannot mix documents with multiple formats");
                        }
                    }
                    // With dependencies the port method takes no validation flag, so the
                    // validation argument only affects the plain store call.
                    if (deps.booleanValue()) {
                        ports.importer.storeWithDependencies(uris, contents, format.toString(), dbSettings);
                    } else {
                        ports.importer.store(uris, contents, format.toString(), dbSettings, validation);
                    }
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void store(Collection<? extends RdfDocument> docs, Deps deps) {
                // The two-argument form always stores with validation switched on.
                this.store(docs, deps, true);
            }
        };
    }

    @Override
    public Exporter exporter() {
        return new Exporter() {
            @Override
            public Map<String, RdfDocument> fetch(Collection<String> uris,
                    Format format,
                    Deps deps,
                    Data data) {
                try {

                    // Copied into a list because the port methods take a List rather than any
                    // Collection.
                    List<String> urisList = new ArrayList<>(uris);
                    List<StringArray> results = null;

                    // The two flags pick one of four port methods: both set gives data and
                    // dependencies, deps alone gives dependencies, data alone gives data, neither
                    // gives the plain fetch.
                    if (deps.isWith()) {
                        if (data.isWith()) {
                            results = ports.exporter.fetchWithDataAndDependencies(urisList,
                                    format.toString(),
                                    dbSettings);
                        } else {
                            results = ports.exporter.fetchWithDependencies(urisList,
                                    format.toString(),
                                    dbSettings);
                        }
                    } else if (data.isWith()) {
                        results = ports.exporter.fetchWithData(urisList,
                                format.toString(),
                                dbSettings);
                    } else {
                        results = ports.exporter.fetch(urisList,
                                format.toString(),
                                dbSettings);
                    }
                    // Every returned document is labelled with the requested format, and the
                    // result map is keyed by document URI.
                    return unwrapDocs(results, format);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public Map<String, RdfDocument> fetchFullClosure(String uri, Format format) {
                try {
                    // Same conversion as fetch, starting from a single URI instead of a
                    // collection.
                    return unwrapDocs(ports.exporter.fetchFullClosure(uri, format.toString(), dbSettings),
                            format);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public Collection<String> getDependentNamespaces(String uri) {
                // No try block here, so port exceptions propagate as thrown.
                return ports.exporter.getDependentNamespaces(uri, dbSettings);
            }
        };
    }

    @Override
    public Deleter deleter() {
        // Deletions receive both settings objects; no try block, so remote exceptions are not
        // translated.
        return new Deleter() {
            @Override
            public Collection<String> delete(Collection<String> uris) {
                // The URIs are copied into a new list for the port; the returned collection comes
                // back from the port as it is.
                return ports.deleter.delete(new ArrayList<>(uris), dbSettings, registryDbSettings);
            }

            @Override
            public Collection<String> deleteWithDependents(Collection<String> uris, Data data) {
                // The Data choice is sent as its generated enum, matched by the constant's string
                // form.
                return ports.deleter.deleteWithDependents(new ArrayList<>(uris),
                        wrap(data),
                        dbSettings,
                        registryDbSettings);
            }
        };
    }

    @Override
    public Debug debug() {
        return new Debug() {

            // Erasing the main database and erasing the registry are separate calls, each sent
            // only its own settings.
            @Override
            public void eraseDatabase() {
                ports.debug.eraseDatabase(dbSettings);
            }

            @Override
            public void eraseRegistry() {
                // Receives null when the client was built without registry settings.
                ports.debug.eraseRegistry(registryDbSettings);
            }
        };
    }

    @Override
    public DiffGenerator diffGenerator() {
        // The no-argument form asks for a non-persistent diff.
        return this.diffGenerator(false);
    }

    @Override
    public DiffGenerator diffGenerator(boolean persistent) {
        // The persistent flag is captured by the handler and sent unchanged with every diff call
        // it makes.
        return new DiffGenerator() {

            @Override
            public Delta diff(Collection<String> namespacesOrGraphspaces1,
                    Collection<String> namespacesOrGraphspaces2,
                    DeltaFunction deltaFunction) {
                // Overloads fill defaults in a chain: this form adds Deps.WITH, the next adds
                // BlankNodes.DONT_MATCH, and only the five-argument form calls the port.
                return this.diff(namespacesOrGraphspaces1, namespacesOrGraphspaces2, deltaFunction, Deps.WITH);
            }

            @Override
            public Delta diff(Collection<String> namespacesOrGraphspaces1,
                    Collection<String> namespacesOrGraphspaces2,
                    DeltaFunction deltaFunction,
                    Deps deps) {
                return this.diff(namespacesOrGraphspaces1,
                        namespacesOrGraphspaces2,
                        deltaFunction,
                        deps,
                        BlankNodes.DONT_MATCH);
            }

            @Override
            public Delta diff(Collection<String> namespacesOrGraphspaces1,
                    Collection<String> namespacesOrGraphspaces2,
                    DeltaFunction deltaFunction,
                    Deps deps,
                    BlankNodes blankNodes) {
                try {
                    // The generated delta returned by the port is turned back into a TrigDelta or
                    // TripleDelta by unwrap, according to its runtime type.
                    return unwrap(ports.diffGenerator
                            .diff(new ArrayList<>(namespacesOrGraphspaces1),
                                    new ArrayList<>(namespacesOrGraphspaces2),
                                    wrap(deltaFunction),
                                    persistent,
                                    wrap(deps),
                                    wrap(blankNodes),
                                    dbSettings,
                                    registryDbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }
        };
    }

    @Override
    public ChangeImpactAnalyzer changeImpact() {
        // Change impact is computed against the main database only; the registry settings are not
        // sent.
        return new ChangeImpactAnalyzer() {
            @Override
            public Delta changeImpact(Delta delta,
                    Collection<String> namespacesOrGraphspaces,
                    NamespaceClosure mode) {
                try {
                    // The incoming delta is converted by runtime type, so a Delta that is neither
                    // TrigDelta nor TripleDelta fails before the remote call.
                    return unwrap(ports.changeImpact
                            .changeImpact(wrap(delta),
                                    new ArrayList<>(namespacesOrGraphspaces),
                                    wrap(mode),
                                    dbSettings));
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

        };
    }

    @Override
    public Registry registry() {
        // Every registry operation is sent the registry settings only; with a client built without
        // them, each call sends null settings.
        return new Registry() {
            @Override
            public void editProperty(ClassName className,
                    String instanceUri,
                    String propertyName,
                    String oldValue,
                    String newValue,
                    PropertyRangeType rangeType) {
                try {
                    ports.registry.editProperty(wrap(className),
                            instanceUri,
                            propertyName,
                            oldValue,
                            newValue,
                            wrap(rangeType),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void editInstanceURI(ClassName className,
                    String oldUri,
                    String newUri) {
                try {
                    ports.registry.editInstanceURI(wrap(className),
                            oldUri,
                            newUri,
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            public String evaluateDynamicQuery(String[] itemsToReturn,
                    String[] fromParameters,
                    String[] whereParameters,
                    Format format) {
                try {
                    // The String arrays are copied into lists, and a null array is sent as null
                    // rather than as an empty list.
                    return ports.registry.evaluateDynamicQuery(wrap(itemsToReturn),
                            wrap(fromParameters),
                            wrap(whereParameters),
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            public String evaluatePredefinedQuery(String queryCategory,
                    String queryId,
                    String[] params,
                    Format format) {
                try {
                    // Only the parameter array is converted; the query category and id are passed
                    // as plain strings.
                    return ports.registry.evaluatePredefinedQuery(queryCategory,
                            queryId,
                            wrap(params),
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public boolean existInstanceURI(ClassName className, String instanceURI) {
                try {
                    // Returns the port's boolean answer directly.
                    return ports.registry.existInstanceURI(wrap(className),
                            instanceURI,
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertInstance(ClassName className,
                    String correlateToUri,
                    String[] instance,
                    String file,
                    Format format) {
                try {
                    // Instance data is sent as a list copied from the array; file and format are
                    // passed alongside it.
                    ports.registry.insertInstance(wrap(className),
                            correlateToUri,
                            wrap(instance),
                            file,
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertProperty(ClassName className,
                    String instanceUri,
                    String propertyName,
                    String[] propertyValues,
                    PropertyRangeType rangeType) {
                try {
                    // Property values travel as a list copied from the array, so later changes to
                    // the array are not seen by the call.
                    ports.registry.insertProperty(wrap(className),
                            instanceUri,
                            propertyName,
                            wrap(propertyValues),
                            wrap(rangeType),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertInstanceURI(ClassName className,
                    String correlateToUri,
                    String[] instance) {
                try {
                    // Same as insertInstance but without a file and format.
                    ports.registry.insertInstanceURI(wrap(className),
                            correlateToUri,
                            wrap(instance),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertOrganization(String classURI,
                    String[] organizationURI,
                    String property,
                    String file,
                    Format format) {
                try {
                    // The organization URIs are converted to a list; the class URI and property
                    // name are plain strings.
                    ports.registry.insertOrganization(classURI,
                            wrap(organizationURI),
                            property,
                            file,
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertOrganizationURI(String classURI,
                    String[] personURI,
                    String property) {
                try {
                    // Same pattern as insertOrganization without the file and format.
                    ports.registry.insertOrganizationURI(classURI,
                            wrap(personURI),
                            property,
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertPerson(String classUri,
                    String[] personUri,
                    String property,
                    String file,
                    Format format) {
                try {
                    // Person URIs are copied into a list before the call.
                    ports.registry.insertPerson(classUri,
                            wrap(personUri),
                            property,
                            file,
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertPersonURI(String classUri,
                    String[] personUri,
                    String property) {
                try {
                    // Same pattern as insertPerson without the file and format.
                    ports.registry.insertPersonURI(classUri,
                            wrap(personUri),
                            property,
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertSchema(String schemaUri,
                    String[] versionIds,
                    String file,
                    Format format) {
                try {
                    // Version ids are copied from the array into a list; a null array is sent as
                    // null.
                    ports.registry.insertSchema(schemaUri,
                            wrap(versionIds),
                            file,
                            wrap(format),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void insertSchemaURI(SchemaSubClasses className,
                    String instanceUri,
                    String[] versionIds) {
                try {
                    // The schema subclass choice is converted to its generated enum by its string
                    // form.
                    ports.registry.insertSchemaURI(wrap(className),
                            instanceUri,
                            wrap(versionIds),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void removeInstance(ClassName className, String instanceUri) {
                try {
                    // Removes by class and instance URI only; no other data is sent.
                    ports.registry.removeInstance(wrap(className),
                            instanceUri,
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }

            @Override
            public void removeProperty(ClassName className,
                    String instanceUri,
                    String propertyName,
                    String[] propertyValue,
                    PropertyRangeType rangeType) {
                try {
                    // The values to remove are sent as a list copied from the array, with the
                    // range type converted to its generated enum.
                    ports.registry.removeProperty(wrap(className),
                            instanceUri,
                            propertyName,
                            wrap(propertyValue),
                            wrap(rangeType),
                            registryDbSettings);
                } catch (Exception e) {
                    throw unwrapException(e);
                }
            }
        };
    }

    /**
     * No null check: a null document causes a NullPointerException; its format, however, may be
     * null and is then sent as null.
     */
    private static gr.calmeria.ics.swkmclient.impl.generated.RdfDocument wrap(RdfDocument doc) {
        gr.calmeria.ics.swkmclient.impl.generated.RdfDocument wrapped = new gr.calmeria.ics.swkmclient.impl.generated.RdfDocument();
        wrapped.setContent(doc.getContent());
        wrapped.setUri(doc.getURI());
        wrapped.setFormat(wrap(doc.getFormat()));
        return wrapped;
    }

    /**
     * Enum conversions from here on are null-tolerant and match constants by text: Format,
     * DbRepresentation and NamespaceClosure use valueOf with the constant name, the others
     * fromValue with the string form.
     */
    private static gr.calmeria.ics.swkmclient.impl.generated.Format wrap(Format format) {
        if (format == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.Format.valueOf(format.toString());
    }

    private static DbRepresentation wrap(gr.calmeria.ics.rdfsuite.services.DbRepresentation repr) {
        if (repr == null) {
            return null;
        }
        return DbRepresentation.valueOf(repr.toString());
    }

    /**
     * Copies every settings field one by one, including credentials and the maximum URI length,
     * into a new generated object; the representation is converted through its own wrap.
     */
    private static DbSettings wrap(gr.calmeria.ics.rdfsuite.services.DbSettings dbSettings) {
        if (dbSettings == null) {
            return null;
        }
        DbSettings wrapped = new DbSettings();
        wrapped.setDbName(dbSettings.getDbName());
        wrapped.setHost(dbSettings.getHost());
        wrapped.setMaxUriLength(dbSettings.getMaxUriLength());
        wrapped.setPassword(dbSettings.getPassword());
        wrapped.setPort(dbSettings.getPort());
        wrapped.setProtocol(dbSettings.getProtocol());
        wrapped.setRepresentation(wrap(dbSettings.getRepresentation()));
        wrapped.setUsername(dbSettings.getUsername());
        return wrapped;
    }

    /**
     * A versioned URI travels as its toString text; parse restores it on the way back.
     */
    private static String wrap(VersionedUri versionedUri) {
        if (versionedUri == null) {
            return null;
        }
        return versionedUri.toString();
    }

    /**
     * A null collection becomes an empty immutable list, so the ports never receive a null list of
     * parents or spaces; null entries become null strings.
     */
    private static List<String> wrapVersionedUris(Collection<VersionedUri> versions) {
        if (versions == null) {
            return Collections.emptyList();
        }
        List<String> results = new ArrayList<String>();
        for (VersionedUri v : versions) {
            results.add(wrap(v));
        }
        return results;
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.DeltaFunction wrap(DeltaFunction delta) {
        if (delta == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.DeltaFunction.fromValue(delta.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.Data wrap(Data data) {
        if (data == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.Data.fromValue(data.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.Deps wrap(Deps deps) {
        if (deps == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.Deps.fromValue(deps.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.BlankNodes wrap(BlankNodes blankNodes) {
        if (blankNodes == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.BlankNodes.fromValue(blankNodes.toString());
    }

    /**
     * Dispatches on the runtime type; any other Delta implementation is rejected with an unchecked
     * exception naming its class.
     */
    private static gr.calmeria.ics.swkmclient.impl.generated.Delta wrap(Delta delta) {
        if (delta == null) {
            return null;
        }
        if (delta instanceof TrigDelta) {
            return wrap((TrigDelta) delta);
        } else if (delta instanceof TripleDelta) {
            return wrap((TripleDelta) delta);
        } else {
            throw new RuntimeException("Unsupported Delta type: " + delta.getClass());
        }
    }

    /**
     * Trig deltas carry their added and deleted parts as text, copied across unchanged.
     */
    private static gr.calmeria.ics.swkmclient.impl.generated.Delta wrap(TrigDelta delta) {
        gr.calmeria.ics.swkmclient.impl.generated.TrigDelta d = new gr.calmeria.ics.swkmclient.impl.generated.TrigDelta();
        d.setAdded(delta.getAddedTrig());
        d.setDeleted(delta.getDeletedTrig());
        return d;
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.Delta wrap(TripleDelta delta) {
        gr.calmeria.ics.swkmclient.impl.generated.TripleDelta d = new gr.calmeria.ics.swkmclient.impl.generated.TripleDelta();
        // The generated object is filled through the lists returned by its getters, as it offers
        // no setters for them.
        d.getAdded().addAll(wrap(delta.getAdded()));
        d.getDeleted().addAll(wrap(delta.getDeleted()));
        return d;
    }

    /**
     * No null check: a null triple collection causes a NullPointerException; each triple is copied
     * field by field into a new transport object, keeping iteration order.
     */
    private static Collection<gr.calmeria.ics.swkmclient.impl.generated.TripleValue> wrap(Collection<TripleValue> triples) {
        List<gr.calmeria.ics.swkmclient.impl.generated.TripleValue> wrapped = new ArrayList<gr.calmeria.ics.swkmclient.impl.generated.TripleValue>(
                triples.size());
        for (TripleValue triple : triples) {
            gr.calmeria.ics.swkmclient.impl.generated.TripleValue t = new gr.calmeria.ics.swkmclient.impl.generated.TripleValue();
            t.setSubject(triple.getSubject());
            t.setPredicate(triple.getPredicate());
            t.setObject(triple.getObject());
            wrapped.add(t);
        }
        return wrapped;
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.NamespaceClosure wrap(
            ChangeImpactAnalyzer.NamespaceClosure mode) {
        if (mode == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.NamespaceClosure.valueOf(mode.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.SchemaSubClasses wrap(Registry.SchemaSubClasses schema) {
        if (schema == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.SchemaSubClasses.fromValue(schema.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.ClassName wrap(Registry.ClassName className) {
        if (className == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.ClassName.fromValue(className.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.PropertyRangeType wrap(Registry.PropertyRangeType rangeType) {
        if (rangeType == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.PropertyRangeType
                .fromValue(rangeType.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.UpdateSemantics wrap(
            VersionManager.UpdateSemantics updateSemantics) {
        if (updateSemantics == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.UpdateSemantics.fromValue(updateSemantics.toString());
    }

    private static gr.calmeria.ics.swkmclient.impl.generated.DataMigration wrap(
            VersionManager.DataMigration dataMigration) {
        if (dataMigration == null) {
            return null;
        }
        return gr.calmeria.ics.swkmclient.impl.generated.DataMigration.fromValue(dataMigration.toString());
    }

    /**
     * A new ArrayList is returned so the list is modifiable and independent of the caller's array;
     * null stays null.
     */
    private static List<String> wrap(String[] array) {
        if (array == null) {
            return null;
        }
        return new ArrayList<String>(Arrays.asList(array));
    }

    // --------------------- Unwrap -------------------------

    private static RdfDocument unwrap(gr.calmeria.ics.swkmclient.impl.generated.RdfDocument doc) {
        if (doc == null) {
            return null;
        }
        // The three document fields are copied directly, with the format converted by name.
        return new RdfDocument(doc.getUri(), doc.getContent(), unwrap(doc.getFormat()));
    }

    private static Format unwrap(gr.calmeria.ics.swkmclient.impl.generated.Format format) {
        if (format == null) {
            return null;
        }
        return Format.valueOf(format.toString());
    }

    /**
     * Mirror of the wrapping dispatch: the generated runtime type picks the local Delta class, and
     * any other subtype is rejected.
     */
    private static Delta unwrap(gr.calmeria.ics.swkmclient.impl.generated.Delta delta) {
        if (delta == null) {
            return null;
        }
        if (delta instanceof gr.calmeria.ics.swkmclient.impl.generated.TrigDelta) {
            return unwrap((gr.calmeria.ics.swkmclient.impl.generated.TrigDelta) delta);
        } else if (delta instanceof gr.calmeria.ics.swkmclient.impl.generated.TripleDelta) {
            return unwrap((gr.calmeria.ics.swkmclient.impl.generated.TripleDelta) delta);
        } else {
            throw new RuntimeException("Unsupported Delta type: " + delta.getClass());
        }
    }

    private static Delta unwrap(gr.calmeria.ics.swkmclient.impl.generated.TrigDelta delta) {
        // The added and deleted trig texts are passed straight into the local TrigDelta.
        return new TrigDelta(delta.getAdded(), delta.getDeleted());
    }

    private static Delta unwrap(gr.calmeria.ics.swkmclient.impl.generated.TripleDelta delta) {
        // Both triple lists become sets, so duplicate triples, as judged by TripleValue's equals,
        // collapse and their order is not kept.
        return new TripleDelta(unwrap(delta.getAdded()), unwrap(delta.getDeleted()));
    }

    private static VersionedUri unwrap(gr.calmeria.ics.swkmclient.impl.generated.VersionedUri versionedUri) {
        // No null check: the three parts are copied directly into a new VersionedUri, so a null
        // argument causes a NullPointerException.
        return new VersionedUri(versionedUri.getBase(), versionedUri.getVersion(), versionedUri.getLocalName());
    }

    private static Set<TripleValue> unwrap(Collection<gr.calmeria.ics.swkmclient.impl.generated.TripleValue> values) {
        if (values == null) {
            return null;
        }
        // A null list gives null rather than an empty set; otherwise each transport triple becomes
        // a new local TripleValue.
        Set<TripleValue> set = new HashSet<TripleValue>(values.size());
        for (gr.calmeria.ics.swkmclient.impl.generated.TripleValue value : values) {
            set.add(new TripleValue(value.getSubject(), value.getPredicate(), value.getObject()));
        }
        return set;
    }

    /**
     * Each entry must hold at least two items, as key and value; a later entry with the same key
     * replaces an earlier one, and a null item is parsed as the text "null".
     */
    private static Map<VersionedUri, VersionedUri> unwrapMapOfVersions(List<StringArray> list) {
        Map<VersionedUri, VersionedUri> results = new HashMap<VersionedUri, VersionedUri>();
        for (StringArray entry : list) {
            results.put(VersionedUri.parse(String.valueOf(entry.getItem().get(0))),
                    VersionedUri.parse(String.valueOf(entry.getItem().get(1))));
        }
        return results;
    }

    /**
     * Item 0 of each entry is the document URI and item 1 its content; every document gets the
     * given format, and a repeated URI keeps the last document.
     */
    private static Map<String, RdfDocument> unwrapDocs(List<StringArray> stringArrays, Format format) {
        Map<String, RdfDocument> map = new HashMap<>();
        for (StringArray stringArray : stringArrays) {
            List<String> array = stringArray.getItem();
            RdfDocument doc = new RdfDocument(array.get(0), array.get(1), format);
            map.put(doc.getURI(), doc);
        }
        return map;
    }

    /**
     * No null check on the collection; each element is converted with unwrap, keeping iteration
     * order.
     */
    private static Collection<VersionedUri> unwrapVersionUris(
            Collection<gr.calmeria.ics.swkmclient.impl.generated.VersionedUri> versions) {

        Collection<VersionedUri> results = new ArrayList<VersionedUri>();
        for (gr.calmeria.ics.swkmclient.impl.generated.VersionedUri v : versions) {
            results.add(unwrap(v));
        }
        return results;
    }

    public static RuntimeException unwrapException(Throwable remoteException) {
        // A SOAP fault carries the server's exception as its cause, so the cause is inspected
        // instead. A fault with no cause is kept as it is, with its fault text.
        if (remoteException instanceof SOAPFaultException && remoteException.getCause() != null) {
            // Only the cause is inspected from here on, so any later rebuilt exception wraps the
            // server exception rather than the SOAP fault.
            remoteException = remoteException.getCause();
        }
        // Every path inside this try ends by throwing, and the catch clauses sort what is thrown,
        // so the method never returns normally; callers write throw unwrapException(e) only so the
        // compiler sees the branch end.
        try {
            if (remoteException instanceof ServerSideException) {
                // The text before the first colon is taken as the server's exception class name
                // and the text after the colon and one following space as its message, e.g.
                // "gr.example.SomeException: bad uri" gives the class "gr.example.SomeException"
                // and the message "bad uri"; with no colon the whole text is the class name and
                // the message is empty.
                String classAndMessage = remoteException.toString();
                int idx = classAndMessage.indexOf(':');

                String className = (idx == -1) ? classAndMessage : classAndMessage.substring(0, idx);
                String message = (idx == -1) ? "" : classAndMessage.substring(idx + 2);

                // Only class names starting with "gr." are rebuilt locally; any other server
                // exception is thrown as it came.
                if (className.startsWith("gr.")) {
                    Throwable localException;
                    try {
                        // The class must be loadable here and have a public constructor taking a
                        // String and a Throwable; the server exception becomes the cause.
                        localException = (Throwable) Class.forName(className)
                                .getConstructor(String.class, Throwable.class)
                                .newInstance(message, remoteException);
                    } catch (Exception e) {
                        // If loading, finding the constructor or creating the instance fails, the
                        // original server exception is thrown instead.
                        throw remoteException;
                    }
                    // A rebuilt checked exception is caught by the last clause below and wrapped
                    // in a RuntimeException; an unchecked one passes through unchanged.
                    throw localException;
                } else {
                    throw remoteException;
                }
            }
            // Exceptions that did not come from the server keep their own type when unchecked;
            // checked ones are wrapped.
            if (remoteException instanceof RuntimeException) {
                throw (RuntimeException) remoteException;
            } else {
                throw new RuntimeException(remoteException);
            }
        } catch (RuntimeException e) {
            // Unchecked exceptions must be caught before Throwable so they are rethrown as they
            // are instead of being wrapped a second time.
            throw e;
        } catch (Error e) {
            // Errors also pass through untouched, so only checked exceptions reach the wrapping
            // clause below.
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

}
