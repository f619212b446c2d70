/*
 * Holds the PostgreSQL-style connection settings: protocol, host, port, database name,
 * credentials, representation and maximum URI length. These build JDBC URLs and open connections
 * through DriverManager. Instances start partly filled, from the no-argument constructor or
 * forPostgreSql. withDefaults then completes them from a second settings object, and isValid tells
 * whether every field is set. equals and hashCode cover all eight fields, so two settings objects
 * match only if every field matches.
 */
package gr.calmeria.ics.rdfsuite.services;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Contains database configuration information: connection information
 * (hostname, port, dbname), id {@link DbRepresentation}, max URI length and
 * user credentials (username, password).
 */
public class DbSettings {

	private String protocol;
	private String host;
	private Integer port;
	private DbRepresentation repr;
	private String dbName;
	private String username;
	private String password;
	/**
	 * This is the only field with a default. Both the no-argument and the seven-argument
	 * constructors leave it at 1000.
	 */
	private Integer maxUriLength = 1000;

	public DbSettings() {
	}

	public DbSettings(String protocol, String host, Integer port, String dbName, String username, String password, DbRepresentation repr) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
		this.dbName = dbName;
		this.username = username;
		this.password = password;
		this.repr = repr;
	}

	/**
	 * Copies all eight fields, including maxUriLength, so a copy compares equal to its source.
	 */
	public DbSettings(DbSettings copy) {
		this.protocol = copy.protocol;
		this.host = copy.host;
		this.port = copy.port;
		this.repr = copy.repr;
		this.dbName = copy.dbName;
		this.username = copy.username;
		this.password = copy.password;
		this.maxUriLength = copy.maxUriLength;
	}

	/**
	 * Checks only for null. An empty host or password still counts as valid.
	 */
	public boolean isValid() {
		return protocol != null &&
			host != null &&
			port != null &&
			maxUriLength != null &&
			repr != null &&
			dbName != null &&
			username != null &&
			password != null;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public void setRepresentation(DbRepresentation repr) {
		this.repr = repr;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setMaxUriLength(Integer maxUriLength) {
		this.maxUriLength = maxUriLength;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getHost() {
		return host;
	}

	public Integer getPort() {
		return port;
	}

	public DbRepresentation getRepresentation() {
		return repr;
	}

	public String getDbName() {
		return dbName;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public Integer getMaxUriLength() {
		return maxUriLength;
	}

	/**
	 * Sets only protocol and port. Host, dbName, credentials and representation stay null, so
	 * isValid is false until they are supplied, for example through withDefaults.
	 */
	public static DbSettings forPostgreSql(Integer port) {
		DbSettings settings = new DbSettings();
		settings.setProtocol("jdbc:postgresql");

		settings.setPort(port);
		return settings;
	}

	public static DbSettings forPostgreSql() {
		// 5432 is PostgreSQL's standard listening port.
		return forPostgreSql(5432);
	}

	public String getFullDbUrl() {
		return getProtocol() + "://" + getHost() + ":" + getPort() + "/" + getDbName();
	}

	/**
	 * Constructs the database URL which comprises of the hostname, port and
	 * database name, i.e: {@code host:port/dbname}
	 *
	 * @return the database URL
	 */
	public final String getDbUrl() {
		return getHost() + ":" + getPort() + "/" + getDbName();
	}

	public Connection openConnection() throws SQLException {
		// Builds the URL from getFullDbUrl. A JDBC driver that accepts that protocol must be
		// available, or DriverManager throws SQLException.
		return DriverManager.getConnection(getFullDbUrl(), getUsername(), getPassword());
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DbSettings)) {
			return false;
		}
		DbSettings that = (DbSettings) o;
		// Each field comparison is null-aware through the static helper, so two settings with the
		// same null fields are equal.
		return equals(dbName, that.dbName)
			&& equals(protocol, that.protocol)
			&& equals(host, that.host)
			&& equals(port, that.port)
			&& equals(maxUriLength, that.maxUriLength)
			&& equals(repr, that.repr)
			&& equals(username, that.username)
			&& equals(password, that.password);
	}

	@Override
	public int hashCode() {
		// Sums the null-safe field hashes. Objects that are equal under equals have equal field
		// hashes, so the sums agree.
		return hashCode(dbName)
			+ hashCode(protocol)
			+ hashCode(host)
			+ hashCode(port)
			+ hashCode(maxUriLength)
			+ hashCode(repr)
			+ hashCode(username)
			+ hashCode(password);
	}

	private static boolean equals(Object o1, Object o2) {
		return o1 == null ? o2 == null : o1.equals(o2);
	}

	private static int hashCode(Object o) {
		return o == null ? 0 : o.hashCode();
	}

	@Override
	public String toString() {
		return String.format("{protocol='%s', host='%s', port=%d, repr='%s',"
			+ "dbName='%s', username='%s', password='%s', maxUriLength=%d}",
			protocol, host, port, repr, dbName, username, password, maxUriLength);
	}

	/**
	 * If settings is already valid, the same instance is returned. Otherwise a copy is made, and
	 * each null field of the copy takes the default's value, so the argument itself is never
	 * changed. For example, forPostgreSql(5433) merged with defaults that have port 5432 keeps
	 * port 5433 and takes the host, database and credentials from the defaults. Any field that is
	 * null in both stays null, so the result can still fail isValid.
	 */
	public static DbSettings withDefaults(DbSettings settings, DbSettings defaultSettings) {
		if (settings.isValid()) {
			return settings;
		}

		DbSettings returnedConf = new DbSettings(settings);

		if (returnedConf.dbName == null) {
			returnedConf.dbName = defaultSettings.dbName;
		}

		if (returnedConf.host == null) {
			returnedConf.host = defaultSettings.host;
		}

		if (returnedConf.maxUriLength == null) {
			returnedConf.maxUriLength = defaultSettings.maxUriLength;
		}

		if (returnedConf.username == null) {
			returnedConf.username = defaultSettings.username;
		}

		if (returnedConf.password == null) {
			returnedConf.password = defaultSettings.password;
		}

		if (returnedConf.port == null) {
			returnedConf.port = defaultSettings.port;
		}

		if (returnedConf.protocol == null) {
			returnedConf.protocol = defaultSettings.protocol;
		}

		if (returnedConf.repr == null) {
			returnedConf.repr = defaultSettings.repr;
		}

		return returnedConf;
	}
}
