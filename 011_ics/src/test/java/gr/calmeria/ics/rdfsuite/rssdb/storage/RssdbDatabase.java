package gr.calmeria.ics.rdfsuite.rssdb.storage;

import static org.junit.Assume.assumeNotNull;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A database of the test's own name on the PostgreSQL server that scripts/postgres.sh starts
 * (PGHOST, PGPORT, PGUSER, PGPASSWORD), holding the store's tables (rssdb.sql) and the given rows.
 * Without PGHOST the test is skipped.
 */
public class RssdbDatabase {

	public final String name;

	public RssdbDatabase(String name, String... statements) throws Exception {
		assumeNotNull(System.getenv("PGHOST"));
		this.name = name;
		try (Connection admin = connect("postgres"); Statement st = admin.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + name);
			st.execute("CREATE DATABASE " + name);
		}
		try (InputStream in = RssdbDatabase.class.getResourceAsStream("/rssdb.sql");
				Connection c = connect(name); Statement st = c.createStatement()) {
			st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (String sql : statements)
				st.execute(sql);
		}
	}

	/** host:port/database, as the store's classes take it after jdbc:postgresql:// */
	public String address() {
		return System.getenv("PGHOST") + ":" + System.getenv().getOrDefault("PGPORT", "5432") + "/" + name;
	}

	public String url() {
		return "jdbc:postgresql://" + address();
	}

	public static String user() {
		return System.getenv("PGUSER");
	}

	public static String password() {
		return System.getenv("PGPASSWORD");
	}

	public Connection connect() throws SQLException {
		return connect(name);
	}

	private static Connection connect(String database) throws SQLException {
		return DriverManager.getConnection("jdbc:postgresql://" + System.getenv("PGHOST") + ":"
				+ System.getenv().getOrDefault("PGPORT", "5432") + "/" + database, user(), password());
	}

	public void drop() throws SQLException {
		try (Connection admin = connect("postgres"); Statement st = admin.createStatement()) {
			st.execute("DROP DATABASE IF EXISTS " + name + " WITH (FORCE)");
		}
	}
}
