package gr.calmeria.ics.swkmclient.util;

import gr.calmeria.ics.rdfsuite.services.Data;
import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.util.ModelUtils;
import gr.calmeria.ics.rdfsuite.services.util.QueryUtils;
import gr.calmeria.ics.swkmclient.Client;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A collection of useful utility methods for the client.
 *
 * All methods are static and one should not try to instantiate the class.
 *
 */
public class ClientUtils {

    /**
     * The private constructor keeps this class static-only.
     */
    private ClientUtils() {
    }

    /**
     * Exports the given {@link Client} database's contents in {@link Format#TRIG} format.
     *
     * @param c the {@link Client} whose data to export
     * @return {@link DatabaseDump} with the {@link RdfDocument}s mapped by their namespace
     */
    public static DatabaseDump exportDatabase(Client c) {
        return exportDatabase(c, Format.TRIG);
    }

    /**
     * Exports the given {@link Client} database's contents using the provided format, w/o dependencies but with data
     *
     * @param c the {@link Client} whose data to export
     * @param format the {@link Format} of the documents to export
     * @return {@link DatabaseDump} with the {@link RdfDocument}s mapped by their namespace
     */
    public static DatabaseDump exportDatabase(Client c, Format format) {
        if (c == null) {
            throw new NullPointerException("Null client");
        }
        if (format == null) {
            throw new NullPointerException("Null format");
        }

        return newDumpByNamespacesAndData(c, format);
    }

    private static DatabaseDump newDumpByNamespacesAndData(Client c, Format format) {
        // The "namespaces" query result comes back as RDF/XML and is parsed into a set, so
        // duplicate names collapse.
        String queryResult = c.query().
                query(Format.RDF_XML, "namespaces");
        Set<String> allNamespaces = QueryUtils.set(queryResult, Format.RDF_XML);
        // Namespaces listed by getDefaultNamespaces are left out of the export. If every namespace
        // is a default one, an empty set is fetched.
        allNamespaces.removeAll(ModelUtils.getDefaultNamespaces());
        // Dependencies are not followed. Each namespace contributes only its own data.
        Map<String, RdfDocument> docs = c.exporter().fetch(allNamespaces, format, Deps.WITHOUT, Data.WITH);
        return new DatabaseDump(docs);
    }

    /**
     * This variant merges namespaces and graphspaces and fetches them without data.
     */
    private static DatabaseDump newDumpByNameAndGraphspaces(Client c, Format format) {
        List<String> queryResults = c.query().
                queryMultiple(Format.RDF_XML, new String[]{"namespaces", "graphspaces"});
        Set<String> allNameAndGraphspaces = new HashSet<>();
        for (String queryResult : queryResults) {
            // The list results are merged into one set, so a name returned by both queries is
            // fetched once.
            allNameAndGraphspaces.addAll(QueryUtils.list(queryResult, Format.RDF_XML));
        }
        allNameAndGraphspaces.removeAll(ModelUtils.getDefaultNamespaces());
        // "DEFAULT#" is added after the default namespaces are removed, so the removal never drops
        // it.
        allNameAndGraphspaces.add("DEFAULT#");
        Map<String, RdfDocument> docs = c.exporter().fetch(allNameAndGraphspaces, format, Deps.WITHOUT, Data.WITHOUT);
        return new DatabaseDump(docs);
    }
}
