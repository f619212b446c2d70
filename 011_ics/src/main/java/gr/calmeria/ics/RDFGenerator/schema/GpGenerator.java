/*
 * Builds a random property graph whose class total degrees follow a sampled distribution, and can
 * write it out as RDF Schema or report how well it fits. generate drives the whole path: it
 * samples total degrees, reserves some degree for self-loops and multiple arcs, splits each total
 * into out- and in-degrees, and solves a linear program for edges that match both sequences. The
 * Sequences object is shared and mutated: buildLPProblem perturbs it in place on infeasible
 * solves, and considerAttributes and the returned Graph see the final version. One seeded Random
 * is threaded through every step, so all its draws repeat from run to run.
 */
package gr.calmeria.ics.RDFGenerator.schema;

import gr.calmeria.ics.RDFGenerator.schema.Validation.Validator;
import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.Edge;
import gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling.MultEdge;
import gr.calmeria.ics.RDFGenerator.schema.reduction.GraphReduction;
import gr.calmeria.ics.RDFGenerator.utils.Graph;
import gr.calmeria.ics.RDFGenerator.utils.Pair;
import gr.calmeria.ics.RDFGenerator.utils.RealizationCheck;
import gr.calmeria.ics.RDFGenerator.utils.SelfLoopsAndMultArcs;
import gr.calmeria.ics.RDFGenerator.utils.SequenceNotGraphicException;
import gr.calmeria.ics.RDFGenerator.utils.Sequences;
import gr.calmeria.ics.RDFGenerator.utils.Utils;
import gr.calmeria.ics.RDFGenerator.utils.ValidationResult;
import gr.calmeria.ics.distribution.FitStat;
import gr.calmeria.ics.distribution.FitStats;
import gr.calmeria.ics.optimization.SolutionFilter.ThresholdFilter;
import gr.calmeria.ics.optimization.format.lp.LPFormatWriter;
import gr.calmeria.ics.optimization.format.lp.LPWriter;
import gr.calmeria.ics.optimization.format.lp.MosekWriter;
import gr.calmeria.ics.optimization.model.Solution;
import gr.calmeria.ics.optimization.model.Variable;
import gr.calmeria.ics.optimization.solver.lp.LPSolver;
import gr.calmeria.ics.optimization.solver.lp.LocalSoplex;
import gr.calmeria.ics.optimization.solver.lp.Mosek;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

import sampler.SampledBag;
import sampler.Sampler;

/**
 * Generator for the property graph; the solver field used in buildLPProblem and doReduction comes
 * from the superclass, where 1 selects Mosek and 2 selects the LP-format writer with SoPlex.
 */
public class GpGenerator extends Generator {
        
    /**
     * Number of empty LP solutions tolerated before generation gives up with
     * SequenceNotGraphicException.
     */
    private int maxNumOfInfeasibleInstances = 1000;

