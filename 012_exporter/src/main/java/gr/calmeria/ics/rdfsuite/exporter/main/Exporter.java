/*
 * Exports RDF namespaces and graphspaces stored in a PostgreSQL-backed store to RDF/XML or TriG,
 * either as files under an output folder or as in-memory text keyed by URI, and deletes them with
 * or without their dependents. Every constructor reads the storage representation code on a short
 * connection, builds the matching Schema (SSR, SSWS or UIT) and connects it. The public entry
 * points then look up whether a URI is a namespace or a graphspace and dispatch to private
 * helpers. Namespace exports fill namespacesVector through the dependency and dependent resolvers,
 * give each namespace a file and URL, and let do_export write them. Graphspace exports with
 * fetch_all start a fresh Exporter per related item and merge the results. A shared Monitor
 * records progress, and each nested instance's Schema connection is rolled back and closed by the
 * caller once it is done.
 */
package gr.calmeria.ics.rdfsuite.exporter.main;

import gr.calmeria.ics.rdfsuite.common.Triple;
import gr.calmeria.ics.rdfsuite.exporter.base_connection.RepresentationGet;
import gr.calmeria.ics.rdfsuite.exporter.graphspaces.Graphspace;
import gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace;
import gr.calmeria.ics.rdfsuite.exporter.schema.SSR;
import gr.calmeria.ics.rdfsuite.exporter.schema.SSWS;
import gr.calmeria.ics.rdfsuite.exporter.schema.Schema;
import gr.calmeria.ics.rdfsuite.exporter.schema.UIT;
import gr.calmeria.ics.rdfsuite.services.UpdateHandler;
import gr.calmeria.ics.rdfsuite.services.exceptions.DefaultNamespacesCannotBeExportedException;
import gr.calmeria.ics.rdfsuite.services.exceptions.EmptyDatabaseInExportException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NoRulPathProvidedException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.rdfsuite.trig.common.Graph;
import gr.calmeria.ics.rdfsuite.trig.exporter.TrigExporter;
import gr.calmeria.ics.taskmonitor.Monitor;
import gr.calmeria.ics.taskmonitor.SimpleTask;
import gr.calmeria.ics.taskmonitor.Task;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;

public class Exporter {

    private static final Logger log = Logger.getLogger(Exporter.class);

    private static ConsoleAppender app = new ConsoleAppender(new SimpleLayout());

    /**
     * Connection settings as given to the constructor; the password reaches the database only
     * through info, and the constructor logs print it as ****.
     */
    private String DBURLtex = null;
    private String LOGINtex = null;
    private String PASStex = null;
    /**
     * Output folder with at most one trailing slash removed. File names are built by appending
     * either '/' plus a name, or a name that already begins with '/'.
     */
    private String OUTPUT_PATH = null;
    /**
     * RUL_PATH is set only by the constructor taking rul_path, and DB_NAME by that one and the
     * UpdateHandler constructor. Both are forwarded to schema.deleteNamespace, and delete refuses
     * to run when RUL_PATH is null and no query handler is attached.
     */
    private String RUL_PATH = null;
    private String DB_NAME = null;

    private TrigExporter trig_exporter = null;
    private TrigExporter trig_data_exporter = null;
    /**
     * Reset to new lists for each namespace in do_export; export_graphspace and the string
     * variants use local lists with the same names instead.
     */
    private ArrayList prefixes = null;
    private ArrayList gprefixes = null;
    private String bprefix = null;
    private Graph graph = null;
    private ArrayList graphs = null;

    /**
     * URI of the namespace requested through export_namespace; when fetch_all is false, do_export
     * prints only the namespacesVector entry whose name equals it.
     */
    private String uri = null;
    /**
     * When true, do_export prints every namespace in namespacesVector. export_namespace copies its
     * argument here, export_in_string_full_closure forces it to true, and
     * export_graphspace_in_string_full_closure reads it to choose its branch.
     */
    private boolean fetch_all = false;

    /**
     * User and password properties for the database, rebuilt from LOGINtex and PASStex by each
     * constructor, export, delete, deleteWithDependents and the dependent lookups before a
     * connection is made.
     */
    Properties info;
    /**
     * After construction exactly one of rdfxml and trig is true, because any other format string
     * makes the constructor throw.
     */
    private boolean rdfxml = false;
    private boolean trig = false;
    /**
     * Whether instance data is exported along with the schema. It is passed to each Schema
     * constructor and every nested Exporter, and it gates the data-file and data-string steps in
     * do_export.
     */
    boolean data = false;
    boolean connected = false;

    /**
     * Short-lived connection used only to read the representation code; each user closes it before
     * a Schema is built.
     */
    RepresentationGet repg = null;

    /**
     * Representation code read from the database: 2 selects SSR, 3 SSWS and 4 UIT, matching the
     * log messages. Any other value raises EmptyDatabaseInExportException wherever a Schema would
     * be built from it.
     */
    int representation;
    /**
     * Holds the connection that all export and delete steps go through. Constructors leave it null
     * when the URL, login or output path is unset. export and getDependentGS replace it with a
     * fresh connection and carry the query handler over.
     */
    Schema schema;
    /**
     * Namespaces do_export writes, in this order. The resolvers remove the requested namespace,
     * append its related namespaces and then append it again, so it ends up last. The string entry
     * points replace the vector with a new empty one before each export.
     */
    private Vector<Namespace> namespacesVector = new Vector<Namespace>();
    private Vector<Graphspace> graphspacesVector = new Vector<Graphspace>();

    /**
     * Names of stored namespaces, appended on every namespace or graphspace export and by
     * getDependentNS. Nothing clears it, so repeated calls on one instance accumulate entries.
     */
    private Vector<String> stored_namespaces = new Vector<String>();
    private Vector<String> stored_graphspaces = new Vector<String>();

    /**
     * The requested namespace followed by the URIs related to it. export_namespace walks this list
     * to give each matching Namespace in namespacesVector its output file and URL.
     */
    private Vector<String> related_namespaces = new Vector<String>();
    private Vector<String> related_graphspaces = new Vector<String>();

    /**
     * opened is set by do_export once a namespace has been processed, and dopened once the data
     * output has been opened.
     */
    private boolean opened;
    private boolean dopened;

    /**
     * The counter belongs to one instance and starts at 0, so nested Exporters created for related
     * graphspaces number their files from 0 again. It is read before it is incremented, so the
     * first file gets the prefix 0.
     */
    private final AtomicInteger gs_count = new AtomicInteger(); //count the exported graphspaces in order to name their triples files

    /**
     * Accepted output_format values; the constructors compare them with equals, so the case must
     * match exactly.
     */
    public static String RDF_XML = "RDF/XML";
    public static String TRIG = "TRIG";

    /**
     * Shared by all instances for progress reporting. Every monitored step opens a Task on it and
     * finishes it with true on success, or with false before a failure is rethrown.
     */
    public static final Monitor monitor;

    static {
        // Reuses a monitor already registered under this name so that progress shows up there;
        // otherwise a private Monitor is created.
        final Monitor publicMonitor = Monitor.getMonitor("gr.ics.forth.rdfsuite.monitor");
        if (publicMonitor == null) {
            monitor = new Monitor();
        } else {
            monitor = publicMonitor;
        }
    }

    /**
     * Stores the settings, normalizes the output path and selects the output format. Only if the
     * URL, login and output path are all set does it read the representation code on a short
     * connection and open the matching Schema. If a setting is unset it logs a hint and returns
     * with schema null and connected false, so any later call that uses schema needs a fully
     * configured instance. An unsupported format is rejected before any database access.
     */
    public Exporter(String DBURLte, String LOGINte, String PASSte, String output_path, String output_format, boolean dat) {
        final String by = "Exporter<init> ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + DBURLte + "," + LOGINte + ",****," + output_path + "," + output_format + "," + dat);
        }
        DBURLtex = DBURLte;
        LOGINtex = LOGINte;
        PASStex = PASSte;

        // Drops one trailing slash: "/tmp/out/" becomes "/tmp/out" because lastIndexOf finds the
        // final character, while "/tmp/out//" keeps one slash.
        if (output_path.endsWith("/")) {
            output_path = output_path.substring(0, output_path.lastIndexOf("/"));
        }
        OUTPUT_PATH = output_path;

        prefixes = new ArrayList();
        gprefixes = new ArrayList();
        graphs = new ArrayList();
        data = dat;

