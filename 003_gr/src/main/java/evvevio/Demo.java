/*
 * Builds test data sets from one RDFS schema file. Each run loads and validates the schema,
 * generates class and property instances, copies the schema triples into the result, and appends
 * triple counts to info.txt in the same folder. It then writes the merged model as RDF/XML next to
 * the schema. main either does a single run with the given instance counts or a fixed series of
 * three runs of growing size. Each run builds its own models, so runs share only the appended log
 * file.
 */
package evvevio;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.ObjectNode;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;
import gr.calmeria.ics.swkm.model2.validation.ValidationException;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Demo {
    /**
     * Arguments: the folder, the schema name without ".rdfs", and optionally the numbers of class
     * and property instances of a single run.
     */
    public static void main(String[] args) throws IOException {
        // root is joined directly to the schema name, so a folder argument must end with a path
        // separator.
        String root = args.length > 0 ? args[0] : "/home/user/Desktop/Experiments/RDF SCHEMAS/Large Models/";
        String schema = args.length > 1 ? args[1] : "schema_1000_1000_6_0.5_1.9_0";
        // A single run needs both counts; with exactly three arguments the third is ignored and
        // the series runs instead.
        if (args.length > 3) {
            createInstanceModel(root, schema, Integer.parseInt(args[2]), Integer.parseInt(args[3]));
        } else {
            createModelInstances(root, schema);
        }
    }

    /**
     * Runs 500000, 1000000 and then 5000000 instances, always with equal class and property
     * counts.
     */
    private static void createModelInstances(String root, String schema) throws Uri.UriFormatException, IOException,
                                                                                ValidationException {

        createInstanceModel(root, schema, 500000, 500000);

        // Only requests a collection of the previous run's models before the next, larger run
        // starts.
        System.gc();
        createInstanceModel(root, schema, 1000000, 1000000);

        System.gc();
        createInstanceModel(root, schema, 5000000, 5000000);

        System.gc();
    }

    private static void createInstanceModel(String root, String schema, int ci,
                                            int pi) throws IOException, Uri.UriFormatException, ValidationException {

        Model model = ModelBuilder.newSparse().build();
        // The same base is used again when writing, so relative names resolve the same way on both
        // sides.
        RdfIO.read(new File(root + schema + ".rdfs"), Format.RDFXML).withBase("http://rac").into(model);
        Validator validateSchema = Validator.ExtendedValidator();
        // Throws ValidationException on the first problem, so nothing is logged or written for an
        // invalid schema.
        validateSchema.validateAndFailOnFirstProblem(model);

        // Opened in append mode, so each run adds one block to info.txt; the finally clause closes
        // it even if generation throws.
        FileWriter fw = new FileWriter(new File(root + "info.txt"), true);
        Model instancesModel;
        try {
        StringBuffer sb = new StringBuffer();
        sb.append("--------------------------------------------\n");
        sb.append("Schema: " + schema + ".rdfs, ci = " + ci + ", pi = " + pi + "\n");
        sb.append("Schema Triples: " + model.tripleCount() + "\n");

        // No blank nodes, both exponents 0.0, every eligible class and property may get instances
        // (1.0), and leaves-first ordering for both hierarchies.
        instancesModel = ModelInstanceGenerator.generate(model, ci, pi, 0.0, 0.0, 0.0,
                                                               1.0, 1.0, new Order(NodesWay.FAVOR_LEAVES),
                                                               new Order(NodesWay.FAVOR_LEAVES));

        System.out.println("--generated--");
        //Add the information of the original schema to the generated one in order to form a valid RDFS
        for (Triple t : model.triples().fetch()) {
            ObjectNode subject = t.subject().mappedTo(instancesModel);
            Resource predicate = t.predicate().mappedTo(instancesModel);
            RdfNode object = t.object().mappedTo(instancesModel);
            instancesModel.add().s(subject).p(predicate).o(object);
        }

        // Counted after the merge, so this total includes the schema triples reported above plus
        // the generated ones.
        sb.append("Schema+Instances Triples: " + instancesModel.tripleCount() + "\n");
        
        sb.append("---------------------------------------------\n");
        System.out.println(sb);
        fw.write(sb.toString());
        } finally {
            fw.close();
        }

        // The output name joins the schema name with both counts, e.g. schema "s", ci 500000, pi
        // 500000 gives "sci500000pi500000.rdfs".
        RdfIO.write(instancesModel, Format.RDFXML).withBase("http://rac").toFile(new File(root + schema + "ci" + ci + "pi" +
                                                                                            pi + ".rdfs"));
    }
}