    /**
     * Returns a Graph made of the LP edges, the self-loop and multiple-arc edges, and any
     * attribute redirections, together with the final sequences and the sampler's fit statistics.
     */
    public Graph generate(Parameters parameters, sampler.Parameters samplerParams) throws Exception {        
        // The fixed seed makes every random choice in this class repeat from one run to the next.
        Random numGen = new Random(1127);

        samplerParams.setACCThreshold(parameters.getACCThreshold());
        // The sampler receives a divergence bound of one minus the requested CRE, so a CRE of 0.9
        // becomes 0.1.
        samplerParams.setExpDivergence(1 - parameters.getCRE());

        int N = parameters.getNumOfClasses();
        int E = parameters.getNumOfProps();
        
        // Classes that receive no degree are dropped before sampling, and the truncating cast
        // rounds the zero share down. For example, 100 classes with P0 = 0.25 leave 75 nodes.
        int nonZeroNodes = N - (int) (parameters.getP0() * N);

        // sample the degrees
        if (parameters.isValidate()) {
            initFiles("Gp", parameters);
        }
        
        System.out.println();
        System.out.println("b= " + parameters.getTotalDegreePMFExp() + "  N=" + nonZeroNodes + " Sum=" + 2 * E);
        System.out.println("Nc= " + parameters.getNumOfClasses());
        System.out.println("Np= " + parameters.getNumOfProps());
        System.out.println();
        long start = System.currentTimeMillis();

        SampledBag sampledBag = Sampler.sample(
                parameters.getTotalDegreePMFExp(), nonZeroNodes, nonZeroNodes - 1, false, samplerParams, 0);
        System.out.println("Sampler: " + ((System.currentTimeMillis() - start) / 1000.0));
        start = System.currentTimeMillis();

        // Maps each sampled total-degree value to how many times it was drawn.
        TreeMap<Integer, Integer> totalDegrees = sampledBag.getValueFrequency();

        // build the degree sequences from total degrees
        SelfLoopsAndMultArcs selfLoopsAndMultArcs = considerSelfLoopsAndMulitpleEdges(totalDegrees, parameters, numGen);            
        int slProps = RealizationCheck.sum(selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().values());
        int maProps = RealizationCheck.sum(selfLoopsAndMultArcs.getValuePairToMultArcs().values());
        int totalDegreeSumOfSLAndMAProps = 2 * (slProps + maProps);

        ArrayList<Integer> DTotal = new ArrayList<Integer>();
        // hash-map with key the total-degree and value a list of all the available indexes in the degree-sequence for which there is a degree with that value
        HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions = new HashMap<Integer, ArrayList<Integer>>();
        
        // This HashMap uses as key the random values generated by the Sampler
        RealizationCheck.DTotalAsArraylist(DTotal, initialTotalDegreeToPositions, totalDegrees);
        int foo = RealizationCheck.sum(selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().values()); 
        int boo = RealizationCheck.sum(selfLoopsAndMultArcs.getValuePairToMultArcs().values());
        
        RealizationCheck.sum(DTotal);
        RealizationCheck.noZeros(DTotal);
        
        // Receives the reserved self-loops and multiple arcs together with DTotal and the position
        // map, so it must run after both have been built.
        RealizationCheck.modifyTotalDegrees(selfLoopsAndMultArcs, DTotal, initialTotalDegreeToPositions);
        foo = RealizationCheck.sum(selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().values()); 
        boo = RealizationCheck.sum(selfLoopsAndMultArcs.getValuePairToMultArcs().values());
        
        RealizationCheck.sum(DTotal);
        RealizationCheck.noZeros(DTotal);
        
        // The set of sampled degree values is passed in alongside the sequence and its position
        // map.
        RealizationCheck.assureRealization(DTotal, initialTotalDegreeToPositions, totalDegrees.keySet());

        RealizationCheck.sum(DTotal);
        RealizationCheck.noZeros(DTotal);
        foo = RealizationCheck.sum(selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().values()); 
        boo = RealizationCheck.sum(selfLoopsAndMultArcs.getValuePairToMultArcs().values());
        
        foo = RealizationCheck.sum(selfLoopsAndMultArcs.getTotalDegreeToSelfLoops().values()); 
        boo = RealizationCheck.sum(selfLoopsAndMultArcs.getValuePairToMultArcs().values());
        
        RealizationCheck.sum(DTotal);
        RealizationCheck.noZeros(DTotal);

        System.out.println("Assure Realization: " + ((System.currentTimeMillis() - start) / 1000.0));

        start = System.currentTimeMillis();

        // Splitting happens only after all total-degree adjustments, so the out- and in-sequences
        // agree with the final DTotal.
        Sequences seqs = generateDegreeSequences(DTotal);

        System.out.println("Degree sequences generation: " + ((System.currentTimeMillis() - start) / 1000.0));

        // May change seqs in place while it retries infeasible instances.
        Set<Variable> lp1Sol = buildLPProblem(parameters, numGen, seqs);
        lp1Sol.size();
        
        Set<Variable> selfMult = buildSelfLoopsAndMultArcs(selfLoopsAndMultArcs, initialTotalDegreeToPositions, numGen);
        selfMult.size();
        // The reserved edges are merged into the LP edges before attributes are chosen, so they
        // can also be redirected to range types.
        lp1Sol.addAll(selfMult);
        lp1Sol.size();

        // Uses the out-degree sequence as it stands after any LP retries.
        considerAttributes(lp1Sol, parameters, numGen, seqs.getDout());
        lp1Sol.size();

        return new Graph(lp1Sol, seqs, sampledBag.getFitStats());
    }
    
