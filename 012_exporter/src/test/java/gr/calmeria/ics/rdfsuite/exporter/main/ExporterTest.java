/*
 * Tests the Exporter against the seeded store. It exports to files and to strings, follows
 * dependency closures, lists what is available, and deletes with or without dependents. Each test
 * gets a freshly loaded database and a new temporary output folder. Deletion goes through an
 * UpdateHandler that records queries instead of running them.
 */
package gr.calmeria.ics.rdfsuite.exporter.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.rdfsuite.rssdb.storage.RssdbDatabase;
import gr.calmeria.ics.rdfsuite.services.UpdateHandler;
import gr.calmeria.ics.rdfsuite.services.exceptions.EmptyDatabaseInExportException;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A store with namespace b depending on namespace a (a class each, b's a subclass of a's, a
 * property and an instance in b) and graphspace g2 depending on graphspace g1.
 */
public class ExporterTest {

	private static final String A = "http://example.org/a#", B = "http://example.org/b#";
	private static final String G1 = "http://example.org/g1#", G2 = "http://example.org/g2#";

	@Rule
	public TemporaryFolder out = new TemporaryFolder();

	private RssdbDatabase db;

	@Before
	public void load() throws Exception {
		// Class posts 10 and 20 name the instance table tc20 for Student, and property 30 names
		// tp30. The single graphspace triple uses b's property knows.
		db = new RssdbDatabase("exporter_test",
				"INSERT INTO namespace VALUES (5, '" + A + "'), (6, '" + B + "')",
				"INSERT INTO namespace_dependencies VALUES (6, 5)",
				"INSERT INTO t1000000000 VALUES (10, 5, 'Person', 9), (20, 6, 'Student', 19)",
				"INSERT INTO subclass VALUES (20, 10, 19)",
				"INSERT INTO t2000000000 VALUES (30, 6, 'knows', 20, 10, 2, 2)",
				"CREATE TABLE tc20 (att0 TEXT)", "INSERT INTO tc20 VALUES ('http://example.org/data#s1')",
				"CREATE TABLE tp30 (att0 TEXT, att1 TEXT)",
				"INSERT INTO tp30 VALUES ('http://example.org/data#s1', 'http://example.org/data#s2')",
				"INSERT INTO graphspace VALUES (2, '" + G1 + "'), (3, '" + G2 + "')",
				"INSERT INTO graphspace_dependencies VALUES (3, 2)",
				"INSERT INTO graphspace_triples VALUES (2, 'http://example.org/data#s1', '" + B + "knows', 'http://example.org/data#s2')");
	}

	@After
	public void drop() throws Exception {
		if (db != null)
			db.drop();
	}

