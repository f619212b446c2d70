/*
 * Loads a DBpedia ontology (RDF/XML) and its mapping-based property facts (N-Triples) into one
 * sparse model. It then adds domain and range declarations for two OWL properties and prints each
 * property node that lies outside the default namespaces. A separate routine, repair, runs the
 * detect-then-repair cycle with the ViolBased algorithm and prints its timings, search statistics
 * and resulting deltas.
 */
package Experiments;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.io.Format;
import gr.calmeria.ics.swkm.model2.io.RdfIO;
import gr.calmeria.ics.swkm.model2.repair.algorithms.ViolBased;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltasAssignmentsImpl;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.RepairProcess;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.ExtendedValidationProblem;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.io.File;
import java.io.IOException;

public class RepairDBpedia {

	public static void main(String[] args) throws IOException {
		
		Model model = ModelBuilder.newSparse().build();
		
		// The folder of the DBpedia files may be given as the first argument.
		String base = args.length > 0 ? args[0] : "/home/user/Experiments/RDF SCHEMAS/Real Data/DBpedia/";
		
		// Each file is read with its own base, so relative identifiers in the ontology resolve
		// under the ontology namespace and those in the facts under the DBpedia root.
		RdfIO.read(new File(base+"dbpedia_3.7.owl"), Format.RDFXML)
			.withBase("http://dbpedia.org/ontology/")
			.into(model);
		
		RdfIO.read(new File(base+"specific_mappingbased_properties_en.nt"), Format.NTRIPLES)
			.withBase("http://dbpedia.org/")
			.into(model);
		
		System.out.println(model.tripleCount());
		
		// These four triples give owl:versionInfo a domain of rdfs:Resource and a range of
		// rdfs:Literal, and give owl:equivalentProperty a domain and range of rdf:Property.
		model.add()
			.s("http://www.w3.org/2002/07/owl#versionInfo")
			.p(RdfSchema.DOMAIN)
			.o(RdfSchema.RESOURCE);

		model.add()
			.s("http://www.w3.org/2002/07/owl#versionInfo")
			.p(RdfSchema.RANGE)
			.o(RdfSchema.LITERAL);
		
		model.add()
		.s("http://www.w3.org/2002/07/owl#equivalentProperty")
		.p(RdfSchema.DOMAIN)
		.o(Rdf.PROPERTY);
		
		model.add()
			.s("http://www.w3.org/2002/07/owl#equivalentProperty")
			.p(RdfSchema.RANGE)
			.o(Rdf.PROPERTY);
		
		for (RdfNode prop : model.findNodes(RdfType.PROPERTY)){
			// The cast throws ClassCastException if findNodes returns a property node that is not
			// a Resource.
			if (!RepairProcess.inDefaultNamespaces((Resource)prop)){
				System.out.println(prop);
			}
		}
		int cnt = 0;
		System.out.println(cnt);
	}
	
	private static void repair(Model model){
		RepairProcess.setupLabels(model);
		
		long start = System.currentTimeMillis();
		// The manager is built with the extended validator and its error list is read right away.
		// The time from start to initDiag therefore covers building it, printing the errors,
		// fetching the assigning values and constructing ViolBased.
		ErrorsManager errManager = new ErrorsManager(model, Validator.ExtendedValidator());
		System.out.println(errManager.getErrors().size());
		for (ExtendedValidationProblem prob : errManager.getErrors()){
			System.out.println(prob.getMessage());
		}
		HashBiMap<String, Integer> constVals = DeltasAssignmentsImpl.fetchAssigningValues(model);
		ViolBased rep = new ViolBased(model, errManager, constVals);
		
		long initDiag = System.currentTimeMillis();
		System.out.println("Initial Diagnosis Duration: "+(initDiag-start));
		
		// Only the error returned by a single fetchNextError call is passed in, starting from an
		// empty ResSet, so the repair duration covers this one repairError call.
		rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
		
		long repDur = System.currentTimeMillis();
		System.out.println("Repair Duration: "+(repDur-initDiag));
		System.out.println("Height: "+rep.getStats().getMaxHeight());
		System.out.println("Deltas: "+rep.getRepDeltas().size());
		System.out.println("Nodes: "+rep.getStats().getNodes());
		System.out.println("Timer: "+rep.timer);
		for (ExtendedBitsetsRepDelta del : rep.getRepDeltas()){
			System.out.println(del);
		}
	}

}
