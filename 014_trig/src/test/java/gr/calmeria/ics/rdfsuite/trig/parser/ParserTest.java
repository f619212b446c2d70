/*
 * Parses TriG text through Parser with a handler that records its callbacks. It checks what
 * reaches the handler: prefix and base declarations, graph starts and ends, and each graph's
 * triples with prefixed names left unexpanded. The cases cover the layout TrigExporter writes,
 * blank nodes and collections, long strings, integers past int range and text that must be
 * refused.
 */
package gr.calmeria.ics.rdfsuite.trig.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import gr.calmeria.ics.rdfsuite.common.Triple;
import gr.calmeria.ics.rdfsuite.trig.common.Graph;
import gr.calmeria.ics.rdfsuite.trig.exporter.TrigExporter;

public class ParserTest {
	private static final String RDF = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";

	/** Records the declarations and graph boundaries in order, and each triple with its graph. */
	private static class Recorder implements ParserHandler {
		final List<String> events = new ArrayList<>();
		/**
		 * A set, so the checks ignore the order in which triples arrive.
		 */
		final Set<String> triples = new HashSet<>();
		/**
		 * The name from the latest startGraph, put in front of each triple and repeated by
		 * endGraph.
		 */
		String graph;

		public void handleNamespacePrefix(String prefix, String uri) {
			events.add("prefix " + prefix + " " + uri);
		}

		public void handleGraphspacePrefix(String prefix, String uri) {
			events.add("gprefix " + prefix + " " + uri);
		}

		public void handleBaseUri(String baseUri) {
			events.add("base " + baseUri);
		}

		public void startGraph(String graph) {
			this.graph = graph;
			events.add("start " + graph);
		}

		public void endGraph() {
			events.add("end " + graph);
		}

		public void handleTriple(String subj, String pred, String obj) {
			triples.add(graph + ": " + subj + " " + pred + " " + obj);
		}
	}

	private static Recorder parse(String trig) throws Exception {
		Recorder recorder = new Recorder();
		new Parser(new ByteArrayInputStream(trig.getBytes(StandardCharsets.UTF_8)), recorder).parse();
		return recorder;
	}

	/** Two named graphs and a default graph, written the way TrigExporter writes them. */
	@Test
	public void reportsPrefixesGraphsAndTriples() throws Exception {
		Recorder r = parse("# Auto generated trig file\n"
				+ "@bprefix :\t<http://ex.org/base#> .\n"
				+ "@prefix  MP_0:\t<http://ex.org/ns#> .\n\n\n"
				+ "@gprefix GP_0:\t<http://ex.org/gs#> .\n\n\n"
				+ ":g1\n{\n"
				+ "\t:s MP_0:name \"Anna\"@en ; a MP_0:Person .\n"
				+ "\t<http://ex.org/other/s> MP_0:age \"7\"^^http://www.w3.org/2001/XMLSchema#int , 8 .\n"
				+ "}\n\n"
				+ "http://ex.org/raw/g2\n{\n\t_:b1 MP_0:knows GP_0:x .\n}\n\n"
				+ "\n{\n\t:s MP_0:p :o .\n}\n");
		// Declarations come first, in the order written, with @bprefix reported as the base. After
		// them come only the start and end of each graph, never its triples.
		assertEquals(Arrays.asList("base http://ex.org/base#", "prefix MP_0 http://ex.org/ns#",
				"gprefix GP_0 http://ex.org/gs#", "start :g1", "end :g1", "start http://ex.org/raw/g2",
				"end http://ex.org/raw/g2", "start DEFAULT#", "end DEFAULT#"), r.events);
		assertEquals(new HashSet<>(Arrays.asList(
				":g1: :s MP_0:name \"Anna\"@en",
				":g1: :s " + RDF + "type MP_0:Person",
				":g1: http://ex.org/other/s MP_0:age \"7\"^^http://www.w3.org/2001/XMLSchema#int",
				":g1: http://ex.org/other/s MP_0:age \"8\"",
				"http://ex.org/raw/g2: _:b1 MP_0:knows GP_0:x",
				"DEFAULT#: :s MP_0:p :o")), r.triples);
	}

