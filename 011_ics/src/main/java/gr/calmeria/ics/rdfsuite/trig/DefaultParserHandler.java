/*
 * Receives parser callbacks for a TriG document and writes their content into an IRDF_Model.
 * Prefix and base declarations are collected first. The first startGraph call imports the
 * collected namespaces and graphspaces, and every graph becomes the current graphspace with
 * dependencies on all declared prefixes. Triples that arrive between startGraph and endGraph have
 * their prefixed names expanded by fixNs and are stored in the current graphspace. Declarations
 * must therefore come before graphs, and handleTriple needs an open graph.
 */
package gr.calmeria.ics.rdfsuite.trig;

import gr.calmeria.ics.rdfsuite.services.exceptions.IncompatibleUrisException;
import gr.calmeria.ics.rdfsuite.services.exceptions.TrigException;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Graphspace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.rdfsuite.trig.parser.ParserHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The default implementation of a parser handler.
 *
 */
public class DefaultParserHandler implements ParserHandler {

    /**
     * The model that we are running the parser against to.
     */
    private final IRDF_Model model;
    /**
     * The current graphspace context.
     */
    private IRDF_Graphspace currentGraphspace = null;
    /**
     * The base namespace of this parser handler.
     */
    private String baseUri = null;
    /**
     * The strict setting.
     */
    private final boolean strict;
    /**
     * The namespace and graphspace prefixes declared in the file.
     */
    private final HashMap<String, String> mainPrefixMap = new HashMap<String, String>();
    /**
     * These prefix-to-URI maps are filled by the two prefix callbacks, and a repeated prefix
     * overwrites the earlier URI. Their values drive the import at the first graph and the
     * dependencies of every graph. fixNs reads both, trying namespace prefixes before graphspace
     * prefixes.
     */
    private final HashMap<String, String> graphPrefixMap = new HashMap<String, String>();

    public DefaultParserHandler(IRDF_Model model, String baseUri, boolean strict) {
        this.model = model;
        this.baseUri = baseUri;
        this.strict = strict;
    }

    public DefaultParserHandler(IRDF_Model model, boolean strict) {
        this(model, null, strict);
    }

    @Override
    public void handleNamespacePrefix(String prefix, String namespace) {
        mainPrefixMap.put(prefix, namespace);
    }

    @Override
    public void handleGraphspacePrefix(String prefix, String graphspace) {
        graphPrefixMap.put(prefix, graphspace);
    }

    @Override
    public void handleBaseUri(String baseUri) {
        // A base given to the constructor wins. A file base is adopted only when none was set, an
        // equal one is accepted silently, and a different one aborts parsing.
        if (this.baseUri == null) {
            this.baseUri = baseUri;
        } else {
            if (!this.baseUri.equals(baseUri)) {
                throw new IncompatibleUrisException("The given base uri (" + this.baseUri + ") and the uri found in the trig file (" + baseUri + ")do not much.");
            }
        }
    }
    /**
     * We need to memorize if the current graph is the first one that we meet in
     * the file. If it is the first then we need to add the prefixes and the
     * base uri to the database (prelude). This assumes that the prelude
     * occurrs, as usual, prior to the graphs.
     */
    private boolean isFirstGraph = true;

    @Override
    public void startGraph(String graphUri) {
        if (isFirstGraph) {
            isFirstGraph = false;
            if (baseUri == null) {
                throw new TrigException("Base uri should eighter be given asa parameter or be defined at the trig file.");
            }
            // This import runs once, at the first graph, so prefixes declared after it are not
            // imported, though they still feed dependencies and fixNs for later graphs.
            model.import_namespaces(new ArrayList<String>(mainPrefixMap.values()), baseUri);
            model.import_graphspaces(new ArrayList<String>(graphPrefixMap.values()), baseUri);
        }
        // Only the literal "DEFAULT#" stays as it is; a prefixed or full name is expanded as in a
        // triple, and any other name is appended to the base, so base "b/" and graph "g1" give
        // "b/g1".
        addGraph(graphUri.equals("DEFAULT#") ? graphUri : graphUri.contains(":") ? fixNs(graphUri) : baseUri + graphUri);
    }

    @Override
    public void endGraph() {
        this.currentGraphspace = null;

    }

    private void addGraph(String graphName) {
        if (baseUri == null) {
            throw new TrigException("Base uri should eighter be given asa parameter or be defined at the trig file.");
        }
        // record every non-default graph as a Graph in the default graphspace
        if (!graphName.equals("DEFAULT#")) {
            // Ensures the default graphspace exists before the graph is typed as RDFSuiteNS.Graph
            // inside it.
            model.getOrCreateGraphspace("DEFAULT#");
            System.err.println(graphName);
            ((RDF_Model) model).read_triple(graphName, RDFNS.type, RDFSuiteNS.Graph, null, "DEFAULT#", strict, baseUri);
        }
        currentGraphspace = model.getOrCreateGraphspace(graphName);
        //assert all graphspace dependencies
        for (String gs : graphPrefixMap.values()) {
            currentGraphspace.addGraphspaceDependency(model.getOrCreateGraphspace(gs));
        }
        //assert all the ns dependency
        for (String ns : mainPrefixMap.values()) {
            currentGraphspace.addNamespaceDependency(model.getOrCreateNamespace(ns));
        }
    }

    @Override
    public void handleTriple(String subject, String predicate, String object) {
        subject = this.fixNs(subject);
        predicate = this.fixNs(predicate);
        object = this.fixNs(object);
        RDF_Namespace namespace = (RDF_Namespace) this.model.getOrCreateNamespace(baseUri);
        // The base namespace's reader is tried first; only when it returns false does the model's
        // reader take the triple. Either way, currentGraphspace must have been set by startGraph.
        if (namespace.read_triple(subject.toString(), predicate,
                object, null, currentGraphspace.getURI(), strict,
                (RDF_Model) model) == false) {
            ((RDF_Model) model).read_triple(subject.toString(), predicate,
                    object, null, currentGraphspace.getURI(), strict,
                    baseUri);
        }

    }

    private String fixNs(String input) {
        String[] creds = input.split(":");
        // Only inputs with exactly one colon are expanded. ":a" becomes the base plus "a", and
        // "ex:a" with ex mapped to "N#" becomes "N#a". Inputs without a colon, with several
        // colons, or with an unknown prefix are returned unchanged.
        if (creds.length == 2) {
            String prefix = creds[0];
            if (prefix.equals("")) {
                input = baseUri + creds[1];
            } else {
                String uri;
                if ((uri = this.mainPrefixMap.get(prefix)) != null) {
                    input = uri + creds[1];
                } else if ((uri = this.graphPrefixMap.get(prefix)) != null) {
                    input = uri + creds[1];
                }

            }
        }
        return input;
    }
}
