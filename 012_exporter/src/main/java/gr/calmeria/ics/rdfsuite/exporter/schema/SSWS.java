/*
 * Exports RDF schemas and instance data stored in PostgreSQL tables as RDF/XML or TriG documents,
 * and deletes stored namespaces and graphspaces. conekt must run first, because every query goes
 * through the connection it opens. A namespace export begins with writenstofile (or
 * writenstostring), which resets the schema document. writemeta, writeclass and writeprop then
 * turn table rows into Triple objects through emit, which sends schema triples to one document and
 * instances to the data document. writeaddns or writeaddns_in_string, and writedataaddns or
 * writedataaddns_in_string, render the results. Deletions run inside lock or lockNamespaceTable
 * and end with commit, unlockNamespaceTable or rollbackAndCloseconnectionDB.
 */
package gr.calmeria.ics.rdfsuite.exporter.schema;

import gr.calmeria.ics.rdfsuite.exporter.graphspaces.Graphspace;
import gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace;
import gr.calmeria.ics.rdfsuite.services.exceptions.EmptyDatabaseInExportException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

/**
 * Schema backed by PostgreSQL (representation 3): namespaces, classes, properties and graphspaces
 * in the tables of rssdb.sql, instances in one table tc<post> per class and tp<post> per property.
 */
public class SSWS extends Schema{

	/**
	 * Opened by conekt and used without a null check by every query helper, so any query before
	 * conekt fails.
	 */
	private Connection con=null;
	private ResultSet rs=null;
	
	/**
	 * Cache of Namespace objects, filled by updateStoredNamespaces and by stored, and searched by
	 * showvec and stored.
	 */
	private Vector<Namespace> vec=new Vector<gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace>();
	
	/**
	 * Set by writenstofile and always given the format's extension; writeaddns and writeprop write
	 * the schema to it, and writedataaddns derives the data file name from it.
	 */
	private String filename;
	/**
	 * Null for a namespace's data document; set to the graphspace file by the three-argument
	 * writenstodfile.
	 */
	private String dfilename;
	
	/**
	 * The url passed to writenstofile; it names the data graph and the data document's xml:base
	 * when data_graph is null.
	 */
	private String url_name;
	
	@SuppressWarnings("unused")
	private String prevfilename=null;
	private BufferedWriter bf;
	private BufferedWriter dbf;
	private boolean fileexists;

	
	/**
	 * When true, writeclass and writeprop also collect instance triples from the tc/tp tables.
	 */
	private boolean data=false;

	private String ns;
	
	private String addns=null;
	private Vector<String> nsadd=new Vector<String>();
	
	private Vector<String> dnsadd=new Vector<String>();
	
	@SuppressWarnings("unused")
	private Vector<String> filevec=new Vector<String>();
	
	@SuppressWarnings("unused")
	private int number;
	
	private String url;
	
	private Properties prop=new Properties();
	
	/**
	 * Filled by writeaddns_in_string and returned by getSchema_string; null until then.
	 */
	private String nspro;
	
	
	/**
	 * Filled by writedataaddns_in_string and returned by getData_string.
	 */
	private String data_nspro=null;
	private String glob_nspro=null;
	private String glob_cnspro=null;
	private String globdata_nspro=null;
	
	
	private String cnspro=null;
	
	
	/**
	 * Only user and password are copied from prop, so no other connection property in the argument
	 * reaches the driver.
	 */
	public SSWS(String url,Properties prop,boolean data)
	{
		this.url=url;
		this.prop.setProperty("user", prop.getProperty("user"));
		this.prop.setProperty("password", prop.getProperty("password"));		
		this.data=data;
	}

	/** rdf:type, rdfs:Class, ... spelled out: the triples carry full URIs. */
	private static final String RDF_TYPE = NAMESPACE_ONE + "type";

	/** The URI of a class, property, metaclass or XML Schema type, by its post order. */
	private static final String URI_OF_POST = "SELECT n.att1 || x.att2 FROM (SELECT att0, att1, att2 FROM t1000000000"
			+ " UNION ALL SELECT att0, att1, att2 FROM t2000000000 UNION ALL SELECT att0, att1, att2 FROM t35"
			+ " UNION ALL SELECT att0, att1, att2 FROM t12 UNION ALL SELECT att0, att1, att2 FROM metaclass) x"
			+ " JOIN namespace n ON n.att0 = x.att1 WHERE x.att0 = ? LIMIT 1";

	/** FILE or STRING, for the namespace document and for the data document. */
	private String where = "FILE";
	private String dwhere = "FILE";
	/**
	 * When true, emit and getGraphspace skip writeXml and only the triple lists are kept for
	 * trigDocument; set by writenstofile and by the graphspace writenstodfile.
	 */
	private boolean trig_format = false;

