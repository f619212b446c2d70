/*
 * Checks Main end to end by writing small RDF/XML documents into a temporary folder. Some tests
 * run the command line through Main.main and read what it prints to a captured System.out. Others
 * call start on a configured Main, which returns the Model for a valid document and null for an
 * invalid one. System.out and System.in are swapped during a test and put back after each one. The
 * output file setting is also cleared through a fresh Main, so one test's output file cannot
 * receive another test's output.
 */
package gr.calmeria.ics.vrp.corevrp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Resource;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command line and the library use of Main, on RDF/XML files written here. */
public class MainTest {

    /**
     * A new folder for each test, deleted afterwards, so file names only need to be unique within
     * a test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Opens rdf:RDF with the rdf, rdfs and ex prefixes but leaves it unclosed, and spans two
     * lines; each document appends its own closing tag.
     */
    private static final String HEAD = "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"\n"
            + "  xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\" xmlns:ex=\"http://example.org/ex#\">\n";
    /**
     * Person, with Student as its subclass, and Car as an unrelated class; knows has Person as
     * both domain and range, while note, address and city have neither.
     */
    private static final String SCHEMA = HEAD
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Person\"><rdfs:label xml:lang=\"en\">Person</rdfs:label></rdfs:Class>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Student\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#Person\"/></rdfs:Class>\n"
            + "<rdfs:Class rdf:about=\"http://example.org/ex#Car\"/>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#knows\">\n"
            + "  <rdfs:domain rdf:resource=\"http://example.org/ex#Person\"/><rdfs:range rdf:resource=\"http://example.org/ex#Person\"/>\n"
            + "</rdf:Property>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#note\"/><rdf:Property rdf:about=\"http://example.org/ex#address\"/>\n"
            + "<rdf:Property rdf:about=\"http://example.org/ex#city\"/>\n";
    /**
     * Uses a typed node, a nested node as object, parseType Literal and Resource, and an rdf:Seq
     * with rdf:li. The values fit the schema: ann is a Student and so a Person, and bob is a
     * Person, which meets the domain and range of knows.
     */
    private static final String VALID = SCHEMA
            + "<ex:Student rdf:about=\"http://example.org/ex#ann\">\n"
            + "  <ex:knows><ex:Person rdf:about=\"http://example.org/ex#bob\"/></ex:knows>\n"
            + "  <ex:note rdf:parseType=\"Literal\"><b>bold</b> text</ex:note>\n"
            + "  <ex:address rdf:parseType=\"Resource\"><ex:city>Rome</ex:city></ex:address>\n"
            + "</ex:Student>\n"
            + "<rdf:Seq rdf:about=\"http://example.org/ex#list\"><rdf:li rdf:resource=\"http://example.org/ex#ann\"/></rdf:Seq>\n"
            + "</rdf:RDF>\n";

