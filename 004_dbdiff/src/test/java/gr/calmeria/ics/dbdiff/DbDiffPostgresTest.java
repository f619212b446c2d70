/*
 * Runs DbDiff against two fresh PostgreSQL databases and checks what a Recorder collects. The
 * databases differ in one table, one column, one city row and one foreign key. Each test recreates
 * both databases over an admin connection to the postgres database, because PostgreSQL cannot drop
 * or create the database a session is using, and drops them again afterwards.
 */
package gr.calmeria.ics.dbdiff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Needs the PostgreSQL server that scripts/postgres.sh starts, reached through the settings it
 * prints (PGHOST, PGPORT, PGUSER, PGPASSWORD); without PGHOST the test is skipped.
 */
public class DbDiffPostgresTest {

    private Connection first;
    private Connection second;

    @Before
    public void createDatabases() throws SQLException {
        // A failed assumption marks the test skipped rather than failed. first stays null, so
        // dropDatabases returns at once.
        assumeNotNull(System.getenv("PGHOST"));
        try (Connection admin = connect("postgres")) {
            // IF EXISTS clears databases left behind by an earlier run that stopped before its
            // cleanup.
            run(admin, "DROP DATABASE IF EXISTS dbdiff_first", "DROP DATABASE IF EXISTS dbdiff_second",
                    "CREATE DATABASE dbdiff_first", "CREATE DATABASE dbdiff_second");
        }
        first = connect("dbdiff_first");
        second = connect("dbdiff_second");
        // Only first declares the foreign key from person.city_id, which PostgreSQL names
        // person_city_id_fkey. The expected report files it under city, the referenced table.
        run(first, "CREATE TABLE city (id INT PRIMARY KEY, name VARCHAR(20))",
                "CREATE TABLE person (id INT PRIMARY KEY, name VARCHAR(20), city_id INT REFERENCES city)",
                "CREATE TABLE only_first (id INT)",
                "INSERT INTO city VALUES (1, 'Heraklion'), (2, 'Chania')");
        run(second, "CREATE TABLE city (id INT PRIMARY KEY, name VARCHAR(20))",
                "CREATE TABLE person (id INT PRIMARY KEY, name VARCHAR(20), city_id INT, age INT)",
                "INSERT INTO city VALUES (1, 'Heraklion'), (2, 'Rethymno')");
    }

    @After
    public void dropDatabases() throws SQLException {
        if (first == null) {
            return;
        }
        // Both sessions must be closed first, because PostgreSQL refuses to drop a database that
        // still has open connections.
        first.close();
        second.close();
        try (Connection admin = connect("postgres")) {
            run(admin, "DROP DATABASE dbdiff_first", "DROP DATABASE dbdiff_second");
        }
    }

    @Test
    public void reportsTheTableColumnRowAndForeignKeyThatDiffer() throws SQLException {
        Recorder recorder = new Recorder();
        DbDiff.forPostgres().compare(first, second, recorder);

        // The list is sorted, so the comparison does not depend on report order. Row id=1 is
        // identical on both sides and is not reported.
        assertEquals(List.of(
                "city foreign key person_city_id_fkey FIRST",
                "city row {id=2, name=Chania} FIRST",
                "city row {id=2, name=Rethymno} SECOND",
                "only_first table FIRST",
                "person column age SECOND"), recorder.sorted());
    }

    private static Connection connect(String database) throws SQLException {
        // PGPORT falls back to 5432; the host, user and password are read as they are.
        String url = "jdbc:postgresql://" + System.getenv("PGHOST") + ":"
                + System.getenv().getOrDefault("PGPORT", "5432") + "/" + database;
        return DriverManager.getConnection(url, System.getenv("PGUSER"), System.getenv("PGPASSWORD"));
    }

    private static void run(Connection connection, String... statements) throws SQLException {
        try (Statement st = connection.createStatement()) {
            for (String sql : statements) {
                st.executeUpdate(sql);
            }
        }
    }
}
