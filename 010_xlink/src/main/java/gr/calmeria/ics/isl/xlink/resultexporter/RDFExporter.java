/*
 * Writes the entities found by an XLink run, and the configuration that produced them, as an RDF
 * graph in a file using the serialization the caller chooses. The constructor takes the entities,
 * document text and document path from the XLink object and rejects paths with an unexpected
 * suffix. exportResults then fills a scratch in-memory Sesame repository. It builds an annotation
 * node whose bodies are the entities, whose target is the document, and whose configuration node
 * describes categories, knowledge bases and their SPARQL specs. These nodes are joined only
 * through shared blank-node labels, and at the end every statement is copied into a model with
 * namespace prefixes and written with Rio.
 */
package gr.calmeria.ics.isl.xlink.resultexporter;

import gr.calmeria.ics.isl.xlink.Category;
import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.KBM;
import gr.calmeria.ics.isl.xlink.SPARQLQuery;
import gr.calmeria.ics.isl.xlink.TemplateQuery;
import gr.calmeria.ics.isl.xlink.Triple;
import gr.calmeria.ics.isl.xlink.XLink;
import gr.calmeria.ics.isl.xlink.enumclasses.CNT;
import gr.calmeria.ics.isl.xlink.enumclasses.OA;
import gr.calmeria.ics.isl.xlink.enumclasses.OAE;
import gr.calmeria.ics.isl.xlink.enumclasses.ONC;
import gr.calmeria.ics.isl.xlink.enumclasses.RDF;
import gr.calmeria.ics.isl.xlink.enumclasses.RDFS;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import info.aduna.iteration.Iterations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openrdf.model.BNode;
import org.openrdf.model.Literal;
import org.openrdf.model.Model;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.LinkedHashModel;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFHandlerException;
import org.openrdf.rio.Rio;
import org.openrdf.sail.memory.MemoryStore;

public class RDFExporter implements ResultExporter {

    private String filepath;
    private String documentPath;
    private String documentContent;
    private ArrayList<Entity> entities;
    /**
     * Serialization handed to Rio; it is not derived from the file suffix, so the caller must keep
     * the two consistent.
     */
    private RDFFormat format;
    private XLink xlink;
    /**
     * Directory backing the scratch MemoryStore, taken from a fixed resource constant rather than
     * from the caller.
     */
    private String repositoryPath;

    public RDFExporter(String filepath, XLink xlink, RDFFormat format) throws FalseFileTypeException {
        this.filepath = filepath;
        this.entities = xlink.getEntities();
        this.format = format;

        documentContent = xlink.getDocumentContent();
        documentPath = xlink.getDocumentPath();
        this.xlink = xlink;
        repositoryPath = gr.calmeria.ics.isl.xlink.resources.Resources.XLinkRepo_forTestClients;

        // Tests raw string endings, not a dotted extension, so "out.ttl" and "out.n3" pass while
        // "out.xml" throws and no exporter is returned.
        if (!filepath.endsWith("rdf") && !filepath.endsWith("nt") && !filepath.endsWith("ttl")
                && !filepath.endsWith("json") && !filepath.endsWith("n3")) {
            throw new FalseFileTypeException(filepath);
        }

    }