    private final PrintStream stdout = System.out;
    private final InputStream stdin = System.in;
    /**
     * JUnit makes a new test object per test, so this buffer starts empty, but within one test
     * every run appends to it.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @After
    public void restore() {
        System.setOut(stdout);
        System.setIn(stdin);
        // Clears any output file set during the test, so the next test prints to the console
        // again.
        new Main().setOutputFile(null);
    }

    /**
     * Writes UTF-8 and returns the path; newFile fails if the name was already used in the same
     * test.
     */
    private String file(String name, String content) throws Exception {
        File f = tmp.newFile(name);
        Files.write(f.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return f.getPath();
    }

    /**
     * Returns the whole buffer, so a second call in the same test also returns the first call's
     * output unless the buffer is reset.
     */
    private String run(String... args) {
        System.setOut(new PrintStream(out, true));
        Main.main(args);
        System.setOut(stdout);
        return out.toString();
    }

    /** A Main with every semantic check of the library switched on. */
    private static Main checkingMain() {
        Main m = new Main();
        m.setclassLoop(true);
        m.setpropertyLoop(true);
        m.setsubsetSubpropertyDomainRange(true);
        m.settyping(true);
        m.setsourceTargetTypes(true);
        m.setinheritance(true);
        return m;
    }

    @Test
    public void validFileIsValid() throws Exception {
        String f = file("valid.rdf", VALID);
        // The exact verdict line printed for a valid file, with the path as it was given.
        assertTrue(run(f).contains("The file " + f + " is a valid RDF-File."));
    }

    @Test
    public void syntaxErrorsAreReportedWithTheirLines() throws Exception {
        String f = file("syntax.rdf", HEAD + "<ex:Person rdf:about=\"http://example.org/ex#a\">\n"
                + "  <ex:name>A</ex:name>\n  stray text\n</ex:Person>\n</rdf:RDF>\n");
        String s = run(f);
        assertTrue(s, s.contains("is not a valid RDF-File."));
        assertTrue(s, s.contains("at line: 4("));
        // A closing tag that does not match its start tag; the report must name both tags.
        String g = file("tags.rdf", HEAD + "<ex:Person rdf:about=\"http://example.org/ex#a\"></ex:Persn>\n</rdf:RDF>\n");
        s = run(g);
        assertTrue(s, s.contains("ex:Person and ex:Persn") && s.contains("is not a valid RDF-File."));
    }

    @Test
    public void optionsWriteDumpsAndTriplesToTheOutputFile() throws Exception {
        String f = file("valid.rdf", VALID);
        String o = file("out.txt", "previous run");
        // The output file already exists, so "y" is fed to stdin to answer the overwrite question.
        System.setIn(new ByteArrayInputStream("y\n".getBytes()));
        // Four switches bundled into one argument, with the output file after them; the checks
        // below look for each kind of output in o.
        String s = run(f, "-gstv", o);
        assertTrue(s, s.contains("Do you want to overwrite"));
        String written = new String(Files.readAllBytes(new File(o).toPath()), StandardCharsets.UTF_8);
        // The earlier content is gone, so the file was overwritten rather than appended to.
        assertFalse(written.contains("previous run"));
        assertTrue(written.contains("Parser-Triple1: "));
        assertTrue(written.contains("Model-Triple1: "));
        assertTrue(written.contains("RDF_Class http://example.org/ex#Student"));
        assertTrue(written.contains("is a valid RDF-File."));
        // d prints the scanner's tokens, e uses the simple scanner, o stops after parsing
        new Main().setOutputFile(null);
        // Empties the buffer so that the assertions on the second run do not see the first run's
        // output.
        out.reset();
        s = run(f, "-deo");
        // One scanner token: its kind, its text, then its line and, in parentheses, its column.
        assertTrue(s, s.contains("Token: RDFNAME rdf:RDF at 1(2)"));
        assertTrue(s, s.contains("is a valid RDF-File."));
        assertFalse(s.contains("Model-Triple"));
    }

    @Test
    public void libraryChecksAndReturnsTheModel() throws Exception {
        // The library call returns the model when the document passes every check switched on.
        Model m = checkingMain().start(file("valid.rdf", VALID));
        assertNotNull(m);
        RDF_Resource ann = (RDF_Resource) m.getResource("http://example.org/ex#ann");
        // ann is typed only as a Student, so this holds through the subclass link to Person.
        assertTrue(ann.has_type((RDF_Class) m.getResource("http://example.org/ex#Person")));
        Collection classes = m.getClasses();
        // The collection handed out is detached from the model: clearing it leaves the model's
        // classes in place.
        classes.clear();
        assertEquals(false, m.getClasses().isEmpty());

        // herbie, the object of knows, is a Car, not a Person as the range requires, so start
        // returns null.
        assertNull(checkingMain().start(file("range.rdf", SCHEMA
                + "<ex:Person rdf:about=\"http://example.org/ex#ann\"><ex:knows rdf:resource=\"http://example.org/ex#herbie\"/></ex:Person>\n"
                + "<ex:Car rdf:about=\"http://example.org/ex#herbie\"/></rdf:RDF>\n")));
        // The node's type, ex:Robot, is never defined.
        assertNull(checkingMain().start(file("undefined.rdf", HEAD
                + "<ex:Robot rdf:about=\"http://example.org/ex#r2\"/></rdf:RDF>\n")));
        // B and C form a loop, A leads into it and D stands apart; the loop alone makes the
        // document invalid.
        assertNull(checkingMain().start(file("loop.rdf", HEAD
                + "<rdfs:Class rdf:about=\"http://example.org/ex#A\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#B\"/></rdfs:Class>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#B\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#C\"/></rdfs:Class>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#C\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#B\"/></rdfs:Class>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#D\"/></rdf:RDF>\n")));
        // One URI declared both as a class and as a property.
        assertNull(checkingMain().start(file("kind.rdf", HEAD
                + "<rdfs:Class rdf:about=\"http://example.org/ex#A\"/>\n"
                + "<rdf:Property rdf:about=\"http://example.org/ex#A\"/></rdf:RDF>\n")));
    }

    /** Typing and domains look types up through the hierarchy: a class loop skips them and is reported. */
    @Test
    public void classLoopIsReportedBeforeTyping() throws Exception {
        // A and B are made classes only through their subClassOf loop; ann is typed A and uses
        // knows, whose domain is C, so the typing and domain checks would walk the loop.
        String f = file("typedloop.rdf", HEAD
                + "<rdf:Description rdf:about=\"http://example.org/ex#A\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#B\"/></rdf:Description>\n"
                + "<rdf:Description rdf:about=\"http://example.org/ex#B\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#A\"/></rdf:Description>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#C\"/>\n"
                + "<rdf:Property rdf:about=\"http://example.org/ex#knows\"><rdfs:domain rdf:resource=\"http://example.org/ex#C\"/></rdf:Property>\n"
                + "<ex:A rdf:about=\"http://example.org/ex#ann\"><ex:knows rdf:resource=\"http://example.org/ex#ann\"/></ex:A></rdf:RDF>\n");
        // start prints its report to System.out, so the output is captured for the checks below.
        System.setOut(new PrintStream(out, true));
        assertNull(checkingMain().start(f));
        String s = out.toString();
        // Both loop tests expect the same code, 3029, together with the invalid verdict.
        assertTrue(s, s.contains("3029") && s.contains("The file " + f + " is not a valid RDF-File."));
    }

    /** A subproperty's range inside a class loop: the loop is reported instead of walked. */
    @Test
    public void classLoopIsReportedBeforeSubpropertyRanges() throws Exception {
        // q's range, A, lies in the A-B loop, and its superproperty p has the range C, so the
        // subproperty range check would walk the loop.
        String f = file("rangeloop.rdf", HEAD
                + "<rdfs:Class rdf:about=\"http://example.org/ex#A\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#B\"/></rdfs:Class>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#B\"><rdfs:subClassOf rdf:resource=\"http://example.org/ex#A\"/></rdfs:Class>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#C\"/>\n"
                + "<rdf:Property rdf:about=\"http://example.org/ex#p\"><rdfs:range rdf:resource=\"http://example.org/ex#C\"/></rdf:Property>\n"
                + "<rdf:Property rdf:about=\"http://example.org/ex#q\"><rdfs:subPropertyOf rdf:resource=\"http://example.org/ex#p\"/>"
                + "<rdfs:range rdf:resource=\"http://example.org/ex#A\"/></rdf:Property></rdf:RDF>\n");
        System.setOut(new PrintStream(out, true));
        assertNull(checkingMain().start(f));
        String s = out.toString();
        assertTrue(s, s.contains("3029") && s.contains("The file " + f + " is not a valid RDF-File."));
    }

    /** xml:base and xml:lang hold for their element only; an empty xml:lang drops the language. */
    @Test
    public void baseAndLanguageStayWithTheirElement() throws Exception {
        Model m = new Main().start(file("base.rdf", HEAD
                + "<rdf:Property rdf:about=\"http://example.org/ex#knows\"/><rdf:Property rdf:about=\"http://example.org/ex#name\"/>\n"
                + "<rdfs:Class rdf:about=\"http://example.org/ex#Person\"/>\n"
                + "<rdf:Description rdf:about=\"a\" xml:base=\"http://other.org/dir/\" xml:lang=\"fr\"><ex:name>Jean</ex:name></rdf:Description>\n"
                + "<rdf:Description rdf:about=\"http://example.org/ex#b\"><ex:name>Bob</ex:name>"
                + "<ex:knows rdf:type=\"http://example.org/ex#Person\" ex:name=\"Carl\"/></rdf:Description>\n"
                + "<rdf:Description rdf:about=\"../up\" xml:base=\"https://third.org/x/y\" xml:lang=\"de\">"
                + "<ex:name xml:lang=\"\">none</ex:name></rdf:Description></rdf:RDF>\n"));
        assertNotNull(m);
        HashSet statements = new HashSet();
        // Each statement's toString has the form "subject, predicate, object", with literals
        // quoted and their language after @.
        for (Object t : m.getStatements())
            statements.add(t.toString());
        assertTrue(statements.toString(), statements.contains("http://other.org/dir/a, http://example.org/ex#name, \"Jean\"@fr")
                && statements.contains("http://example.org/ex#b, http://example.org/ex#name, \"Bob\"")
                && statements.contains("https://third.org/up, http://example.org/ex#name, \"none\""));
        // the empty property's type belongs to its object node, the one named Carl
        String carl = "";
        // Carl's node gets a generated name, so it is looked up by the suffix of its name
        // statement, and its subject is taken from there.
        for (Object s : statements)
            if (((String) s).endsWith("http://example.org/ex#name, \"Carl\""))
                carl = ((String) s).split(", ")[0];
        assertTrue(statements.toString(), statements.contains(carl + ", http://www.w3.org/1999/02/22-rdf-syntax-ns#type, http://example.org/ex#Person"));
    }

    @Test
    public void fetchAllReadsTheNamespaceDocuments() throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The namespace is built from the port actually bound; fetching it requests /schema,
        // because the fragment is not sent in an HTTP request.
        String ns = "http://127.0.0.1:" + server.getAddress().getPort() + "/schema#";
        byte[] schema = ("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" "
                + "xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"><rdfs:Class rdf:about=\"" + ns + "Robot\"/></rdf:RDF>")
                .getBytes(StandardCharsets.UTF_8);
        // Serves the fixed schema with its exact length, then closes the exchange.
        server.createContext("/schema", x -> {
            x.sendResponseHeaders(200, schema.length);
            x.getResponseBody().write(schema);
            x.close();
        });
        server.start();
        try {
            // s:Robot is defined only in the served schema, so with the checks on, the run can
            // succeed only if that document was fetched.
            String f = file("robot.rdf", "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:s=\""
                    + ns + "\"><s:Robot rdf:about=\"http://example.org/ex#r2\"/></rdf:RDF>\n");
            Main m = checkingMain();
            m.setfetch_all(true);
            // Only the served namespace is chosen for the output model.
            m.setSelectedNS(new HashSet(Arrays.asList(new String[] {ns})));
            Model model = m.start(f);
            assertNotNull(model);
            assertTrue(model.getResource(ns + "Robot") instanceof RDF_Class);
            assertTrue(model.getNamespaces().containsKey(ns));
            // the rdf document, not chosen, leaves none of its statements of rdf resources, built-in ones' included
            for (Object t : model.getStatements())
                assertFalse(t.toString(), t.toString().startsWith("http://www.w3.org/1999/"));
        } finally {
            // Stops the server at once, without waiting for open exchanges, even when an assertion
            // fails.
            server.stop(0);
        }
    }
}