    /**
     * Places each reserved self-loop and multiple arc on a concrete node. The node index is drawn
     * uniformly between the first and last position stored for the needed degree value.
     */
    private Set<Variable> buildSelfLoopsAndMultArcs(SelfLoopsAndMultArcs selfLoopsAndMultArcs, 
                                                    HashMap<Integer, ArrayList<Integer>> initialTotalDegreeToPositions, Random numGen) {
        HashSet<Variable> selfMult = new HashSet<Variable>();
        HashMap<Integer, Integer> totalDegreeToSelfLoops = selfLoopsAndMultArcs.getTotalDegreeToSelfLoops();
        HashMap<Pair, Integer> valuePairToMultArcs = selfLoopsAndMultArcs.getValuePairToMultArcs();

        // consider self-loops first
        for (Map.Entry<Integer, Integer> e : totalDegreeToSelfLoops.entrySet()) {
            Integer totalDegree = e.getKey();
            Integer neededSelfLoops = e.getValue();
            ArrayList<Integer> positions = initialTotalDegreeToPositions.get(totalDegree);
            // The draw covers every index from first to last, so it relies on the positions for
            // one value being contiguous in DTotal.
            Integer first = positions.get(0);
            Integer last  = positions.get(positions.size() - 1);

            int selfLoops = 0;
            // do-while creates at least one self-loop per entry. Entries are only ever created
            // with a count of at least one, so the count matches.
            do {
                int randomInt = numGen.nextInt(last - first + 1);
                randomInt += first; 
                Variable v = new MultEdge(randomInt, randomInt);
                selfMult.add(v);
                selfLoops++;
            }
            while (selfLoops < neededSelfLoops);
        }

        // next consider edges with multiple arcs
        for (Map.Entry<Pair, Integer> e : valuePairToMultArcs.entrySet()) {
            Pair totalDegreePair = e.getKey();
            Integer domainTotalDegree = totalDegreePair.getFirst();
            Integer  rangeTotalDegree = totalDegreePair.getSec();
            Integer neededMultArcs = e.getValue();

            ArrayList<Integer> domainPositions = initialTotalDegreeToPositions.get(domainTotalDegree);
            Integer domainFirst = domainPositions.get(0);
            Integer domainLast  = domainPositions.get(domainPositions.size() - 1);

            ArrayList<Integer>  rangePositions = initialTotalDegreeToPositions.get(rangeTotalDegree);
            Integer  rangeFirst = rangePositions.get(0);
            Integer  rangeLast  = rangePositions.get(rangePositions.size() - 1);

            int multArcs = 0;
            // Each pass adds two arcs with the same origin and destination and advances the count
            // by 2. The counts built in considerSelfLoopsAndMulitpleEdges always grow in steps of
            // 2, so none are overshot.
            do {
                // get a random value within [domainFirst, domainLast]
                int randomDomain = numGen.nextInt(domainLast - domainFirst + 1);
                randomDomain += domainFirst;

                // get a random value within [rangeFirst, rangeLast]
                int randomRange = numGen.nextInt(rangeLast - rangeFirst + 1);
                randomRange += rangeFirst;

                Variable v1 = new MultEdge(randomDomain, randomRange);
                Variable v2 = new MultEdge(randomDomain, randomRange);

                selfMult.add(v1);
                selfMult.add(v2);

                // we have inserted 2 multiple arcs (we used v1 and v2)
                multArcs = multArcs + 2;
            }
            while (multArcs < neededMultArcs);
        }
        return selfMult;
    }

    /**
     * Returns a degree value chosen with weight equal to the value itself, not its frequency. The
     * draw lies in [0, values), and the cumulative sum of keys is scanned in ascending order. For
     * keys 2, 3 and 5 with values = 10, draws 0–1 give 2, 2–4 give 3 and 5–9 give 5. It returns
     * null if the draw reaches past the sum of all keys.
     */
    private Integer findApropValue(int values, TreeMap<Integer, Integer> totalDegrees, Random numGen) {
        int cumul = 0;
        int randomInt = numGen.nextInt(values);

        for (Integer key : totalDegrees.keySet()) {
            cumul = cumul + key;
            if (randomInt < cumul) {
                return key;
            }
        }
        return null;
    }

