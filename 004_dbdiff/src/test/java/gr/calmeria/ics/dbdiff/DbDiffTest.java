/*
 * Compares two in-memory Derby databases, created before each test and dropped after it, that
 * differ in a table, a column and one CITY row. One test passes a Normalizer that overwrites every
 * row's NAME, so the differing rows compare equal. Another adds a quoted mixed-case table to check
 * that its rows are still read and compared.
 */
package gr.calmeria.ics.dbdiff;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DbDiffTest {

    private Connection first;
    private Connection second;

    @Before
    public void openDatabases() throws SQLException {
        // create=true builds each database on first connect, and the memory: prefix keeps it off
        // disk.
        first = DriverManager.getConnection("jdbc:derby:memory:first;create=true");
        second = DriverManager.getConnection("jdbc:derby:memory:second;create=true");
        run(first, "CREATE TABLE PERSON (ID INT, NAME VARCHAR(20))",
                "CREATE TABLE CITY (ID INT, NAME VARCHAR(20))",
                "INSERT INTO CITY VALUES (1, 'Heraklion'), (2, 'Chania')",
                "CREATE TABLE ONLY_FIRST (ID INT)");
        run(second, "CREATE TABLE PERSON (ID INT, NAME VARCHAR(20), AGE INT)",
                "CREATE TABLE CITY (ID INT, NAME VARCHAR(20))",
                "INSERT INTO CITY VALUES (1, 'Heraklion'), (2, 'Rethymno')");
    }

    @After
    public void dropDatabases() {
        for (String name : new String[]{"first", "second"}) {
            try {
                // Without this drop, the next test's create=true would reuse the database and its
                // CREATE TABLE statements would fail because the tables already exist.
                DriverManager.getConnection("jdbc:derby:memory:" + name + ";drop=true");
            } catch (SQLException dropped) {
                // Derby reports a successful drop as an exception
            }
        }
    }

    @Test
    public void normalizedRowsCompareEqual() throws SQLException {
        // Both sides' rows get NAME "any", so Chania and Rethymno match and only schema
        // differences remain. The side argument is ignored.
        Normalizer sameCity = new Normalizer() {
            @Override
            public void normalizeRow(Row row, DeltaReporter.In which) {
                row.setAttribute("NAME", "any");
            }
        };
        Recorder recorder = new Recorder();
        // APP is Derby's default schema for connections opened without a user, which is where the
        // setup tables live.
        new DbDiff("APP", sameCity).compare(first, second, recorder);

        assertEquals(List.of("ONLY_FIRST table FIRST", "PERSON column AGE SECOND"), recorder.sorted());
    }

    @Test
    public void comparesTheRowsOfAMixedCaseTable() throws SQLException {
        // Quoting keeps the name's case, whereas Derby upper-cases unquoted names, which is why
        // the other tables appear in capitals.
        run(first, "CREATE TABLE \"MixedCase\" (ID INT)", "INSERT INTO \"MixedCase\" VALUES (1)");
        run(second, "CREATE TABLE \"MixedCase\" (ID INT)", "INSERT INTO \"MixedCase\" VALUES (2)");
        Recorder recorder = new Recorder();
        new DbDiff("APP").compare(first, second, recorder);

        assertEquals(List.of("CITY row {ID=2, NAME=Chania} FIRST", "CITY row {ID=2, NAME=Rethymno} SECOND",
                "MixedCase row {ID=1} FIRST", "MixedCase row {ID=2} SECOND",
                "ONLY_FIRST table FIRST", "PERSON column AGE SECOND"), recorder.sorted());
    }

    private static void run(Connection connection, String... statements) throws SQLException {
        try (Statement st = connection.createStatement()) {
            for (String sql : statements) {
                st.executeUpdate(sql);
            }
        }
    }
}