	/** Blank nodes in brackets keep their own pairs apart from the enclosing subject's. */
	@Test
	public void blankNodesAndCollectionsGetNodes() throws Exception {
		// Nodes are numbered as they are made. [ :q :r ] is genid1. In ( 1 :x ), the cell of :x,
		// genid2, exists before the cell of 1, genid3, whose rest points to it. ( ) is rdf:nil,
		// and [] is genid4.
		Recorder r = parse("{ :s :p :a, [ :q :r ] ; :c ( 1 :x ) ; :e ( ) . [] :t :u }");
		assertEquals(new HashSet<>(Arrays.asList(
				"DEFAULT#: _:genid1 :q :r",
				"DEFAULT#: :s :p :a",
				"DEFAULT#: :s :p _:genid1",
				"DEFAULT#: _:genid2 " + RDF + "first :x",
				"DEFAULT#: _:genid2 " + RDF + "rest " + RDF + "nil",
				"DEFAULT#: _:genid3 " + RDF + "first \"1\"",
				"DEFAULT#: _:genid3 " + RDF + "rest _:genid2",
				"DEFAULT#: :s :c _:genid3",
				"DEFAULT#: :s :e " + RDF + "nil",
				"DEFAULT#: _:genid4 :t :u")), r.triples);
	}

	/** TrigExporter's text parses back to the triples it was given, prefixed names expanded. */
	@Test
	public void trigExporterOutputParsesBack() throws Exception {
		String ns = "http://ex.org/ns#", base = "http://ex.org/base#";
		ArrayList<Triple> g1 = new ArrayList<>(Arrays.asList(new Triple(base + "s", ns + "name", "\"Anna\"@en"),
				new Triple(base + "s", RDF + "type", ns + "Person")));
		ArrayList<Triple> g2 = new ArrayList<>(Arrays.asList(new Triple("http://ex.org/raw/x", ns + "knows", base + "s")));
		ArrayList<Graph> graphs = new ArrayList<>(Arrays.asList(new Graph(base + "g1", g1), new Graph("http://ex.org/other#g2", g2)));
		// The order of the namespace list decides the prefixes the expansion below assumes, MP_0
		// for ns and MP_1 for RDF, with base taken as the ':' prefix.
		String trig = new TrigExporter(graphs, new ArrayList<>(Arrays.asList(ns, RDF)), new ArrayList<>(), base).toString();

		Recorder r = parse(trig);
		Set<String> expanded = new HashSet<>();
		for (String t : r.triples) {
			// A ':' at the start or after white space is the base prefix; the colon in "g1: "
			// follows a letter and so stays.
			expanded.add(t.replace("MP_0:", ns).replace("MP_1:", RDF).replaceAll("(^|\\s):", "$1" + base));
		}
		assertEquals(new HashSet<>(Arrays.asList(base + "g1: " + base + "s " + ns + "name \"Anna\"@en",
				base + "g1: " + base + "s " + RDF + "type " + ns + "Person",
				"http://ex.org/other#g2: http://ex.org/raw/x " + ns + "knows " + base + "s")), expanded);
	}

	@Test
	public void aLongStringEndingInAnEscapedBackslashEnds() throws Exception {
		// The escaped backslash must not count toward the closing three quotes, and the next
		// triple must still be read.
		Recorder r = parse("{ :s :p \"\"\"a\\\\\"\"\" . :s :q :o }");
		assertEquals(new HashSet<>(Arrays.asList("DEFAULT#: :s :p \"\"\"a\\\\\"\"\"", "DEFAULT#: :s :q :o")), r.triples);
	}

	@Test
	public void anIntegerTooLargeForAnIntParses() throws Exception {
		// 1700000000000 is past int range, so the object arrives as the quoted string
		// "1700000000000".
		assertEquals(new HashSet<>(Arrays.asList("DEFAULT#: :s :p \"1700000000000\"")), parse("{ :s :p 1700000000000 }").triples);
	}

	@Test
	public void syntaxErrorsAreThrown() throws Exception {
		// The cases are an unclosed graph, a stray ']', the unknown @base directive and an
		// unterminated string; any exception with a message passes.
		for (String bad : new String[] { ":g { :s :p :o . ", ":g { :s :p ] }", "@base <http://ex.org/> .",
				"{ :s :p \"open }" }) {
			try {
				parse(bad);
				fail("no error for " + bad);
			} catch (Exception e) {
				assertTrue(e.getMessage(), e.getMessage() != null);
			}
		}
	}
}