    /**
     * Splits each total degree in half between out and in. Odd degrees give their extra unit
     * alternately to out and to in, starting with out.
     */
    private Sequences generateDegreeSequences(ArrayList<Integer> DTotal) {
        ArrayList<Integer> Dout = new ArrayList<Integer>();
        ArrayList<Integer> Din = new ArrayList<Integer>();

        boolean out = true;
        int addedToOut = 0;
        int addedToIn = 0;

        int size = DTotal.size();
        for (int i = 0; i < size; i++) {
            Integer value = DTotal.get(i);

            int plusToOut = 0;
            int plusToIn = 0;

            if (value % 2 != 0) {
                if (out) {
                    plusToOut = 1;
                    plusToIn = 0;
                    addedToOut++;
                    out = false;
                }
                else {
                    plusToOut = 0;
                    plusToIn = 1;
                    addedToIn++;
                    out = true;
                }
            }
            // Integer division floors, so an even value such as 4 becomes 2 and 2. An odd value
            // such as 7 becomes 3 + 1 on one side and 3 on the other.
            Dout.add(value / 2 + plusToOut);
            Din.add(value / 2 + plusToIn);
        }

        // Because odd values alternate starting with out, delta is 1 exactly when the count of odd
        // entries is odd. Raising Din at index 0 then makes the two sums equal. For DTotal
        // [3,5,4,7], Dout is [2,2,2,4] and Din is [1,3,2,3]. Here delta = 1, so Din[0] becomes 2
        // and both sums equal 10, while node 0's total degree grows by one.
        int delta = addedToOut - addedToIn;
        if (delta > 0) {
            Integer firstValue = Din.get(0);
            Din.set(0, firstValue + delta);
        }
        else if (delta < 0) {
            Integer firstValue = Dout.get(0);
            Dout.set(0, firstValue - delta);
        }
        System.out.println();
        System.out.println("Dout: " + Dout);
        System.out.println("Din:  " + Din);
        System.out.println("sum(Dout): " + RealizationCheck.sum(Dout));
        System.out.println("sum(Din): " + RealizationCheck.sum(Din));
        return new Sequences(Dout, Din);
    }

    /**
     * Decides how many self-loops and multiple arcs each degree value gets, with target counts as
     * fractions of the property count truncated down. It records counts only, keyed by degree
     * value or by a pair of values.
     */
    private SelfLoopsAndMultArcs considerSelfLoopsAndMulitpleEdges(TreeMap<Integer, Integer> totalDegrees, Parameters parameters, Random numGen) {
    	int numOfSelfLoops = (int)(parameters.getSelfLoops() * parameters.getNumOfProps());
        int numOfMultipleArcs = (int)(parameters.getMultipleArcs() * parameters.getNumOfProps());
        HashMap<Integer, Integer> totalDegreeToSelfLoops = new HashMap<Integer, Integer>();
        HashMap<Pair, Integer> valuePairToMultArcs = new HashMap<Pair, Integer>();

        // Used as the bound of the weighted draw in findApropValue.
        int values = RealizationCheck.keySum(totalDegrees);
        
        int selfLoops = 0;
        HashSet<Integer> encounteredValues = new HashSet<Integer>();
        // Stops when the target is met or when every distinct value has been drawn at least once.
        // This ends the loop even if no value has room left.
        while ((encounteredValues.size() < totalDegrees.size()) && (selfLoops < numOfSelfLoops)) {
            Integer value = findApropValue(values, totalDegrees, numGen);
            encounteredValues.add(value);

            Integer selfLoopsOfNode = totalDegreeToSelfLoops.get(value);
            if (selfLoopsOfNode == null) {
                selfLoopsOfNode = 0;
            }
            // Each self-loop consumes 2 of the degree, and a loop is added only if more than 2
            // would remain. A value of 5 accepts one self-loop (5 − 2 = 3 > 2) but not a second (5
            // − 4 = 1).
            if (value - 2 * selfLoopsOfNode > 2) {
                RealizationCheck.increase(totalDegreeToSelfLoops, value, 1);
                selfLoops++;
            }
        }
        HashMap<Integer, Integer> valueToMultArc = new HashMap<Integer, Integer>();
        // Each pass reserves one pair of arcs, so the count steps by 2. Both endpoints need at
        // least 3 degree left after what is already occupied.
        for (int multArcs = 0; multArcs < numOfMultipleArcs; multArcs = multArcs + 2) {
            Integer origValue = null;
            Integer destValue = null;
            int origNum = 0;
            int destNum = 0;

            HashSet<Integer> origEncounteredValues = new HashSet<Integer>();
            HashSet<Integer> destEncounteredValues = new HashSet<Integer>();
            do {
                origValue = findApropValue(values, totalDegrees, numGen);
                origEncounteredValues.add(origValue);
                origNum = occupiedDegree(valueToMultArc, totalDegreeToSelfLoops, origValue);
            }
            while ((origEncounteredValues.size() < totalDegrees.size()) && (origValue - origNum < 3));

            do {
                destValue = findApropValue(values, totalDegrees, numGen);
                destEncounteredValues.add(destValue);
                if (destValue != origValue) {
                    destNum = occupiedDegree(valueToMultArc, totalDegreeToSelfLoops, destValue);
                }
            }
            while ((destEncounteredValues.size() < totalDegrees.size()) && ((destValue == origValue) || (destValue - destNum < 3)));
            
            // Stops placing multiple arcs as soon as either search has drawn every distinct value,
            // even if that search's final draw qualified.
            if ((origEncounteredValues.size() == totalDegrees.size()) || (destEncounteredValues.size() == totalDegrees.size())) {
                break;
            }
            else {
                // Each endpoint's occupied degree grows by 2 and the pair's arc count by 2,
                // matching the two arcs built later.
                RealizationCheck.increase(valueToMultArc, origValue, 2);
                RealizationCheck.increase(valueToMultArc, destValue, 2);
                Pair p = new Pair(origValue, destValue);
                RealizationCheck.increase(valuePairToMultArcs, p, 2);
            }
        }

        return new SelfLoopsAndMultArcs(totalDegreeToSelfLoops, valuePairToMultArcs);
    }
    
