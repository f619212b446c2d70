package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.resources.Resources;
import gr.calmeria.ics.isl.xlink.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A SPARQL query with a parameter that is replaced by an entity name or a URI before it runs.
 */
public class TemplateQuery {

    private String id;

    private String parameter;

    private File queryFile;

    private String query;

    public TemplateQuery(String id, String parameter, File queryFile) {
        this.id = id;
        this.parameter = parameter;
        this.queryFile = queryFile;
        readQueryFile();
    }

    /**
     * Keeps the query and writes it to queries/<id>.template in the repository, so that it can be
     * named in x-link.properties.
     */
    public TemplateQuery(String id, String parameter, String query) {
        this.id = id;
        this.parameter = parameter;
        this.queryFile = new File(Resources.XLinkRepo_forTestClients + "/queries/" + id + ".template");
        this.query = query;
        try {
            PrintWriter writer = new PrintWriter(queryFile.getAbsolutePath(), "UTF-8");
            writer.print(query);
            writer.close();
        } catch (FileNotFoundException | UnsupportedEncodingException ex) {
            Logger.getLogger(TemplateQuery.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public String getId() {
        return id;
    }

    public String getParameter() {
        return parameter;
    }

    public File getQueryFile() {
        return queryFile;
    }

    public void readQueryFile() {
        query = Utils.readTemplateQuery(queryFile.getAbsolutePath());
    }

    public String getQuery() {
        return query;
    }
}
