/*
 * Builds a random subsumption graph from two sampled distributions. It draws a bag of per-class
 * descendant counts (Dout) from a power law and a count of classes per level from VRSampler. It
 * then shifts the descendant bag toward the level total and expands both into aligned per-class
 * sequences. Next it encodes them as a linear program through TCReduction and solves it with Mosek
 * or a local SoPlex binary, and the solution's variables become the edges. The inherited solver
 * field picks both the LP writer and the solver, so the two always match.
 */
package gr.calmeria.ics.RDFGenerator.schema;

import gr.calmeria.ics.RDFGenerator.schema.Validation.Validator;
import gr.calmeria.ics.RDFGenerator.schema.reduction.TCReduction;
import gr.calmeria.ics.RDFGenerator.utils.Graph;
import gr.calmeria.ics.RDFGenerator.utils.RealizationCheck;
import gr.calmeria.ics.RDFGenerator.utils.Sequences;
import gr.calmeria.ics.RDFGenerator.utils.Utils;
import gr.calmeria.ics.RDFGenerator.utils.ValidationResult;
import gr.calmeria.ics.distribution.Distribution;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import sampler.SampledBag;
import sampler.Sampler;
import sampler.VRSampler;

/**
 * Relies on the inherited solver field being 1 or 2 and on initFiles from Generator.
 */
public class GsGenerator extends Generator {

	/**
	 * The sampler parameters are not kept; generate and its helpers receive them again on every
	 * call.
	 */
	public GsGenerator(sampler.Parameters samplerParams) {
		super();
	}

	/**
	 * Each rejected attempt is a fresh recursive call that resamples both distributions, so the
	 * returned graph comes from the last attempt only.
	 */
	@Override
	public Graph generate(Parameters parameters, sampler.Parameters samplerParams) throws Exception {
		System.out.println();
		System.out.println("********************* Generate **********************");

		// Output files are prepared before any sampling, and only when validation is requested.
		if (parameters.isValidate())
			initFiles("Gs", parameters);
		TreeMap<Integer, Integer> descendants = null;
		TreeMap<Integer, Integer> levelToNumOfClasses = null;
		SampledBag sampledBag = null; // for keeping FIT stats
		int numOfSeqsSampling = 0;

		//////////////////// generate Dout ////////////////////

		long start = System.currentTimeMillis();
		sampledBag = generateDout(parameters, samplerParams);
		System.out.println("****************** Dout generation: " + (System.currentTimeMillis() - start) / 1000.0);
		// Later steps edit this value-to-frequency map in place, so it must stay the same object
		// through assureRealization and generateDegreeSequences.
		descendants = sampledBag.getValueFrequency();

		// Taken after the zero fix but before assureRealization edits descendants; the tree check
		// below compares the LP objective against this figure.
		int sumOfDout = RealizationCheck.keyMultValueSum(descendants);

		//////////////////// generate L ////////////////////

		start = System.currentTimeMillis();
		levelToNumOfClasses = generateDin(parameters, samplerParams, sumOfDout);
		int sumOfDin = RealizationCheck.keyMultValueSum(levelToNumOfClasses);

		System.out.println("****************** L generation: " + (System.currentTimeMillis() - start) / 1000.0);
		numOfSeqsSampling++;

		////////////////// assureRealization ///////////////////////

		start = System.currentTimeMillis();
		// Only descendants is changed; levelToNumOfClasses and sumOfDin keep their values.
		assureRealization(levelToNumOfClasses, descendants, sumOfDout, sumOfDin);
		System.out.println("****************** assureRealization: " + (System.currentTimeMillis() - start) / 1000.0);
		Sequences seqs = generateDegreeSequences(descendants, levelToNumOfClasses, parameters);

		System.out.println();
		System.out.println("Dout: " + seqs.getDout());
		System.out.println();
		System.out.println("Din: " + seqs.getDin());
		LPWriter lpWriter = null;

		// The same solver value selects the solver inside doReduction, so the LP format written
		// here is the one that solver reads.
		if (solver == 1)
			lpWriter = new MosekWriter();
		else if (solver == 2)
			lpWriter = new LPFormatWriter();

		Solution solution = null;
		solution = doReduction(lpWriter, parameters, seqs);
		Set<Variable> solVector = solution.getVector();
		// An empty vector means no usable edges survived the solve or the filter, so everything is
		// resampled.
		if (solVector.size() == 0) {
			return generate(parameters, samplerParams);
		}
		// An objective equal to sumOfDout within 1e-8 is read as a tree. A tree request with any
		// other objective is retried, and so is a DAG request whose objective matches.
		if (parameters.isTree() && (Math.abs(solution.getObjVal() - sumOfDout) > 1e-8)) {
			System.out.println();
			System.out.println("User asked for a tree, but a DAG was generated.");
			return generate(parameters, samplerParams);
		} else if (!parameters.isTree() && (Math.abs(solution.getObjVal() - sumOfDout) < 1e-8)) {
			System.out.println();
			System.out.println("User asked for a DAG, but a tree was generated.");
			return generate(parameters, samplerParams);
		}
		// The ValidationResult is discarded here; only the sampled bag's fit stats reach the
		// returned Graph.
		if (parameters.isValidate())
			validate(solVector, sampledBag.getFitStats(), parameters);
		return new Graph(solVector, seqs, sampledBag.getFitStats());
	}