    /**
     * Turns up to numOfAtts edges whose destination has out-degree 0 into attribute edges. It
     * walks the set in its iteration order and rewrites each chosen variable's representation in
     * place.
     */
    private void considerAttributes(Set<Variable> edges, Parameters parameters, Random numGen, ArrayList<Integer> Dout) {
        int numOfAtts = (int)(parameters.getAttributes() * parameters.getNumOfProps());
        int count = 0;

        for (Variable v : edges) {
            if (count == numOfAtts) {
                return;
            }
            Edge e = Utils.varToEdge(v);
            int dest = e.getDest();

            if (Dout.get(dest) == 0) {
                count++;

                // redirect the edge to one of 45 range types numbered after the classes
                int rangeType = numGen.nextInt(45);
                // Range types are numbered right after the classes. With 100 classes the new
                // destination is between 100 and 144.
                int newDest = parameters.getNumOfClasses() + rangeType;
                String repr = Utils.IntegerPairAsVarRepr(e.getOrigin(), newDest);

                v.setRepr(repr);
            }
        }
    }

    /**
     * Re-solves the LP until it returns a non-empty edge set. After each empty result it perturbs
     * the shared sequences, and after maxNumOfInfeasibleInstances empty results it throws.
     */
    private Set<Variable> buildLPProblem(Parameters parameters, Random numGen, Sequences seqs1) throws Exception {
        int numOfInfeasibleInstances = 0;

        Set<Variable> solVector = null;
        do {
            Solution solution = null;
            LPWriter lpWriter = null;
            if (solver == 1) {
                lpWriter = new MosekWriter();
            }
            else if (solver == 2) {
                lpWriter = new LPFormatWriter();
            }
            solution = doReduction(lpWriter, parameters, seqs1);
            solVector = solution.getVector();
            if (solVector.size() == 0) {
                numOfInfeasibleInstances++;
                if (numOfInfeasibleInstances == maxNumOfInfeasibleInstances) {
                    throw new SequenceNotGraphicException("There is no property graph satisfying the given parameters. Try to change 'numOfClasses' or 'numOfProps' or 'totalDegreeVRExp'");
                }
                // Every tenth failure raises the degree sum to change the instance more strongly.
                // Other failures move degree between out and in while keeping both sums.
                if ((numOfInfeasibleInstances % 10) == 0) {
                    randomlyModifySeqByChangingSum(7, numGen, seqs1);
                }
                else {
                    randomlyModifySeq(5, numGen, seqs1);
                }
            }
        }
        while (solVector.size() == 0);

        System.out.println("solVector: " + solVector);
        
        return solVector;
    }

