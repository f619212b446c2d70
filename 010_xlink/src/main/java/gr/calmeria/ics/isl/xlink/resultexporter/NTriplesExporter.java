/*
 * Builds an in-memory Jena RDF model with one subject per entity and writes it to a file as
 * N-Triples. The constructor checks the path's ending; exportResults adds, for each entity,
 * literal values for name, category, rank, occurrence count and each linking URI, then serializes
 * the whole model in one call.
 */
package gr.calmeria.ics.isl.xlink.resultexporter;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;

import gr.calmeria.ics.isl.xlink.Entity;
import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

public class NTriplesExporter implements ResultExporter {

    private String filepath;
    private ArrayList<Entity> entities;

    public NTriplesExporter(String filepath, ArrayList<Entity> entities) throws FalseFileTypeException {
        this.filepath = filepath;
        this.entities = entities;
        // Only the trailing "nt" is checked, so any path ending in those two letters is accepted.
        if (!filepath.endsWith("nt")) {
            throw new FalseFileTypeException(filepath);
        }
    }

    @Override
    public void exportResults() {
        String tmp = "http://localhost/Entity/";
        try {
            Model model = ModelFactory.createDefaultModel();

            // prefix
            model.setNsPrefix("Entity", tmp);

            //  for each entity
            for (Entity entity : entities) {
                // The entity name is URL-encoded and appended to the IRI.
                Resource resource = model.createResource("http://localhost/" + URLEncoder.encode(entity.getName(), "UTF-8"));
                // Predicates are recreated on each pass but get identical IRIs, e.g. tmp + "rank",
                // so all entities share them; two entities with the same name map to the same
                // subject and their triples accumulate on it.
                Property entity_name = model.createProperty(tmp, "entity_name");
                Property category = model.createProperty(tmp + "category");
                Property rank = model.createProperty(tmp + "rank");
                Property number_of_occurrences = model.createProperty(tmp + "number_of_occurrences");
                Property uris = model.createProperty(tmp + "uris");
                resource.addProperty(entity_name, entity.getName());
                resource.addProperty(category, entity.getCategoryName());
                // Rank and count are stored as plain string literals, e.g. rank 0.5 becomes "0.5",
                // not as typed numbers; each URI below is likewise a literal, not a resource.
                resource.addProperty(rank, Double.toString(entity.getRank()));
                resource.addProperty(number_of_occurrences, Integer.toString(entity.getNumOfOccurrences()));
                for (String temp : entity.getLinkingURIs()) {
                    resource.addProperty(uris, temp);
                }
            }
            // The file is opened only after every entity is in the model, so a failure in the loop
            // creates or truncates no file; the finally block closes the stream even when writing
            // fails.
            FileOutputStream fout = new FileOutputStream(filepath);
            try {
                // N-Triples has no prefix syntax, so the Entity prefix set above does not shorten
                // the output and every IRI is written in full.
                model.write(fout, "N-TRIPLES");
            } finally {
                fout.close();
            }
        } catch (Exception e) {
            // Any exception is logged and passed on to the caller as an unchecked exception.
            Logger.getLogger(NTriplesExporter.class.getName()).log(Level.SEVERE, null, e);
            throw new RuntimeException(e);
        }
    }
}
