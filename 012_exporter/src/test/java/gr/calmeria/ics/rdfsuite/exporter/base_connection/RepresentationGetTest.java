/*
 * Tests that RepresentationGet reads the store's layout number. The test connects, reads, closes,
 * and does all three again, so the value must come back on each fresh connection.
 */
package gr.calmeria.ics.rdfsuite.exporter.base_connection;

import static org.junit.Assert.assertEquals;

import gr.calmeria.ics.rdfsuite.rssdb.storage.RssdbDatabase;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class RepresentationGetTest {

	private RssdbDatabase db;

	@After
	public void drop() throws Exception {
		if (db != null)
			db.drop();
	}

	/** The store's layout is read from its representation table, on each connection made. */
	@Test
	public void readsTheRepresentationOnEachConnection() throws Exception {
		db = new RssdbDatabase("representation_get_test");
		Properties login = new Properties();
		login.setProperty("user", RssdbDatabase.user());
		login.setProperty("password", RssdbDatabase.password());
		RepresentationGet repg = new RepresentationGet(db.address(), login);
		for (int i = 0; i < 2; i++) {
			repg.conekt();
			// 3 is the layout value the fresh store's representation table holds.
			assertEquals(3, repg.getrepresentation());
			repg.closeconnectionDB();
		}
	}
}