	/**
	 * Reports how close both the sampled bag and the built graph come to the target descendant
	 * exponent, followed by the graph's degree and level distributions.
	 */
	public static ValidationResult validate(Set<Variable> solution, FitStats seqFitStats, Parameters parameters) throws Exception {
		StringBuilder strBuilder = new StringBuilder();

		// validation of the subsumption graph and collection of statistics
		Validator v = new Validator(parameters);
		// The label joins class count, depth and exponent, for example 1000_10_2.0_, and the
		// solution variables are first turned into edges.
		FitStats fitStats = v.validation("" + parameters.getNumOfClasses() + "_" + parameters.getDepth() + "_" + parameters.getDescendantsPMFExp() + "_", Utils.varToEdge(solution), true, null);
		Distribution inDegree = v.inDegree();
		Distribution levelOfClasses = v.levelOfClasses();
		Distribution outDegreeOfTC = v.outDegreeOfTC();
		double leavesPercentage = v.zeroOutDegreePercentage();

		strBuilder.append("\n\n\n*************** Subsumption Graph ***************");
		strBuilder.append("Metrics for the sampled bag of values for the out-degree sequence of the TC of the subsumption graph\n");
		FitStat seqCCDF = seqFitStats.getCCDF();
		// CRE compares the exponent fitted to the sampled bag's CCDF against the requested
		// exponent.
		double seqCRE = Utils.computeCRE(seqCCDF.getExp(), parameters.getDescendantsPMFExp(), true);
		strBuilder.append("ACC = ");
		strBuilder.append(seqCCDF.getACC());
		strBuilder.append("\nCRE = ");
		strBuilder.append(seqCRE);

		strBuilder.append("\nMetrics for the out-degree sequence of the TC of the subsumption graph\n");
		FitStat fitCCDF = fitStats.getCCDF();
		// Same comparison for the graph itself, so the two CRE values show how much the LP step
		// moved the distribution.
		double fitCRE = Utils.computeCRE(fitCCDF.getExp(), parameters.getDescendantsPMFExp(), true);
		strBuilder.append("ACC = ");
		strBuilder.append(fitCCDF.getACC());
		strBuilder.append("\nCRE = ");
		strBuilder.append(fitCRE);
		strBuilder.append("\n-------------------------------------\n");
		strBuilder.append("|Transitive Descendants Distribution|\n");
		strBuilder.append("------------------------------------\n");
		strBuilder.append(outDegreeOfTC);

		strBuilder.append("-------------------------------\n");
		strBuilder.append("|Direct Ancestors Distribution|\n");
		strBuilder.append("-------------------------------\n");
		strBuilder.append(inDegree);

		strBuilder.append("-------------------------------\n");
		strBuilder.append("|Level of Classes Distribution|\n");
		strBuilder.append("-------------------------------\n");
		strBuilder.append(levelOfClasses.getNormMapFreqAsString());
		strBuilder.append("\nPercentage of leaf classes: " + leavesPercentage);

		return new ValidationResult(strBuilder.toString(), fitStats);
	}

	/**
	 * Returns the bag itself rather than its map so that generate can later hand the bag's fit
	 * stats to the Graph.
	 */
	private SampledBag generateDout(Parameters parameters, sampler.Parameters samplerParams) throws Exception {

		/////////////////////////////////////////////////////////////////////
		// Create sample of out-degrees using PDF sampling /////////
		/////////////////////////////////////////////////////////////////////

		double descendantsPDFExp = parameters.getDescendantsPMFExp();

		System.out.println("PDF sampling: " + "(" + descendantsPDFExp + ", " + (parameters.getNumOfClasses() - 1) + ")");
		samplerParams.setACCThreshold(parameters.getACCThreshold());
		// A requested CRE of 0.9 gives an allowed exponent divergence of about 0.1.
		samplerParams.setExpDivergence(1.0 - parameters.getCRE());

		// Don't use zeros
		int numToSample = parameters.getNumOfClasses() - (int) (parameters.getPercentageOfZeros() * parameters.getNumOfClasses()) - 1;
		// Values are capped at N - 1, the most descendants one class can have among N.
		SampledBag sampledBag = Sampler.sample(parameters.getDescendantsPMFExp(), numToSample, parameters.getNumOfClasses() - 1, false, samplerParams, 0);
		TreeMap<Integer, Integer> descendants = sampledBag.getValueFrequency();
		// The zero fix is applied to the map fetched here, and generate fetches the bag's map
		// again afterwards.
		fixDescendantsDistribution(descendants, parameters);
		return sampledBag;
	}