        // The match is case-sensitive, so "trig" or "rdf/xml" raise RuntimeException.
        if (output_format.equals(TRIG)) {
            trig = true;
        } else if (output_format.equals(RDF_XML)) {
            rdfxml = true;
        } else {
            throw new RuntimeException("Unsuppored output format " + output_format);
        }

        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        // Both the empty string and the literal template text count as an unset URL; the login
        // check treats "login" the same way.
        if (DBURLtex.equals("") || DBURLtex.equals("<postgreSQL server>:<port>/<dbname>")) {
            if (log.isInfoEnabled()) {
                log.info("Set the DB URL.");
            }
            return;
        } else if ((LOGINtex.equals("")) || LOGINtex.equals("login")) {
            if (log.isInfoEnabled()) {
                log.info("Enter your login.");
            }
            return;
        } else if (OUTPUT_PATH.equals("")) {
            if (log.isInfoEnabled()) {
                log.info("Set the output folder path");
            }
            return;
        } else {
            //check the type of representation stored in the DB
            repg = new RepresentationGet(DBURLtex, info);
            // The representation is read on its own connection, which is closed before the Schema
            // is built and connected.
            repg.conekt();
            representation = repg.getrepresentation();

            if (log.isInfoEnabled()) {
                log.info("CHECK");
            }
            repg.closeconnectionDB();

            if (representation == 2) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Representation DB\n\n");
                }
            } else if (representation == 3) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Without Subtable Representation DB\n\n");
                }
            } else if (representation == 4) {
                if (log.isInfoEnabled()) {
                    log.info("Unique Instance Table Representation DB\n\n");
                }
            }

            // Builds the Schema subclass for the representation code and connects it; connected is
            // set only after conekt returns.
            try {
                if (representation == 2) {
                    schema = new SSR(DBURLtex, info, data);
                } else if (representation == 3) {
                    schema = new SSWS(DBURLtex, info, data);
                } else if (representation == 4) {
                    schema = new UIT(DBURLtex, info, data);
                } else {
                    throw new EmptyDatabaseInExportException("Unknown representation " + representation);
                }
                schema.conekt();
                connected = true;
                if (log.isInfoEnabled()) {
                    log.info("Connected to schema");
                }
            } catch (PostgresConnectionException e) {
                // On a connection failure the Schema's transaction is rolled back and closed
                // before the exception reaches the caller.
                schema.rollbackAndCloseconnectionDB();
                throw e;
            }
        }
    }

    /**
     * Same steps as the first constructor, and it also keeps rul_path and the database name, which
     * delete and deleteWithDependents pass on when they remove namespaces.
     */
    public Exporter(String DBURLte, String LOGINte, String PASSte, String output_path, String output_format, boolean dat, String rul_path) {
        final String by = "Exporter<init> ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + DBURLte + "," + LOGINte + ",****," + output_path + "," + output_format + "," + dat + ",RUL_PATH:" + rul_path);
        }
        DBURLtex = DBURLte;
        LOGINtex = LOGINte;
        PASStex = PASSte;

        if (output_path.endsWith("/")) {
            output_path = output_path.substring(0, output_path.lastIndexOf("/"));
        }
        OUTPUT_PATH = output_path;
        RUL_PATH = rul_path;
        // The database name is the text after the last '/': "host:5432/rdfdb" gives "rdfdb". It is
        // computed before the unset-URL check, and a URL with no '/' yields the whole string.
        DB_NAME = DBURLte.substring(DBURLte.lastIndexOf("/") + 1, DBURLte.length());

        prefixes = new ArrayList();
        gprefixes = new ArrayList();
        graphs = new ArrayList();
        data = dat;

        if (output_format.equals(TRIG)) {
            trig = true;
        } else if (output_format.equals(RDF_XML)) {
            rdfxml = true;
        } else {
            throw new RuntimeException("Unsuppored output format " + output_format);
        }

        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        if (DBURLtex.equals("") || DBURLtex.equals("<postgreSQL server>:<port>/<dbname>")) {
            if (log.isInfoEnabled()) {
                log.info("Set the DB URL.");
            }
            return;
        } else if ((LOGINtex.equals("")) || LOGINtex.equals("login")) {
            if (log.isInfoEnabled()) {
                log.info("Enter your login.");
            }
            return;
        } else if (OUTPUT_PATH.equals("")) {
            if (log.isInfoEnabled()) {
                log.info("Set the output folder path");
            }
            return;
        } else {
            //check the type of representation stored in the DB
            repg = new RepresentationGet(DBURLtex, info);
            repg.conekt();
            representation = repg.getrepresentation();

            if (log.isInfoEnabled()) {
                log.info("CHECK");
            }
            repg.closeconnectionDB();

            if (representation == 2) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Representation DB\n\n");
                }
            } else if (representation == 3) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Without Subtable Representation DB\n\n");
                }
            } else if (representation == 4) {
                if (log.isInfoEnabled()) {
                    log.info("Unique Instance Table Representation DB\n\n");
                }
            }

            try {
                if (representation == 2) {
                    schema = new SSR(DBURLtex, info, data);
                } else if (representation == 3) {
                    schema = new SSWS(DBURLtex, info, data);
                } else if (representation == 4) {
                    schema = new UIT(DBURLtex, info, data);
                } else {
                    throw new EmptyDatabaseInExportException("Unknown representation " + representation);
                }
                schema.conekt();
                connected = true;
                if (log.isInfoEnabled()) {
                    log.info("Connected to schema");
                }

            } catch (PostgresConnectionException e) {
                schema.rollbackAndCloseconnectionDB();
                throw e;
            }
        }
    }

    /**
     * Same steps as the first constructor, but instead of a rul_path it attaches an UpdateHandler
     * to the Schema. delete and deleteWithDependents accept a non-null handler in place of
     * RUL_PATH, which stays null here.
     */
    public Exporter(String DBURLte, String LOGINte, String PASSte, String output_path, String output_format, boolean dat, UpdateHandler query_handler) {
        final String by = "Exporter<init> ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + DBURLte + "," + LOGINte + ",****," + output_path + "," + output_format + "," + dat + ",UPDATE_HANDLER:" + query_handler);
        }
        DBURLtex = DBURLte;
        LOGINtex = LOGINte;
        PASStex = PASSte;

        if (output_path.endsWith("/")) {
            output_path = output_path.substring(0, output_path.lastIndexOf("/"));
        }
        OUTPUT_PATH = output_path;
        // Derived as in the rul_path constructor; deleteNamespace receives it together with a null
        // RUL_PATH.
        DB_NAME = DBURLte.substring(DBURLte.lastIndexOf("/") + 1, DBURLte.length());

        prefixes = new ArrayList();
        gprefixes = new ArrayList();
        graphs = new ArrayList();
        data = dat;

        if (output_format.equals(TRIG)) {
            trig = true;
        } else if (output_format.equals(RDF_XML)) {
            rdfxml = true;
        } else {
            throw new RuntimeException("Unsuppored output format " + output_format);
        }

        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        if (DBURLtex.equals("") || DBURLtex.equals("<postgreSQL server>:<port>/<dbname>")) {
            if (log.isInfoEnabled()) {
                log.info("Set the DB URL.");
            }
            return;
        } else if ((LOGINtex.equals("")) || LOGINtex.equals("login")) {
            if (log.isInfoEnabled()) {
                log.info("Enter your login.");
            }
            return;
        } else if (OUTPUT_PATH.equals("")) {
            if (log.isInfoEnabled()) {
                log.info("Set the output folder path");
            }
            return;
        } else {
            //check the type of representation stored in the DB
            repg = new RepresentationGet(DBURLtex, info);
            repg.conekt();
            representation = repg.getrepresentation();

            if (log.isInfoEnabled()) {
                log.info("CHECK");
            }
            repg.closeconnectionDB();

            if (representation == 2) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Representation DB\n\n");
                }
            } else if (representation == 3) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Without Subtable Representation DB\n\n");
                }
            } else if (representation == 4) {
                if (log.isInfoEnabled()) {
                    log.info("Unique Instance Table Representation DB\n\n");
                }
            }


            try {
                if (representation == 2) {
                    schema = new SSR(DBURLtex, info, data);
                } else if (representation == 3) {
                    schema = new SSWS(DBURLtex, info, data);
                } else if (representation == 4) {
                    schema = new UIT(DBURLtex, info, data);
                } else {
                    throw new EmptyDatabaseInExportException("Unknown representation " + representation);
                }
                schema.conekt();
                connected = true;
                if (log.isInfoEnabled()) {
                    log.info("Connected to schema");
                }
                // The handler is attached only after a successful connect. export and
                // getDependentGS read it back from the old Schema and attach it to the
                // replacement.
                schema.setQuery_handler(query_handler);
            } catch (PostgresConnectionException e) {
                schema.rollbackAndCloseconnectionDB();
                throw e;
            }
        }
    }

    /**
     * Prepares a namespace export and hands the writing to do_export. It checks the output mode,
     * records uri and fetch_all, loads the stored namespace names, resolves the namespace's
     * dependencies into namespacesVector and related_namespaces, then gives each related Namespace
     * an output file and URL. The monitored task covers only this preparation: on any failure it
     * is finished with false and the error rethrown; otherwise it is finished with true just
     * before do_export runs under its own per-namespace tasks.
     */
    private LinkedHashMap export_namespace(String namespace_uri, boolean fetch_all, String output) {
        final Task task = monitor.monitor("Find Namespace " + namespace_uri + " fetch_all=" + fetch_all);
        boolean completed = false;
        try {

            if (log.isInfoEnabled()) {
                log.info("Exporter.EXPORT_NAMESPACE(" + namespace_uri + "," + fetch_all + "," + output);
            }
            //output must be STRING or FILE

            if (!output.equals("STRING") && !output.equals("FILE")) {
                throw new RuntimeException("output " + output + " not recognized");
            }

            uri = namespace_uri;
            this.fetch_all = fetch_all;
            if (log.isInfoEnabled()) {
                log.info("Exporter check2 namespacesVector.size=" + namespacesVector.size());
            }
            schema.writeResource();

            if (log.isInfoEnabled()) {
                log.info("mk.maxns=" + schema.maxns());
            }
            schema.maxns();
            schema.maxgs();

            // Uses the IDs the Schema reports as stored, unlike the full-closure and graphspace
            // paths, which walk every ID from Schema.DEFAULT_NS up to maxns.
            final Collection<Integer> namespace_ids_in_db = schema.getIDsOfStoredNamespaces();
            if (log.isInfoEnabled()) {
                log.info("Exporter check3 namespacesVector.size=" + namespacesVector.size());
            }
            for (int i : namespace_ids_in_db) {
                stored_namespaces.addElement(schema.showns(i));
            }
            if (log.isInfoEnabled()) {
                log.info("Exporter check4 namespacesVector.size=" + namespacesVector.size());
            }
            // The requested namespace is listed first. resolveNamespaceDependencies returns the
            // URIs it depends on and, as a side effect, rebuilds namespacesVector with those
            // dependencies followed by the namespace itself.
            related_namespaces.addElement(namespace_uri);
            ArrayList<String> related = resolveNamespaceDependencies(namespace_uri);
            for (String s : related) {
                related_namespaces.addElement(s);
            }

            if (log.isInfoEnabled()) {
                log.info("Exporter check5 namespacesVector.size=" + namespacesVector.size());
            }

            String field = OUTPUT_PATH;
            String fname = field;
            if (log.isInfoEnabled()) {
                log.info("fname=" + fname);
            }
            if (log.isInfoEnabled()) {
                log.info("Exporter check6 namespacesVector.size=" + namespacesVector.size());
            }
            //Assign output file and url to the related namespaces
            String field2;
            String field3;
            if (log.isInfoEnabled()) {
                log.info("Exporter related_namespaces.size=" + related_namespaces.size());
            }
            // Derives the output path from the namespace URI under an OUTPUT_PATH of "/out". A URI
            // starting with http keeps only the text after its last '/', so one ending in
            // "/schemas/cidoc" gives "/out/cidoc". A non-http URI ending in '#' keeps the text
            // from its last '/' without the '#', so "urn:x/y#" gives "/out/y", or is appended
            // whole, '#' included, when it has no '/' after position 0. Any other URI keeps the
            // text from its last '/' on, slash included.
            for (int i = 0; i < related_namespaces.size(); i++) {
                if (related_namespaces.elementAt(i) != null) {
                    related_namespaces.elementAt(i).toString();
                    if (related_namespaces.elementAt(i).startsWith("http")) {
                        field2 = fname + '/' + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf('/') + 1, related_namespaces.elementAt(i).length());
                    } else {
                        if (related_namespaces.elementAt(i).endsWith("#")) {
                            if (related_namespaces.elementAt(i).lastIndexOf("/") > 0) {
                                field2 = fname + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf("/"), related_namespaces.elementAt(i).length() - 1);
                            } else {
                                field2 = fname + related_namespaces.elementAt(i);
                            }
                        } else {
                            field2 = fname + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf("/"), related_namespaces.elementAt(i).length());

                        }
                    }
                    if (field2 != null) {
                        if (log.isInfoEnabled()) {
                            log.info("NonGUIPanel field2=" + field2);

                        }
                    } else {
                        if (log.isInfoEnabled()) {
                            log.info("NonGUIPanel field2=" + "null" + " of namespace=" + related_namespaces.elementAt(i));
                        }

                    }
                    field3 = related_namespaces.elementAt(i);
                    if (log.isInfoEnabled()) {
                        log.info("Exporter.export_namespace namespacesVector.size=" + namespacesVector.size());
                    }
                    // Each Namespace in namespacesVector whose name equals the URI receives the
                    // path as its file and the URI itself as its URL; do_export reads both through
                    // getFile and getUrl for every namespace it prints.
                    for (int j = 0; j < namespacesVector.size(); j++) {
                        if (namespacesVector.get(j).getName().equals(related_namespaces.get(i))) {
                            namespacesVector.get(j).setFile(field2);
                            namespacesVector.get(j).setUrl(field3);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Marks the task failed before rethrowing, so the task is finished on the error path
            // too.
            task.finished(completed);
            throw e;
        }
        completed = true;
        task.finished(completed);
        // do_export runs outside the try, so its failures do not touch this already finished task.
        return do_export(output);
    }

    //Export namespace with its dependencies and dependents and in case it is STRING return LinkedHashMap<nsKey,nsSchema>
    private LinkedHashMap export_namespace_full_closure(String namespace_uri, String output) throws ExporterDBException, ExporterOuputException {
        final String by = "Exporter.export_namespace_full_closure ";
        if (log.isInfoEnabled()) {
            log.info(by + namespace_uri);
        }
        final Task task = monitor.monitor("Find Namespace " + namespace_uri + " fetch_all=" + fetch_all);
        boolean completed = false;
        try {
            if (!output.equals("STRING") && !output.equals("FILE")) {
                throw new RuntimeException("output " + output + " not recognized");
            }
            uri = namespace_uri;
            // Forcing fetch_all makes do_export print every namespace gathered here, dependencies
            // and dependents alike, not only the requested one.
            this.fetch_all = true;

            if (log.isInfoEnabled()) {
                log.info("Exporter check2 namespacesVector.size=" + namespacesVector.size());
            }
            schema.writeResource();
            if (log.isInfoEnabled()) {
                log.info("mk.maxns=" + schema.maxns());
            }
            // Here every ID from Schema.DEFAULT_NS to the highest namespace ID is shown, whether
            // or not it is currently stored.
            final int mkmaxns = schema.maxns();
            schema.maxgs();
            if (log.isInfoEnabled()) {
                log.info("Exporter check3 namespacesVector.size=" + namespacesVector.size());
            }
            for (int i = Schema.DEFAULT_NS; i <= mkmaxns; i++) {
                stored_namespaces.addElement(schema.showns(i));
            }
            if (log.isInfoEnabled()) {
                log.info("Exporter check4 namespacesVector.size=" + namespacesVector.size());
            }
            related_namespaces.addElement(namespace_uri);
            ArrayList<String> related = resolveNamespaceDependencies(namespace_uri);
            // Dependents follow dependencies in the returned list. The second resolver removes the
            // namespace appended by the first, then appends the dependents and the namespace
            // again, so namespacesVector ends as dependencies, dependents, namespace: for A
            // depending on B with dependent C, do_export writes B, C, then A.
            related.addAll(resolveNamespaceDependents(namespace_uri));
            for (String s : related) {
                related_namespaces.addElement(s);
            }
            if (log.isInfoEnabled()) {
                log.info("Exporter check5 namespacesVector.size=" + namespacesVector.size());
            }
            String field = OUTPUT_PATH;
            String fname = field;
            if (log.isInfoEnabled()) {
                log.info("fname=" + fname);
            }
            if (log.isInfoEnabled()) {
                log.info("Exporter check6 namespacesVector.size=" + namespacesVector.size());
            }
            //Assign output file and url to the related namespaces
            String field2;
            String field3;
            if (log.isInfoEnabled()) {
                log.info("Exporter related_namespaces.size=" + related_namespaces.size());
            }
            // Same path and URL assignment as in export_namespace, now over dependencies and
            // dependents.
            for (int i = 0; i < related_namespaces.size(); i++) {
                if (related_namespaces.elementAt(i) != null) {
                    related_namespaces.elementAt(i).toString();
                    if (related_namespaces.elementAt(i).startsWith("http")) {
                        field2 = fname + '/' + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf('/') + 1, related_namespaces.elementAt(i).length());
                    } else {
                        if (related_namespaces.elementAt(i).endsWith("#")) {
                            if (related_namespaces.elementAt(i).lastIndexOf("/") > 0) {
                                field2 = fname + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf("/"), related_namespaces.elementAt(i).length() - 1);
                            } else {
                                field2 = fname + related_namespaces.elementAt(i);
                            }
                        } else {
                            field2 = fname + related_namespaces.elementAt(i).substring(related_namespaces.elementAt(i).lastIndexOf("/"), related_namespaces.elementAt(i).length());

                        }
                    }
                    if (field2 != null) {
                        if (log.isInfoEnabled()) {
                            log.info("NonGUIPanel field2=" + field2);

                        }
                    } else {
                        if (log.isInfoEnabled()) {
                            log.info("NonGUIPanel field2=" + "null" + " of namespace=" + related_namespaces.elementAt(i));
                        }

                    }
                    field3 = related_namespaces.elementAt(i);
                    if (log.isInfoEnabled()) {
                        log.info("Exporter.export_namespace namespacesVector.size=" + namespacesVector.size());
                    }
                    for (int j = 0; j < namespacesVector.size(); j++) {
                        if (namespacesVector.get(j).getName().equals(related_namespaces.get(i))) {
                            namespacesVector.get(j).setFile(field2);
                            namespacesVector.get(j).setUrl(field3);
                        }
                    }

                }
            }
        } catch (Throwable e) {
            task.finished(completed);
            throw e;
        }
        completed = true;
        task.finished(completed);
        return do_export(output);

    }

    /**
     * Writes one graphspace to files. It first has the Schema open the graphspace's data output, a
     * numbered file for RDF/XML. Without fetch_all it writes the graphspace alone: TRIG builds a
     * Graph from the fetched triples and serializes it with TrigExporter, while RDF/XML lets the
     * Schema fetch it and finish the file. With fetch_all it exports each related namespace and
     * graphspace through a fresh Exporter using export(related, false), closing that instance's
     * connection after each one.
     */
    private void export_graphspace(String graphspace_uri, boolean fetch_all) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        if (log.isInfoEnabled()) {
            log.info("Exporter.export_graphspace(" + graphspace_uri + ")");
        }

        //get Postgres connection information
        info = new Properties();

        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", new String(PASStex));//set POSTGRESQL PASSWORD

        final int mkmaxns = schema.maxns();

        if (log.isInfoEnabled()) {
            log.info("Exporter check3 namespacesVector.size=" + namespacesVector.size());
        }
        // Loads the name of every namespace ID from Schema.DEFAULT_NS up to the highest one into
        // stored_namespaces before anything is written.
        for (int i = Schema.DEFAULT_NS; i <= mkmaxns; i++) {
            stored_namespaces.addElement(schema.showns(i));
        }

        try {

            if (rdfxml) {

                // graphspace_uri must contain a '#' after its last '/'. With OUTPUT_PATH "/out", a
                // count of 0 and "urn:ex/g.trig#g1", the name is "/out/0g.trig"; it ends in "trig"
                // and so becomes "/out/0g.trig.rdf".
                String outfile = OUTPUT_PATH + "/" + gs_count + graphspace_uri.substring(graphspace_uri.lastIndexOf("/") + 1, graphspace_uri.lastIndexOf("#"));
                gs_count.incrementAndGet();
                if (outfile.endsWith("trig")) {
                    outfile = outfile.concat(".rdf");
                }

                if (log.isInfoEnabled()) {
                    log.info("Exporter outfile=" + outfile);
                }

                schema.writenstodfile(outfile, graphspace_uri, "RDF/XML");

            } else if (trig) {
                schema.writenstodfile("dummy_never_used", graphspace_uri, "TRIG");
            }
        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }

        if (!fetch_all) {
            if (trig) {
                // The returned list holds the triples at index 0, the namespace prefixes at 1 and
                // the graphspace prefixes at 2.
                final ArrayList triples_namespaces_graphspaces = schema.getGraphspace(graphspace_uri, "TRIG");
                final ArrayList triples = (ArrayList) triples_namespaces_graphspaces.get(0);
                ArrayList prefixes = new ArrayList();
                ArrayList gprefixes = new ArrayList();
                prefixes = (ArrayList) triples_namespaces_graphspaces.get(1);
                gprefixes = (ArrayList) triples_namespaces_graphspaces.get(2);
                // The RDF Schema, RDF and XML Schema namespaces are added to the prefixes so the
                // TriG output can abbreviate terms from them.
                prefixes.add(RDFSchemaNS.NS);
                prefixes.add(RDFNS.NS);
                prefixes.add("http://www.w3.org/2001/XMLSchema#");
                if (log.isInfoEnabled()) {
                    log.info("Before exporting prefixes=" + prefixes);
                }
                if (triples.size() == 0) {
                    if (log.isInfoEnabled()) {
                        log.info("No triples returned");
                    }
                }
                // Only logs the triples; nothing is filtered.
                for (int i = 0; i < triples.size(); i++) {
                    Triple t = (Triple) triples.get(i);
                    if (log.isInfoEnabled()) {
                        log.info(i + ":" + t.getSubject() + "," + t.getPredicate() + "," + t.getObject());
                    }
                }

                final Graph g = new Graph(graphspace_uri, triples);
                ArrayList graphset = new ArrayList();
                graphset.add(g);
                String bprefix = "";
                // The base prefix is the URI up to and including its last '#': "urn:ex/g.trig#g1"
                // gives "urn:ex/g.trig#".
                bprefix = graphspace_uri.substring(0, graphspace_uri.lastIndexOf("#") + 1);
                if (log.isInfoEnabled()) {
                    log.info("GRAPHSPACES VECTOR SIZE=" + graphspacesVector.size());
                }
                // Only logs each known graphspace and its related graphspaces.
                for (int k = 0; k < graphspacesVector.size(); k++) {
                    Graphspace gg = graphspacesVector.get(k);
                    if (log.isInfoEnabled()) {
                        log.info("GRAPHSPACE:" + gg.getName());
                    }

                    final ArrayList g_rel = gg.getRelated_graphspaces();
                    for (int kk = 0; kk < g_rel.size(); kk++) {
                        Graphspace g_rel_g = (Graphspace) g_rel.get(kk);
                        if (log.isInfoEnabled()) {
                            log.info("\t related:" + g_rel_g.getName());
                        }
                    }
                }

                final TrigExporter te = new TrigExporter(graphset, prefixes, gprefixes, bprefix);

                // Unlike the RDF/XML name, this one has no counter and keeps the leading '/':
                // "urn:ex/g.trig#g1" under "/out" gives "/out/g.trig".
                String outfile = OUTPUT_PATH + graphspace_uri.substring(graphspace_uri.lastIndexOf("/"), graphspace_uri.lastIndexOf("#"));
                OutputStream out = null;
                boolean exists_output_file = false;

                // Probes for an existing file by opening it. If it exists and ends in ".trig", the
                // fragment is added to the name, so "/out/g.trig" becomes "/out/g_g1.trig" and a
                // second graphspace with the same base does not overwrite the first. An existing
                // file without that suffix keeps its name and is truncated when it is opened for
                // writing.
                try {
                    InputStream in = new FileInputStream(outfile);
                    exists_output_file = true;
                    if (outfile.endsWith(".trig")) {
                        outfile = outfile.substring(0, outfile.lastIndexOf("."));
                        outfile = outfile + "_" + graphspace_uri.substring(graphspace_uri.lastIndexOf("#") + 1);
                        outfile = outfile + ".trig";
                    }
                    in.close();
                } catch (Exception e) {
                    exists_output_file = false;
                }
                try {

                    // TrigExporter writes the whole graph set, with its prefixes and base prefix,
                    // to the stream.
                    out = new FileOutputStream(outfile);
                    te.export(out);

                } catch (FileNotFoundException e) {
                    throw new ExporterOuputException(e.getCause());

                } catch (Exception e) {
                    throw new ExporterOuputException(e.getCause());

                }

            } else {
                // RDF/XML: the Schema fetches the graphspace into the output opened above, and
                // closedfile is called before writedataaddns, the same order the fetch-all branch
                // uses.
                schema.getGraphspace(graphspace_uri, "RDF/XML");
                schema.closedfile();
                if (log.isInfoEnabled()) {
                    log.info("Exporter.export_graphspace(" + graphspace_uri + ") before writedataaddns");
                }

                schema.writedataaddns();

            }
        } else {
            // In fetch-all mode only the related namespace and graphspace lists at indexes 1 and 2
            // are used; the content is exported by the nested instances.
            ArrayList related_namespaces_graphspaces = null;
            ArrayList related_ns = null;
            ArrayList related_gs = null;
            if (trig) {
                related_namespaces_graphspaces = schema.getGraphspace(graphspace_uri, "TRIG");
                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);
                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }
                // The graphspace adds itself to its related list, so the graphspace loop also
                // exports it, alone, through a nested instance.
                if (!related_gs.contains(graphspace_uri)) {
                    related_gs.add(graphspace_uri);
                }
                for (int i = 0; i < related_ns.size(); i++) {
                    // Each related item gets its own Exporter; its constructor opens a connection,
                    // and its export call closes that one and opens another. That instance's
                    // connection is rolled back and closed right after the export, and the
                    // instance is dropped.
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    String related = (String) related_ns.get(i);
                    new_n.export(related, false);
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {
                    String related = (String) related_gs.get(i);
                    String out_file = "/home/exporter/exporter_output/" + related.substring(related.lastIndexOf("/"), related.lastIndexOf("#"));
                    if (out_file.endsWith("trig")) {
                        out_file = out_file.substring(0, out_file.lastIndexOf("."));
                        out_file = out_file + i;
                        out_file = out_file.concat(".trig");
                    } else if (out_file.endsWith("rdf")) {
                        out_file = out_file + i;
                        out_file = out_file.concat(".trig");
                    }
                    // Graphspaces are exported with fetch_all false, so a nested export does not
                    // recurse into that graphspace's own relations.
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    new_n.export(related, false);
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
            } else if (rdfxml) {
                // RDF/XML does not add the graphspace to its own related list; this instance's own
                // output is closed and finished after the nested exports.
                related_namespaces_graphspaces = schema.getGraphspace(graphspace_uri, "RDF/XML");

                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);

                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }

                for (int i = 0; i < related_ns.size(); i++) {
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);
                    String related = (String) related_ns.get(i);

                    new_n.export(related, false);
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {
                    String related = (String) related_gs.get(i);

                    String out_file = "/home/exporter/exporter_output" + related.substring(related.lastIndexOf("/"), related.lastIndexOf("#"));
                    if (log.isInfoEnabled()) {
                        log.info("OUTFILE BEFORE=" + out_file);
                    }
                    if (out_file.endsWith("rdf")) {
                        out_file = out_file.substring(0, out_file.lastIndexOf("."));
                        out_file = out_file + i;
                        out_file = out_file.concat(".rdf");

                    } else if (out_file.endsWith("trig")) {
                        out_file = out_file + i;
                        out_file = out_file.concat(".rdf");
                    }
                    if (log.isInfoEnabled()) {
                        log.info("OUTFILE AFTER=" + out_file);
                    }

                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);

                    new_n.export(related, false);
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }

                if (log.isInfoEnabled()) {
                    log.info("Exporter.export_graphspace(" + graphspace_uri + ") before writedataaddns");
                }

                // closedfile is called before writedataaddns, and only after all nested exports
                // have finished.
                schema.closedfile();

                schema.writedataaddns();
            }

        }

    }

    /**
     * Appends the TriG file at path string to outfile, dropping every line that starts with '@' so
     * the source's prefix and base directives are not repeated in the target, then deletes the
     * source. The target is opened in append mode, so its existing content and header stay first.
     * Any failure is rethrown as RuntimeException with the original text, and the source is then
     * left in place because the delete runs only after the copy.
     */
    private void concat_trigs(String outfile, String string) {
        if (log.isInfoEnabled()) {
            log.info("concat_trigs " + outfile + "," + string);
        }
        InputStream in1 = null;
        InputStream in2 = null;

        BufferedWriter b1 = null;

        BufferedReader b2 = null;
        try {
            b1 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outfile, true)));
            b2 = new BufferedReader(new InputStreamReader(new FileInputStream(string)));
            String line;

            while ((line = b2.readLine()) != null) {
                if (log.isInfoEnabled()) {
                    log.info("APPENDING " + line + "\n");
                }
                if (!line.startsWith("@")) {
                    b1.append(line + "\n");
                }
            }
            b1.close();
            b2.close();

        } catch (Exception e) {
            throw new RuntimeException(e.toString());
        }
        File file = new File(string);
        file.delete();
    }

    /**
     * String counterpart of export_graphspace: it returns a map from URI to serialized text, kept
     * in insertion order. Without fetch_all the map holds one entry for the graphspace: TriG text
     * from TrigExporter, or RDF/XML text from the Schema's data string. With fetch_all it merges
     * the maps returned by fresh Exporters for every related namespace, exported with fetch_all
     * true, and every related graphspace, exported with fetch_all false. For RDF/XML this
     * graphspace's own text is put last.
     */
    private LinkedHashMap export_graphspace_in_string(String graphspace_uri, boolean fetch_all) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        final String by = "Exporter.export_graphspace_in_string ";
        if (log.isInfoEnabled()) {
            log.info("Exporter.export_graphspace_in_string(" + graphspace_uri + "," + fetch_all);
        }
        LinkedHashMap outs = new LinkedHashMap();

        final int mkmaxns = schema.maxns();

        if (log.isInfoEnabled()) {
            log.info("Exporter check3 namespacesVector.size=" + namespacesVector.size());
        }
        for (int i = Schema.DEFAULT_NS; i <= mkmaxns; i++) {
            stored_namespaces.addElement(schema.showns(i));
        }
        if (rdfxml) {

            String outfile = null;
            // "DEFAULT#" has no '/' before its '#', which the general name derivation needs, so
            // the default graphspace gets a fixed file name instead.
            if (graphspace_uri.equals("DEFAULT#")) {
                outfile = OUTPUT_PATH + "DEFAULT" + ".rdf";
            } else {
                outfile = OUTPUT_PATH + "/" + gs_count + graphspace_uri.substring(graphspace_uri.lastIndexOf("/") + 1, graphspace_uri.lastIndexOf("#"));
            }
            // The counter advances for the default graphspace too, so the next numbered name skips
            // a value.
            gs_count.incrementAndGet();

            if (outfile.endsWith("trig")) {
                outfile = outfile.concat(".rdf");
            }
            schema.writenstodstring(outfile, graphspace_uri, "RDF/XML");

        } else if (trig) {

            schema.writenstodstring("dummy_never_used", graphspace_uri, "TRIG");

        }

        if (!fetch_all) {
            if (log.isInfoEnabled()) {
                log.info(by + "NOT FETCH ALL");
            }
            boolean completed = false;
            // Only the non-fetch-all path runs under a single task; the fetch-all RDF/XML path
            // opens its own task around fetching the related lists.
            final Task task = monitor.monitor(new SimpleTask("Export Graphspace", graphspace_uri));
            try {
                if (trig) {
                    final ArrayList triples_namespaces_graphspaces = this.schema.getGraphspace(graphspace_uri, "TRIG");
                    final ArrayList triples = (ArrayList) triples_namespaces_graphspaces.get(0);
                    ArrayList prefixes = new ArrayList();
                    ArrayList gprefixes = new ArrayList();
                    prefixes = (ArrayList) triples_namespaces_graphspaces.get(1);
                    gprefixes = (ArrayList) triples_namespaces_graphspaces.get(2);
                    prefixes.add(RDFSchemaNS.NS);
                    prefixes.add(RDFNS.NS);
                    prefixes.add("http://www.w3.org/2001/XMLSchema#");
                    if (log.isInfoEnabled()) {
                        log.info("Before exporting prefixes=" + prefixes);
                    }
                    if (triples.size() == 0) {
                        if (log.isInfoEnabled()) {
                            log.info("No triples returned");
                        }
                    }
                    for (int i = 0; i < triples.size(); i++) {
                        Triple t = (Triple) triples.get(i);
                        if (log.isInfoEnabled()) {
                            log.info(i + ":" + t.getSubject() + "," + t.getPredicate() + "," + t.getObject());
                        }
                    }
                    Graph g = null;

                    // The default graphspace gets a one-space graph name instead of the "DEFAULT#"
                    // marker, while its base prefix is still "DEFAULT#", since that string's last
                    // '#' is its final character.
                    if (graphspace_uri.equals("DEFAULT#")) {
                        g = new Graph(" ", triples);
                    } else {
                        g = new Graph(graphspace_uri, triples);
                    }
                    ArrayList graphset = new ArrayList();
                    graphset.add(g);

                    String bprefix = "";

                    bprefix = graphspace_uri.substring(0, graphspace_uri.lastIndexOf("#") + 1);
                    final TrigExporter te = new TrigExporter(graphset, prefixes, gprefixes, bprefix);
                    try {
                        if (log.isInfoEnabled()) {
                            log.info("BPREF1:" + graphspace_uri);
                        }
                        // TrigExporter.toString yields the serialized TriG, and an entry is added
                        // only when it is non-null.
                        if (te.toString() != null) {
                            if (log.isInfoEnabled()) {
                                log.info("outs1.put(" + graphspace_uri + ")");
                            }
                            outs.put(graphspace_uri, te.toString());
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e.toString());
                    }
                } else {

                    // RDF/XML: the Schema fetches the graphspace, writedataaddns_in_string
                    // completes its data string, and that string is stored under the graphspace
                    // URI when non-null. Failures in the completion step become RuntimeException.
                    this.schema.getGraphspace_string(graphspace_uri, "RDF/XML");
                    try {

                        this.schema.writedataaddns_in_string();
                    } catch (Exception e) {
                        throw new RuntimeException(e.toString());
                    }
                    if (log.isInfoEnabled()) {
                        log.info("XML_BASE2:" + graphspace_uri);
                    }
                    if (this.schema.getData_string() != null) {
                        if (log.isInfoEnabled()) {
                            log.info("outs2.put(" + graphspace_uri + ")");
                        }
                        outs.put(graphspace_uri, this.schema.getData_string());
                    }
                }
            } catch (Throwable e) {
                task.finished(completed);
                throw e;
            }
            completed = true;
            task.finished(completed);
        } //FETCH ALL
        else {
            if (log.isInfoEnabled()) {
                log.info(by + "FETCH ALL");
            }
            ArrayList related_namespaces_graphspaces = null;
            ArrayList related_ns = null;
            ArrayList related_gs = null;
            if (trig) {
                related_namespaces_graphspaces = this.schema.getGraphspace(graphspace_uri, "TRIG");
                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);
                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }
                if (!related_gs.contains(graphspace_uri)) {
                    related_gs.add(graphspace_uri);
                }
                // Related namespaces are exported with fetch_all true, so each nested do_export
                // returns every namespace it resolved, the namespace and its dependencies. Entries
                // are merged with put: a URI seen again keeps its first position in the
                // LinkedHashMap but takes the newer text.
                for (int i = 0; i < related_ns.size(); i++) {
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    String related = (String) related_ns.get(i);
                    if (log.isInfoEnabled()) {
                        log.info("RELATEDDDD1=" + related);
                    }
                    LinkedHashMap tmp = null;
                    tmp = new_n.export_in_string(related, true);
                    Set keys = tmp.keySet();
                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        // The locals uri and schema shadow the fields of the same names inside the
                        // loop; schema here is serialized text, not the Schema connection.
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs3.put(" + uri + ")");
                        }
                        outs.put(uri, schema);

                    }

                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {

                    String related = (String) related_gs.get(i);
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    if (log.isInfoEnabled()) {
                        log.info("RELATEDDDD2=" + related);
                    }
                    // The requested graphspace, appended above, comes through here too with
                    // fetch_all false, so it is exported alone and does not re-enter this branch.
                    LinkedHashMap tmp = new_n.export_in_string(related, false);
                    Set keys = tmp.keySet();
                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs4.put(" + uri + ")");
                        }
                        outs.put(uri, schema);

                    }
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
            } else if (rdfxml) {
                boolean completed = false;
                final Task task = monitor.monitor(new SimpleTask("Export Graphspace", graphspace_uri));
                // The task covers only fetching the related lists; finally marks it with the
                // outcome whether or not the fetch threw.
                try {
                    related_namespaces_graphspaces = this.schema.getGraphspace_string(graphspace_uri, "RDF/XML");
                    completed = true;
                } finally {
                    task.finished(completed);
                }

                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);

                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }

                for (int i = 0; i < related_ns.size(); i++) {
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);
                    String related = (String) related_ns.get(i);

                    // Same merge rule as the TRIG branch: each related namespace comes back with
                    // fetch_all true, and its entries are put one by one.
                    LinkedHashMap tmp = new_n.export_in_string(related, true);
                    Set keys = tmp.keySet();

                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs5.put(" + uri + ")");
                        }
                        outs.put(uri, schema);

                    }
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {
                    String related = (String) related_gs.get(i);
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);

                    // A nested graphspace map is merged whole with putAll, so duplicate URIs take
                    // the later text.
                    LinkedHashMap gs_triples = new_n.export_in_string(related, false);
                    outs.putAll(gs_triples);

                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }

                // After all nested exports, this instance completes its own data string and stores
                // it under the graphspace URI, replacing any text a nested export put there.
                this.schema.writedataaddns_in_string();
                if (log.isInfoEnabled()) {
                    log.info("outs7.put(" + graphspace_uri + ")");
                }
                outs.put(graphspace_uri, this.schema.getData_string());

            }
        }

        return outs;

    }

    /**
     * Full-closure string export of a graphspace, reached from export_in_string_full_closure,
     * which sets fetch_all to true before calling it, so from there the fetch-all branch is taken.
     * Unlike export_graphspace_in_string it does not load stored_namespaces. Every related
     * namespace and graphspace other than the requested one goes through
     * export_in_string_full_closure on a fresh instance, so dependencies and dependents are
     * followed transitively, and the results are merged into one map keyed by URI.
     */
    private LinkedHashMap export_graphspace_in_string_full_closure(String graphspace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        final String by = "Exporter.export_graphspace_in_string_full_closure ";
        if (log.isInfoEnabled()) {
            log.info(by + graphspace_uri + "," + fetch_all);
        }
        LinkedHashMap<String, String> outs = new LinkedHashMap<String, String>();

        // Opens the graphspace's output exactly as export_graphspace_in_string does, with the same
        // default-graphspace name and counter rules.
        if (rdfxml) {

            String outfile = null;
            if (graphspace_uri.equals("DEFAULT#")) {
                outfile = OUTPUT_PATH + "DEFAULT" + ".rdf";
            } else {
                outfile = OUTPUT_PATH + "/" + gs_count + graphspace_uri.substring(graphspace_uri.lastIndexOf("/") + 1, graphspace_uri.lastIndexOf("#"));
            }
            gs_count.incrementAndGet();

            if (outfile.endsWith("trig")) {
                outfile = outfile.concat(".rdf");
            }
            schema.writenstodstring(outfile, graphspace_uri, "RDF/XML");

        } else if (trig) {

            schema.writenstodstring("dummy_never_used", graphspace_uri, "TRIG");

        }

        if (!fetch_all) {
            boolean completed = false;
            final Task task = monitor.monitor(new SimpleTask("Export Graphspace", graphspace_uri));
            try {
                if (trig) {
                    final ArrayList triples_namespaces_graphspaces = this.schema.getGraphspace(graphspace_uri, "TRIG");
                    final ArrayList triples = (ArrayList) triples_namespaces_graphspaces.get(0);
                    ArrayList prefixes = new ArrayList();
                    ArrayList gprefixes = new ArrayList();
                    prefixes = (ArrayList) triples_namespaces_graphspaces.get(1);
                    gprefixes = (ArrayList) triples_namespaces_graphspaces.get(2);
                    prefixes.add(RDFSchemaNS.NS);
                    prefixes.add(RDFNS.NS);
                    prefixes.add("http://www.w3.org/2001/XMLSchema#");
                    if (log.isInfoEnabled()) {
                        log.info("Before exporting prefixes=" + prefixes);
                    }
                    if (triples.size() == 0) {
                        if (log.isInfoEnabled()) {
                            log.info("No triples returned");
                        }
                    }
                    for (int i = 0; i < triples.size(); i++) {
                        Triple t = (Triple) triples.get(i);
                        if (log.isInfoEnabled()) {
                            log.info(i + ":" + t.getSubject() + "," + t.getPredicate() + "," + t.getObject());
                            log.info("lalalalala");
                        }
                    }
                    // Same Graph and TrigExporter steps as in the non-closure variant, except that
                    // the default graphspace's graph name differs.
                    Graph g = null;

                    if (graphspace_uri.equals("DEFAULT#")) {
                        g = new Graph("", triples);
                    } else {
                        g = new Graph(graphspace_uri, triples);
                    }
                    ArrayList graphset = new ArrayList();

                    if (log.isInfoEnabled()) {
                        log.info(by + "GRAPH NAME:" + g.getGraphName());
                    }
                    graphset.add(g);

                    String bprefix = "";

                    bprefix = graphspace_uri.substring(0, graphspace_uri.lastIndexOf("#") + 1);
                    final TrigExporter te = new TrigExporter(graphset, prefixes, gprefixes, bprefix);

                    try {
                        if (log.isInfoEnabled()) {
                            log.info("BPREF1:" + graphspace_uri);
                        }
                        if (te.toString() != null) {
                            if (log.isInfoEnabled()) {
                                log.info("outs1.put(" + graphspace_uri + ")");
                            }
                            outs.put(graphspace_uri, te.toString());
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e.toString());
                    }
                } else {

                    this.schema.getGraphspace_string(graphspace_uri, "RDF/XML");
                    try {

                        this.schema.writedataaddns_in_string();
                    } catch (Exception e) {
                        throw new RuntimeException(e.toString());
                    }
                    if (log.isInfoEnabled()) {
                        log.info("XML_BASE2:" + graphspace_uri);
                    }
                    if (this.schema.getData_string() != null) {
                        if (log.isInfoEnabled()) {
                            log.info("outs2.put(" + graphspace_uri + ")");
                        }
                        outs.put(graphspace_uri, this.schema.getData_string());
                    }
                }
            } catch (Throwable e) {
                task.finished(completed);
                throw e;
            }
            completed = true;
            task.finished(completed);
        } //FETCH ALL
        else {
            if (log.isInfoEnabled()) {
                log.info(by + "fetch_all:" + fetch_all);
            }
            ArrayList related_namespaces_graphspaces = null;
            ArrayList related_ns = null;
            ArrayList related_gs = null;
            if (trig) {

                related_namespaces_graphspaces = this.schema.getGraphspace(graphspace_uri, "TRIG");
                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);
                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }
                // As in the other TRIG fetch-all paths, the graphspace is appended to its own
                // related list so the loop below exports it.
                if (!related_gs.contains(graphspace_uri)) {
                    related_gs.add(graphspace_uri);

                }
                for (int i = 0; i < related_ns.size(); i++) {
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    String related = (String) related_ns.get(i);
                    if (log.isInfoEnabled()) {
                        log.info("RELATEDDDD1=" + related);
                    }
                    LinkedHashMap tmp = null;
                    // Every related namespace and graphspace goes through the full-closure export
                    // on a fresh instance. That call sets the nested instance's fetch_all to true,
                    // so nested graphspaces also take their fetch-all branch; the graphspace itself
                    // is exported alone.
                    tmp = new_n.export_in_string_full_closure(related);
                    Set keys = tmp.keySet();
                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs3.put(" + uri + ")");
                        }
                        outs.put(uri, schema);

                    }
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {
                    String related = (String) related_gs.get(i);
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "TRIG", data);
                    if (log.isInfoEnabled()) {
                        log.info("RELATEDDDD2=" + related);
                    }
                    // The requested graphspace itself is exported with export_in_string and
                    // fetch_all false. Sending it through the full closure would start a new
                    // instance on the same URI, which would append the URI again and call back
                    // into this branch without end.
                    LinkedHashMap tmp = related.equals(graphspace_uri) ? new_n.export_in_string(related, false) : new_n.export_in_string_full_closure(related);
                    Set keys = tmp.keySet();
                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs4.put(" + uri + ")");
                        }
                        outs.put(uri, schema);
                    }
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
            } else if (rdfxml) {

                // The task covers only fetching the related lists, as in
                // export_graphspace_in_string.
                boolean completed = false;
                final Task task = monitor.monitor(new SimpleTask("Export Graphspace", graphspace_uri));
                try {
                    related_namespaces_graphspaces = this.schema.getGraphspace_string(graphspace_uri, "RDF/XML");
                    completed = true;
                } finally {
                    task.finished(completed);

                }

                related_ns = (ArrayList) related_namespaces_graphspaces.get(1);
                related_gs = (ArrayList) related_namespaces_graphspaces.get(2);

                if (log.isInfoEnabled()) {
                    log.info("RELATED NAMESPACES=" + related_ns);
                }
                if (log.isInfoEnabled()) {
                    log.info("RELATED GRAPHSPACES=" + related_gs);
                }

                for (int i = 0; i < related_ns.size(); i++) {
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);
                    String related = (String) related_ns.get(i);

                    // Each related namespace contributes its whole closure map, merged entry by
                    // entry.
                    LinkedHashMap tmp = new_n.export_in_string_full_closure(related);
                    Set keys = tmp.keySet();
                    Iterator iter = keys.iterator();
                    while (iter.hasNext()) {
                        String uri = (String) iter.next();
                        String schema = (String) tmp.get(uri);
                        if (log.isInfoEnabled()) {
                            log.info("outs5.put(" + uri + ")");
                        }
                        outs.put(uri, schema);
                    }
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }
                for (int i = 0; i < related_gs.size(); i++) {
                    String related = (String) related_gs.get(i);
                    Exporter new_n = new Exporter(DBURLtex, LOGINtex, PASStex, OUTPUT_PATH, "RDF/XML", data);

                    // Here related graphspaces also go through the full closure, and the requested
                    // graphspace is not added to its own related list in this branch.
                    LinkedHashMap gs_triples = new_n.export_in_string_full_closure(related);
                    outs.putAll(gs_triples);
                    new_n.schema.rollbackAndCloseconnectionDB();
                    new_n = null;
                }

                // This instance's own RDF/XML text is completed after all nested exports and
                // stored under the graphspace URI, replacing any text a nested export put there.
                this.schema.writedataaddns_in_string();
                if (log.isInfoEnabled()) {
                    log.info("outs7.put(" + graphspace_uri + ")");
                }
                outs.put(graphspace_uri, this.schema.getData_string());

            }
        }

        return outs;

    }

    /**
     * Writes the namespaces in namespacesVector through the Schema. For each one it looks up the
     * namespace ID and writes a header when the namespace is to be printed. It then optionally
     * opens the data output, writes meta-class, class and property triples, and finishes the
     * output. In STRING mode each printed namespace's text is collected under its name and, with
     * data, its data text under a derived data URI; in FILE mode the returned map stays empty. It
     * returns an empty map at once when namespacesVector is empty or a connection setting is
     * unset.
     */
    private LinkedHashMap do_export(String output) throws ExporterDBException {
        final String by = "Exporter.do_export ";
        if (log.isInfoEnabled()) {
            log.info(by + "fetch_all=" + fetch_all);
        }
        LinkedHashMap outs = new LinkedHashMap();

        ArrayList all_class_triples = null;
        ArrayList class_triples = null;
        ArrayList class_instance_triples = null;

        ArrayList all_property_triples = null;
        ArrayList property_triples = null;
        ArrayList property_instance_triples = null;

        ArrayList all_metaclass_triples = null;

        Properties prop = null;
        Properties g_prop = null;
        if (log.isInfoEnabled()) {
            log.info("NonGUIPanel.export_namespace Ready to export namespaces");
        }

        Properties info1 = new Properties();

        info1.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info1.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        if (namespacesVector.isEmpty()) {
            if (log.isInfoEnabled()) {
                log.info("You have not specified the Namespaces you want to Export");
            }
        } else {
            if (log.isInfoEnabled()) {
                log.info("NAMESPACES VECTOR:" + namespacesVector.size());
            }
            if (log.isInfoEnabled()) {
                log.info("RELATED NAMESPACES:" + related_namespaces.size());
            }
            for (int i = 0; i < namespacesVector.size(); i++) {
                final Namespace n = namespacesVector.get(i);

                if (log.isInfoEnabled()) {
                    log.info("NonGUIPanel.export_namespace() namespacesVector(" + i + ")=" + n.getName());
                }
            }

            // Repeats the constructor's checks for unset settings; each returns the empty map
            // without writing anything.
            if (DBURLtex.equals("") || DBURLtex.equals("<postgreSQL server>:<port>/<dbname>")) {
                if (log.isInfoEnabled()) {
                    log.info("Set the DB URL.");
                }
                return outs;

            } else if (LOGINtex.equals("") || LOGINtex.equals("login")) {
                if (log.isInfoEnabled()) {
                    log.info("Enter your login.");
                }
                return outs;

            } else if (OUTPUT_PATH.equals("")) {
                if (log.isInfoEnabled()) {
                    log.info("Set the output folder path");
                }
                return outs;

            } else {
                if (log.isInfoEnabled()) {
                    final Iterator iter = this.namespacesVector.iterator();
                    while (iter.hasNext()) {
                        final Namespace n = (Namespace) iter.next();
                        log.info("Namespace:" + n.getName() + " do_print=" + n.getName().equals(uri));
                    }
                }

                for (int j = 0; j < namespacesVector.size(); j++) {
                    // One task per namespace, finished with false and rethrown on failure,
                    // otherwise finished with true.
                    Task task = monitor.monitor(new SimpleTask("Export Namespace", namespacesVector.get(j).getName()));
                    boolean completed = false;
                    try {
                        // prefixes, gprefixes and bprefix are reset for every namespace so nothing
                        // carries over from the previous one.
                        prefixes = new ArrayList();
                        gprefixes = new ArrayList();
                        bprefix = null;
                        boolean do_print = false;
                        // && binds tighter, so this reads fetch_all || (name equals uri). With
                        // fetch_all false, namespacesVector [B, A] and a request for A, B is
                        // processed with do_print false, so its meta, class and property steps
                        // still run, and only A is written out.
                        if (fetch_all || !fetch_all && namespacesVector.get(j).getName().equals(uri)) {
                            do_print = true;
                            if (log.isInfoEnabled()) {
                                log.info(namespacesVector.get(j).getName() + "==" + uri + " thus do_print=true");
                            }
                        } else {
                            if (log.isInfoEnabled()) {
                                log.info(namespacesVector.get(j).getName() + "!=" + uri + " thus do_print=false");
                            }

                        }

                        if (log.isInfoEnabled()) {
                            log.info("NonGUIPanel:247 namespacesVector(" + j + ")=" + namespacesVector.elementAt(j).getName());
                        }
                        // The Schema's properties for the namespace become the defaults of a new
                        // Properties. Their "num" entry is parsed as the namespace ID for every
                        // write call below, so a missing entry makes parseInt throw
                        // NumberFormatException.
                        prop = new Properties(schema.selectns(namespacesVector.elementAt(j).getName()));

                        if (log.isInfoEnabled()) {
                            log.info(by);
                        }
                        if (do_print) {
                            if (rdfxml) {
                                // The header is written with the file and URL assigned in
                                // export_namespace; substring(0, length) passes each string whole.
                                // For TRIG, initGraphWriters is called after the header.
                                schema.writenstofile(Integer.parseInt(prop.getProperty("num")),
                                        namespacesVector.elementAt(j).getFile().substring(0, namespacesVector.elementAt(j).getFile().length()),
                                        namespacesVector.elementAt(j).getUrl().substring(0, namespacesVector.elementAt(j).getUrl().length()),
                                        "RDF/XML", do_print, output);
                            } else if (trig) {
                                schema.writenstofile(Integer.parseInt(prop.getProperty("num")),
                                        namespacesVector.elementAt(j).getFile().substring(0, namespacesVector.elementAt(j).getFile().length()),
                                        namespacesVector.elementAt(j).getUrl().substring(0, namespacesVector.elementAt(j).getUrl().length()),
                                        "TRIG", do_print, output);
                                schema.initGraphWriters();

                            }
                        } else {
                            if (log.isInfoEnabled()) {
                                log.info(by + " do_print false");
                            }
                        }
                        opened = true;
                        if (data) {
                            // With data, the data output is opened for every namespace, printed or
                            // not, at a path formed by appending fixed text to OUTPUT_PATH, and
                            // dopened records this.
                            schema.writenstodfile(OUTPUT_PATH + "dummy", output);
                            dopened = true;
                        }

                        // The Schema receives the current namespace list before the triple writers
                        // run.
                        schema.updateStoredNamespaces(namespacesVector);
                        if (trig) {
                            // For TRIG the returned triple lists are kept in locals. For RDF/XML
                            // the results are ignored, and when a printed namespace is written to
                            // a file, the schema file is closed right after the properties.
                            all_metaclass_triples = schema.writemeta(Integer.parseInt(prop.getProperty("num")), "TRIG", do_print);
                            all_class_triples = schema.writeclass(Integer.parseInt(prop.getProperty("num")), "TRIG", do_print);
                            all_property_triples = schema.writeprop(Integer.parseInt(prop.getProperty("num")), "TRIG", do_print);
                        } else if (rdfxml) {
                            schema.writemeta(Integer.parseInt(prop.getProperty("num")), "RDF/XML", do_print);
                            schema.writeclass(Integer.parseInt(prop.getProperty("num")), "RDF/XML", do_print);
                            schema.writeprop(Integer.parseInt(prop.getProperty("num")), "RDF/XML", do_print);

                            if (output.equals("FILE") && do_print) {
                                schema.closefile();

                            }
                        }

                        String namespace_uri = namespacesVector.get(j).getUrl();
                        if (log.isInfoEnabled()) {
                            log.info("Before writeaddns namespace_uri=" + namespace_uri);
                        }
                        // For a printed RDF/XML namespace, both writeaddns (with the output mode)
                        // and writeaddns_in_string run. In STRING mode the resulting text is then
                        // collected under the namespace name, from getSchema_string for RDF/XML or
                        // getTrigSchemaString for TRIG.
                        if (do_print) {
                            if (rdfxml) {

                                schema.writeaddns(namespace_uri, output);

                            }

                            if (rdfxml) {
                                schema.writeaddns_in_string(namespace_uri);
                            }

                            if (output.equals("STRING")) {

                                if (log.isInfoEnabled()) {
                                    log.info("outs8.put(" + namespacesVector.get(j).getName() + ")");
                                }
                                if (rdfxml) {
                                    if (log.isInfoEnabled()) {
                                        log.info("RDF/XML");
                                    }
                                    outs.put(namespacesVector.get(j).getName(), this.schema.getSchema_string());
                                } else if (trig) {
                                    if (log.isInfoEnabled()) {
                                        log.info("Before getTrigSchemaString");
                                    }
                                    outs.put(namespacesVector.get(j).getName(), this.schema.getTrigSchemaString(namespacesVector.get(j).getName()));
                                } else {
                                    throw new RuntimeException("Unsupported format");
                                }
                            }
                        }
                        if (data && do_print) {

                            if (output.equals("FILE")) {
                                schema.writedataaddns();

                            } else if (output.equals("STRING")) {
                                schema.writedataaddns_in_string();
                                String data_uri = null;
                                // Derives the key for the data text from the namespace URL. A
                                // trailing '#' is removed, a ".trig" or ".rdf" suffix gets "_data"
                                // inserted before it, any other URL gets "_data" appended, and '#'
                                // is added back. For example "urn:ex/s.rdf#" gives
                                // "urn:ex/s_data.rdf#", and "urn:ex/s" gives "urn:ex/s_data#".
                                if (namespacesVector.get(j).getUrl().endsWith("#")) {
                                    data_uri = namespacesVector.get(j).getUrl().substring(0, namespacesVector.get(j).getUrl().lastIndexOf("#"));
                                    if (data_uri.endsWith(".trig")) {
                                        data_uri = data_uri.substring(0, data_uri.lastIndexOf("."));
                                        data_uri = data_uri + "_data.trig";
                                    } else if (data_uri.endsWith(".rdf")) {
                                        data_uri = data_uri.substring(0, data_uri.lastIndexOf("."));
                                        data_uri = data_uri + "_data.rdf";

                                    } else {
                                        data_uri = data_uri + "_data";
                                    }
                                    data_uri = data_uri + "#";
                                } else {
                                    data_uri = namespacesVector.get(j).getUrl();
                                    if (data_uri.endsWith(".trig")) {
                                        data_uri = data_uri.substring(0, data_uri.lastIndexOf("."));
                                        data_uri = data_uri + "_data.trig";
                                    } else if (data_uri.endsWith(".rdf")) {
                                        data_uri = data_uri.substring(0, data_uri.lastIndexOf("."));
                                        data_uri = data_uri + "_data.rdf";

                                    } else {
                                        data_uri = data_uri + "_data";
                                    }
                                    data_uri = data_uri + "#";

                                }
                                if (log.isInfoEnabled()) {
                                    log.info("outs9.put(" + data_uri + ")");
                                }

                                if (rdfxml) {
                                    if (log.isInfoEnabled()) {
                                        log.info(by + "RDF/XML");
                                    }
                                    outs.put(data_uri, this.schema.getData_string());
                                } else if (trig) {
                                    if (log.isInfoEnabled()) {
                                        log.info(by + "TRIG");
                                    }
                                    outs.put(data_uri, this.schema.getTrigDataString(namespacesVector.get(j).getName()));

                                }
                            }
                        }

                    } catch (Throwable e) {
                        task.finished(completed);
                        throw e;
                    }
                    completed = true;
                    task.finished(completed);
                }

            }
        }
        return outs;

    }//end of do_export

    /**
     * Asks the Schema for the URIs that namespace_uri depends on, and for a Namespace object
     * carrying those relations tagged DEPENDENCY. It removes the earlier namespacesVector entry
     * with the same name, appends every related Namespace tagged DEPENDENCY and then the namespace
     * itself, so do_export writes dependencies before the namespace. The local list shadows the
     * related_namespaces field, and callers add the returned URIs to that field themselves.
     */
    private ArrayList<String> resolveNamespaceDependencies(String namespace_uri) {
        final String by = "Exporter.resolveNamespaceDependencies ";
        if (log.isInfoEnabled()) {
            log.info(by + namespace_uri);
        }
        final ArrayList<String> related_namespaces = schema.resolveNamespaceDependencies(namespace_uri);
        if (log.isInfoEnabled()) {
            log.info("uri:" + namespace_uri);

            final Iterator iter = related_namespaces.iterator();
            while (iter.hasNext()) {
                log.info("rND Namespace " + iter.next());
            }
        }
        final Namespace ns = schema.updateNamespace(namespace_uri, related_namespaces, Namespace.DEPENDENCY);
        if (log.isInfoEnabled()) {
            final Iterator iter = namespacesVector.iterator();
            while (iter.hasNext()) {
                Namespace n = (Namespace) iter.next();
                log.info("NNNamespace=" + n.getName());
            }
        }
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies START namespaceVectorSize=" + namespacesVector.size());
        }
        for (int i = 0; i < namespacesVector.size(); i++) {
            if (log.isInfoEnabled()) {
                log.info("ResNSDep namespace_uri=" + namespace_uri);
            }
            if (log.isInfoEnabled()) {
                log.info("ResNSDep namespacesVector.get(" + i + ").getName()=" + namespacesVector.get(i).getName());
            }
            // Removes the previous entry for this namespace so it is re-appended at the end rather
            // than kept at its old position.
            if (namespacesVector.get(i).getName().equals(namespace_uri)) {
                if (log.isInfoEnabled()) {
                    log.info("Same,ramoving it");
                }
                namespacesVector.remove(i);
            }
        }
        // getRelated_namespaces maps each related Namespace to its relation tag; only DEPENDENCY
        // entries are appended here.
        Iterator iter = ns.getRelated_namespaces().keySet().iterator();
        while (iter.hasNext()) {
            Namespace n = (Namespace) iter.next();
            if (ns.getRelated_namespaces().get(n).equals(Namespace.DEPENDENCY)) {
                namespacesVector.add(n);
            }
        }
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies MIDDLE namespaceVectorSize=" + namespacesVector.size());
        }
        namespacesVector.add(ns);
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies END namespaceVectorSize=" + namespacesVector.size());

        }
        return related_namespaces;
    }

    /**
     * Mirror of resolveNamespaceDependencies for the namespaces that depend on namespace_uri: the
     * relations are tagged DEPENDENT, those Namespaces are appended, and the namespace is moved to
     * the end of namespacesVector again. Called after resolveNamespaceDependencies in the full
     * closure, it leaves the order dependencies, dependents, namespace.
     */
    private ArrayList<String> resolveNamespaceDependents(String namespace_uri) throws ExporterDBException {
        final String by = "Exporter.resolveNamespaceDependencies ";
        if (log.isInfoEnabled()) {
            log.info(by + namespace_uri);
        }

        final ArrayList<String> dependent_namespaces = schema.resolveNamespaceDependents(namespace_uri);
        if (log.isInfoEnabled()) {
            log.info("uri:" + namespace_uri);

            final Iterator iter = dependent_namespaces.iterator();
            while (iter.hasNext()) {
                log.info("DEPENDENT Namespace " + iter.next());
            }
        }
        final Namespace ns = schema.updateNamespace(namespace_uri, dependent_namespaces, Namespace.DEPENDENT);
        if (log.isInfoEnabled()) {
            final Iterator iter = namespacesVector.iterator();
            while (iter.hasNext()) {
                Namespace n = (Namespace) iter.next();
                log.info("Namespace=" + n.getName());
            }
        }
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies START namespaceVectorSize=" + namespacesVector.size());
        }
        for (int i = 0; i < namespacesVector.size(); i++) {
            if (log.isInfoEnabled()) {
                log.info("ResNSDep namespace_uri=" + namespace_uri);
            }
            if (log.isInfoEnabled()) {
                log.info("ResNSDep namespacesVector.get(" + i + ").getName()=" + namespacesVector.get(i).getName());
            }
            if (namespacesVector.get(i).getName().equals(namespace_uri)) {
                if (log.isInfoEnabled()) {
                    log.info("Same,ramoving it");
                }
                namespacesVector.remove(i);
            }
        }
        Iterator iter = ns.getRelated_namespaces().keySet().iterator();
        while (iter.hasNext()) {
            Namespace n = (Namespace) iter.next();
            if (ns.getRelated_namespaces().get(n).equals(Namespace.DEPENDENT)) {
                namespacesVector.add(n);
            }
        }
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies MIDDLE namespaceVectorSize=" + namespacesVector.size());
        }
        namespacesVector.add(ns);
        if (log.isInfoEnabled()) {
            log.info("resolveNamespaceDependencies END namespaceVectorSize=" + namespacesVector.size());

        }
        return dependent_namespaces;

    }

    /**
     * File-based entry point. It rejects the RDF Schema, RDF, XML Schema and RDFSuite namespaces
     * and returns quietly when a connection setting is unset. Otherwise it rereads the
     * representation, closes the current Schema and opens a new one that keeps the old query
     * handler. The URI's lookup type then selects export_namespace in FILE mode or
     * export_graphspace, and any other type throws RuntimeException. The map from export_namespace
     * is discarded, since FILE mode leaves it empty.
     */
    public void export(String uri, boolean fetch_all) throws PostgresConnectionException, DefaultNamespacesCannotBeExportedException {
        if (uri.equals(RDFSchemaNS.NS) || uri.equals(RDFNS.NS) || uri.equals("http://www.w3.org/2001/XMLSchema#") || uri.equals(RDFSuiteNS.NS)) {
            // These four vocabularies are refused before any database access.
            throw new DefaultNamespacesCannotBeExportedException(uri + " is a virtual namespace and cannot be exported");
        }
        info = new Properties();

        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        if (DBURLtex.equals("") || DBURLtex.equals("<postgreSQL server>:<port>/<dbname>")) {
            if (log.isInfoEnabled()) {
                log.info("Set the DB URL.");
            }
            return;
        } else if ((LOGINtex.equals("")) || LOGINtex.equals("login")) {
            if (log.isInfoEnabled()) {
                log.info("Enter your login.");
            }
            return;
        } else if (OUTPUT_PATH.equals("")) {
            if (log.isInfoEnabled()) {
                log.info("Set the output folder path");
            }
            return;
        } else {
            //check the type of representation stored in the DB
            repg = new RepresentationGet(DBURLtex, info);
            repg.conekt();
            representation = repg.getrepresentation();

            if (log.isInfoEnabled()) {
                log.info("CHECK");
            }
            repg.closeconnectionDB();

            if (representation == 2) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Representation DB\n\n");
                }
            } else if (representation == 3) {
                if (log.isInfoEnabled()) {
                    log.info("Schema Specific Without Subtable Representation DB\n\n");
                }
            } else if (representation == 4) {
                if (log.isInfoEnabled()) {
                    log.info("Unique Instance Table Representation DB\n\n");
                }
            }
            // Read before the old Schema is rolled back and closed, so the new Schema gets the
            // same handler.
            final UpdateHandler query_handler = schema != null ? schema.getQuery_handler() : null;
            if (schema != null) {
                schema.rollbackAndCloseconnectionDB();
            }
            if (representation == 2) {
                schema = new SSR(DBURLtex, info, data);
            } else if (representation == 3) {
                schema = new SSWS(DBURLtex, info, data);
            } else if (representation == 4) {
                schema = new UIT(DBURLtex, info, data);
            } else {
                throw new EmptyDatabaseInExportException("Unknown representation " + representation);
            }

            schema.conekt();
            schema.setQuery_handler(query_handler);
            connected = true;
            // lookup returns 1 for a stored namespace and 2 for a stored graphspace, as the
            // dispatch that follows shows.
            final int type = schema.lookup(uri);
            if (type == 1) {
                export_namespace(uri, fetch_all, "FILE");
            } else if (type == 2) {
                export_graphspace(uri, fetch_all);
            } else {
                throw new RuntimeException("No namespace or graphspace " + uri + " stored in db");
            }

        }
    }

    /**
     * String entry point that exports a namespace with its dependencies and dependents, or a
     * graphspace with its whole related closure. It uses the Schema opened by the constructor
     * without reconnecting and leaves fetch_all true afterwards. A URI that is neither a namespace
     * nor a graphspace yields an empty map rather than an exception. An ExporterDBException rolls
     * back and closes the Schema before it is rethrown, and garbage collection is requested after
     * every call.
     */
    public LinkedHashMap export_in_string_full_closure(String uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException, DefaultNamespacesCannotBeExportedException {
        if (uri.equals(RDFSchemaNS.NS) || uri.equals(RDFNS.NS) || uri.equals("http://www.w3.org/2001/XMLSchema#") || uri.equals(RDFSuiteNS.NS)) {
            throw new DefaultNamespacesCannotBeExportedException(uri + " is a virtual namespace and cannot be exported");
        }
        // Only namespacesVector is replaced; related_namespaces and stored_namespaces keep entries
        // from earlier calls on the same instance.
        if (!namespacesVector.isEmpty()) {
            namespacesVector = new Vector<Namespace>();

        }
        this.fetch_all = true;

        if (log.isInfoEnabled()) {
            log.info("Exporter.export_in_string(" + uri + "," + fetch_all);
        }
        final int type = schema.lookup(uri);
        if (log.isInfoEnabled()) {
            log.info("export_in_string(" + uri + ")");
        }
        try {
            if (type == 1) {
                return export_namespace_full_closure(uri, "STRING");
            } else if (type == 2) {
                return export_graphspace_in_string_full_closure(uri);
            } else {
                if (log.isInfoEnabled()) {
                    log.info("return new LinkedHashMap()");
                }

                return new LinkedHashMap();
            }
        } catch (ExporterDBException e) {
            // Only ExporterDBException triggers the rollback here; other exceptions leave the
            // Schema open for the caller.
            schema.rollbackAndCloseconnectionDB();
            throw e;
        } finally {
            System.gc();
        }
    }

    /**
     * Same as export_in_string_full_closure, but with the caller's fetch_all. For a namespace,
     * export_namespace stores it and it decides whether dependencies are printed too. For a
     * graphspace it is passed straight to export_graphspace_in_string and the field is left as it
     * was.
     */
    public LinkedHashMap export_in_string(String uri, boolean fetch_all) throws ExporterDBException, ExporterOuputException, PostgresConnectionException, DefaultNamespacesCannotBeExportedException {
        if (uri.equals(RDFSchemaNS.NS) || uri.equals(RDFNS.NS) || uri.equals("http://www.w3.org/2001/XMLSchema#") || uri.equals(RDFSuiteNS.NS)) {
            throw new DefaultNamespacesCannotBeExportedException(uri + " is a virtual namespace and cannot be exported");
        }
        if (!namespacesVector.isEmpty()) {
            namespacesVector = new Vector<Namespace>();

        }

        if (log.isInfoEnabled()) {
            log.info("Exporter.export_in_string(" + uri + "," + fetch_all);
        }
        final int type = schema.lookup(uri);
        if (log.isInfoEnabled()) {
            log.info("export_in_string(" + uri + ")");
        }
        try {
            if (type == 1) {
                return export_namespace(uri, fetch_all, "STRING");
            } else if (type == 2) {
                return export_graphspace_in_string(uri, fetch_all);
            } else {
                if (log.isInfoEnabled()) {
                    log.info("return new LinkedHashMap()");
                }

                return new LinkedHashMap();
            }
        } catch (ExporterDBException e) {
            schema.rollbackAndCloseconnectionDB();
            throw e;
        } finally {
            System.gc();
        }
    }

    /**
     * A null URI yields an empty list without touching the database; the same holds for the two
     * methods that follow.
     */
    public Collection<String> getDependentGraphspaces(String graphspace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        if (graphspace_uri != null) {
            return getDependentGS(graphspace_uri);
        }
        return new ArrayList<String>();
    }

    public Collection<String> getDependentNamespaces(String namespace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        if (namespace_uri != null) {
            return getDependentNS(namespace_uri);
        }
        return new ArrayList<String>();

    }

    /**
     * Goes straight to the current Schema, with no representation check and no reconnection.
     */
    public Collection<String> getDependenciesOfNamespace(String namespace_uri) throws ExporterDBException {
        final String by = "Exporter.getDependenciesOfNamespace ";
        if (log.isInfoEnabled()) {
            log.info(by + namespace_uri);
        }
        if (namespace_uri != null) {
            return schema.resolveNamespaceDependencies(namespace_uri);
        }
        return new ArrayList<String>();
    }

    /**
     * Rereads the representation code, which is used here only for logging, and keeps the current
     * Schema, unlike getDependentGS. For a stored namespace it loads the stored namespace names
     * and returns the Schema's list of namespaces that depend on it; any other URI gives an empty
     * list.
     */
    private ArrayList<String> getDependentNS(String namespace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        if (log.isInfoEnabled()) {
            log.info("getDependentNS(" + namespace_uri + ")");
        }

        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        //check the type of representation stored in the DB
        repg = new RepresentationGet(DBURLtex, info);
        repg.conekt();
        representation = repg.getrepresentation();

        if (log.isInfoEnabled()) {
            log.info("CHECK");
        }
        repg.closeconnectionDB();

        if (representation == 2) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Representation DB\n\n");
            }
        } else if (representation == 3) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Without Subtable Representation DB\n\n");
            }
        } else if (representation == 4) {
            if (log.isInfoEnabled()) {
                log.info("Unique Instance Table Representation DB\n\n");
            }
        }

        final int type = schema.lookup(namespace_uri);
        if (log.isInfoEnabled()) {
            log.info("type===" + type);
        }
        if (type == 1) {

            if (log.isInfoEnabled()) {
                log.info("type=1");
            }
            final int mkmaxns = schema.maxns();
            schema.maxgs();
            for (int i = Schema.DEFAULT_NS; i <= mkmaxns; i++) {
                stored_namespaces.addElement(schema.showns(i));
            }
            return schema.resolveNamespaceDependents(namespace_uri);

        } else {
            return new ArrayList<String>();

        }

    }

    /**
     * Like export, replaces the current Schema with a fresh one of the detected representation and
     * carries the query handler over. For a stored graphspace it loads names into
     * stored_graphspaces and returns the Schema's dependents of that graphspace; any other URI
     * gives an empty list.
     */
    private ArrayList<String> getDependentGS(String graphspace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        if (log.isInfoEnabled()) {
            log.info("getDependentGraphspaces(" + graphspace_uri + ")");
        }
        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        //check the type of representation stored in the DB
        repg = new RepresentationGet(DBURLtex, info);
        repg.conekt();
        representation = repg.getrepresentation();

        if (log.isInfoEnabled()) {
            log.info("CHECK");
        }
        repg.closeconnectionDB();
        if (representation == 2) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Representation DB\n\n");
            }
        } else if (representation == 3) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Without Subtable Representation DB\n\n");
            }
        } else if (representation == 4) {
            if (log.isInfoEnabled()) {
                log.info("Unique Instance Table Representation DB\n\n");
            }
        }

        final UpdateHandler query_handler = schema != null ? schema.getQuery_handler() : null;
        if (schema != null) {
            schema.rollbackAndCloseconnectionDB();
        }
        if (representation == 2) {
            schema = new SSR(DBURLtex, info, data);
        } else if (representation == 3) {
            schema = new SSWS(DBURLtex, info, data);
        } else if (representation == 4) {
            schema = new UIT(DBURLtex, info, data);
        } else {
            throw new EmptyDatabaseInExportException("Unknown representation " + representation);
        }
        schema.conekt();
        schema.setQuery_handler(query_handler);
        connected = true;
        final int type = schema.lookup(graphspace_uri);
        if (log.isInfoEnabled()) {
            log.info("type===" + type);
        }
        if (type == 2) {
            if (log.isInfoEnabled()) {
                log.info("type=1");
            }
            final int mkmaxns = schema.maxns();
            schema.maxgs();
            for (int i = Schema.DEFAULT_NS; i <= mkmaxns; i++) {
                stored_graphspaces.addElement(schema.showgs(i));
            }

            final ArrayList<String> dependent_graphspaces = schema.resolveGraphspaceDependents(graphspace_uri);

            return dependent_graphspaces;

        } else {
            return new ArrayList<String>();

        }

    }

    /**
     * Deletes a namespace only when nothing depends on it and namespaceHasData reports false;
     * otherwise it returns false and deletes nothing. The namespace is first removed from the
     * namespace table, which returns its ID. deleteNamespace then removes the rest using RUL_PATH,
     * DB_NAME and that ID, and only then is the namespace table unlocked. It runs inside the lock
     * and transaction that delete sets up.
     */
    private boolean delete_Namespace(String namespace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {

        final String by = "Exporter.delete_Namespace ";

        if (log.isInfoEnabled()) {
            log.info(by + "(" + namespace_uri + ")");
        }
        ArrayList<String> namespaceDependents = schema.resolveNamespaceDependents(namespace_uri);

        boolean hasData = false;
        try {
            hasData = schema.namespaceHasData(namespace_uri, -1);
        } catch (SQLException e) {
            throw new ExporterDBException(e.getCause());
        }
        if (namespaceDependents.isEmpty() && !hasData) {
            final ArrayList<String> all = new ArrayList<String>();
            all.add(namespace_uri);
            final HashMap<String, Integer> deleted_namespaces = schema.deleteNamespacesFromNamespaceTable(all);
            if (log.isInfoEnabled()) {
                log.info(by + "Deleted from namespace NS:" + namespace_uri);
            }
            if (log.isInfoEnabled()) {
                log.info("Namespace " + namespace_uri + " does not have dependents");
            }

            // The ID comes from the map returned by the table deletion, keyed by namespace URI.
            schema.deleteNamespace(namespace_uri, false, RUL_PATH, DB_NAME, (deleted_namespaces.get(namespace_uri)).intValue());
            if (log.isInfoEnabled()) {
                log.info(by + "Namespace " + namespace_uri + " deleted");
            }
            schema.unlockNamespaceTable();
            if (log.isInfoEnabled()) {
                log.info(by + "Commited Lock on namespace NS:" + namespace_uri);
            }
            return true;

        } else {
            if (log.isInfoEnabled()) {
                log.info("Namespace " + namespace_uri + " has dependents");
            }
            return false;
        }
    }

    /**
     * Deletes a namespace together with every namespace that depends on it, and always returns
     * true. All of them are removed from the namespace table in one call, and the table is
     * unlocked before the individual deletions. Dependents go before the namespace: for A with
     * dependents [B, C] the list is [B, C, A], and deleteNamespace runs for B, C, then A, each
     * with its ID from the returned map and the caller's delete_data.
     */
    private boolean delete_NamespaceWithDependents(String namespace_uri, boolean delete_data) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {

        final String by = "Exporter.delete_NamespaceWithDependents ";

        if (log.isInfoEnabled()) {
            log.info(by + "(" + namespace_uri + ")");
        }
        ArrayList<String> namespaceDependents = schema.resolveNamespaceDependents(namespace_uri);
        if (log.isInfoEnabled()) {
            log.info(by + "Namespace " + namespace_uri + " has dependents " + namespaceDependents);

        }
        final ArrayList<String> all = new ArrayList<String>();
        for (String namespace : namespaceDependents) {
            all.add(namespace);
        }
        all.add(namespace_uri);
        final HashMap<String, Integer> deleted_namespaces = schema.deleteNamespacesFromNamespaceTable(all);
        if (log.isInfoEnabled()) {
            log.info(by + "Deleted from namespace NS:" + namespace_uri);
        }
        schema.unlockNamespaceTable();
        if (log.isInfoEnabled()) {
            log.info(by + "Commited Lock on namespace NS:" + namespace_uri);
        }
        Iterator iter = namespaceDependents.iterator();
        while (iter.hasNext()) {
            String dependent_ns = (String) iter.next();
            if (log.isInfoEnabled()) {
                log.info(by + "going to delete " + dependent_ns);
            }
            schema.deleteNamespace(dependent_ns, delete_data, RUL_PATH, DB_NAME, (deleted_namespaces.get(dependent_ns)).intValue());
        }
        if (log.isInfoEnabled()) {
            log.info(by + "going to delete " + namespace_uri);
        }
        schema.deleteNamespace(namespace_uri, delete_data, RUL_PATH, DB_NAME, (deleted_namespaces.get(namespace_uri)).intValue());

        return true;
    }

    /**
     * Deletes each graphspace that depends on graphspace_uri, then the graphspace itself, and
     * always returns true.
     */
    private boolean delete_GraphspaceWithDependents(String graphspace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {

        final String by = "Exporter.delete_GraphspaceWithDependents ";

        if (log.isInfoEnabled()) {
            log.info(by + "(" + graphspace_uri + ")");
        }
        ArrayList<String> graphspaceDependents = schema.resolveGraphspaceDependents(graphspace_uri);
        boolean hasData = false;

        if (log.isInfoEnabled()) {
            log.info(by + "Going to delete dependents " + graphspaceDependents);
        }
        final Iterator iter = graphspaceDependents.iterator();
        while (iter.hasNext()) {
            final String dependent_gs = (String) iter.next();
            schema.deleteGraphspace(dependent_gs);
        }
        schema.deleteGraphspace(graphspace_uri);
        return true;
    }

    /**
     * Deletes the graphspace only when no graphspace depends on it; otherwise it returns false
     * without deleting.
     */
    private boolean delete_Graphspace(String graphspace_uri) throws ExporterDBException, ExporterOuputException, PostgresConnectionException {
        final String by = "Exporter.delete_Graphspace ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + graphspace_uri + ")");
        }
        ArrayList<String> graphspaceDependents = schema.resolveGraphspaceDependents(graphspace_uri);
        boolean hasData = false;

        if (!graphspaceDependents.isEmpty()) {
            if (log.isInfoEnabled()) {
                log.info(by + "Namespace " + graphspace_uri + " has dependents");
            }
            return false;
        } else {
            if (log.isInfoEnabled()) {
                log.info(by + "Namespace " + graphspace_uri + " does not have dependents");
            }
            schema.deleteGraphspace(graphspace_uri);
            return true;
        }

    }

    /**
     * Deletes a namespace or graphspace only if nothing depends on it, inside one locked
     * transaction on the current Schema. It needs RUL_PATH or a query handler, so an instance
     * without either is refused with NoRulPathProvidedException. The representation is reread for
     * logging only. After the Schema and its namespace table are locked, the lookup type selects
     * delete_Namespace or delete_Graphspace, and any other URI returns false.
     */
    public boolean delete(String uri) throws ExporterDBException, PostgresConnectionException, NoRulPathProvidedException {
        final String by = "Exporter.delete ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + uri + ")");
        }
        // schema must be non-null here, because its query handler is read before anything else.
        if (RUL_PATH == null && schema.getQuery_handler() == null) {
            throw new NoRulPathProvidedException("Try using another constructor");
        }
        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        //check the type of representation stored in the DB
        repg = new RepresentationGet(DBURLtex, info);
        repg.conekt();
        representation = repg.getrepresentation();

        if (log.isInfoEnabled()) {
            log.info("CHECK");
        }
        repg.closeconnectionDB();
        if (representation == 2) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Representation DB\n\n");
            }
        } else if (representation == 3) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Without Subtable Representation DB\n\n");
            }
        } else if (representation == 4) {
            if (log.isInfoEnabled()) {
                log.info("Unique Instance Table Representation DB\n\n");
            }
        }

        // rolled_back keeps the finally block from committing after a failure. Any Throwable rolls
        // back and closes the Schema and is rethrown, while every normal return, including false,
        // is committed.
        boolean rolled_back = false;
        try {
            schema.lock();
            connected = true;
            schema.lockNamespaceTable();
            if (log.isInfoEnabled()) {
                log.info(by + "Aquired Lock on namespace NS:" + uri);
            }
            final int type = schema.lookup(uri);
            if (log.isInfoEnabled()) {
                log.info(by + "type=" + type);
            }
            if (type == 1) {
                return delete_Namespace(uri);
            } else if (type == 2) {
                return delete_Graphspace(uri);
            } else {
                return false;
            }

        } catch (Throwable e) {
            rolled_back = true;
            schema.rollbackAndCloseconnectionDB();
            throw e;
        } finally {
            if (log.isInfoEnabled()) {
                log.info("Exporter.delete finally");
            }
            if (!rolled_back) {
                schema.commit();
            }
        }
    }

    /**
     * Same locking, transaction and commit rules as delete, but removes the URI together with its
     * dependents. A namespace goes to delete_NamespaceWithDependents with delete_data; a
     * graphspace goes to delete_GraphspaceWithDependents, where delete_data has no effect. An
     * unknown URI returns false and is still committed.
     */
    public boolean deleteWithDependents(String uri, boolean delete_data) throws ExporterDBException, PostgresConnectionException, ExporterOuputException,
            NoRulPathProvidedException {
        final String by = "Exporter.delete ";
        if (log.isInfoEnabled()) {
            log.info(by + "(" + uri + ")");

        }
        if (RUL_PATH == null && schema.getQuery_handler() == null) {
            throw new NoRulPathProvidedException("Try using a differemt constructor");
        }
        //get Postgres connection information
        info = new Properties();
        info.setProperty("user", LOGINtex); //set POSTGRESQL LOGIN
        info.setProperty("password", PASStex);//set POSTGRESQL PASSWORD

        //check the type of representation stored in the DB
        repg = new RepresentationGet(DBURLtex, info);
        repg.conekt();
        representation = repg.getrepresentation();

        if (log.isInfoEnabled()) {
            log.info("CHECK");

        }
        repg.closeconnectionDB();
        if (representation == 2) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Representation DB\n\n");
            }
        } else if (representation == 3) {
            if (log.isInfoEnabled()) {
                log.info("Schema Specific Without Subtable Representation DB\n\n");

            }
        } else if (representation == 4) {
            if (log.isInfoEnabled()) {
                log.info("Unique Instance Table Representation DB\n\n");
            }
        }
        boolean rolled_back = false;
        try {
            schema.lock();
            connected = true;
            schema.lockNamespaceTable();

            if (log.isInfoEnabled()) {
                log.info(by + "Aquired Lock on namespace NS:" + uri);
            }
            final int type = schema.lookup(uri);
            if (log.isInfoEnabled()) {
                log.info(by + "type=" + type);
            }
            if (type == 1) {
                return delete_NamespaceWithDependents(uri, delete_data);
            } else if (type == 2) {
                return delete_GraphspaceWithDependents(uri);
            } else {
                return false;
            }

        } catch (Throwable e) {
            rolled_back = true;
            schema.rollbackAndCloseconnectionDB();
            throw e;
        } finally {
            if (log.isInfoEnabled()) {
                log.info("Exporter.delete finally");
            }
            if (!rolled_back) {
                schema.commit();
            }

        }
    }

    /**
     * Both list methods pass straight to the current Schema, so they need the connection opened by
     * a fully configured constructor.
     */
    public Collection getAvailableNamespaces() throws SQLException {
        return schema.getNamespacesInDB();
    }

    public Collection getAvailableGraphspaces() throws SQLException {
        return schema.getGraphspacesInDB();
    }

}
