/*
 * Holds one knowledge base's access data: a SPARQL endpoint and four id-keyed maps of resource
 * classes, enriching and linking template queries, and plain SPARQL queries. Each public run
 * method runs the one item it is given or, when given null, runs every stored item and merges the
 * results. The private runners share one sequence: check the endpoint, append ?query= if absent,
 * check the query text, substitute the parameter (template queries only), URL-encode, call
 * Utils.runSparqlQuery and parse the reply with Utils. The linking and enriching runners write the
 * suffix back into the endpoint field, while the other two change only a local copy.
 */
package gr.calmeria.ics.isl.xlink;

import gr.calmeria.ics.isl.xlink.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

public class KBM {

    private String name;

    /**
     * Each of the four maps is keyed by its value's id, so adding an item whose id is already
     * present replaces the older one; TreeMap gives the run-all loops ascending id order.
     */
    private TreeMap<String, ResourceClass> resourceClasses;

    /**
     * Starts null, and while it is null every runner prints a notice and returns an empty result;
     * after a linking or enriching run it ends in the ?query= suffix those runners append.
     */
    private String endpoint;
    private TreeMap<String, TemplateQuery> enrichingTemplateQueries;
    private TreeMap<String, TemplateQuery> linkingTemplateQueries;
    private TreeMap<String, SPARQLQuery> SPARQLQueries;

    public KBM(String name) {
        this.name = name;

        resourceClasses = new TreeMap<>();

        endpoint = null;
        enrichingTemplateQueries = new TreeMap<>();
        linkingTemplateQueries = new TreeMap<>();
        SPARQLQueries = new TreeMap<>();

    }
    
    public void addResourceClass(ResourceClass resourceClass){
        resourceClasses.put(resourceClass.getId(), resourceClass);
    }

    public void addEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void addEnrichingTemplateQuery(TemplateQuery enrichingQuery) {
        enrichingTemplateQueries.put(enrichingQuery.getId(), enrichingQuery);
    }

    public void addLinkingTemplateQuery(TemplateQuery linkingQuery) {
        linkingTemplateQueries.put(linkingQuery.getId(), linkingQuery);
    }

    public void addSPARQLQuery(SPARQLQuery query) {
        SPARQLQueries.put(query.getId(), query);
    }
    
    public void removeResourceClass(String resourceClassID) {
        resourceClasses.remove(resourceClassID);
    }

    /**
     * Afterwards every run method prints that the endpoint is absent and returns an empty result.
     */
    public void removeEndpoint() {
        endpoint = null;
    }

    public void removeEnrichingTemplateQuery(String enrichingQueryID) {
        enrichingTemplateQueries.remove(enrichingQueryID);
    }

    public void removeLinkingTemplateQuery(String linkingQueryID) {
        linkingTemplateQueries.remove(linkingQueryID);
    }

