/*
 * Holds a SPARQL query's id, its text and the file that stores it. The File constructor loads the
 * text through Utils.readTemplateQuery, while the String constructor keeps the given text and
 * writes it in UTF-8 to Resources.XLinkRepo_forTestClients/queries/<id>.sparql.
 */
package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SPARQLQuery implements Comparable {

    private String id;

    private File queryFile;

    private String query;

    public SPARQLQuery(String id, File queryFile) {
        this.id = id;
        this.queryFile = queryFile;

        /*read query  */
        readQueryFile();
    }

    public SPARQLQuery(String id, String query) {
        this.id = id;
        this.queryFile = new File(Resources.XLinkRepo_forTestClients + "/queries/" + id + ".sparql");

        setQuery(query);

        /*write query to a file  */
        try {
            // A failed write is only logged; the query text is already set, so the object still
            // works in memory.
            PrintWriter writer = new PrintWriter(queryFile.getAbsolutePath(), "UTF-8");
            writer.print(query);
            writer.close();
        } catch (FileNotFoundException ex) {
            Logger.getLogger(SPARQLQuery.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(SPARQLQuery.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public File getQueryFile() {
        return queryFile;
    }

    public void readQueryFile() {
        String sparqlQuery = Utils.readTemplateQuery(queryFile.getAbsolutePath());
        setQuery(sparqlQuery);
    }

    public String getQuery() {
        return query;
    }

    private void setQuery(String query) {
        this.query = query;
    }

    @Override
    public int compareTo(Object t) {
        SPARQLQuery o = (SPARQLQuery) t;
        // Compares the other id to this one, so sorting puts ids in descending order; an argument
        // that is not a SPARQLQuery fails the cast above.
        return o.getId().compareTo(this.getId());
    }

}
