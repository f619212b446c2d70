package gr.calmeria.ics.rdfsuite.exporter.schema;

import gr.calmeria.ics.rdfsuite.exporter.graphspaces.Graphspace;
import gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace;
import gr.calmeria.ics.rdfsuite.services.UpdateHandler;
import gr.calmeria.ics.rdfsuite.services.exceptions.EmptyDatabaseInExportException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterDBException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ExporterOuputException;
import gr.calmeria.ics.rdfsuite.services.exceptions.PostgresConnectionException;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Base for exporters that write namespaces, graphspaces, schema and data. It holds the prefix
 * counters and the optional UpdateHandler; subclasses do all database and file work.
 */
public abstract class Schema {
    
	private static final Logger log = Logger
            .getLogger(Schema.class);

    /**
     * A counter used to generate unique PREFIXES (not in the sense of namespace prefixes but in a more
     * general sense) to be used inside an RDF/XML document.
     */
    protected int NS_PREFIX_COUNTER = 0;
    /**
     * Counters are per instance, so generated prefixes are unique only within one Schema object.
     */
    protected int GS_PREFIX_COUNTER = 0;

    protected final String NAMESPACE_PREFIX = "NS_";
    protected final String GRAPHSPACE_PREFIX = "GS_";

    /**
     * The final field fixes only the reference; the Vector's contents can still be changed by
     * anyone.
     */
    public final Vector<String> data_file_memory = new Vector<String>();

    public static final int DEFAULT_NS = 0x5;

    public static final int CLASS_TYPE = 0x2;
    public static final int PROPERTY_TYPE = 0x3;
    public static final int METACLASS_TYPE = 0xd;
    public static final int LITERAL_TYPE = 0x8;
    public static final int THESAURUS_TYPE = 0x16;
    public static final int ENUMERATION_TYPE = 0x1b;

    /**
     * Shares the value 0x2 with CLASS_TYPE, so the two cannot be told apart in one switch or map
     * key.
     */
    public static final int GRAPH_TYPE = 0x2;
    
    public static final int ENA = 0x1;
    public static final int DYO = 0x2;
    public static final int TRIA = 0x3;
    public static final int TESE = 0x4;
    public static final int PEDE = 0x5;
    public static final int EXI = 0x6;
    public static final int EPTA = 0x7;
    public static final int OKTO = 0x8;
    
    /**
     * CLASS_NS and METACLASS_NS both equal 0x2 and cannot be distinguished by value.
     */
    public static final int CLASS_NS = 0x2;
    public static final int METACLASS_NS = 0x2;
    public static final int PROPERTY_NS = 0x1;

    /**
     * These are long constants, so sums with them use long arithmetic. For example, 2000000000 +
     * 200000000 would overflow in int arithmetic but not here.
     */
    public static final long POST_PROPERTY = 2000000000l;
    public static final long POST_CLASS = 1000000000l;
    public static final long POST_DBPROPERTY = 35l;

    
    /**
     * Namespace One: Default namespace for rdf
     */
    public static final String NAMESPACE_ONE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * Namespace Two: Default namespace for rdfs
     */
    public static final String NAMESPACE_TWO = "http://www.w3.org/2000/01/rdf-schema#";
    /**
     * Namespace Three: Default namespace for xmlschema
     */
    public static final String NAMESPACE_THREE = "http://www.w3.org/2001/XMLSchema#";
    public static final String NAMESPACE_FOUR = "http://203.0.113.30:9090/RDF/rdfsuite.rdfs#";

    /**
     * The value ends in '#', like the namespace URIs above.
     */
    public static final String DEFAULT_GRAPHSPACE = "DEFAULT#";
    
    
    /**
     * A null handler makes executeRulQuery start an external process instead.
     */
    public UpdateHandler query_handler = null;


    public Schema() {

    }

    /**
     * Constructor
     * @param url
     * @param prop
     * @param data
     */
    public Schema(String url, Properties prop, boolean data) {

    }

    public abstract void conekt() throws PostgresConnectionException;

    public abstract void lock() throws PostgresConnectionException;