	private TreeMap<Integer, Integer> generateDin(Parameters parameters, sampler.Parameters samplerParams, int sumOfDout) throws Exception {
		//////////////////////////////////////
		// Create sample of L using VR ///
		//////////////////////////////////////
		double levelOfClassesVRExp = 0.00017 * parameters.getNumOfClasses() + 1.36;
		HashMap<Integer, Integer> rankToLevel = getRankToLevel(parameters);
		VRSampler vrSampler = new VRSampler(parameters.getDepth(), parameters.getNumOfClasses(), levelOfClassesVRExp);
		SampledBag sampledBag = vrSampler.sample(false, samplerParams);
		TreeMap<Integer, Integer> levelOfClasses = sampledBag.getValueFrequency();

		// The sampler's own value total is passed so that fixAncestorsDistribution can size the
		// root entry.
		TreeMap<Integer, Integer> levelToNumOfClasses = fixAncestorsDistribution(levelOfClasses, vrSampler.getSumOfSampledValues(), sumOfDout, rankToLevel, parameters);
		return levelToNumOfClasses;
	}

	private void assureRealization(TreeMap<Integer, Integer> levelToNumOfClasses, TreeMap<Integer, Integer> descendants, int sumOfDout, int sumOfDin) {
		// A positive delta means the level total exceeds the descendant total. For example, 450
		// against 440 gives delta 10 for changeAppropValues1 to absorb.
		int delta = (1 * (sumOfDin - sumOfDout));
		changeAppropValues1(descendants, delta);
	}

	/**
	 * Walks distinct values from largest to smallest, adding one extra copy of each value that
	 * still fits strictly under delta. Keys {0,1,3,7,20} with delta 10 skip 20, add a 7 (delta 3),
	 * skip 3 because 3 - 3 is not positive, then add a 1 (delta 2).
	 */
	private void changeAppropValues1(TreeMap<Integer, Integer> descendants, int delta) {
		Set<Integer> keys = descendants.keySet();
		Comparator comp = Collections.reverseOrder();
		TreeSet<Integer> decreasingKeys = new TreeSet<Integer>(comp);
		decreasingKeys.addAll(keys);
		int zerosToRemove = 0;
		int i = 0;

		System.out.println(decreasingKeys);
		Iterator<Integer> it = decreasingKeys.iterator();
		while (it.hasNext()) {
			Integer curValue = it.next();
			// skip the largest value
			if (i < 1) {
				i++;
				continue;
			}
			// Each value is added at most once, and delta never reaches exactly zero here; a delta
			// of zero or less changes nothing.
			if (curValue != 0 && (delta - curValue) > 0) {
				increaseFrequency(descendants, curValue, 1);
				delta -= curValue;
				zerosToRemove++;
			}
			i++;
		}
		// Each added value replaces one zero, so the bag still holds exactly N entries.
		removeZeros(descendants, zerosToRemove);
	}

	private void removeZeros(TreeMap<Integer, Integer> descendants, int zerosToRemove) {
		// Key 0 is always present because fixDescendantsDistribution puts it.
		Integer zeroFreq = descendants.get(0);
		descendants.put(0, zeroFreq - zerosToRemove);
	}

	/**
	 * Builds Din as one level per class, starting with the root at index 0 and ascending. It then
	 * places descendant counts in Dout, putting small counts on deep levels and large counts on
	 * the classes still unset.
	 */
	private Sequences generateDegreeSequences(TreeMap<Integer, Integer> descendants, TreeMap<Integer, Integer> levelToNumOfClasses, Parameters parameters) {
		ArrayList<Integer> Dout = new ArrayList<Integer>();
		ArrayList<Integer> Din = new ArrayList<Integer>();
		Din.add(0);
		Set entries = levelToNumOfClasses.entrySet();
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry = (Map.Entry) it.next();
			Integer level = (Integer) entry.getKey();
			Integer numOfClasses = (Integer) entry.getValue();
			for (int i = 0; i < numOfClasses; i++) {
				Din.add(level);
			}

		}
		int sumOfValues = Din.size();
		int delta = parameters.getNumOfClasses() - sumOfValues;
		// Short sequences are padded with level-1 classes inserted right after the root. For
		// example, N = 10 with 8 entries inserts two 1s at index 1.
		if (delta > 0) {
			for (int i = 0; i < delta; i++)
				Din.add(1, 1);
		}