    public void removeSPARQLQuery(String queryID) {
        SPARQLQueries.remove(queryID);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the live map, not a copy, so a caller's edits change this KBM; the other map getters
     * behave the same way.
     */
    public TreeMap<String, ResourceClass> getResourceClasses() {
        return resourceClasses;
    }

    public void setResourceClasses(TreeMap<String, ResourceClass> resourceClasses) {
        this.resourceClasses = resourceClasses;
    }
    
    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public TreeMap<String, TemplateQuery> getEnrichingTemplateQueries() {
        return enrichingTemplateQueries;
    }

    public void setEnrichingTemplateQueries(TreeMap<String, TemplateQuery> enrichingTemplateQueries) {
        this.enrichingTemplateQueries = enrichingTemplateQueries;
    }

    public TreeMap<String, TemplateQuery> getLinkingTemplateQueries() {
        return linkingTemplateQueries;
    }

    public void setLinkingTemplateQueries(TreeMap<String, TemplateQuery> linkingTemplateQueries) {
        this.linkingTemplateQueries = linkingTemplateQueries;
    }

    public TreeMap<String, SPARQLQuery> getSPARQLQueries() {
        return SPARQLQueries;
    }

    public void setSPARQLQueries(TreeMap<String, SPARQLQuery> SparqlQueries) {
        this.SPARQLQueries = SparqlQueries;
    }

    /**
     * Returns null for an unknown id, as do the other id lookups below.
     */
    public TemplateQuery getLinkingTemplateQuery(String queryID) {
        return getLinkingTemplateQueries().get(queryID);
    }

    public TemplateQuery getEnrichingTemplateQuery(String queryID) {
        return getEnrichingTemplateQueries().get(queryID);
    }

    public SPARQLQuery getSPARQLQuery(String queryID) {
        return getSPARQLQueries().get(queryID);
    }
    
    public ResourceClass getResourceClass(String id){
        return getResourceClasses().get(id);
    }

    /**
     * A non-null query runs even if it is not stored in this KBM; null runs every stored query and
     * merges into a TreeSet, so a name found by several queries appears once, sorted.
     */
    public TreeSet<String> runSPARQLQuery(SPARQLQuery query) {
        TreeSet<String> entities = new TreeSet<>();

        if (query != null) {
            entities = runQuery(query, endpoint);
        } else {
            for (SPARQLQuery id : getSPARQLQueries().values()) {
                if (id != null) {
                    entities.addAll(runQuery(id, endpoint));
                }
            }
        }

        return entities;
    }

    /**
     * Same null-means-all rule; for each stored linking query the entity's name is substituted,
     * and the URIs found are merged without duplicates.
     */
    public Set<String> runLinkingTemplateQuery(TemplateQuery query, Entity entity) {
        Set<String> uris = new TreeSet<>();
        if (query != null) {
            uris = runLinkingQuery(query, entity);
        } else {
            for (String id : getLinkingTemplateQueries().keySet()) {
                if (getLinkingTemplateQuery(id) != null) {
                    uris.addAll(runLinkingQuery(getLinkingTemplateQuery(id), entity));
                }
            }
        }
        return uris;
    }

    /**
     * Merges into an ArrayList, so a triple returned by two enriching queries appears twice, in
     * ascending query-id order.
     */
    public ArrayList<Triple> runEnrichingTemplateQuery(TemplateQuery query, String URI) {
        ArrayList<Triple> triples = new ArrayList<>();
        if (query != null) {
            triples = runEnrichingQuery(query, URI);
        } else {
            for (String id : getEnrichingTemplateQueries().keySet()) {
                if (getEnrichingTemplateQuery(id) != null) {
                    triples.addAll(runEnrichingQuery(getEnrichingTemplateQuery(id), URI));
                }
            }
        }

        return triples;
    }
    
    /**
     * Resource-class counterpart of runSPARQLQuery, with the same merge rule.
     */
    public TreeSet<String> runResourceClassQuery(ResourceClass resourceClass) {
        TreeSet<String> entities = new TreeSet<>();

        if (resourceClass != null) {
            entities = runResourceClass(resourceClass, endpoint);
        } else {
            for (ResourceClass id : getResourceClasses().values()) {
                if (id != null) {
                    entities.addAll(runResourceClass(id, endpoint));
                }
            }
        }

        return entities;
    }

    /**
     * The checks run in a fixed order, endpoint first and then query text; each failing check
     * prints a notice and returns an empty set without contacting the endpoint.
     */
    private TreeSet<String> runLinkingQuery(TemplateQuery query, Entity entity) {
        TreeSet<String> uris = new TreeSet<>();

        String templateQuery = query.getQuery();

        if (endpoint == null) {
            System.out.println("*** The endpoint of the KBM '" + name + "' does not exist, matching URIs of the entity '" + entity.getName() + "' cannot be retrieved! ***");
            return uris;
        }

        // Writes the suffix into the endpoint field itself, so it persists for later calls; the
        // case-insensitive check then keeps it from being appended twice.
        if (!endpoint.toLowerCase().endsWith("?query=")) {
            endpoint = endpoint + "?query=";
        }

        if (query.getQuery() == null) {
            System.out.println("*** The template query of the KBM '" + name + "' does not exist, matching URIs of the entity '" + entity.getName() + "' cannot be retrieved! ***");
            return uris;
        }

        // String.replace swaps every literal occurrence of the parameter, not a regex match; the
        // name is escaped first, so O'Brien goes in as O\'Brien.
        templateQuery = templateQuery.replace(query.getParameter(), escapeSparqlLiteral(entity.getName()));
        try {
            // URL-encoding lets the query travel as a request parameter, with spaces becoming '+';
            // if the charset is rejected, the error is logged and the unencoded text is sent.
            templateQuery = URLEncoder.encode(templateQuery, "utf8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(KBM.class.getName()).log(Level.SEVERE, null, ex);
        }

        String sparqlQueryPath = endpoint + templateQuery;

        System.out.println("# Retrieving URIs of: ");
        System.out.println("  - Entity: " + entity.getName());
        System.out.println("  - Category: " + entity.getCategoryName());
        System.out.println("  - SPARQL Endpoint: " + endpoint);
        System.out.println("  - SPARQL Template Query: " + templateQuery);
        System.out.println("  - SPARQL Query Path: " + sparqlQueryPath);

        // The XML reply is parsed into a sorted set of entries, which are returned as the entity's
        // URIs.
        String sparqlQueryResult = Utils.runSparqlQuery(sparqlQueryPath);
        uris = Utils.readEntriesFromXmlResult(sparqlQueryResult);
        System.out.println("# Finish retrieving the linking URIs.");

        return uris;
    }

    /**
     * Same steps as runLinkingQuery, including the write to the endpoint field, but the URI is
     * substituted without escaping and the reply is read as triples.
     */
    private ArrayList<Triple> runEnrichingQuery(TemplateQuery query, String URI) {
        ArrayList<Triple> triples = new ArrayList<>();

        String templateQuery = query.getQuery();

        if (endpoint == null) {
            System.out.println("*** The endpoint of the KBM '" + name + "' does not exist, properties from '" + URI + "' cannot be retrieved! ***");
            return triples;
        }

        if (!endpoint.toLowerCase().endsWith("?query=")) {
            endpoint = endpoint + "?query=";
        }

        if (query.getQuery() == null) {
            System.out.println("*** The template query of the KBM '" + name + "' does not exist, properties '" + URI + "' cannot be retrieved! ***");
            return triples;
        }

        templateQuery = templateQuery.replace(query.getParameter(), URI);
        try {
            templateQuery = URLEncoder.encode(templateQuery, "utf8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(KBM.class.getName()).log(Level.SEVERE, null, ex);
        }

        String sparqlQueryPath = endpoint + templateQuery;

        String sparqlQueryResult = Utils.runSparqlQuery(sparqlQueryPath);

        triples = Utils.readSPARQLQueryResponseTriples(sparqlQueryResult);

        return triples;
    }

    /**
     * The endpoint parameter shadows the field, so the suffix appended below changes only the
     * local copy; the query text is sent as stored, with no parameter substitution.
     */
    private TreeSet<String> runQuery(SPARQLQuery query, String endpoint) {
        TreeSet<String> entities = new TreeSet<>();

        String templateQuery = query.getQuery();

        if (endpoint == null) {
            System.out.println("*** The endpoint of the KBM '" + name + "' does not exist, named entities cannot be retrieved! ***");
            return entities;
        }

        if (!endpoint.toLowerCase().endsWith("?query=")) {
            endpoint = endpoint + "?query=";
        }

        if (query.getQuery() == null) {
            System.out.println("*** The sparql query of the KBM '" + name + "' does not exist, named entities cannot be retrieved! ***");
            return entities;
        }

        try {
            templateQuery = URLEncoder.encode(templateQuery, "utf8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(KBM.class.getName()).log(Level.SEVERE, null, ex);
        }

        String sparqlQueryPath = endpoint + templateQuery;

        String sparqlQueryResult = Utils.runSparqlQuery(sparqlQueryPath);

        TreeSet<String> results = Utils.readEntriesFromXmlResult(sparqlQueryResult);

        // Each result is cleaned before it is kept: Paris (France) becomes Paris, and "Rome" loses
        // its quotes; results that clean to the same string merge, and one made only of bracketed
        // text is kept as an empty string.
        for (String tmp : results) {
            tmp = ingoreTextBetweenBrackets(tmp);
            tmp = tmp.replaceAll("\"", "");

            entities.add(tmp);
        }

        // The printed count is taken after cleaning and deduplication.
        System.out.println("retrieved " + entities.size());
        return entities;
    }
    
        /**
         * Mirrors runQuery, but reads the query text from the resource class and prints the full
         * request path before sending it.
         */
        private TreeSet<String> runResourceClass(ResourceClass resourceClass, String endpoint) {
        TreeSet<String> entities = new TreeSet<>();

        String templateQuery = resourceClass.getQuery();  

        if (endpoint == null) {
            System.out.println("*** The endpoint of the KBM '" + name + "' does not exist, named entities cannot be retrieved! ***");
            return entities;
        }

        if (!endpoint.toLowerCase().endsWith("?query=")) {
            endpoint = endpoint + "?query=";
        }

        if (resourceClass.getQuery() == null) {
            System.out.println("*** The sparql query of the KBM '" + name + "' does not exist, named entities cannot be retrieved! ***");
            return entities;
        }

        try {
            templateQuery = URLEncoder.encode(templateQuery, "utf8");
        } catch (UnsupportedEncodingException ex) {
            Logger.getLogger(KBM.class.getName()).log(Level.SEVERE, null, ex);
        }

        String sparqlQueryPath = endpoint + templateQuery;
        System.out.println(sparqlQueryPath); 
        String sparqlQueryResult = Utils.runSparqlQuery(sparqlQueryPath);

        TreeSet<String> results = Utils.readEntriesFromXmlResult(sparqlQueryResult);

        for (String tmp : results) {
            tmp = ingoreTextBetweenBrackets(tmp);
            tmp = tmp.replaceAll("\"", "");

            entities.add(tmp);
        }

        System.out.println("retrieved " + entities.size());
        return entities;
    }

    
    /* Escapes a value for use inside a SPARQL string literal */
    private static String escapeSparqlLiteral(String value) {
        // Works one character at a time, so no character is escaped twice: Tom's becomes Tom\'s, a
        // lone backslash becomes two, and a newline becomes a backslash followed by n.
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /* Drops text enclosed in (), [] or {} and collapses repeated spaces */
    private String ingoreTextBetweenBrackets(String text) {
        // Each bracket kind has its own depth counter, and a character is kept only when it is not
        // a bracket and all three counters are zero; Athens [city] (Greece) keeps Athens plus two
        // spaces, and a)b keeps only a because the counter drops below zero.
        StringBuilder buffer = new StringBuilder();
        int parenthesis_count = 0;
        int square_brackets_count = 0;
        int curly_brackets_count = 0;

        for (char c : text.toCharArray()) {
            if (c == '(') {
                parenthesis_count++;
            }
            if (c == ')') {
                parenthesis_count--;
            }
            if (c == '[') {
                square_brackets_count++;
            }
            if (c == ']') {
                square_brackets_count--;
            }
            if (c == '{') {
                curly_brackets_count++;
            }
            if (c == '}') {
                curly_brackets_count--;
            }

            if ((c != '}' && c != '{' && curly_brackets_count == 0)
                    && (c != ')' && c != '(' && parenthesis_count == 0)
                    && (c != ']' && c != '[' && square_brackets_count == 0)) {
                buffer.append(c);
            }
        }

        String t = buffer.toString();

        // Repeats until no double space is left, because one replace pass can leave pairs behind:
        // three spaces become two.
        while (t.contains("  ")) {
            t = t.replace("  ", " ");
        }

        t = t.trim();

        return t;
    }

}
