/*
 * Static helpers for repair experiments on a model: copying triples, adding synthetic subproperty
 * links, injecting errors and repairing them with either a violation-based or a wildcard-based
 * algorithm, timing each phase. The experiment loops inject errors, run one repair, and undo the
 * injected delta in a finally block, so the model returns to its prior state before the next run.
 * Each repair method installs fresh labels, computes constant assignment values, builds an
 * ErrorsManager from a full validation, and hands its first error to the algorithm along with an
 * empty ResSet. Timings are printed and also appended to result files under the given root.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import com.google.common.collect.HashBiMap;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.labels.LabelManagers;
import gr.calmeria.ics.swkm.model2.labels.Labeler;
import gr.calmeria.ics.swkm.model2.labels.Labelers;
import gr.calmeria.ics.swkm.model2.repair.algorithms.InfBased_Wildcards;
import gr.calmeria.ics.swkm.model2.repair.algorithms.ViolBased;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedBitsetsRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.ExtendedRepDelta;
import gr.calmeria.ics.swkm.model2.repair.deltas.RepairingDelta;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;
import gr.calmeria.ics.swkm.model2.vocabulary.XmlSchema;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;

public class RepairProcess {
    
     /**
      * Requests garbage collection three times before reading used heap (total minus free), to
      * reduce the garbage counted in the figure; gc is only a request, so the value is
      * approximate.
      */
     public static long getMemory() {
  		 Runtime runtime =Runtime.getRuntime();
  		 runtime.gc();
  		 runtime.gc();
  		 runtime.gc();
  		 long curMemory= runtime.totalMemory()-runtime.freeMemory();
  		 return curMemory;
    }    
    
     public static void copyFrom(Model source, Model target) {
         // A null graph puts each triple in the target's default graph.
         for(Triple tr: source.triples().fetch())
            target.add((Resource)null, 
                    tr.subject().mappedTo(target),
                    tr.predicate().mappedTo(target),
                    tr.object().mappedTo(target));

    }
     
     
     /**
      * True when the URI lies in the RDF, RDFS or XML Schema namespace; the callers below use it
      * to skip built-in vocabulary.
      */
     public static boolean inDefaultNamespaces(Resource resource) {
         Uri uri=resource.getUri();
         return uri.hasEqualNamespace(Rdf.NAMESPACE)
                 ||uri.hasEqualNamespace(RdfSchema.NAMESPACE)  
                 ||uri.hasEqualNamespace(XmlSchema.NAMESPACE);
     }

        
    /**
     * Adds up to relations subPropertyOf triples between user properties whose sub-property domain
     * and range each descend from the super-property's domain and range. Pairs are visited in
     * findNodes order, so the first qualifying pairs win, and the number added is printed. With
     * relations 0, nothing is added.
     */
    public static void insertPropertySubsumption(Model model, int relations) {
        int cnt=0;
        for(RdfNode supPr: model.findNodes(RdfType.PROPERTY)) {
            if(inDefaultNamespaces((Resource)supPr))
                continue;
            
            for(RdfNode subPr: model.findNodes(RdfType.PROPERTY)) {
                if(inDefaultNamespaces((Resource)subPr))
                continue;
                
                Resource supProp=(Resource)supPr;
                Resource subProp=(Resource)subPr;
                
                // Precondition: every non-built-in property needs at least one domain and one
                // range triple, or next() throws; only the first of each is used.
                RdfNode supDomain = 
                        model.triples().s(supProp).p(RdfSchema.DOMAIN).fetch().objects().iterator().next();
                RdfNode supRange = 
                        model.triples().s(supProp).p(RdfSchema.RANGE).fetch().objects().iterator().next();
                
                RdfNode subDomain = 
                        model.triples().s(subProp).p(RdfSchema.DOMAIN).fetch().objects().iterator().next();
                RdfNode subRange = 
                        model.triples().s(subProp).p(RdfSchema.RANGE).fetch().objects().iterator().next();
                
                if(!subDomain.asInheritable().isDescendantOf(supDomain))
                    continue;
                
                if(!subRange.asInheritable().isDescendantOf(supRange))
                    continue;
                
                // A property is never made a subproperty of itself.
                if(supProp.getUri().equals(subProp.getUri()))
                    continue;
                
                // Skips the pair when supProp is already a subproperty of subProp, since adding
                // the reverse link would form a two-property cycle.
                if(model.triples().s(supProp).p(RdfSchema.SUBPROPERTYOF).o(subProp).fetch().iterator().hasNext())
                    continue;
                
  
                // This break only leaves the inner loop; the matching check after it ends the
                // outer loop too.
                if(cnt==relations)
                    break;
                 
                model.add().s(subProp)
                .p(RdfSchema.SUBPROPERTYOF)
                .o(supProp);
                cnt++;
            }
            
            if(cnt==relations)
                break;
        }
        
       System.out.println(cnt);
        
    }
    
    /**
     * Repeats the schema experiment runs times. Each run injects errors schema violations, repairs
     * them with the violation-based algorithm, and then undoes the injection.
     */
    public static void repairExpSchema(Model model, 
            String root, String file, int errors, int runs) {
        for(int i=1; i<=runs; i++) {
            RepairingDelta delta=null;
            try{
                delta=ErrorsInsertion.violateSchemaConstraints(model,errors);
                repairWithViolBased(model, root, file,errors);
                // The undo runs whenever injection completes, even if the repair fails.
            }catch(Throwable ex) {
                System.out.println(ex.toString());
                System.gc();
                System.gc();
            }finally{
                // delta stays null only if the injection itself threw, and then there is nothing
                // to undo.
                if(delta!=null)
                    delta.undoFromModel(model);
            }
            // Between runs, finalization and collection are requested so that memory left by the
            // previous run weighs less on the next.
            System.runFinalization();
            System.runFinalization();
            System.gc();
            System.gc();
        }
    }
    
    /**
     * Same pattern for instance constraints with the wildcard algorithm, but without the
     * between-run collection requests.
     */
    public static void repairExpInstances(Model model, 
            String root, String file, int errors, int runs) {
        for(int i=1; i<=runs; i++) {
            RepairingDelta delta=null;
            try{
                delta=ErrorsInsertion.violateInstanceConstraints(model,errors);
                repairWithAlgoWildcards(model, root, file,errors);
            }catch(Throwable ex) {
                System.out.println(ex.toString());
                System.gc();
                System.gc();
            }finally{
                if(delta!=null)
                    delta.undoFromModel(model);
            }
        }
    }
    
    /**
     * Returns null in every case; the ordered deltas stay inside the algorithm object. The
     * reported phases are initial diagnosis, algorithm setup, repair and ordering.
     */
    public static List<ExtendedBitsetsRepDelta> repairWithAlgoWildcards(Model model, 
            String root, String file, int errors) throws IOException, RuntimeException, FileNotFoundException, ClassNotFoundException{
        // Labels and constant values are prepared before start is taken, so their cost is left out
        // of Total Duration.
        setupLabels(model);
        HashBiMap<String, Integer> constVals=DeltasAssignmentsImpl.fetchAssigningValues(model);
        
        long start=System.currentTimeMillis();
        
        ErrorsManager errManager=new ErrorsManager(model,Validator.ExtendedValidator());	
        long initDiagn=System.currentTimeMillis();
        System.out.println("Initial Diagnosis Duration: " + (initDiagn-start));

        InfBased_Wildcards rep = new InfBased_Wildcards(model,errManager, constVals);
        long setAlg=System.currentTimeMillis();
        System.out.println("Setting up Algorithm Duration: " + (setAlg-initDiagn));

        // The repair starts from the first unrepaired error and an empty ResSet; if validation
        // found no error, fetchNextError returns null and that null is passed on.
        rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
        long repDur=System.currentTimeMillis();
        System.out.println("Repairing Duration: " + (repDur-setAlg));

        // Replaces the algorithm's deltas with the result of createPRDSetGO; the time this takes
        // is printed as Ordering Duration.
        rep.setRepDeltas(rep.createPRDSetGO(rep.getRepDeltas()));
        long ordDur=System.currentTimeMillis();
        System.out.println("Ordering Duration: " + (ordDur-repDur));

        long dur=System.currentTimeMillis()-start;

        System.out.println("Total Duration: " +dur 
                + "  Nodes: "+rep.getStats().getNodes());
        System.out.println("Height: " + rep.getStats().getMaxHeight());
        System.out.println("Pref. Rep. Deltas: " + rep.getRepDeltas().size());
        System.out.println("Timer --> " + rep.timer);
        System.out.println("--------------------" );
        
        StringBuffer sb=new StringBuffer();
        // One tab-separated line: diagnosis time, repair time, node count and maximum height.
        sb.append((initDiagn-start)+"\t"+(repDur-setAlg)+"\t"+rep.getStats().getNodes()+"\t"+rep.getStats().getMaxHeight()+"\n");
            	// Append mode lets repeated runs add to one file. The path is root concatenated
            	// with a fixed prefix and file, so root needs its own trailing separator.
            	FileWriter fw= new FileWriter(new File(root+"WildcardsAlgo_"+"Errors_" + file),true);
            	try{
            	fw.append(sb.toString());
            	}finally{
            	fw.close();
            	}

        rep=null;
        errManager=null;
        
        return null;
    }

    /**
     * Replaces any label manager the model already had with a new main-memory manager built from
     * the default labeler, and then calls updateLabels on it with null.
     */
    public static void setupLabels(Model model) {
		Labeler labeler = Labelers.newDefault();
		LabelManagers.MainMemoryManagerOptimized labManager=new LabelManagers.MainMemoryManagerOptimized(model,labeler);
		model.setLabelManager(labManager);
		labManager.updateLabels(null);
    }
    
    /**
     * Follows the same phases as repairWithAlgoWildcards, without the ordering step; it writes its
     * stats through StatsWriter and returns the algorithm's deltas.
     */
    public static List<ExtendedBitsetsRepDelta> repairWithViolBased(Model model, 
            String root, String file, int errors) throws IOException, FileNotFoundException, ClassNotFoundException{
        setupLabels(model);
        
        HashBiMap<String, Integer> constVals=DeltasAssignmentsImpl.fetchAssigningValues(model);

        long start=System.currentTimeMillis();

        ErrorsManager errManager=new ErrorsManager(model,Validator.ExtendedValidator());	
        long initDiagn=System.currentTimeMillis();
        System.out.println("Initial Diagnosis Duration: " + (initDiagn-start));

        ViolBased rep = new ViolBased(model,errManager, constVals);
        long setAlg=System.currentTimeMillis();
        System.out.println("Setting up Algorithm Duration: " + (setAlg-initDiagn));
        
        rep.repairError(model, Validator.ExtendedValidator(), errManager.fetchNextError(), new ResSet());
        long repDur=System.currentTimeMillis();
        System.out.println("Repairing Duration: " + (repDur-setAlg));

        long dur=System.currentTimeMillis()-start;
        System.out.println("VB Repairing .... done");
        System.out.println("Total Duration: " +dur 
                + "  Nodes: "+rep.getStats().getNodes());
        System.out.println("Height: " + rep.getStats().getMaxHeight());
        System.out.println("Pref. Rep. Deltas: " + rep.getRepDeltas().size());
        System.out.println("--------------------");
        
        StatsWriter.writeVBTotalStats(root, "ViolBased_"+"Errors_" + file, (repDur-setAlg), rep);

        return rep.getRepDeltas();
    }   
        
    /**
     * Compares the two delta lists as sets: it counts deltas present in both, then the size of
     * each set minus the other, with duplicates inside a list collapsed. For example, IB {a,b,c}
     * and VB {b,c,d} give common 2, IB minus VB 1 and VB minus IB 1.
     */
    private static void findCommonPrefDeltas(List<ExtendedRepDelta> ibPrefRepDeltas, List<ExtendedRepDelta> vbPrefRepDeltas, String root, String file) throws IOException {
        int common=0;
        
        HashSet<ExtendedRepDelta> ibPrefDeltasSet=new HashSet<ExtendedRepDelta>(ibPrefRepDeltas);
        HashSet<ExtendedRepDelta> vbPrefDeltasSet=new HashSet<ExtendedRepDelta>(vbPrefRepDeltas);
        
        // Counts pairs that are equal under equals; with both sides deduplicated, this is the size
        // of their intersection when equals agrees with hashCode.
        for(ExtendedRepDelta ibDelta:ibPrefDeltasSet)
            for(ExtendedRepDelta vbDelta: vbPrefDeltasSet)
                if(ibDelta.equals(vbDelta))
                    common++;
        
        System.out.println("Common: "+common);
        
        
        ibPrefDeltasSet.removeAll(vbPrefDeltasSet);
        System.out.println("IB minus VB: "+ibPrefDeltasSet.size());
        
        // Rebuilt because the earlier removeAll took the shared deltas out of this set.
        ibPrefDeltasSet=new HashSet<ExtendedRepDelta>(ibPrefRepDeltas);
        vbPrefDeltasSet.removeAll(ibPrefDeltasSet);
        System.out.println("VB minus IB: "+vbPrefDeltasSet.size());
    }
    
}