	private Exporter exporter(String format, boolean data) {
		return new Exporter(db.address(), RssdbDatabase.user(), RssdbDatabase.password(), out.getRoot().getPath(), format, data);
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(out.getRoot(), name).toPath()), "UTF-8");
	}

	@Test
	public void exportWritesNamespacesAndGraphspacesToFiles() throws Exception {
		// With data set to true, both the schema and the instance data are written, to b.rdf and
		// b_data.rdf.
		exporter(Exporter.RDF_XML, true).export(B, false);
		String schema = read("b.rdf");
		assertTrue(schema, schema.contains("rdf:about=\"" + B + "Student\"") && schema.contains("rdf:resource=\"" + A + "Person\""));
		assertTrue(read("b_data.rdf").contains("rdf:about=\"http://example.org/data#s1\""));

		exporter(Exporter.TRIG, false).export(B, false);
		assertTrue(read("b.trig").contains(":knows"));

		exporter(Exporter.TRIG, false).export(G1, false);
		// The graphspace file takes the name g1 with no extension. Its triple writes b's property
		// through the prefix MP_0.
		assertTrue(read("g1").contains("<http://example.org/data#s1> MP_0:knows <http://example.org/data#s2>"));
	}

	/** A layout other than 2, 3 or 4 is refused when the Exporter connects. */
	@Test(expected = EmptyDatabaseInExportException.class)
	public void anUnknownRepresentationIsRefused() throws Exception {
		try (Connection c = db.connect()) {
			// The layout is changed before the Exporter is built, because the constructor is where
			// it is checked.
			c.createStatement().execute("UPDATE representation SET att0 = 7");
		}
		exporter(Exporter.TRIG, false);
	}

	@Test
	public void exportInStringKeysTheNamespaceAndItsDependencies() throws Exception {
		Map<String, String> texts = exporter(Exporter.RDF_XML, false).export_in_string(B, true);
		// Passing true also includes the dependency, and the map's key order puts A before B.
		assertEquals(Arrays.asList(A, B), new ArrayList<String>(texts.keySet()));
		assertTrue(texts.get(A).contains("rdf:about=\"" + A + "Person\""));
	}

	@Test
	public void fullClosureAddsTheDependents() throws Exception {
		Map<String, String> texts = exporter(Exporter.TRIG, false).export_in_string_full_closure(A);
		// The closure from A adds its dependent B, and B comes first in the key order.
		assertEquals(Arrays.asList(B, A), new ArrayList<String>(texts.keySet()));
		assertTrue(texts.get(B).contains("Student"));
	}

	/** g2 depends on g1, whose triple uses b's property; b depends on a. */
	@Test(timeout = 60000)
	public void fullClosureOfAGraphspaceExportsItAndWhatItRelatesToOnce() throws Exception {
		Map<String, String> texts = exporter(Exporter.TRIG, false).export_in_string_full_closure(G2);
		// Each namespace and graphspace appears once, ordered from dependencies to dependents. The
		// timeout ends the test if following the dependencies loops.
		assertEquals(Arrays.asList(A, B, G1, G2), new ArrayList<String>(texts.keySet()));
		assertTrue(texts.get(G1).contains("<http://example.org/data#s1>"));
	}

	@Test
	public void dependenciesAndAvailability() throws Exception {
		Exporter exporter = exporter(Exporter.TRIG, false);
		assertEquals(Arrays.asList(B), new ArrayList<String>(exporter.getDependentNamespaces(A)));
		assertEquals(Arrays.asList(A), new ArrayList<String>(exporter.getDependenciesOfNamespace(B)));
		assertEquals(Arrays.asList(G2), new ArrayList<String>(exporter.getDependentGraphspaces(G1)));
		assertEquals(Arrays.asList(A, B), new ArrayList<Object>(exporter.getAvailableNamespaces()));
		// DEFAULT# is listed although load inserts only g1 and g2.
		assertEquals(Arrays.asList("DEFAULT#", G1, G2), new ArrayList<Object>(exporter.getAvailableGraphspaces()));
	}

	@Test
	public void deleteKeepsWhatOthersDependOnDeleteWithDependentsDoesNot() throws Exception {
		final List<String> queries = new ArrayList<String>();
		// update records each query and returns the result of the list add, which is true.
		UpdateHandler handler = new UpdateHandler() {
			public boolean update(String updateQuery) {
				return queries.add(updateQuery);
			}

			public List<Boolean> updateMultiple(String... updateRequests) {
				throw new UnsupportedOperationException();
			}
		};
		Exporter exporter = new Exporter(db.address(), RssdbDatabase.user(), RssdbDatabase.password(), out.getRoot().getPath(), Exporter.TRIG, false, handler);
		// A cannot be deleted because B depends on it, and G1 cannot because G2 depends on it.
		assertFalse(exporter.delete(A));
		assertFalse(exporter.delete(G1));
		// Deleting A together with its dependents removes B as well, but it leaves the dependency
		// of G2 on G1 in place.
		assertTrue(exporter.deleteWithDependents(A, true));
		assertEquals(Arrays.asList(G2), new ArrayList<String>(exporter.getDependentGraphspaces(G1)));
		assertTrue(exporter.delete(G2));
		// Only two update queries reach the handler. The first concerns the Student class in b.
		assertEquals(2, queries.size());
		assertTrue(queries.get(0), queries.get(0).contains("ns:Student(X)") && queries.get(0).contains(B));
		try (Connection c = db.connect()) {
			// The three counts must sum to zero: namespaces from id 5 up, class rows, and
			// graphspace g2 are all gone.
			ResultSet r = c.createStatement().executeQuery("SELECT (SELECT count(*) FROM namespace WHERE att0 >= 5)"
					+ " + (SELECT count(*) FROM t1000000000) + (SELECT count(*) FROM graphspace WHERE att0 = 3)");
			r.next();
			assertEquals(0, r.getInt(1));
		}
	}
}
