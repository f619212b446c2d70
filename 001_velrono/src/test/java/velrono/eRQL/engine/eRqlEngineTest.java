package velrono.eRQL.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import velrono.RDF.model.Tuples;
import velrono.RQL.engine.RqlEngineTest;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** eRQL queries over art.rdf (rows as RqlEngineTest shows them), with the groups they form. */
public class eRqlEngineTest {

    private Tuples result;

    private List<String> query(String erql) throws Exception {
        result = new eRqlEngine().query(RqlEngineTest.data(), erql);
        return RqlEngineTest.rows(result);
    }

    @Test
    public void wordsAndPhrasesMatchInAnyCase() throws Exception {
        assertEquals(Arrays.asList("picasso name Pablo Picasso", "picasso paints guernica"), query("PICASSO"));
        assertEquals(2, result.getNumberOfGroups());
        assertEquals(Arrays.asList("picasso name Pablo Picasso"), query("\"pablo picasso\""));
    }

    @Test
    public void junctions() throws Exception {
        assertEquals(Arrays.asList("picasso paints guernica"), query("PICASSO AND guernica"));
        assertEquals(query("PICASSO AND guernica"), query("picasso guernica"));
        assertEquals(Arrays.asList("miro name Joan Miro", "rodin name Auguste Rodin"), query("MIRO OR rodin"));
        assertEquals(2, result.getNumberOfGroups());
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
    public void anyInputScansAndABadQueryIsAnException() throws Exception {
        try {
            query("(PICASSO ~ §");
            fail();
        } catch (Exception expected) {
        }
    }
}
