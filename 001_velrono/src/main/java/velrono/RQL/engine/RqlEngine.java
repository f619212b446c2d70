package velrono.RQL.engine;

import velrono.RDF.model.Tuples;
import velrono.RQL.model.Query;
import velrono.RQL.parser.scanner;

import gr.calmeria.ics.vrp.corevrp.Main;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.parser.parser;

import java.io.File;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;

import java_cup.runtime.Symbol;

/**
 * The RQL query engine runs queries over a repository which reads from the VRP.
 */
public class RqlEngine {
	private parser vrp = null;
    private URL rdfFileUrl = null;
    private OutputStream output = null;

    /**
     * Creates an instance of an RQL query engine with the given output.
     * @param output the output stream
     */
    public RqlEngine(OutputStream output) {
        this.output = output;
    }

    /**
     * Creates an instance of an RQL query engine without an output.
     */
    public RqlEngine() {
    }

    /**
     * Sets a data source (i.e. the model)for this engine
     * @param rdfFile the rdf model file to load
     */
    public void setDataSource(File rdfFile) {
        try {
            // This builds a file URL from the absolute path with an empty host. On failure the
            // previous data source, possibly none, stays in place.
            rdfFileUrl = new URL("file", "", rdfFile.getAbsolutePath());

        } catch (MalformedURLException e) {
            System.out.println(e);
        }
    }

    /**
     * Runs a query
     * @param query the RQL query to run
     * @return the query result
     * @throws NoDataSourceDefinedException if no data source has been defined
     * @throws ParsingException if there is a parsing problem
     * @throws VariableAlreadyBoundException if a variable is bound twice
     * @throws VariableNotBoundException if a variable is used but not bound
     */
    public Tuples query(String query) throws NoDataSourceDefinedException, ParsingException, VariableAlreadyBoundException, VariableNotBoundException {
        System.out.println();
        System.out.println("velrono.RQL.engine.RqlEngine.query()");
        System.out.println("-----------------------------------");
        System.out.println("\t     Query:\t" + query);
        // Checked before parsing, so a missing source fails before any parse work.
        if (rdfFileUrl == null) {
            throw new NoDataSourceDefinedException();
        }
        StringReader r = new StringReader(query);
        scanner sc = new scanner(r);
        velrono.RQL.parser.parser psr = new velrono.RQL.parser.parser(sc);
        Symbol s = null;
        // Both Exception and Error from the generated parser are wrapped, with the query text as
        // message.
        try {
            s = psr.parse();
        } catch (Exception e) {
            System.out.println(e);
            throw new ParsingException(query, e);
        } catch (Error e) {
            System.out.println(e);
            throw new ParsingException(query, e);
        }
        // Also true when the parse result is null, since instanceof is false for null.
        if (!(s.value instanceof Query)) {
            throw new ParsingException("parse_tree is null!");
        }
        
        Query q = (Query) s.value;
        System.out.println("\tQuery-Tree:\t" + q.toString());
        // Compacting may drop the whole selection, which execute then treats as no filter.
        q.compact();
        System.out.println("\t (reduced):\t" + q.toString());
        gr.calmeria.ics.vrp.corevrp.Main m = new Main();
        // The model is loaded again from the file on every query. Nothing is reused between calls.
        Model model = m.start(rdfFileUrl.toString());
        Tuples dataModel = null;
        // Only a null model fails this test. The method then returns null, so callers must handle
        // a null result.
        if (model instanceof gr.calmeria.ics.vrp.corevrp.model.Model) {
        	dataModel = q.execute(model);
        	System.out.println("\t  # tuples:\t" + dataModel.size());
        } else {
        	System.out.println("\t  # tuples:\tNone - VRP did not returned a model");
        }
        System.out.println();
        return dataModel;
    }

}
