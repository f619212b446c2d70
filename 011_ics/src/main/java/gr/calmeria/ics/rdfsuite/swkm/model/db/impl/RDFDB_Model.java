/*
 * The in-memory model backed by a PostgreSQL store (RSSDB) in the layout of rssdb.sql: it holds
 * the store's connection and statement (storage parameters), the quoting of values in SQL text
 * (DBMS values) and the id caches (storage metadata), and loads stored parts of the class
 * hierarchy into memory for the labelers.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.db.impl;

import gr.calmeria.ics.rdfsuite.rssdb.storage.StorageMetaData;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.db.IRDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.vrp.label.IntervalLabel;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;

public class RDFDB_Model extends RDF_Model implements IRDFDB_Model {

	/** The store's connection and the one statement the storage classes share. */
	public static class StorageParameters {
		private final Connection connection;
		private final Statement statement;
		private final boolean verbose;

		StorageParameters(Connection connection, boolean verbose) throws SQLException {
			this.connection = connection;
			this.statement = connection.createStatement();
			this.verbose = verbose;
		}

		public Connection getConnection() { return connection; }

		public Statement getStatement() { return statement; }

		public boolean getVerbose() { return verbose; }

		public boolean isJDBCDriverAccessible() throws ClassNotFoundException {
			Class.forName("org.postgresql.Driver");
			return true;
		}
	}

	/** Values written into SQL text. */
	public static class DBMSValues {
		/** The text of a quoted SQL string literal: each quote doubled. */
		public String getDBString(String value) {
			return value.replace("'", "''");
		}
	}

	private final StorageParameters storage_parameters;
	private final DBMSValues dbms_values = new DBMSValues();
	private final StorageMetaData storage_metadata;

	/**
	 * Connects to the store, e.g. jdbc:postgresql://127.0.0.1:5432/rssdb, and imports the default
	 * namespaces, as a store holds them.
	 */
	public RDFDB_Model(String jdbcUrl, String user, String password) throws SQLException {
		storage_parameters = new StorageParameters(DriverManager.getConnection(jdbcUrl, user, password), false);
		storage_metadata = new StorageMetaData(this);
		import_default_namespaces();
		import_rdfsuite_namespace();
	}

	public StorageParameters getStorage_parameters() { return storage_parameters; }

	public DBMSValues getDbms_values() { return dbms_values; }

	public StorageMetaData getStorage_metadata() { return storage_metadata; }

	/**
	 * Loads the stored direct subclasses of the given classes (the subclass rows whose object is
	 * their post) into the model, each with its stored label.
	 */
	public void fetchDirectDescsFromDB(Collection<IRDF_Schema_Resource> resources) throws SQLException {
		for (IRDF_Schema_Resource r : resources) {
			if (r.getTree_label() != null)
				loadSubclasses("s.att1 = ?", r.getTree_label().getPost(), r.getTree_label().getPost());
		}
	}

	/**
	 * Loads the stored class hierarchy under each of the given labels: every subclass row whose
	 * subject lies in the interval.
	 */
	public void fetchSubsumptionClassHierarchyInMainMemory(Collection<IntervalLabel> labels) throws SQLException {
		for (IntervalLabel l : labels)
			loadSubclasses("s.att0 BETWEEN ? AND ?", l.getIndex(), l.getPost());
	}

	private void loadSubclasses(String where, int from, int to) throws SQLException {
		String query = "SELECT n1.att1 || c1.att2, s.att2, s.att0, n2.att1 || c2.att2, c2.att3, c2.att0"
				+ " FROM subclass s JOIN t1000000000 c1 ON c1.att0 = s.att0 JOIN NameSpace n1 ON n1.att0 = c1.att1"
				+ " JOIN t1000000000 c2 ON c2.att0 = s.att1 JOIN NameSpace n2 ON n2.att0 = c2.att1 WHERE " + where;
		try (PreparedStatement ps = storage_parameters.getConnection().prepareStatement(query)) {
			ps.setInt(1, from);
			if (where.indexOf('?') != where.lastIndexOf('?'))
				ps.setInt(2, to);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					addStatement(rs.getString(1), RDFSchemaNS.subClassOf, rs.getString(4), null, null, null);
					label(rs.getString(1), rs.getInt(2), rs.getInt(3));
					label(rs.getString(4), rs.getInt(5), rs.getInt(6));
				}
			}
		}
	}

	private void label(String uri, int index, int post) {
		IRDF_Schema_Resource c = (IRDF_Schema_Resource) retrieveResource(uri);
		if (c != null && c.getTree_label() == null)
			c.setTree_label(new IntervalLabel(index, post));
	}
}
