/*
 * Tests the store's metadata against a fresh database. Namespace and graphspace ids are created
 * once and then found again, and the layout and stored namespaces are read back. Generated system
 * ids are checked too. RDF_Model opens the connection, and StorageMetaData and StorageUtilities
 * work through it. When PGHOST is unset the RssdbDatabase constructor skips the test.
 */
package gr.calmeria.ics.rdfsuite.rssdb.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.utils.SystemID;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class StorageMetaDataTest {

	private RssdbDatabase db;

	@After
	public void drop() throws Exception {
		// If PGHOST is unset, the RssdbDatabase constructor fails its assumption before db is
		// assigned, so db stays null here and there is nothing to drop.
		if (db != null)
			db.drop();
	}

	/**
	 * Namespace and graphspace ids come from the store's sequences, once per URI (then from the
	 * cache and the table); the store's layout, stored namespaces and generator ids are read back.
	 */
	@Test
	public void idsComeFromTheSequencesAndCaches() throws Exception {
		db = new RssdbDatabase("storage_meta_data_test");
		RDFDB_Model model = new RDFDB_Model(db.url(), RssdbDatabase.user(), RssdbDatabase.password());
		StorageMetaData meta = model.getStorage_metadata();
		String ns = "http://example.org/o'clock#";

		// Before any create call the URI is unknown, which getNamespaceID reports as -1.
		assertEquals(-1, meta.getNamespaceID(model, ns));
		assertEquals(5, meta.getOrCreateNamespaceID(model, ns));
		// A second create for the same URI returns the id it already gave, 5, instead of drawing a
		// new one; only the next new URI gets 6.
		assertEquals(5, meta.getOrCreateNamespaceID(model, ns));
		assertEquals(6, meta.getOrCreateNamespaceID(model, "http://example.org/b#"));
		assertEquals(ns, meta.getNamespaceUriFromDBID(model, 5));
		assertEquals(1, meta.getOrCreateGraphspaceID("DEFAULT#"));
		assertEquals(2, meta.getOrCreateGraphspaceID("http://example.org/g1"));
		assertEquals(2, meta.getGraphspaceID("http://example.org/g1"));

		StorageUtilities util = new StorageUtilities(model);
		Properties login = new Properties();
		login.setProperty("user", RssdbDatabase.user());
		login.setProperty("password", RssdbDatabase.password());
		// 3 is the layout the fresh store's representation table holds, read over a separate
		// connection made from the URL and login properties.
		assertEquals(3, util.getDBMSRepresentation(db.url(), login));
		assertTrue(util.getStoredNamespaces().contains(ns));
		util.initDBGeneratorID();
		assertEquals(5, meta.getNSID());

		// The single quote in the namespace URI survives the round trip: it comes back unchanged
		// from getNamespaceUriFromDBID and getStoredNamespaces, and the prefix split keeps
		// everything up to the '#'.
		assertEquals("http://example.org/o'clock#", URIMethods.getURINamespacePrefix(ns + "Clock"));
		assertEquals("Clock", URIMethods.getURILocalPart(ns + "Clock"));
		String first = SystemID.genSysID(model);
		assertTrue(first.startsWith("genID:"));
		// substring(6) drops the six characters of "genID:", so two ids generated in a row must
		// differ by exactly one, for example 41 then 42.
		assertEquals(Integer.parseInt(first.substring(6)) + 1, Integer.parseInt(SystemID.genSysID(model).substring(6)));
		util.clearConnection();
	}
}
