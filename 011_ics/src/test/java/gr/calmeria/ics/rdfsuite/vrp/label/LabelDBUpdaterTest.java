/*
 * Tests LabelDBUpdater.main against a store seeded with three classes, their subclass and ancestor
 * rows, and instance tables named tc plus the class label. After main runs, the test reads each
 * table back and expects the shifted labels everywhere, including in the renamed instance tables.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import static org.junit.Assert.assertEquals;

import gr.calmeria.ics.rdfsuite.rssdb.storage.RssdbDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

public class LabelDBUpdaterTest {

	private RssdbDatabase db;

	@After
	public void drop() throws Exception {
		if (db != null)
			db.drop();
	}

	/**
	 * Only the first column of each row is kept, so each query concatenates its fields into a
	 * single string.
	 */
	private List<String> rows(Connection c, String query) throws Exception {
		List<String> rows = new ArrayList<String>();
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(query)) {
			while (rs.next())
				rows.add(rs.getString(1));
		}
		return rows;
	}

	/**
	 * main shifts the stored class labels below post 308 down by 100 and the others up by 100, in
	 * the class, hierarchy and instance tables.
	 */
	@Test
	public void mainShiftsTheStoredLabels() throws Exception {
		db = new RssdbDatabase("label_db_updater_test",
				"INSERT INTO t1000000000 VALUES (300, 2, 'Resource', 1), (305, 5, 'Animal', 302), (310, 5, 'Bird', 306)",
				"INSERT INTO subclass VALUES (305, 300, 302), (310, 305, 306)",
				"INSERT INTO class_anc VALUES (310, 300, 306)",
				"CREATE TABLE tc305 (att0 TEXT)", "CREATE TABLE tc310 (att0 TEXT)",
				"INSERT INTO tc310 VALUES ('http://example.org/zoo#tweety')");

		// main takes the host:port/database address without the jdbc prefix, then the user and the
		// password.
		LabelDBUpdater.main(new String[] { db.address(), RssdbDatabase.user(), RssdbDatabase.password() });

		try (Connection c = db.connect()) {
			// Traced: Animal 305 becomes 205 and Bird 310 becomes 410, while Resource keeps 300.
			// The subclass rows shift their third column the same way, 302 to 202 and 306 to 406.
			assertEquals(List.of("205 Animal", "300 Resource", "410 Bird"),
					rows(c, "SELECT att0 || ' ' || att2 FROM t1000000000 ORDER BY att0"));
			assertEquals(List.of("205 300 202", "410 205 406"),
					rows(c, "SELECT att0 || ' ' || att1 || ' ' || att2 FROM subclass ORDER BY att0"));
			assertEquals(List.of("410 300 406"), rows(c, "SELECT att0 || ' ' || att1 || ' ' || att2 FROM class_anc"));
			// tc310 now exists as tc410 with its row intact, and the empty tc305 as tc205.
			assertEquals(List.of("http://example.org/zoo#tweety"), rows(c, "SELECT att0 FROM tc410"));
			assertEquals(List.of("tc205"), rows(c, "SELECT tablename FROM pg_tables WHERE tablename = 'tc205'"));
		}
	}
}
