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
 * Schema backed by PostgreSQL. In this class only lock and the namespace-table methods issue SQL,
 * through the con field.
 */
public class SSWS extends Schema{

	private Connection con=null;
	private ResultSet rs=null;
	
	private Vector<Namespace> vec=new Vector<gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace>();
	
	private String filename;
	private String dfilename;
	
	private String url_name;
	
	@SuppressWarnings("unused")
	private String prevfilename=null;
	private BufferedWriter bf;
	private BufferedWriter dbf;
	private boolean fileexists;

	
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
	
	private String nspro;
	
	
	private String data_nspro=null;
	private String glob_nspro=null;
	private String glob_cnspro=null;
	private String globdata_nspro=null;
	
	
	private String cnspro=null;
	
	
	public SSWS(String url,Properties prop,boolean data)
	{
		this.url=url;
		// Only user and password are kept. Properties rejects null values, so both keys must be in
		// the given set.
		this.prop.setProperty("user", prop.getProperty("user"));
		this.prop.setProperty("password", prop.getProperty("password"));		
		this.data=data;
	}

	@Override
	public Vector<String> check_for_doubles() throws SQLException 
	{
		return null;
	}

	@Override
	public void closeconnectionDB() throws SQLException, IOException {

	}

	@Override
	public void closedfile() {

	}

	@Override
	public void closefile() {

	}

	@Override
	public void conekt() throws PostgresConnectionException {

	}

	@Override
	public String getData_string() {
		return null;
	}

	@Override
	public ArrayList getGraphspace(String graphspace_uri, String output_format)
			throws ExporterDBException {
		return null;
	}

	@Override
	public ArrayList getGraphspace_string(String graphspace_uri,
			String output_format) throws ExporterDBException {
		return null;
	}

	@Override
	public Collection getGraphspacesInDB()
			throws EmptyDatabaseInExportException {
		return null;
	}

	@Override
	public Collection getNamespacesInDB() throws EmptyDatabaseInExportException {
		return null;
	}

	@Override
	public String getSchema_string() {
		return null;
	}

	@Override
	public String getTrigDataString(String namespace_uri)
			throws ExporterOuputException {
		return null;
	}

	@Override
	public String getTrigSchemaString(String namespace_uri)
			throws ExporterOuputException {
		return null;
	}

	@Override
	public void initGraphWriters() {

	}

	@Override
	public int lookup(String uri) throws PostgresConnectionException,
			EmptyDatabaseInExportException {
		return 0;
	}

	@Override
	public int maxgs() throws EmptyDatabaseInExportException,
			PostgresConnectionException {
		return 0;
	}

	@Override
	public int maxns() throws EmptyDatabaseInExportException,
			PostgresConnectionException {
		return 0;
	}

	@Override
	public boolean namespaceHasData(String namespace_uri, int namespace_id)
			throws SQLException {
		return false;
	}

	@Override
	public ArrayList resolveNamespaceDependencies(String namespace_uri)
			throws ExporterDBException, PostgresConnectionException {
		return null;
	}

	@Override
	public ArrayList<String> resolveNamespaceDependents(String namespace_uri)
			throws ExporterDBException, PostgresConnectionException {
		return null;
	}

	@Override
	public void rollbackAndCloseconnectionDB()
			throws PostgresConnectionException {

	}

	@Override
	public Properties selectgs(String gsnm) throws ExporterOuputException,
			ExporterDBException, PostgresConnectionException {
		return null;
	}

	@Override
	public Properties selectns(String nsnm) throws ExporterOuputException,
			ExporterDBException, PostgresConnectionException {
		return null;
	}

	@Override
	public String showgs(int k) throws ExporterDBException,
			PostgresConnectionException {
		return null;
	}

	@Override
	public String showns(int k) throws ExporterDBException,
			PostgresConnectionException {
		return null;
	}

	@Override
	public String showvec(int k) {
		return null;
	}

	@Override
	public Namespace updateNamespace(String namespace_uri,
			ArrayList related_namespaces, String kind) {
		return null;
	}

	@Override
	public void updateStoredGraphspaces(Vector<Graphspace> vec) {

	}

	@Override
	public void updateStoredNamespaces(Vector<Namespace> vec) {

	}

	@Override
	public void writeResource() throws PostgresConnectionException,
			ExporterDBException {

	}

	@Override
	public void writeaddns(String xml_base, String where_to)
			throws ExporterOuputException {

	}

	@Override
	public void writeaddns_in_string(String xml_base)
			throws ExporterOuputException {

	}

