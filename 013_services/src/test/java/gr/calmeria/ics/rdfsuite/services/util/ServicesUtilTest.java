/*
 * Checks versioned URI parsing and rebuilding, the reading of query results from RDF/XML bags, how
 * DbSettings takes missing values from defaults, and how IOUtils reads files and streams.
 */
package gr.calmeria.ics.rdfsuite.services.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.rdfsuite.services.DbSettings;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.VersionedUri;
import gr.calmeria.ics.rdfsuite.services.exceptions.CannotParseQueryResultException;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class ServicesUtilTest {

	@Test
	public void versionedUriParsesAndRebuilds() {
		// The base ends before "~_~", the version runs from there to '#', and the local name
		// follows '#'.
		VersionedUri v = VersionedUri.parse("http://ex.org/ns~_~v2#Person");
		assertEquals("http://ex.org/ns", v.getBase());
		assertEquals("v2", v.getVersion());
		assertEquals("Person", v.getLocalName());
		// withVersion swaps v2 for v3 and stripVersion drops "~_~v2". stripLocalName drops
		// "#Person", so its simple form ends at the version.
		assertEquals("http://ex.org/ns~_~v3#Person", v.withVersion("v3").getFullUri());
		assertEquals("http://ex.org/ns#Person", v.stripVersion().getFullUri());
		assertEquals("http://ex.org/ns~_~v2", v.stripLocalName().getSimpleUri());
		assertEquals(v, VersionedUri.parse(v.getFullUri()));
	}

	/**
	 * Leaves the bag open; each case appends its own items and the closing tags.
	 */
	private static final String BAG = "<?xml version=\"1.0\"?>\n<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Bag>";

	@Test
	public void queryResultsAreRead() {
		// An item gives its rdf:resource or its text, in document order.
		assertEquals(Arrays.asList("http://ex.org/ns#", "x"),
				QueryUtils.list(BAG + "<rdf:li rdf:resource=\"http://ex.org/ns#\"/><rdf:li>x</rdf:li></rdf:Bag></rdf:RDF>", Format.RDF_XML));
		assertEquals(Arrays.asList(Arrays.asList("a", "b")), QueryUtils.listOfMultiple(
				BAG + "<rdf:li><rdf:Seq><rdf:li>a</rdf:li><rdf:li rdf:resource=\"b\"/></rdf:Seq></rdf:li></rdf:Bag></rdf:RDF>", Format.RDF_XML));
		assertTrue(QueryUtils.isTrue(BAG + "<rdf:li>true</rdf:li></rdf:Bag></rdf:RDF>", Format.RDF_XML));
		assertTrue(QueryUtils.isError("<error>no such class</error>", Format.RDF_XML));
		assertFalse(QueryUtils.isError(BAG + "</rdf:Bag></rdf:RDF>", Format.RDF_XML));
	}

	@Test(expected = CannotParseQueryResultException.class)
	public void aResultWithoutBooleanIsRefused() {
		QueryUtils.isTrue(BAG + "<rdf:li>x</rdf:li></rdf:Bag></rdf:RDF>", Format.RDF_XML);
	}

	@Test
	public void dbSettingsTakeDefaults() {
		DbSettings defaults = new DbSettings(null, "127.0.0.1", null, "rdf", "u", "p", null);
		DbSettings s = DbSettings.withDefaults(DbSettings.forPostgreSql(5433), defaults);
		assertEquals("jdbc:postgresql://127.0.0.1:5433/rdf", s.getFullDbUrl());
		assertEquals("u", s.getUsername());
	}

	@Test
	public void ioUtilsReadFilesAndStreams() throws Exception {
		File f = File.createTempFile("ioutils", ".txt");
		f.deleteOnExit();
		Files.write(f.toPath(), "ά\nb".getBytes(StandardCharsets.UTF_8));
		// readFile decodes UTF-8, keeping the Greek letter, and ends the last line with a newline
		// even though the file has none; readStreamAsString does the same.
		assertEquals("ά\nb\n", IOUtils.readFile(f.getPath()));
		assertEquals("c\n", IOUtils.readStreamAsString(IOUtils.toStream("c")));
	}
}