	/** The RDF/XML bodies and TriG triples of the namespace (schema) document and of the data document. */
	private StringBuilder body = new StringBuilder();
	/**
	 * RDF/XML body of the data document, reset by writenstodfile.
	 */
	private StringBuilder dbody = new StringBuilder();
	/**
	 * Triples kept for the TriG schema document; cleared by initGraphWriters.
	 */
	private ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> schema_triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
	/**
	 * Triples kept for the TriG data document; cleared by initGraphWriters and by the graphspace
	 * writenstodfile.
	 */
	private ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> data_triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
	/** namespace uri -> prefix, declared by writeaddns / writedataaddns */
	private HashMap<String, String> prefixes = new java.util.LinkedHashMap<String, String>();
	/**
	 * A LinkedHashMap, so xmlDocument declares the prefixes in the order of their first use.
	 */
	private HashMap<String, String> dprefixes = new java.util.LinkedHashMap<String, String>();
	/**
	 * Graphspace uri of the current data document; when set, it replaces url_name as graph name
	 * and xml:base.
	 */
	private String data_graph = null;

	private Vector<Graphspace> gsvec = new Vector<Graphspace>();

	/**
	 * Binds params in order to the 1-based placeholders; table names are concatenated into sql by
	 * callers, and only values are bound. The caller closes the returned statement.
	 */
	private PreparedStatement statement(String sql, Object... params) throws SQLException {
		PreparedStatement st = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			st.setObject(i + 1, params[i]);
		}
		return st;
	}

	private void update(String sql, Object... params) throws SQLException {
		PreparedStatement st = statement(sql, params);
		st.execute();
		st.close();
	}

	/** The first column of every row. */
	protected ArrayList<String> strings(String sql, Object... params) throws SQLException {
		// Each row's first column as a string; SQL NULL stays a null entry, so an aggregate over
		// an empty table gives a list holding one null.
		ArrayList<String> out = new ArrayList<String>();
		PreparedStatement st = statement(sql, params);
		ResultSet r = st.executeQuery();
		while (r.next()) {
			out.add(r.getString(1));
		}
		r.close();
		st.close();
		return out;
	}

	/** The id (att0) of the row whose att1 is uri, -1 if there is none. */
	private int id(String table, String uri) throws SQLException {
		// Takes the first match if several rows share the uri; -1 lets callers test with >= 0
		// instead of catching an error.
		ArrayList<String> ids = strings("SELECT att0 FROM " + table + " WHERE att1 = ?", uri);
		return ids.isEmpty() ? -1 : Integer.parseInt(ids.get(0));
	}

	private String uriOfPost(int post) throws SQLException {
		// Joins the namespace uri (att1 of namespace) with the local name (att2) from whichever of
		// the five tables holds the post; LIMIT 1 keeps one result if a post occurs in several
		// tables, and null means no table holds it.
		ArrayList<String> uris = strings(URI_OF_POST, post);
		return uris.isEmpty() ? null : uris.get(0);
	}

	private boolean tableExists(String table) throws SQLException {
		// to_regclass always yields one row, NULL when the name resolves to no table, so get(0) is
		// safe here.
		return strings("SELECT to_regclass(?)", table).get(0) != null;
	}

	/** Instance uris of the class with this post order: one table tc<post> per class. */
	protected ArrayList<String> instancesOf(int post) throws SQLException {
		// A class without a tc table has no instances; the check avoids a SQL error on the missing
		// table.
		if (!tableExists("tc" + post)) {
			return new ArrayList<String>();
		}
		return strings("SELECT att0 FROM tc" + post);
	}

	/** (subject, object) pairs of the property with this post order: one table tp<post> per property. */
	protected ArrayList<String[]> pairsOf(int post) throws SQLException {
		ArrayList<String[]> out = new ArrayList<String[]>();
		if (tableExists("tp" + post)) {
			// The statement has no local name, so it is closed through the result set below.
			ResultSet r = statement("SELECT att0, att1 FROM tp" + post).executeQuery();
			while (r.next()) {
				out.add(new String[] { r.getString(1), r.getString(2) });
			}
			r.getStatement().close();
		}
		return out;
	}

	/** Post orders of the classes (t1000000000) or properties (t2000000000, t35) of a namespace. */
	private ArrayList<Integer> posts(String tables, int ns_id) throws SQLException {
		ArrayList<Integer> out = new ArrayList<Integer>();
		// tables is comma separated; "t2000000000,t35" gives the first table's posts in ascending
		// order, then the second's.
		for (String table : tables.split(",")) {
			for (String post : strings("SELECT att0 FROM " + table + " WHERE att1 = ? ORDER BY att0", ns_id)) {
				out.add(Integer.valueOf(post));
			}
		}
		return out;
	}

	/** The namespace part of a URI: up to its '#', else up to its last '/'. */
	private static String nsOf(String uri) {
		// The first '#' wins over any '/': "a/b#c" gives "a/b#", "p/q/r" gives "p/q/".
		int cut = uri.indexOf('#') >= 0 ? uri.indexOf('#') : uri.lastIndexOf('/');
		return uri.substring(0, cut + 1);
	}

	private static String xml(String s) {
		// '&' is replaced first so the entities made by later replacements are not escaped again:
		// "<" becomes "&lt;", not "&amp;lt;".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace(">", "&gt;");
	}

	/** Appends the triples as RDF/XML descriptions, giving each predicate namespace a prefix. */
	private void writeXml(StringBuilder out, HashMap<String, String> prefixes, ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples) {
		for (gr.calmeria.ics.rdfsuite.common.Triple t : triples) {
			// A predicate namespace gets its prefix on first use, "rdf" for NAMESPACE_ONE and
			// otherwise a name from createname; the map is shared by all calls for one document,
			// so later triples reuse it.
			String p_ns = nsOf(t.getPredicate());
			if (!prefixes.containsKey(p_ns)) {
				prefixes.put(p_ns, p_ns.equals(NAMESPACE_ONE) ? "rdf" : createname(true));
			}
			String element = prefixes.get(p_ns) + ":" + t.getPredicate().substring(p_ns.length());
			out.append("<rdf:Description rdf:about=\"").append(xml(t.getSubject())).append("\">\n\t<").append(element);
			// Objects starting with a quote are literals: the outer quotes are cut and the text
			// becomes element content, e.g. "\"abc\"" writes abc; any other object is written as
			// rdf:resource.
			if (t.getObject().startsWith("\"")) {
				out.append(">").append(xml(t.getObject().substring(1, t.getObject().length() - 1))).append("</").append(element).append(">\n");
			} else {
				out.append(" rdf:resource=\"").append(xml(t.getObject())).append("\"/>\n");
			}
			out.append("</rdf:Description>\n");
		}
	}

	private static String xmlDocument(String xml_base, HashMap<String, String> prefixes, StringBuilder body) {
		// The rdf prefix and xml:base are always declared on the root element.
		StringBuilder doc = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rdf:RDF xml:base=\"" + xml(xml_base) + "\"\n\txmlns:rdf=\"" + NAMESPACE_ONE + "\"");
		for (String ns : prefixes.keySet()) {
			// NAMESPACE_ONE is skipped because the root already declares it as rdf.
			if (!ns.equals(NAMESPACE_ONE))
				doc.append("\n\txmlns:").append(prefixes.get(ns)).append("=\"").append(xml(ns)).append("\"");
		}
		return doc.append(">\n").append(body).append("</rdf:RDF>\n").toString();
	}

	private static String trigDocument(String graph, ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples) {
		// Namespaces of subjects, predicates and non-literal objects, each once in first-seen
		// order, passed to TrigExporter together with the single graph.
		ArrayList<String> ns = new ArrayList<String>();
		for (gr.calmeria.ics.rdfsuite.common.Triple t : triples) {
			for (String uri : new String[] { t.getSubject(), t.getPredicate(), t.getObject() }) {
				if (!uri.startsWith("\"") && !ns.contains(nsOf(uri))) {
					ns.add(nsOf(uri));
				}
			}
		}
		ArrayList<gr.calmeria.ics.rdfsuite.trig.common.Graph> graphs = new ArrayList<gr.calmeria.ics.rdfsuite.trig.common.Graph>();
		graphs.add(new gr.calmeria.ics.rdfsuite.trig.common.Graph(graph, triples));
		return new gr.calmeria.ics.rdfsuite.trig.exporter.TrigExporter(graphs, ns, new ArrayList<String>(), graph).toString();
	}

	private static void writeFile(String file, String text) throws ExporterOuputException {
		try {
			// Replaces any existing file content, encoded as UTF-8.
			java.nio.file.Files.write(java.nio.file.Paths.get(file), text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ExporterOuputException(e);
		}
	}

	/** The schema triples go to the namespace document when printed, instances to the data document. */
	private ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> emit(ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples,
			ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> instances, boolean do_print) {
		// With do_print false the schema triples are neither kept nor written but are still
		// returned; instances go to the data document either way.
		if (do_print) {
			schema_triples.addAll(triples);
			if (!trig_format) {
				writeXml(body, prefixes, triples);
			}
		}
		data_triples.addAll(instances);
		if (!trig_format) {
			writeXml(dbody, dprefixes, instances);
		}
		return triples;
	}

	@Override
	public Vector<String> check_for_doubles() throws SQLException 
	{
		// Namespace uris stored in more than one row.
		return new Vector<String>(strings("SELECT att1 FROM namespace GROUP BY att1 HAVING count(*) > 1"));
	}

	@Override
	public void closeconnectionDB() throws SQLException, IOException {
		if (con != null) {
			con.close();
		}
	}

	/** The data document is written whole by writedataaddns: nothing stays open. */
	@Override
	public void closedfile() {

	}

	/** The namespace document is written whole by writeaddns: nothing stays open. */
	@Override
	public void closefile() {

	}

	@Override
	public void conekt() throws PostgresConnectionException {
		try {
			// The driver class is not loaded explicitly here; the JDBC url is the constructor's
			// url prefixed with the PostgreSQL scheme.
			con = java.sql.DriverManager.getConnection("jdbc:postgresql://" + url, prop);
		} catch (SQLException e) {
			throw new PostgresConnectionException("Could not connect to database " + url, e);
		}
	}

	@Override
	public String getData_string() {
		return data_nspro;
	}

	@Override
	public ArrayList getGraphspace(String graphspace_uri, String output_format)
			throws ExporterDBException {
		try {
			// An unknown uri gives -1, which matches no row, so the result then holds empty lists.
			int gs_id = id("graphspace", graphspace_uri);
			ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
			ArrayList<String> related_ns = new ArrayList<String>();
			ResultSet r = statement("SELECT att1, att2, att3 FROM graphspace_triples WHERE att0 = ?", gs_id).executeQuery();
			while (r.next()) {
				triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(r.getString(1), r.getString(2), r.getString(3)));
			}
			r.getStatement().close();
			// the stored namespaces (not the default ones) whose names the triples use
			for (String ns_uri : strings("SELECT att1 FROM namespace WHERE att0 >= ? ORDER BY att0", DEFAULT_NS)) {
				for (gr.calmeria.ics.rdfsuite.common.Triple t : triples) {
					if (!related_ns.contains(ns_uri) && (t.getPredicate().startsWith(ns_uri) || t.getObject().startsWith(ns_uri) || t.getSubject().startsWith(ns_uri))) {
						related_ns.add(ns_uri);
					}
				}
			}
			// Graphspaces this one depends on: rows whose att0 is this graphspace, named by their
			// att1.
			ArrayList<String> related_gs = strings("SELECT g.att1 FROM graphspace_dependencies d JOIN graphspace g ON g.att0 = d.att1 WHERE d.att0 = ?", gs_id);
			// The triples also go into the current data document.
			data_triples.addAll(triples);
			if (!trig_format) {
				writeXml(dbody, dprefixes, triples);
			}
			// Result positions: 0 the triples, 1 related namespace uris, 2 related graphspace
			// uris.
			ArrayList out = new ArrayList();
			out.add(triples);
			out.add(related_ns);
			out.add(related_gs);
			return out;
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public ArrayList getGraphspace_string(String graphspace_uri,
			String output_format) throws ExporterDBException {
		// File and string output differ only in how writenstodfile or writenstodstring set up the
		// data document.
		return getGraphspace(graphspace_uri, output_format);
	}

	@Override
	public Collection getGraphspacesInDB()
			throws EmptyDatabaseInExportException {
		try {
			return strings("SELECT att1 FROM graphspace ORDER BY att0");
		} catch (SQLException e) {
			throw new EmptyDatabaseInExportException("Cannot read the graphspaces", e);
		}
	}

	@Override
	public Collection getNamespacesInDB() throws EmptyDatabaseInExportException {
		try {
			// Namespaces with ids below DEFAULT_NS are left out.
			return strings("SELECT att1 FROM namespace WHERE att0 >= ? ORDER BY att0", DEFAULT_NS);
		} catch (SQLException e) {
			throw new EmptyDatabaseInExportException("Cannot read the namespaces", e);
		}
	}

	@Override
	public String getSchema_string() {
		return nspro;
	}

	@Override
	public String getTrigDataString(String namespace_uri)
			throws ExporterOuputException {
		return trigDocument(data_graph != null ? data_graph : namespace_uri, data_triples);
	}

	@Override
	public String getTrigSchemaString(String namespace_uri)
			throws ExporterOuputException {
		return trigDocument(namespace_uri, schema_triples);
	}

	@Override
	public void initGraphWriters() {
		// Only the triple lists are reset; the RDF/XML bodies and prefixes are reset by the
		// writenstofile and writenstodfile methods.
		schema_triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		data_triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
	}

	@Override
	public int lookup(String uri) throws PostgresConnectionException,
			EmptyDatabaseInExportException {
		try {
			// Returns 1 for a namespace, 2 for a graphspace and 0 for neither; namespace is
			// checked first, so a uri in both tables gives 1.
			if (id("namespace", uri) >= 0) {
				return 1;
			}
			return id("graphspace", uri) >= 0 ? 2 : 0;
		} catch (SQLException e) {
			throw new EmptyDatabaseInExportException("Cannot export from database", e);
		}
	}

	private int max(String table) throws EmptyDatabaseInExportException {
		try {
			ArrayList<String> max = strings("SELECT max(att0) FROM " + table);
			// max over an empty table is one NULL row, reported as an empty database.
			if (max.get(0) == null) {
				throw new EmptyDatabaseInExportException("No " + table + " stored");
			}
			return Integer.parseInt(max.get(0));
		} catch (SQLException e) {
			throw new EmptyDatabaseInExportException("Cannot export from database", e);
		}
	}

	@Override
	public int maxgs() throws EmptyDatabaseInExportException,
			PostgresConnectionException {
		return max("graphspace");
	}

	@Override
	public int maxns() throws EmptyDatabaseInExportException,
			PostgresConnectionException {
		return max("namespace");
	}

	@Override
	public boolean namespaceHasData(String namespace_uri, int namespace_id)
			throws SQLException {
		// A negative id means the namespace is looked up by its uri.
		int ns_id = namespace_id >= 0 ? namespace_id : id("namespace", namespace_uri);
		// Class instances are checked before property pairs, and the first non-empty table ends
		// the search.
		for (int post : posts("t1000000000", ns_id)) {
			if (!instancesOf(post).isEmpty()) {
				return true;
			}
		}
		for (int post : posts("t2000000000,t35", ns_id)) {
			if (!pairsOf(post).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/** Follows the query from each namespace found to the next, without the default namespaces. */
	private ArrayList<String> closure(String sql, String namespace_uri) throws SQLException {
		// Breadth-first search: sql must take one id and return (id, uri) rows. Each uri is
		// reported once in discovery order; the start namespace and namespaces below DEFAULT_NS
		// are neither reported nor followed. Example: A to B, B to C and A gives [B, C].
		ArrayList<String> found = new ArrayList<String>();
		ArrayList<Integer> todo = new ArrayList<Integer>();
		todo.add(id("namespace", namespace_uri));
		while (!todo.isEmpty()) {
			// remove(0) takes the oldest pending id, which keeps the order breadth-first.
			ResultSet r = statement(sql, todo.remove(0)).executeQuery();
			while (r.next()) {
				if (r.getInt(1) >= DEFAULT_NS && !found.contains(r.getString(2)) && !r.getString(2).equals(namespace_uri)) {
					found.add(r.getString(2));
					todo.add(r.getInt(1));
				}
			}
			r.getStatement().close();
		}
		return found;
	}

	@Override
	public ArrayList resolveNamespaceDependencies(String namespace_uri)
			throws ExporterDBException, PostgresConnectionException {
		try {
			// Follows namespace_dependencies from att0 to att1: the namespaces the given one
			// depends on, directly or through others.
			return closure("SELECT n.att0, n.att1 FROM namespace_dependencies nd JOIN namespace n ON n.att0 = nd.att1 WHERE nd.att0 = ?", namespace_uri);
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public ArrayList<String> resolveNamespaceDependents(String namespace_uri)
			throws ExporterDBException, PostgresConnectionException {
		try {
			return closure(SchemaConstants.SELECT_NAMESPACE_DEPENDENTS, namespace_uri);
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void rollbackAndCloseconnectionDB()
			throws PostgresConnectionException {
		try {
			if (con != null && !con.isClosed()) {
				// Rollback only applies when a transaction is open, as after lock, which turns
				// auto-commit off.
				if (!con.getAutoCommit()) {
					con.rollback();
				}
				con.close();
			}
		} catch (SQLException e) {
			throw new PostgresConnectionException(e);
		}
	}

	private Properties num(String table, String uri) throws ExporterDBException {
		try {
			Properties p = new Properties();
			// "num" holds the row id, or -1 when the uri is not stored.
			p.setProperty("num", String.valueOf(id(table, uri)));
			return p;
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public Properties selectgs(String gsnm) throws ExporterOuputException,
			ExporterDBException, PostgresConnectionException {
		return num("graphspace", gsnm);
	}

	@Override
	public Properties selectns(String nsnm) throws ExporterOuputException,
			ExporterDBException, PostgresConnectionException {
		return num("namespace", nsnm);
	}

	private String show(String table, int k) throws ExporterDBException {
		try {
			ArrayList<String> uri = strings("SELECT att1 FROM " + table + " WHERE att0 = ?", k);
			return uri.isEmpty() ? null : uri.get(0);
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public String showgs(int k) throws ExporterDBException,
			PostgresConnectionException {
		return show("graphspace", k);
	}

	@Override
	public String showns(int k) throws ExporterDBException,
			PostgresConnectionException {
		return show("namespace", k);
	}

	@Override
	public String showvec(int k) {
		// Searches only the cached namespaces; null when none has id k.
		for (Namespace n : vec) {
			if (n.getId() == k) {
				return n.getName();
			}
		}
		return null;
	}

	/**
	 * Returns the cached object for the uri, or caches a new one with its database id (-1 if
	 * absent), so later calls get the same object.
	 */
	private Namespace stored(String namespace_uri) {
		for (Namespace n : vec) {
			if (n.getName().equals(namespace_uri)) {
				return n;
			}
		}
		try {
			Namespace n = new Namespace(namespace_uri, id("namespace", namespace_uri));
			vec.add(n);
			return n;
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public Namespace updateNamespace(String namespace_uri,
			ArrayList related_namespaces, String kind) {
		Namespace n = stored(namespace_uri);
		for (Object related : related_namespaces) {
			// Related uris also pass through stored; Namespace does not override equals or
			// hashCode, so the HashMap keys by identity and the cache keeps one key object per
			// uri.
			n.addRelated_namespace(stored((String) related), kind);
		}
		return n;
	}

	@Override
	public void updateStoredGraphspaces(Vector<Graphspace> vec) {
		for (Graphspace g : vec) {
			// Graphspace does not override equals, so contains compares identity, and two objects
			// for the same uri can both be added.
			if (!gsvec.contains(g)) {
				gsvec.add(g);
			}
		}
	}

	@Override
	public void updateStoredNamespaces(Vector<Namespace> vec) {
		for (Namespace n : vec) {
			if (!this.vec.contains(n)) {
				this.vec.add(n);
			}
		}
	}

	/** rdfs:Resource belongs to a default namespace, which is never exported: nothing to write. */
	@Override
	public void writeResource() throws PostgresConnectionException,
			ExporterDBException {

	}

	@Override
	public void writeaddns(String xml_base, String where_to)
			throws ExporterOuputException {
		// Only "FILE" writes anything here; string output goes through writeaddns_in_string.
		if (where_to.equals("FILE")) {
			writeFile(filename, xmlDocument(xml_base, prefixes, body));
		}
	}

	@Override
	public void writeaddns_in_string(String xml_base)
			throws ExporterOuputException {
		nspro = xmlDocument(xml_base, prefixes, body);
	}

	@Override
	public ArrayList writeclass(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException {
		ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> instances = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		try {
			// Each class of namespace num becomes an rdf:type NAMESPACE_TWO Class triple, followed
			// by one subClassOf triple per row of subclass.
			for (int post : posts("t1000000000", num)) {
				String c = uriOfPost(post);
				triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(c, RDF_TYPE, NAMESPACE_TWO + "Class"));
				for (String sup : strings("SELECT att1 FROM subclass WHERE att0 = ?", post)) {
					triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(c, NAMESPACE_TWO + "subClassOf", uriOfPost(Integer.parseInt(sup))));
				}
				// Instances are read only when the constructor's data flag was set.
				if (data) {
					for (String instance : instancesOf(post)) {
						instances.add(new gr.calmeria.ics.rdfsuite.common.Triple(instance, RDF_TYPE, c));
					}
				}
			}
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		return emit(triples, instances, do_print);
	}

	@Override
	public void writedataaddns() throws ExporterOuputException {
		// A null dfilename marks a namespace's data document, named after filename, which
		// writenstofile always gives an extension, so the dot below exists once writenstofile has
		// run; "s.trig" becomes "s_data.trig".
		String file = dfilename;
		if (file == null) {
			// the data of a namespace goes beside its schema: a.rdf -> a_data.rdf
			int dot = filename.lastIndexOf('.');
			file = filename.substring(0, dot) + "_data" + filename.substring(dot);
		}
		// The graph name and xml:base is the graphspace uri when one is set, else the namespace
		// url.
		writeFile(file, trig_format ? getTrigDataString(url_name) : xmlDocument(data_graph != null ? data_graph : url_name, dprefixes, dbody));
	}

	@Override
	public void writedataaddns_in_string() throws ExporterOuputException {
		data_nspro = xmlDocument(data_graph != null ? data_graph : url_name, dprefixes, dbody);
	}

	@Override
	public ArrayList writegstofile(int num, String file, String url) {
		ArrayList<String> out = new ArrayList<String>();
		out.add(file);
		out.add(url);
		return out;
	}

	@Override
	public ArrayList writemeta(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException {
		ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		try {
			// Each metaclass of namespace num is typed as a NAMESPACE_TWO Class and made a
			// subclass of it; metaclasses contribute no instances.
			for (String post : strings("SELECT att0 FROM metaclass WHERE att1 = ? ORDER BY att0", num)) {
				String m = uriOfPost(Integer.parseInt(post));
				triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(m, RDF_TYPE, NAMESPACE_TWO + "Class"));
				triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(m, NAMESPACE_TWO + "subClassOf", NAMESPACE_TWO + "Class"));
			}
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		return emit(triples, new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>(), do_print);
	}

	/** Starts the data document of a namespace. */
	@Override
	public void writenstodfile(String file, String where_to)
			throws ExporterOuputException {
		// file is ignored here; the data file name is worked out by writedataaddns. data_triples
		// and trig_format stay as writenstofile left them.
		dfilename = null;
		dwhere = where_to;
		data_graph = null;
		dbody = new StringBuilder();
		dprefixes = new java.util.LinkedHashMap<String, String>();
	}

	/** Starts the data document of a graphspace. */
	@Override
	public void writenstodfile(String file, String graphspace_uri,
			String output_format) throws ExporterOuputException {
		// Runs the common reset first, then sets the graphspace fields it clears.
		writenstodfile(file, "FILE");
		// ".rdf" is added even for TriG output: "g" becomes "g.rdf", and "g.rdf" is kept.
		dfilename = file.endsWith(".rdf") ? file : file + ".rdf";
		data_graph = graphspace_uri;
		trig_format = output_format.equals("TRIG");
		// Only the data triples start over; the schema triples are kept.
		data_triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
	}

	@Override
	public void writenstodstring(String file) throws IOException {
		writenstodfile(file, "STRING");
	}

	@Override
	public void writenstodstring(String file, String graphspace_uri,
			String output_format) throws ExporterOuputException {
		writenstodfile(file, graphspace_uri, output_format);
		// Set after the call, which sets dwhere to "FILE".
		dwhere = "STRING";
	}

	/** Starts the document of a namespace; the file takes the extension of the format. */
	@Override
	public void writenstofile(int num, String file, String url,
			String output_format, boolean do_print, String where_to)
			throws ExporterOuputException {
		trig_format = output_format.equals("TRIG");
		String ext = trig_format ? ".trig" : ".rdf";
		// A trailing '#' is dropped before the extension is added: "a#" becomes "a", then "a.rdf"
		// or "a.trig"; "a.rdf" stays as it is.
		filename = (file.endsWith("#") ? file.substring(0, file.length() - 1) : file);
		filename = filename.endsWith(ext) ? filename : filename + ext;
		url_name = url;
		where = where_to;
		body = new StringBuilder();
		prefixes = new java.util.LinkedHashMap<String, String>();
		// Clears both triple lists, so the namespace's data triples also start empty.
		initGraphWriters();
	}

	@Override
	public void writenstostring(int num, String file, String url,
			String output_format, boolean do_print)
			throws ExporterOuputException {
		writenstofile(num, file, url, output_format, do_print, "STRING");
	}

	/**
	 * Properties with their domain and range; the last of the three writers, so a TriG document
	 * written to a file is written here.
	 */
	@Override
	public ArrayList writeprop(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException,
			PostgresConnectionException {
		ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> triples = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		ArrayList<gr.calmeria.ics.rdfsuite.common.Triple> instances = new ArrayList<gr.calmeria.ics.rdfsuite.common.Triple>();
		try {
			for (String table : new String[] { "t2000000000", "t35" }) {
				// att3 and att4 are the post orders of the domain and range, both resolved to uris
				// through uriOfPost.
				ResultSet r = statement("SELECT att0, att3, att4 FROM " + table + " WHERE att1 = ? ORDER BY att0", num).executeQuery();
				while (r.next()) {
					String p = uriOfPost(r.getInt(1));
					triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(p, RDF_TYPE, NAMESPACE_ONE + "Property"));
					triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(p, NAMESPACE_TWO + "domain", uriOfPost(r.getInt(2))));
					triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(p, NAMESPACE_TWO + "range", uriOfPost(r.getInt(3))));
					for (String sup : strings("SELECT att1 FROM subproperty WHERE att0 = ?", r.getInt(1))) {
						triples.add(new gr.calmeria.ics.rdfsuite.common.Triple(p, NAMESPACE_TWO + "subPropertyOf", uriOfPost(Integer.parseInt(sup))));
					}
					if (data) {
						for (String[] pair : pairsOf(r.getInt(1))) {
							// t35 properties have literal values
							String object = table.equals("t35") ? "\"" + pair[1] + "\"" : pair[1];
							instances.add(new gr.calmeria.ics.rdfsuite.common.Triple(pair[0], p, object));
						}
					}
				}
				r.getStatement().close();
			}
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		emit(triples, instances, do_print);
		// Only the TriG schema file is written here; RDF/XML files are written by writeaddns.
		if (trig_format && do_print && where.equals("FILE")) {
			writeFile(filename, getTrigSchemaString(url_name));
		}
		return triples;
	}

	@Override
	public ArrayList<String> resolveGraphspaceDependents(String graphspace_uri)
			throws ExporterDBException, PostgresConnectionException {
		try {
			// The reverse of getGraphspace's dependencies: graphspaces whose att0 row points at
			// this one through att1.
			return strings("SELECT g.att1 FROM graphspace_dependencies d JOIN graphspace g ON g.att0 = d.att0 WHERE d.att1 = ?", id("graphspace", graphspace_uri));
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void deleteGraphspace(String graphspace_uri)
			throws ExporterDBException {
		try {
			int gs_id = id("graphspace", graphspace_uri);
			// Triples and dependency rows in both directions go before the graphspace row; an
			// unknown uri gives -1 and deletes nothing.
			update("DELETE FROM graphspace_triples WHERE att0 = ?", gs_id);
			update("DELETE FROM graphspace_dependencies WHERE att0 = ? OR att1 = ?", gs_id, gs_id);
			update("DELETE FROM graphspace WHERE att0 = ?", gs_id);
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void commit() {
		try {
			if (con != null && !con.getAutoCommit()) {
				con.commit();
			}
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	/**
	 * The instances of the namespace's classes are deleted through the update program (or the
	 * handler), one RUL statement per class, when delete_data is set; then its classes,
	 * properties and dependencies leave the tables.
	 */
	@Override
	public void deleteNamespace(String namespace_uri, boolean delete_data,
			String rul_path, String db_name, int ns_id)
			throws ExporterDBException {
		try {
			if (delete_data) {
				// The class posts are read before the class rows are deleted below.
				for (int post : posts("t1000000000", ns_id)) {
					// the namespace's row is gone already: the class is named from namespace_uri
					String local = strings("SELECT att2 FROM t1000000000 WHERE att0 = ?", post).get(0);
					// One RUL delete statement per class, using the namespace uri as prefix, run
					// through executeRulQuery.
					executeRulQuery(rul_path, db_name, "delete ns:" + local + "(X)\nfrom {X}ns:" + local + "\nusing namespace ns = &" + namespace_uri + "&");
				}
			}
			// subclass and subproperty rows are removed first, because their ids are selected from
			// the class and property tables deleted next.
			update("DELETE FROM subclass WHERE att0 IN (SELECT att0 FROM t1000000000 WHERE att1 = ?)", ns_id);
			update("DELETE FROM subproperty WHERE att0 IN (SELECT att0 FROM t2000000000 WHERE att1 = ? UNION SELECT att0 FROM t35 WHERE att1 = ?)", ns_id, ns_id);
			// The namespace's own row is not removed here; deleteNamespacesFromNamespaceTable
			// removes it.
			for (String table : new String[] { "t1000000000", "t2000000000", "t35", "metaclass" }) {
				update("DELETE FROM " + table + " WHERE att1 = ?", ns_id);
			}
			update("DELETE FROM namespace_dependencies WHERE att0 = ? OR att1 = ?", ns_id, ns_id);
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		} catch (IOException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public Collection<Integer> getIDsOfStoredNamespaces() {
		try {
			ArrayList<Integer> ids = new ArrayList<Integer>();
			for (String id : strings("SELECT att0 FROM namespace WHERE att0 >= ? ORDER BY att0", DEFAULT_NS)) {
				ids.add(Integer.valueOf(id));
			}
			return ids;
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void lock() throws PostgresConnectionException {
		try {
			// Opens a serializable transaction that lasts until commit or
			// rollbackAndCloseconnectionDB.
			con.setAutoCommit(false);
			con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		} catch (SQLException e) {
			throw new PostgresConnectionException(e);
		}
	}

	@Override
	public HashMap<String, Integer> deleteNamespacesFromNamespaceTable(
			Collection<String> namespaces) throws ExporterDBException {
		// Maps each listed uri to its id before the rows are deleted, so the ids stay known
		// afterwards; uris not stored are absent from the map.
		HashMap<String, Integer> deleted=new HashMap<String, Integer>();
		
		try {
			java.sql.Statement select=con.createStatement();
			ResultSet rs=select.executeQuery("select * from namespace"); 
			while(rs.next())
			{
				// Columns are read by position: 1 is the id and 2 the uri of the namespace row.
				if(namespaces.contains(rs.getString(2)))
				{
					deleted.put(rs.getString(2),rs.getInt(1));
				}
			}
			rs.close();
			select.close();
			
			for(String namespace:namespaces)
			{
				// One delete per uri; a uri that is not stored deletes nothing.
				PreparedStatement delete=con.prepareStatement("DELETE from namespace WHERE att1=?");
				delete.setString(1, namespace);
				delete.execute();
				delete.close();
			}
			
			return deleted;
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void lockNamespaceTable() throws ExporterDBException {
		try {
			java.sql.Statement st=con.createStatement();
			// LOCK TABLE without a mode takes PostgreSQL's ACCESS EXCLUSIVE lock, held until the
			// COMMIT WORK in unlockNamespaceTable.
			st.execute("BEGIN WORK");
			st.execute("LOCK TABLE namespace");
			st.close();
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		
	}

	@Override
	public void unlockNamespaceTable() {
		try {
			java.sql.Statement st=con.createStatement();
			// Commits everything done since BEGIN WORK and releases the namespace table lock.
			st.execute("COMMIT WORK");
			st.close();
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		
	}

	

}