    /**
     * Writes the objective and the out- and in-degree constraints through lpWriter, then solves
     * with the configured solver. Range constraints are added only on the SoPlex path.
     */
    private Solution doReduction(LPWriter lpWriter, Parameters parameters, Sequences seqs1) throws Exception {
        long start = System.currentTimeMillis();

        GraphReduction graphReduction = new GraphReduction(seqs1.getDout(), seqs1.getDin());
        graphReduction.buildObjectiveFunction(lpWriter);
        graphReduction.buildOutDegreeConstraints(lpWriter);
        graphReduction.buildInDegreeConstraints(lpWriter);
        System.out.println("build LP instance: " + ((System.currentTimeMillis() - start) / 1000.0));

        LPSolver solver = null;
        if (this.solver == 1) {
            solver = new Mosek();
        }
        else if (this.solver == 2) {
            graphReduction.buildRangeConstraints(lpWriter);
            solver = new LocalSoplex();
            ((LocalSoplex)solver).deleteInfeasibleInputFiles(false);
            ((LocalSoplex)solver).setSoplexBinary(parameters.getSoplexBinaryPath()); 
        }

        ThresholdFilter filter = new ThresholdFilter();
        // Variable values within 1E-8 of 0 or 1 pass the filter as integral.
        filter.setIntegralityThreshold(1E-8);  //  Allow deviations by up to 1E-8 from {0, 1) interval
        
        return solver.solve(lpWriter, filter);
    }    

    /**
     * Degree already used at one value: 2 per self-loop plus the arc endpoints counted in
     * valueToMultArc. One self-loop and one pair of arcs give 2·1 + 2 = 4.
     */
    private int occupiedDegree(HashMap<Integer, Integer> valueToMultArc, HashMap<Integer, Integer> totalDegreeToSelfLoops, Integer origValue) {
        Integer selfLoopsOfNode = totalDegreeToSelfLoops.get(origValue);
        if (selfLoopsOfNode == null) {
            selfLoopsOfNode = 0;
        }

        Integer multLoopsOfNode = valueToMultArc.get(origValue);
        if (multLoopsOfNode == null) {
            multLoopsOfNode = 0;
        }
        return 2 * selfLoopsOfNode + multLoopsOfNode;
    }

    /**
     * Moves one unit from out to in at numToModify indexes with positive Dout. It then moves one
     * unit from in to out at the same number of other indexes with positive Din. Every node's
     * total and both sums stay unchanged. The loops end only if enough qualifying indexes exist.
     */
    private void randomlyModifySeq(int numToModify, Random numGen, Sequences seqs1) {
        HashSet<Integer> A = new HashSet<Integer>();
        HashSet<Integer> B = new HashSet<Integer>();

        while (A.size() != numToModify) {
            int randomInt = numGen.nextInt(seqs1.getDout().size());
            if (seqs1.getDout().get(randomInt).intValue() > 0) {
                A.add(randomInt);
            }
        }

        while (A.size() != B.size()) {
            int randomInt = numGen.nextInt(seqs1.getDout().size());
            // Indexes already in A are excluded, so no node is shifted both ways and left
            // unchanged.
            if (seqs1.getDin().get(randomInt).intValue() > 0 && !A.contains(randomInt)) {
                B.add(randomInt);
            }
        }

        for (Iterator<Integer> it = A.iterator(); it.hasNext();) {
            Integer index = it.next();
            Integer oldDout = seqs1.getDout().get(index);
            Integer oldDin = seqs1.getDin().get(index);
            seqs1.getDout().set(index, oldDout - 1);
            seqs1.getDin().set(index, oldDin + 1);
        }

        for (Iterator<Integer> it = B.iterator(); it.hasNext();) {
            Integer index = it.next();
            Integer oldDout = seqs1.getDout().get(index);
            Integer oldDin = seqs1.getDin().get(index);
            seqs1.getDout().set(index, oldDout + 1);
            seqs1.getDin().set(index, oldDin - 1);
        }
    }

