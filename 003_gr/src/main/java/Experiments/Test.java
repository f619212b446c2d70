/*
 * Builds a tiny model spread over named graphs G1 and G2. It holds a subclass cycle (G1_C3 below
 * G1_C2 in G1, G1_C2 below G1_C3 in G2) and a property G2_P1 with two domains: G1_C3 in G2 and
 * G1_C2 in G1. It collects validation errors, repairs the first one with ViolBased and prints each
 * resulting repair delta.
 */
package Experiments;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ModelBuilder;
import gr.calmeria.ics.swkm.model2.repair.algorithms.ViolBased;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.utils.DeltasAssignmentsImpl;
import gr.calmeria.ics.swkm.model2.repair.utils.ErrorsManager;
import gr.calmeria.ics.swkm.model2.repair.utils.RepairProcess;
import gr.calmeria.ics.swkm.model2.repair.utils.ResSet;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

public class Test {
public static void main(String[] args) {
		
		Model model = ModelBuilder.newSparse().build();
		
		model.add().g("G1").s("G1_C1").p(Rdf.TYPE).o(RdfSchema.CLASS);
		model.add().g("G1").s("G1_C2").p(Rdf.TYPE).o(RdfSchema.CLASS);
		model.add().g("G1").s("G1_C3").p(Rdf.TYPE).o(RdfSchema.CLASS);
		// This triple and the next sit in different graphs, so the cycle appears only when G1 and
		// G2 are taken together.
		model.add().g("G1").s("G1_C3").p(RdfSchema.SUBCLASSOF).o("G1_C2");
		model.add().g("G2").s("G1_C2").p(RdfSchema.SUBCLASSOF).o("G1_C3");
		
		model.add().g("G2").s("G2_P1").p(Rdf.TYPE).o(Rdf.PROPERTY);
		model.add().g("G2").s("G2_P1").p(RdfSchema.RANGE).o("G1_C3");
		model.add().g("G2").s("G2_P1").p(RdfSchema.DOMAIN).o("G1_C3");
		// A second domain for G2_P1, stated in G1 while the first is in G2.
		model.add().g("G1").s("G2_P1").p(RdfSchema.DOMAIN).o("G1_C2");
	
		ErrorsManager errManager = new ErrorsManager(model, Validator.ExtendedValidator());
		
		RepairProcess.setupLabels(model);

		HashBiMap<String, Integer> constVals = DeltasAssignmentsImpl.fetchAssigningValues(model);
		// The repairer gets the same ErrorsManager whose next error is fetched below, plus the
		// assigning values read after setupLabels.
		ViolBased rep = new ViolBased(model, errManager, constVals);
		
		rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
		
		System.out.println("--- Repairing Deltas ---");
		for (ExtendedBitsetsRepDelta del : rep.getRepDeltas()){
			System.out.println(del);
		}
	
	}

}