		for (int i = 0; i < parameters.getNumOfClasses(); i++)
			Dout.add(0);
		// Positions are grouped per level; because Din is ascending, each group is a contiguous
		// ascending run.
		TreeMap<Integer, ArrayList<Integer>> levelToPositions = clusterPositions(Din);

		// zero out-degrees are left as the initial values of Dout
		descendants.remove(0);
		// The distinct non-zero values before assignment; the per-level loop stops once fewer than
		// a tenth of them remain as keys.
		int descSize = descendants.size();
		int lastL = levelToNumOfClasses.lastKey();
		int nextsum = 0;
		// Runs from the second-deepest level up to lastL / 3; with lastL = 9 that is levels 8 down
		// to 3.
		for (int l = lastL - 1; l >= (lastL / 3); l--) {
			Integer cursum = 0;
			Integer nextnum = levelToNumOfClasses.get(l + 1);
			ArrayList<Integer> curPositions = levelToPositions.get(l);
			// The loop stops at index 0, so the first position of each level is never filled here
			// and is left to the second pass.
			int i = curPositions.size() - 1;
			while (i != 0) {
				int curPos = curPositions.get(i);
				if (descendants.size() < descSize / 10)
					break;
				Integer outDegree = Utils.getMin(descendants);
				Dout.set(curPos, outDegree);
				i--;
				cursum += outDegree;
				// nextnum is the class count one level deeper. With nextsum 0 and nextnum 5,
				// filling stops once this level's sum exceeds 5, and that sum becomes the bar for
				// the next level up.
				if (cursum > nextsum + nextnum) {
					nextsum = cursum;
					break;
				}
			}
		}
		// Fills the still-zero positions in index order, root first, with values from
		// Utils.getMax. Positions left at zero when descendants runs out keep zero descendants.
		for (int i = 0; i < parameters.getNumOfClasses(); i++) {
			if (Dout.get(i) == 0) {
				if (!descendants.isEmpty()) {
					Integer outDegree = Utils.getMax(descendants);
					Dout.set(i, outDegree);
				} else {
					break;
				}
			}
		}
		return new Sequences(Dout, Din);
	}

	/**
	 * Inverts a sequence into value → ascending list of indices.
	 */
	private TreeMap<Integer, ArrayList<Integer>> clusterPositions(ArrayList<Integer> D) {
		TreeMap<Integer, ArrayList<Integer>> levelToPositions = new TreeMap<Integer, ArrayList<Integer>>();
		for (int i = 0; i < D.size(); i++) {
			int l = D.get(i);
			ArrayList<Integer> positions = levelToPositions.get(l);
			if (positions == null) {
				positions = new ArrayList<Integer>();
			}
			positions.add(i);
			levelToPositions.put(l, positions);
		}
		return levelToPositions;
	}

	/**
	 * The objective and degree constraints go into lpWriter before the solver is chosen, so the
	 * writer must already match this.solver.
	 */
	public Solution doReduction(LPWriter lpWriter, Parameters parameters, Sequences seqs) throws Exception {

		long start = System.currentTimeMillis();
		TCReduction reduction = new TCReduction(seqs.getDout(), seqs.getDin());

		reduction.buildObjectiveFunction(lpWriter);
		reduction.buildOutDegreeConstraints(lpWriter);
		reduction.buildInDegreeConstraints(lpWriter);

		LPSolver solver = null;
		if (this.solver == 1) {
			System.out.println("****************** build LP instance: " + (System.currentTimeMillis() - start) / 1000.0);
			solver = new Mosek();
		} else if (this.solver == 2) {
			// Range constraints are written only for the SoPlex path.
			reduction.buildRangeConstraints(lpWriter);
			System.out.println("****************** build LP instance: " + (System.currentTimeMillis() - start) / 1000.0);
			solver = new LocalSoplex();
			((LocalSoplex) solver).deleteInfeasibleInputFiles(false);
			((LocalSoplex) solver).setSoplexBinary(parameters.getSoplexBinaryPath());
		}
		ThresholdFilter filter = new ThresholdFilter();
		// Solution entries are filtered by the integrality threshold before they become edges.
		filter.setIntegralityThreshold(parameters.getIntegralityThreshold());
		return solver.solve(lpWriter, filter);
	}

	/**
	 * Sets the zero count to floor(percentageOfZeros * N), then adds any shortfall to it. With N =
	 * 100, 30 zeros and 69 sampled values, the total of 99 gets one more zero.
	 */
	private void fixDescendantsDistribution(TreeMap<Integer, Integer> descendants, Parameters parameters) {
		descendants.put(0, (int) (parameters.getPercentageOfZeros() * parameters.getNumOfClasses()));
		int sumOfValues = RealizationCheck.valuesSum(descendants);
		int delta = parameters.getNumOfClasses() - sumOfValues;
		if (delta > 0) {
			Integer zeroFreq = descendants.get(0);
			descendants.put(0, zeroFreq + delta);
		}
	}

	/**
	 * Orders levels by distance from the most populated level m = (int)(depthPercentage * depth),
	 * alternating below and above, then continues deeper. With depth 5 and 0.4, m = 2 and ranks
	 * 1..5 map to levels 2, 1, 3, 4, 5.
	 */
	private HashMap<Integer, Integer> getRankToLevel(Parameters parameters) {
		HashMap<Integer, Integer> rankToLevel = new HashMap<Integer, Integer>();
		int mostPopulatedLevel = (int) (parameters.getDepthPercentage() * parameters.getDepth());
		int pos1;
		int pos2;
		int rank = 1;
		int i = 0;
		for (i = 0; i < mostPopulatedLevel; i++) {
			pos1 = mostPopulatedLevel + i;
			pos2 = mostPopulatedLevel - i;
			if (pos2 < 0)
				break;
			// Skipping i = 0 keeps level m from being added twice; the lowest level reached in
			// this loop is 1, so level 0 is left for the root.
			if ((i != 0) && (pos2 >= 0)) {
				rankToLevel.put(rank, pos2);
				rank++;
			}
			if (pos1 <= parameters.getDepth()) {
				rankToLevel.put(rank, pos1);
				rank++;
			}
		}

		// Assigns the remaining ranks to levels past m + i, one per rank, until depth ranks exist;
		// when m is 0 this yields levels 0 to depth - 1.
		while (rank <= parameters.getDepth()) {
			pos1 = mostPopulatedLevel + i;
			rankToLevel.put(rank, pos1);
			rank++;
			i++;
		}
		return rankToLevel;
	}

	/**
	 * Turns the VR bag into level → class count by giving ascending sampled values to ascending
	 * ranks and each rank to a level through rankToLevel.
	 */
	private TreeMap<Integer, Integer> fixAncestorsDistribution(TreeMap<Integer, Integer> levelOfClasses, int sumOfDin, int sumOfDout, HashMap<Integer, Integer> rankToLevel, Parameters parameters) {
		TreeMap<Integer, Integer> levelToNumOfClasses = new TreeMap<Integer, Integer>();
		Integer firstKey = levelOfClasses.firstKey(); // for the root class
		// The smallest sampled key becomes a single entry raised by the shortfall. With firstKey
		// 1, N = 100 and a sampled total of 95, it becomes 1 + 4 = 5.
		int fixedFirstKey = firstKey + (parameters.getNumOfClasses() - sumOfDin - 1);
		levelOfClasses.remove(firstKey);
		levelOfClasses.put(fixedFirstKey, 1);

		int value;
		int freq;
		int rank = 1;
		Set<Map.Entry<Integer, Integer>> levels = levelOfClasses.entrySet();
		for (Map.Entry<Integer, Integer> e : levels) {
			value = e.getKey();
			freq = e.getValue();
			for (int i = 0; i < freq; i++) {
				Integer level = rankToLevel.get(rank);
				// Ranks beyond those in rankToLevel are dropped along with their values.
				if (level != null)
					levelToNumOfClasses.put(level, value);
				rank++;
			}
		}
		return levelToNumOfClasses;
	}

	/**
	 * The value must already be a key, otherwise unboxing the missing frequency throws; callers
	 * pass only keys taken from the map.
	 */
	private void increaseFrequency(Map<Integer, Integer> descendants, Integer value, int times) {
		Integer oldFreq = descendants.get(value);
		descendants.put(value, oldFreq + times);
	}

	/**
	 * Runs one generation with default parameters and prints the resulting edges.
	 */
	public static void main(String[] args) throws Exception {
		Parameters parameters = new Parameters();
		sampler.Parameters samplerParams = new sampler.Parameters();
		GsGenerator GsGen = new GsGenerator(samplerParams);
		Graph Gs = GsGen.generate(parameters, samplerParams);
		System.out.println(Gs.getEdges());

	}

}