    public abstract void closefile();

    public abstract void closeconnectionDB() throws SQLException, IOException;

    public abstract void closedfile();

    /**
     * @param ns_id
     */
    public abstract Properties selectns(String ns_id) throws ExporterOuputException, ExporterDBException, PostgresConnectionException;

	/**
	 * Obtain the URI for the graph_id of the corresponding table constant 
	 * @param gs_id
	 * @return Properties that contains the corresponding URI for the graph_id passed in the parameter 
	 * @throws ExporterOuputException
	 * @throws ExporterDBException
	 * @throws PostgresConnectionException
	 */
    public abstract Properties selectgs(String gs_id) throws ExporterOuputException, ExporterDBException, PostgresConnectionException;

    /**
     * @param ns_id
     * @param ns_name
     * @param rdf_file
     *
     */
    public abstract void writenstofile(
    		int ns_id, String ns_name, String rdf_file, String xml_file, boolean print,
			String graph) throws ExporterOuputException;

    /**
     * @param ns_id   namespace id, used so as not to create the same namespace declaration more than once
     *                in the same file
     * @param ns_name namespace uri
     * @param rdf_str
     * @param temp
     * @param err
     *
     */
    public abstract void writenstostring(int ns_id, String ns_name, String rdf_str, String temp, boolean err) throws ExporterOuputException;

    /**
     * @param gs_id
     * @param gs_name
     * @param err
     *
     */
    public abstract ArrayList writegstofile(int gs_id, String gs_name, String err);

    /**
     * @param ns_name
     * @param xds_str  
     * @throws ExporterOuputException 
     *
     */
    public abstract void writenstodfile(String ns_name, String xds_str) throws ExporterOuputException;

    /**
     * @param ns_name
     * @throws IOException 
     *
     */
    public abstract void writenstodstring(String ns_name) throws IOException;

    /**
     *
     * @param ns_name
     * @param xds_str
     * @param std_out
     * @throws ExporterOuputException 
     *
     */
    public abstract void writenstodfile(String ns_name, String xds_str, String std_out) throws ExporterOuputException;

    /**
     * @param ns_name
     * @param xds_str
     * @param temp
     *
     */
    public abstract void writenstodstring(String ns_name, String xds_str, String temp)  throws ExporterOuputException;


    /**
     * @return
     * @throws EmptyDatabaseInExportException 
     */
    public abstract int maxns() throws EmptyDatabaseInExportException, PostgresConnectionException;

    /**
     * @return
     * @throws EmptyDatabaseInExportException 
     */
    public abstract int maxgs() throws EmptyDatabaseInExportException, PostgresConnectionException;

    /**
     * @param ns_id
     * @return 
     *
     */
    public abstract String showvec(int ns_id);

    /**
     * @param ns_id
     * @return
     * @throws ExporterDBException 
     *
     */
    public abstract String showns(int ns_id) throws ExporterDBException, PostgresConnectionException;

	/**
	 * Show the graphspace_name for graphspace_id, (corresponding table constant)
	 * @param gs_id
	 * @return the graphspace_name for graphspace_id
	 * @throws ExporterDBException
	 * @throws PostgresConnectionException
	 */
    public abstract String showgs(int gs_id) throws ExporterDBException, PostgresConnectionException;

    /**
     * @param classID
     * @param temp_name
     * @param withdata
     * @return 
     * @throws ExporterDBException 
     * @throws PostgresConnectionException 
     *
     */
    public abstract ArrayList writeprop(int classID, String temp_name, boolean withdata) throws ExporterOuputException, ExporterDBException, PostgresConnectionException;

    /**
     * @param classID
     * @param temp_name
     * @param string1
     * @return 
     * @throws ExporterOuputException 
     * @throws ExporterDBException 
     *
     */
    public abstract ArrayList writeclass(int classID, String temp_name, boolean string1) throws ExporterOuputException, ExporterDBException;

    /**
     * @param classID
     * @param temp_name
     * @param string1
     * @return 
     *
     */
    public abstract ArrayList writemeta(int classID, String temp_name, boolean string1) throws ExporterOuputException, ExporterDBException;
    
