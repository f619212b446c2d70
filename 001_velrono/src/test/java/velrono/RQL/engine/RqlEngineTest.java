/*
 * Runs RqlEngine queries on the bundled art.rdf resource and compares the answers as sorted
 * strings. Each call to query builds a new engine, sets its data source and then queries, so no
 * state carries from one test to the next. rows turns each result tuple into one line, so the
 * assertions can compare plain lists. data and rows are public static because the eRQL and GUI
 * tests reuse them to find the file and to read their results.
 */
package velrono.RQL.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import velrono.RDF.model.Tuple;
import velrono.RDF.model.Tuples;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** RQL queries over art.rdf: painters are artists, cubists painters; Guernica's year comes first. */
public class RqlEngineTest {

    static final String NS = "http://example.org/art#";

    public static File data() throws Exception {
        return new File(RqlEngineTest.class.getResource("/velrono/art.rdf").toURI());
    }

    /** Each row as its values, the art namespace left out, sorted. */
    public static List<String> rows(Tuples tuples) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < tuples.size(); i++) {
            Tuple t = tuples.getTuple(i);
            StringBuilder s = new StringBuilder();
            for (int j = 0; j < t.getSize(); j++)
                s.append(j > 0 ? " " : "").append(t.get(j).toString().replace(NS, ""));
            rows.add(s.toString());
        }
        // Sorting makes the comparison independent of the order in which the engine returns rows.
        Collections.sort(rows);
        return rows;
    }

    private List<String> query(String rql) throws Exception {
        RqlEngine engine = new RqlEngine();
        // The data source must be set before query; the failures test shows that a query without
        // one throws NoDataSourceDefinedException.
        engine.setDataSource(data());
        return rows(engine.query(rql));
    }

    @Test
    public void classRangesHoldTheInstancesOfTheirSubclasses() throws Exception {
        assertEquals(Arrays.asList("miro", "picasso", "rodin"), query("SELECT X FROM Artist{X}"));
        assertEquals(Arrays.asList("miro", "picasso"), query("select x from Painter{x}"));
    }

    @Test
    public void statementsJoinThroughWhere() throws Exception {
        assertEquals(Arrays.asList("miro Joan Miro", "picasso Pablo Picasso"),
                query("SELECT X, O FROM Painter{X}, {Y}@p{O} WHERE X = Y AND @p = &" + NS + "name"));
        assertEquals(Arrays.asList("guernica 1937", "guernica Guernica"),
                query("SELECT s, o FROM {s}@p{o} WHERE (s=&" + NS + "guernica OR o LIKE \"1*\")"));
    }

    @Test
    public void distinctAndLike() throws Exception {
        assertEquals(Arrays.asList("name", "paints", "year"), query("SELECT DISTINCT @p FROM {s}@p{o}"));
        // Without DISTINCT, each of the six statements gives its own @p row, whereas the DISTINCT
        // query gives only the three property names.
        assertEquals(6, query("SELECT @p FROM {s}@p{o}").size());
        assertEquals(Arrays.asList("picasso"), query("SELECT s FROM {s}@p{o} WHERE o LIKE \"*[Pp][Ii]casso\""));
        // The backslash-star pattern adds no row, so only the statement matched by the equality
        // remains.
        assertEquals(Arrays.asList("miro"), query("SELECT s FROM {s}@p{o} WHERE o = \"Joan Miro\" OR o LIKE \"\\*\""));
    }

    @Test
    public void failures() throws Exception {
        try {
            new RqlEngine().query("SELECT X FROM Artist{X}");
            fail();
        } catch (NoDataSourceDefinedException expected) {
        }
        for (String bad : new String[] {"SELECT X FROM", "SELECT X FROM Artist{X} WHERE X ~ X"}) {
            try {
                query(bad);
                fail(bad);
            } catch (ParsingException expected) {
                // The ParsingException message is the whole query text, so the test compares it
                // with the input string.
                assertEquals(bad, expected.getMessage());
            }
        }
    }
}