	@Override
	public ArrayList writeclass(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException {
		return null;
	}

	@Override
	public void writedataaddns() throws ExporterOuputException {

	}

	@Override
	public void writedataaddns_in_string() throws ExporterOuputException {

	}

	@Override
	public ArrayList writegstofile(int num, String file, String url) {
		return null;
	}

	@Override
	public ArrayList writemeta(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException {
		return null;
	}

	@Override
	public void writenstodfile(String file, String where_to)
			throws ExporterOuputException {

	}

	@Override
	public void writenstodfile(String file, String graphspace_uri,
			String output_format) throws ExporterOuputException {

	}

	@Override
	public void writenstodstring(String file) throws IOException {

	}

	@Override
	public void writenstodstring(String file, String graphspace_uri,
			String output_format) throws ExporterOuputException {

	}

	@Override
	public void writenstofile(int num, String file, String url,
			String output_format, boolean do_print, String where_to)
			throws ExporterOuputException {

	}

	@Override
	public void writenstostring(int num, String file, String url,
			String output_format, boolean do_print)
			throws ExporterOuputException {

	}

	@Override
	public ArrayList writeprop(int num, String output_format, boolean do_print)
			throws ExporterOuputException, ExporterDBException,
			PostgresConnectionException {
		return null;
	}

	@Override
	public ArrayList<String> resolveGraphspaceDependents(String graphspace_uri)
			throws ExporterDBException, PostgresConnectionException {
		return null;
	}

	@Override
	public void deleteGraphspace(String graphspace_uri)
			throws ExporterDBException {

	}

	@Override
	public void commit() {

	}

	@Override
	public void deleteNamespace(String namespace_uri, boolean delete_data,
			String rul_path, String db_name, int ns_id)
			throws ExporterDBException {

	}

	@Override
	public Collection<Integer> getIDsOfStoredNamespaces() {
		return null;
	}

	@Override
	public void lock() throws PostgresConnectionException {
		try {
			// Turning off auto-commit makes the following statements one transaction until commit
			// or rollback. Isolation is set before any statement so it covers that whole
			// transaction; JDBC leaves a mid-transaction change to the driver.
			con.setAutoCommit(false);
			con.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
		} catch (SQLException e) {
			throw new PostgresConnectionException(e);
		}
	}

	@Override
	public HashMap<String, Integer> deleteNamespacesFromNamespaceTable(
			Collection<String> namespaces) throws ExporterDBException {
		// Maps each namespace uri being removed to its id, read by position: column 1 is the id,
		// column 2 the uri. The DELETE below filters att1 with the same strings, so both must
		// refer to the same column.
		HashMap<String, Integer> deleted=new HashMap<String, Integer>();
		
		try {
			ResultSet rs=con.createStatement().executeQuery("select * from namespace"); 
			// The whole table is read and filtered in Java. If a uri appears in several rows, the
			// id of the last row read is kept.
			while(rs.next())
			{
				if(namespaces.contains(rs.getString(2)))
				{
					deleted.put(rs.getString(2),rs.getInt(1));
				}
			}
			
			// Runs one DELETE per requested uri. A uri not in the table deletes nothing and is
			// absent from the returned map. An empty collection gives an empty map and no deletes.
			for(String namespace:namespaces)
			{
				PreparedStatement delete=con.prepareStatement("DELETE from namespace WHERE att1=?");
				delete.setString(1, namespace);
				delete.execute();
			}
			
			return deleted;
		} catch (SQLException e) {
			// Deletes already executed are not undone here. Whether they last depends on the
			// transaction opened by lock or lockNamespaceTable.
			throw new ExporterDBException(e);
		}
	}

	@Override
	public void lockNamespaceTable() throws ExporterDBException {
		try {
			// The explicit BEGIN keeps one transaction open across statements. PostgreSQL accepts
			// LOCK TABLE only inside a transaction block. Without a mode it takes ACCESS
			// EXCLUSIVE, blocking other readers and writers of namespace until
			// unlockNamespaceTable commits.
			con.createStatement().execute("BEGIN WORK");
			con.createStatement().execute("LOCK TABLE namespace");
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		
	}

	@Override
	public void unlockNamespaceTable() {
		try {
			// COMMIT ends the block opened by lockNamespaceTable, releasing the table lock and
			// making any deletes made meanwhile permanent. No throws clause is declared, so
			// ExporterDBException has to be unchecked for this to compile.
			con.createStatement().execute("COMMIT WORK");
		} catch (SQLException e) {
			throw new ExporterDBException(e);
		}
		
	}

	

}