    /**
     * @param ns_name
     * @param temp
     * @throws ExporterOuputException 
     *
     */
    public abstract void writeaddns(String ns_name, String temp) throws ExporterOuputException;

    /**
     * @param ns_name
     * @throws ExporterOuputException 
     *
     */
    public abstract void writeaddns_in_string(String ns_name) throws ExporterOuputException;

    /**
     * @throws ExporterOuputException 
     *
     */
    public abstract void writedataaddns() throws ExporterOuputException;

    /**
     * @throws ExporterOuputException 
     *
     */
    public abstract void writedataaddns_in_string() throws ExporterOuputException;

    /**
     * @throws ExporterDBException 
     * @throws PostgresConnectionException 
     *
     */
    public abstract void writeResource() throws PostgresConnectionException, ExporterDBException;

    /**
     * @return doubles
     * @throws SQLException 
     *
     */
    public abstract Vector<String> check_for_doubles() throws SQLException;

    /**
     * @param nsNames list containing the uris of all namespaces to be stored in the database
     *                should only be called for new namespaces
     *
     */
    public abstract void updateStoredNamespaces(Vector<Namespace> nsNames);

    public abstract void updateStoredGraphspaces(Vector<Graphspace> gsNames);

    /**
     * @param nsUri iriref of namespace whose dependencies need to be resolved
     * @return ArrayList with dependencies in the form (namespace_prefix, "http://www.w3.org/example/1#")
     */
    public abstract ArrayList<String> resolveNamespaceDependencies(String nsUri) throws ExporterDBException, PostgresConnectionException;

    /**
     *
     * @param nsUri
     * @param nsDepsUri
     * @return the namespace that has been updated, null otherwise
     */
    public abstract Namespace updateNamespace(String nsUri, ArrayList<String> nsDepsUri, String nsPrefix);

    public abstract ArrayList getGraphspace(String gsName, String subjectName) throws ExporterDBException;
    public abstract ArrayList getGraphspace_string(String gsName, String subjectName) throws ExporterDBException;

    /**
     * 
     * @return A string containing the string of the namespaces not to delete Functions writeaddns & writedataadds
     */
    public abstract String getSchema_string();
    
    
    /**
     * 
     * @return A string containing the string of the namespaces not to delete Functions writeaddns & writedataadds
     */
    public abstract String getData_string();
    
    /**
     * @param key
     * @return
     * @throws EmptyDatabaseInExportException 
     */
    public abstract int lookup(String key) throws PostgresConnectionException, EmptyDatabaseInExportException;

    /**
     * The argument is ignored. Each call returns a new prefix: "NS_0" first, then "NS_1", and so
     * on. The counter is read before it is incremented. After Integer.MAX_VALUE calls it wraps to
     * a negative number.
     */
    String createname(boolean dummy) {
        return NAMESPACE_PREFIX + (NS_PREFIX_COUNTER++);
    }

    public abstract void rollbackAndCloseconnectionDB() throws PostgresConnectionException;

   

    /**
     * Return the legacy uris of namespaces that reference the namespace specified by parameter ns_name_param
     */
    public abstract ArrayList<String> resolveNamespaceDependents(String ns_name_param) throws ExporterDBException, PostgresConnectionException;

    public abstract void deleteNamespace(String nsUri, boolean ownSchema, String nsPathStr, String nsFileName, int nsFileCounter) throws ExporterDBException;

    public abstract boolean namespaceHasData(String nsUri, int ns_id) throws SQLException;

    public abstract void initGraphWriters();

    public abstract String getTrigSchemaString(String string) throws ExporterOuputException;

    public abstract String getTrigDataString(String string) throws ExporterOuputException;

    public abstract Collection getNamespacesInDB() throws EmptyDatabaseInExportException;
    public abstract Collection getGraphspacesInDB() throws EmptyDatabaseInExportException;

    public abstract ArrayList<String> resolveGraphspaceDependents(String ns_name_param) throws ExporterDBException, PostgresConnectionException;