    @Override
    public void exportResults() {
        // MemoryStore reloads a persisted memorystore.data from its data directory on initialize,
        // so the file is deleted first to keep statements from an earlier export out of this one.
        File toDelete = new File(repositoryPath + "/memorystore.data");
        toDelete.delete();
        File dataDir = new File(repositoryPath);
        Repository repo = new SailRepository(new MemoryStore(dataDir));
        Set<String> categories = new TreeSet();
        RepositoryConnection con = null;
        try {
            repo.initialize();

            ValueFactory f = repo.getValueFactory();
            String oae = "http://www.ics.calmeria.gr/isl/oae/core#";
            String oa = "http://www.w3.org/ns/oa#";
            String onc = "http://www.ics.calmeria.gr/isl/oncm/core#";
            String rdf = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
            String rdfs = "http://www.w3.org/2000/01/rdf-schema#";
            String dbp_owl = "http://dbpedia.org/ontology/";
            String dbp = "http://dbpedia.org/resource/";
            String dbp_prop = "http://dbpedia.org/property/";
            String foaf = "http://xmlns.com/foaf/0.1/";
            String cnt = "http://www.w3.org/2011/content/";

            con = repo.getConnection();
            // Blank nodes get fixed labels, and the value factory gives equal nodes for equal
            // labels. This is how statements added later in the method attach to these same nodes.
            BNode annot = f.createBNode("annot");
            BNode config = f.createBNode("config");
            BNode target = f.createBNode("target");
            URI link = f.createURI("http://www.ics.calmeria.gr/isl/X-Link/");
            Literal docC = f.createLiteral(documentContent);

            //creating initial triples-statements
            con.add(annot, RDF.type.getURI(f), OA.Annotation.getURI(f));
            con.add(annot, OA.annotatedBy.getURI(f), link);
            con.add(annot, OA.motivatedBy.getURI(f), OAE.NEE.getURI(f));
            con.add(annot, OAE.usingConfiguration.getURI(f), config);
            // A non-empty path becomes a URI target. An empty path falls back to the "target"
            // blank node, which later carries the document text itself.
            if (!documentPath.isEmpty()) {
                URI docP;
                if (documentPath.startsWith("http")) {
                    docP = f.createURI(documentPath);
                } else if (Resources.SYSTEM_OS.equals("Linux")) {
                    docP = f.createURI("file:" + documentPath);

                } else {
                    docP = f.createURI("file:///" + documentPath);
                }

                con.add(annot, OA.hasTarget.getURI(f), docP);
            } else {
                con.add(annot, OA.hasTarget.getURI(f), target);
            }

            for (Entity temp : entities) {

                // The label is lowercase name and category joined by an underscore, e.g. "Athens"
                // in "Location" gives "athens_location". It must match the label built again for
                // the same entity in the second loop.
                BNode entity = f.createBNode(temp.getName().toLowerCase() + "_"
                        + temp.getCategoryName().toLowerCase());

                con.add(annot, OA.hasBody.getURI(f), entity);

            }
            // Only when no path was given is the document content embedded, as a ContentAsText
            // node holding the raw characters.
            if (documentPath.isEmpty()) {
                con.add(target, RDF.type.getURI(f), CNT.ContentAsText.getURI(f));
                con.add(target, CNT.chars.getURI(f), docC);
            }
            for (Entity temp : entities) {

                String entity_name = temp.getName();
                Literal detectedAs = f.createLiteral(entity_name);
                // Upper-cases the first character only, e.g. "athens" gives "Athens". Because of
                // charAt(0), an entity name must be non-empty.
                Literal regardsName = f.createLiteral(Character.toUpperCase(entity_name.charAt(0)) + entity_name.substring(1));

                Literal score = f.createLiteral(temp.getRank());

                // The lowercase category label matches the nodes built from the available
                // categories below, so belongsTo reaches that category's spec when the names agree
                // ignoring case.
                BNode category = f.createBNode(temp.getCategoryName().toLowerCase());

                BNode entity = f.createBNode(temp.getName().toLowerCase() + "_"
                        + temp.getCategoryName().toLowerCase());

                con.add(entity, RDF.type.getURI(f), OAE.Entity.getURI(f));

                con.add(entity, OAE.detectedAs.getURI(f), detectedAs);
                con.add(entity, OAE.regardsEntityName.getURI(f), regardsName);
                // Adds one position statement per text position, so an entity seen three times
                // gets three position values.
                for (int pos : temp.getTextPositions()) {
                    Literal position = f.createLiteral(pos);
                    con.add(entity, OAE.position.getURI(f), position);
                }
                con.add(entity, OAE.score.getURI(f), score);
                con.add(entity, OAE.belongsTo.getURI(f), category);

                // Every ranked URI is recorded as a match for the entity. Its score is attached
                // further down, in one of the next two loops.
                for (String url : temp.getRankedLinkingURIs().keySet()) {
                    URI uri = f.createURI(url);
                    con.add(entity, OAE.hasMatchedURI.getURI(f), uri);
                }

                // Top URIs are scored from the top map and enriched with the entity's property
                // triples.
                for (String url : temp.getTopLinkingURIs().keySet()) {
                    URI uri = f.createURI(url);
                    Double tmp = temp.getTopLinkingURIs().get(url);
                    Literal rank = f.createLiteral(tmp);
                    con.add(uri, OAE.score.getURI(f), rank);

                    for (Triple triple : temp.getProperties()) {
                        // Only triples whose subject string equals this URI exactly are copied
                        // onto it.
                        if (triple.s.equals(url)) {
                            URI pred = f.createURI(triple.p);
                            URI obj;
                            Literal objl;

                            // An object starting with "http" becomes a resource; anything else is
                            // stored as a plain literal.
                            if (triple.o.startsWith("http")) {
                                obj = f.createURI(triple.o);
                                con.add(uri, pred, obj);
                            } else {
                                objl = f.createLiteral(triple.o);
                                con.add(uri, pred, objl);
                            }

                        }
                    }
                }

                for (String url : temp.getRankedLinkingURIs().keySet()) {
                    URI uri = f.createURI(url);
                    // Skips URIs already scored from the top map, so a URI in both maps gets its
                    // score only from the top map.
                    if (!temp.getTopLinkingURIs().containsKey(url)) {

                        Double tmp = temp.getRankedLinkingURIs().get(url);
                        Literal rank = f.createLiteral(tmp);
                        con.add(uri, OAE.score.getURI(f), rank);
                    }

                }

                categories.add(temp.getCategoryName());

            }
            //X-Link configuration part
            con.add(config, RDF.type.getURI(f), ONC.Configuration.getURI(f));

            // The configuration lists every available category, not only those of the detected
            // entities.
            for (Category cat : xlink.getEntityMiningComponent().getAvailableCategories()) {
                BNode category = f.createBNode(cat.getName().toLowerCase());
                con.add(config, ONC.supports.getURI(f), category);
            }

            // The ranking method is described by its label and its definition text, both taken
            // from resource constants.
            BNode rankf = f.createBNode("rank");
            con.add(config, ONC.ranksResourcesUsing.getURI(f), rankf);
            con.add(rankf, RDF.type.getURI(f), ONC.RankingMethod.getURI(f));
            Literal rankingFunc = f.createLiteral(Resources.RANKING_FUNCTION_LABEL.getFunctionName());
            con.add(rankf, RDFS.label.getURI(f), rankingFunc);
            Literal rankingDef = f.createLiteral(Resources.RANKING_FUNCTION_DEF);
            con.add(rankf, ONC.isDefinedBy.getURI(f), rankingDef);

            //Specifications of the categories used
            for (Category cat : xlink.getEntityMiningComponent().getAvailableCategories()) {
                BNode category = f.createBNode(cat.getName().toLowerCase());
                Literal categoryName = f.createLiteral(cat.getName());
                con.add(category, RDF.type.getURI(f), ONC.Category.getURI(f));
                con.add(category, RDFS.label.getURI(f), categoryName);

                // Each knowledge base of a category gets a node labelled by its lowercased map
                // key, with its endpoint as a literal.
                for (String kbms : cat.getKBMS().keySet()) {
                    KBM k = cat.getKBMS().get(kbms);
                    BNode kbm = f.createBNode(kbms.toLowerCase());
                    Literal endpoint = f.createLiteral(k.getEndpoint());
                    con.add(category, ONC.entitiesSpecFrom.getURI(f), kbm);
                    con.add(kbm, RDF.type.getURI(f), ONC.KBM.getURI(f));
                    con.add(kbm, ONC.usesEndpoint.getURI(f), endpoint);
                    // These three loops only link the KBM to its spec nodes. The loops after them
                    // describe the same nodes, reached again through the same lowercased labels.
                    for (String tmp : k.getSPARQLQueries().keySet()) {
                        BNode nameSpec = f.createBNode(tmp.toLowerCase());
                        con.add(kbm, ONC.usesEntityNamesSpec.getURI(f), nameSpec);
                    }
                    for (String tmp : k.getLinkingTemplateQueries().keySet()) {
                        BNode linkSpec = f.createBNode(tmp.toLowerCase());
                        con.add(kbm, ONC.usesEntityLinkingSpec.getURI(f), linkSpec);
                    }
                    for (String tmp : k.getEnrichingTemplateQueries().keySet()) {
                        BNode enrichSpec = f.createBNode(tmp.toLowerCase());
                        con.add(kbm, ONC.usesEntityEnrichmentSpec.getURI(f), enrichSpec);
                    }

                    for (String tmp : k.getSPARQLQueries().keySet()) {

                        SPARQLQuery query = k.getSPARQLQueries().get(tmp);
                        // readQueryFile is called before getQuery, so the query text read here is
                        // the one written out.
                        query.readQueryFile();
                        BNode nameSpec = f.createBNode(tmp.toLowerCase());
                        // Double quotes become single quotes, and newlines and tabs become spaces,
                        // so "SELECT ?s\n\tWHERE" is stored as "SELECT ?s  WHERE" on one line.
                        Literal nameSpecQ = f.createLiteral(query.getQuery().replace("\"", "\'").replace("\n", " ").replace("\t", " "));
                        con.add(nameSpec, RDF.type.getURI(f), ONC.EntityNamesSpec.getURI(f));
                        con.add(nameSpec, ONC.usesSparqlQuery.getURI(f), nameSpecQ);

                    }
                    for (String tmp : k.getLinkingTemplateQueries().keySet()) {

                        TemplateQuery query = k.getLinkingTemplateQueries().get(tmp);
                        query.readQueryFile();
                        BNode linkSpec = f.createBNode(tmp.toLowerCase());
                        Literal linkSpecQ = f.createLiteral(query.getQuery().replace("\"", "\'").replace("\n", " ").replace("\t", " "));
                        Literal linkP = f.createLiteral(query.getParameter());
                        con.add(linkSpec, RDF.type.getURI(f), ONC.EntityLinkingSpec.getURI(f));
                        con.add(linkSpec, ONC.usesSparqlTemplateQuery.getURI(f), linkSpecQ);
                        con.add(linkSpec, ONC.usesSparqlTemplateParam.getURI(f), linkP);
                    }
                    for (String tmp : k.getEnrichingTemplateQueries().keySet()) {
                        TemplateQuery query = k.getEnrichingTemplateQueries().get(tmp);
                        query.readQueryFile();
                        BNode enrichSpec = f.createBNode(tmp.toLowerCase());
                        Literal enrichSpecQ = f.createLiteral(query.getQuery().replace("\"", "\'").replace("\n", " ").replace("\t", " "));
                        Literal enrichP = f.createLiteral(query.getParameter());
                        con.add(enrichSpec, RDF.type.getURI(f), ONC.EntityEnrichmentSpec.getURI(f));
                        con.add(enrichSpec, ONC.usesSparqlTemplateQuery.getURI(f), enrichSpecQ);
                        con.add(enrichSpec, ONC.usesSparqlTemplateParam.getURI(f), enrichP);
                    }
                }
            }
            //exporting all the statements to a file
            RepositoryResult<Statement> statements = con.getStatements(null, null, null, true);

            // Statements are copied into a LinkedHashModel so that prefixes can be attached;
            // writers that support prefixes then emit short names such as "oae:" instead of full
            // URIs.
            Model myGraph = Iterations.addAll(statements, new LinkedHashModel());
            myGraph.setNamespace("oae", oae);
            myGraph.setNamespace("oa", oa);
            myGraph.setNamespace("onc", onc);
            myGraph.setNamespace("rdf", rdf);
            myGraph.setNamespace("rdfs", rdfs);
            myGraph.setNamespace("dbp-owl", dbp_owl);
            myGraph.setNamespace("dbp", dbp);
            myGraph.setNamespace("dbp-prop", dbp_prop);
            myGraph.setNamespace("foaf", foaf);
            myGraph.setNamespace("cnt", cnt);
            // The stream is closed in the finally block even if Rio fails partway through the
            // write.
            FileOutputStream out = new FileOutputStream(filepath);
            try {
                Rio.write(myGraph, out, format);
            } finally {
                out.close();
            }

        } catch (RepositoryException ex) {
            // Repository and writer failures are only logged, and the method returns normally with
            // the file missing or partly written.
            Logger.getLogger(RDFExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (FileNotFoundException ex) {
            Logger.getLogger(RDFExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
            // An output path that cannot be opened is the one failure passed back to the caller,
            // wrapped unchecked.
            throw new RuntimeException(ex);
        } catch (RDFHandlerException ex) {
            Logger.getLogger(RDFExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(RDFExporter.class
                    .getName()).log(Level.SEVERE, null, ex);
        } finally {
            // The connection is closed before the repository shuts down. Each step has its own
            // try, so a failed close still lets shutDown run.
            try {
                if (con != null) {
                    con.close();
                }
            } catch (RepositoryException ex) {
                Logger.getLogger(RDFExporter.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
            try {
                repo.shutDown();
            } catch (RepositoryException ex) {
                Logger.getLogger(RDFExporter.class
                        .getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

}
