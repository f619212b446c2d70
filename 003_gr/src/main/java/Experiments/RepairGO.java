/*
 * Loads the UniProt core schema and a Gene Ontology release into one sparse model, then times a
 * repair run. Labels are set up, an ErrorsManager is built over the extended validator, assigning
 * values are fetched, and an InfBased_Wildcards repairer handles the first error fetched. Triple
 * count, error count, durations and search statistics are printed to standard output.
 */
package Experiments;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;
import gr.calmeria.ics.swkm.model2.repair.algorithms.InfBased_Wildcards;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltasAssignmentsImpl;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.RepairProcess;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.Validator;

import java.io.File;
import java.io.IOException;

public class RepairGO {

	
	/**
	 * Reads one RDF/XML file into the given model and resolves relative identifiers against base.
	 * Both files in main go through it into the same model, each with its own base.
	 */
	private static void loadGOOntology(Model model, String file, String base) throws IOException, Uri.UriFormatException {

		RdfIO.read(new File(file), Format.RDFXML)
			.withBase(base)
			.into(model);		
	}
	
	public static void main(String[] args) throws IOException {

		Model model = ModelBuilder.newSparse().build();

		// The folder of the Gene Ontology files may be given as the first argument.
		String base = args.length > 0 ? args[0] : "/home/user/Experiments/RDF SCHEMAS/Real Data/GO_Ontology/";
		// base is joined to each file name with no separator added, so it must end with one, as
		// the default does.
		loadGOOntology(model, base+"core.rdfs", "http://purl.uniprot.org/core.rdfs#");
		loadGOOntology(model, base+"20-04-2010/go.rdf", "http://purl.uniprot.org/go.rdf#");
		
		
		System.out.println(model.tripleCount());
		
		RepairProcess.setupLabels(model);
		
		long start = System.currentTimeMillis();
		ErrorsManager errManager = new ErrorsManager(model, Validator.ExtendedValidator());
		System.out.println(errManager.getErrors().size());
		HashBiMap<String, Integer> constVals = DeltasAssignmentsImpl.fetchAssigningValues(model);
		InfBased_Wildcards rep = new InfBased_Wildcards(model, errManager, constVals);
		
		long initDiag = System.currentTimeMillis();
		// initDiag - start covers error detection, fetching assigning values and building the
		// repairer, but not file loading or label setup, which happen before start.
		System.out.println("Initial Diagnosis Duration: "+(initDiag-start));
		
		// Only one error is repaired; Height, Deltas and Nodes then report the repairer's figures
		// from that single run.
		rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
		
		long repDur = System.currentTimeMillis();
		System.out.println("Repair Duration: "+(repDur-initDiag));
		System.out.println("Height: "+rep.getStats().getMaxHeight());
		System.out.println("Deltas: "+rep.getRepDeltas().size());
		System.out.println("Nodes: "+rep.getStats().getNodes());
		System.out.println("Timer: "+rep.timer);
		
	}

}