    public abstract void deleteGraphspace(String gsName) throws ExporterDBException;

	public abstract void commit();

	/**
	 * Runs a query in one of two ways. If no handler is set, it starts prog with gname as its only
	 * argument and writes the query to the process's standard input. Otherwise it passes the query
	 * unchanged to the handler.
	 */
	protected void executeRulQuery(String prog, String gname, String query) throws IOException{
    		String logTag = "Schema.executeRulQuery ";
    		
    		if(getQuery_handler()==null){
    			if(log.isInfoEnabled()) log.info(logTag+"QUERY HANDLER NULL");
    			// The array form of the command uses no shell, so a gname containing spaces stays a
    			// single argument.
    			String[] s = new String[2];
            	s[0] = prog;
            	s[1] = gname;
            	
            	if(log.isInfoEnabled()) log.info(logTag+s[0]+" "+s[1]);
            	if(log.isInfoEnabled()) log.info(logTag+query);
            	
            	Process process = null;
            	
            	// the query is sent as a single line, prefixed with "0"
            	String query_no_eol = new String();
            	// Splits on '\n' only, and the tokens are joined with no separator. "SELECT
            	// x\nFROM y" becomes "SELECT xFROM y", so each line must carry its own spacing.
            	// Blank lines vanish and '\r' is kept.
            	StringTokenizer strtok = new StringTokenizer(query,"\n", false);
            	while( strtok.hasMoreTokens() ) { 
            		query_no_eol += strtok.nextToken(); 
            	} 
            	// Example: a query of "a\nb" is sent as "0ab\n", and an empty query is sent as
            	// "0\n".
            	query_no_eol = "0"+query_no_eol+"\n";
            	
            	// Throws IOException to the caller if prog cannot be started.
            	process = new ProcessBuilder(s).redirectErrorStream(true).start();
            	try {
            	BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
            	bw.append(query_no_eol);
            	bw.flush();
            	// Closing stdin signals end of input to the process. This must happen before
            	// waitFor, or a process that reads until end of input never exits and the wait
            	// never returns.
            	bw.close();
        
            	// Drain the process output so it never blocks on a full pipe.
            	InputStream in = process.getInputStream();
            	byte[] buf = new byte[4096];
            	while (in.read(buf) != -1) { }
            	
                try {
                	if(log.isInfoEnabled()) log.info(logTag+"process waiting for");
                    process.waitFor();
                    if(log.isInfoEnabled()) log.info(logTag+"process finished waiting");

                } catch (InterruptedException e) {
                    // Restores the interrupt flag. The method then returns normally without
                    // waiting for the process to finish.
                    Thread.currentThread().interrupt();
                }
            	} finally {
            		process.getInputStream().close();
            		process.getErrorStream().close();
            		process.getOutputStream().close();
            		process.destroy();
            	}
    		}
    		else{
    			if(log.isInfoEnabled()) log.info(logTag+"QUERY HANDLER NOT NULL");
    			// The handler gets the raw query, with its newlines and without the "0" prefix.
    			query_handler.update(query);
    		}
    	}
 
    
    
	public abstract Collection<Integer> getIDsOfStoredNamespaces();
	
	
	/**
	 * Every call logs at info level. executeRulQuery calls this on each query.
	 */
	public UpdateHandler getQuery_handler() {
		String logTag = "Schema.getQuery_handler ";
		if(log.isInfoEnabled()) log.info(logTag+"QUERY HANDLER GET:"+query_handler);
		return query_handler;
	}

	public void setQuery_handler(UpdateHandler query_handler) {
		String logTag = "Schema.setQuery_handler ";
		if(log.isInfoEnabled()) log.info(logTag+"QUERY HANDLER SET:"+query_handler);
		this.query_handler = query_handler;
	}

	public abstract void lockNamespaceTable() throws ExporterDBException;

	public abstract HashMap<String, Integer> deleteNamespacesFromNamespaceTable(Collection<String> nsUris) throws ExporterDBException;

	public abstract void unlockNamespaceTable() throws ExporterDBException;
}
