/*
 * Runs eRqlEngine keyword queries on the art data, or on an edited copy in a temporary folder, and
 * checks the rows with RqlEngineTest.rows. query keeps the last result in a field so that a test
 * can then call getNumberOfGroups on it. Each group check therefore has to follow straight after
 * the query it belongs to. Every call creates a new engine and passes the file and the query
 * together.
 */
package velrono.eRQL.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngineTest;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** eRQL queries over art.rdf (rows as RqlEngineTest shows them), with the groups they form. */
public class eRqlEngineTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Tuples result;

    private List<String> query(String erql) throws Exception {
        result = new eRqlEngine().query(RqlEngineTest.data(), erql);
        return RqlEngineTest.rows(result);
    }

    @Test
    public void wordsAndPhrasesMatchInAnyCase() throws Exception {
        assertEquals(Arrays.asList("picasso name Pablo Picasso", "picasso paints guernica"), query("PICASSO"));
        // PICASSO matches two statements, and they fall into two groups.
        assertEquals(2, result.getNumberOfGroups());
        assertEquals(Arrays.asList("picasso name Pablo Picasso"), query("\"pablo picasso\""));
    }

    @Test
    public void junctions() throws Exception {
        assertEquals(Arrays.asList("picasso paints guernica"), query("PICASSO AND guernica"));
        // Words written side by side give the same rows as an explicit AND.
        assertEquals(query("PICASSO AND guernica"), query("picasso guernica"));
        assertEquals(Arrays.asList("miro name Joan Miro", "rodin name Auguste Rodin"), query("MIRO OR rodin"));
        assertEquals(2, result.getNumberOfGroups());
        // The parentheses make the OR apply first, and joan then narrows the two rows to Miro's.
        assertEquals(Arrays.asList("miro name Joan Miro"), query("(MIRO OR rodin) joan"));
    }

    @Test
    public void statementPoiAndDocumentQueries() throws Exception {
        assertEquals(2, query("{MIRO OR rodin}").size());
        assertEquals(2, result.getNumberOfGroups());
        // the statements around each value of the statements that mention 1937
        assertEquals(Arrays.asList("guernica name Guernica", "guernica year 1937", "picasso paints guernica"),
                query("[1937]"));
        // the statements about the resource found
        assertEquals(Arrays.asList("guernica name Guernica", "guernica year 1937"), query("<1937>"));
    }

    @Test
    public void poiQueriesReadTheFileTheyAreGiven() throws Exception {
        // This first query reads the bundled file. The next query on the edited copy must show the
        // changed name, not anything left from this run.
        query("[1937]");
        File other = tmp.newFile("other.rdf");
        // The copy is identical except that the Guernica title literal becomes "Le Guernica".
        Files.write(other.toPath(), new String(Files.readAllBytes(RqlEngineTest.data().toPath()), "UTF-8")
                .replace(">Guernica<", ">Le Guernica<").getBytes("UTF-8"));
        result = new eRqlEngine().query(other, "[1937]");
        assertTrue(RqlEngineTest.rows(result).contains("guernica name Le Guernica"));
    }

    @Test
    public void aBackslashInTheTextMatchesItself() throws Exception {
        File other = tmp.newFile("backslash.rdf");
        // In Java source, "Guer\\nica" is a literal backslash followed by n, not a newline, so the
        // query must match the backslash as an ordinary character.
        Files.write(other.toPath(), new String(Files.readAllBytes(RqlEngineTest.data().toPath()), "UTF-8")
                .replace(">Guernica<", ">Guer\\nica<").getBytes("UTF-8"));
        result = new eRqlEngine().query(other, "guer\\nica");
        assertEquals(Arrays.asList("guernica name Guer\\nica"), RqlEngineTest.rows(result));
    }

    @Test
    public void anyInputScansAndABadQueryIsAnException() throws Exception {
        try {
            // The parenthesis is never closed and the query contains symbols that are not eRQL, so
            // the test accepts any exception.
            query("(PICASSO ~ §");
            fail();
        } catch (Exception expected) {
        }
    }
}