    /**
     * Adds one to both Dout and Din at numToModify distinct indexes. Both sums grow by
     * numToModify, so they stay equal. Each chosen node's total degree grows by 2, and at least
     * numToModify indexes must exist for the loop to end.
     */
    private void randomlyModifySeqByChangingSum(int numToModify, Random numGen, Sequences seqs1) {
        HashSet<Integer> A = new HashSet<Integer>();

        while (A.size() != numToModify) {
            int randomInt = numGen.nextInt(seqs1.getDout().size());
            A.add(randomInt);
        }

        for (Iterator<Integer> it = A.iterator(); it.hasNext();) {
            Integer index = it.next();
            Integer oldDout = seqs1.getDout().get(index);
            Integer oldDin = seqs1.getDin().get(index);
            seqs1.getDout().set(index, oldDout + 1);
            seqs1.getDin().set(index, oldDin + 1);
        }
    }

    /**
     * Runs the Validator on the edges and builds a text report with the total-degree fit (ACC, and
     * CRE of the fitted CCDF exponent against the target PMF exponent). The report also gives the
     * shares of zero-degree nodes, self-loops, multiple arcs and attributes.
     */
    public static ValidationResult validate(Set<Variable> solution, FitStats seqFitStats, Parameters parameters) throws Exception 
    {
        StringBuilder strBuilder = new StringBuilder();

        Validator v = new Validator(parameters);
        // The label passed to the Validator joins class count, property count and the exponent,
        // each followed by an underscore.
        FitStats fitStats = v.validation("" + parameters.getNumOfClasses() + "_" + parameters.getNumOfProps() + "_" + parameters.getTotalDegreeVRExp() + "_", Utils.varToEdge(solution), false, null);

        strBuilder.append("Metrics for the total-degree sequence of the property graph");
        FitStat fitCCDF = fitStats.getCCDF();
        double fitCRE = Utils.computeCRE(fitCCDF.getExp(), parameters.getTotalDegreePMFExp(), true);
        strBuilder.append("\nACC = " + fitCCDF.getACC() + "\n" + "CRE = " + fitCRE + "\n");
        
        strBuilder.append("\nPercentage of nodes with total-degree 0: " + v.zeroTotalDegreePercentage() + "\n");

        strBuilder.append("\nPercentage of self-loops: " + v.getSelfLoopsPerc() + "\n");
        strBuilder.append("\nPercentage of multiple arcs: " + v.getMultArcsPerc() + "\n");
        strBuilder.append("\nPercentage of attributes: " + v.getAttsPercPerc() + "\n");
        return new ValidationResult(strBuilder.toString(), fitStats);
    }
    
    /**
     * Writes N classes named Class0 onward and one numbered property per edge in set iteration
     * order. Every element must be a MultEdge or the cast throws.
     */
    public void writeGraphAsRDFS(String GsFilePath, Set<Variable> edges, int N) throws Exception {
        PrintStream GsPrintStream = new PrintStream(new FileOutputStream(GsFilePath));
        try {

        GsPrintStream.println("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>");
        GsPrintStream.println("<rdf:RDF");
        GsPrintStream.println("        xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"");
        GsPrintStream.println("        xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\">");


        // write the classes
        for (int i = 0; i < N; i++) {
            GsPrintStream.println("<rdfs:Class rdf:ID=\"Class" + i + "\">");
            GsPrintStream.println("</rdfs:Class>");
        }

        // finally, write the edges
        int i = 0;
        for (Iterator<Variable> it = edges.iterator(); it.hasNext();) {
            MultEdge e = (MultEdge)it.next();
            Integer curOrigin = e.getOrigin();
            Integer curDest = e.getDest();
            String curPropName = "Prop" + i;
            GsPrintStream.println("<rdf:Property rdf:ID=\"" + curPropName + "\">");
            // Domain and range are written as "#Class" followed by the raw node index.
            GsPrintStream.println("\t<rdfs:domain rdf:resource=\"#Class" + curOrigin + "\"/>");
            GsPrintStream.println("\t<rdfs:range rdf:resource=\"#Class" + curDest + "\"/>");
            GsPrintStream.println("</rdf:Property>");
            i++;
        }
        GsPrintStream.println("</rdf:RDF>");
        } finally {
            GsPrintStream.close();
        }
    }

    /**
     * Runs one generation with default parameters and discards the resulting edges.
     */
    public static void main(String args[]) throws Exception {
        GpGenerator GpGen = new GpGenerator();
        Parameters parameters = new Parameters();
        sampler.Parameters samplerParams = new sampler.Parameters();
        GpGen.generate(parameters, samplerParams).getEdges();
    }
}
