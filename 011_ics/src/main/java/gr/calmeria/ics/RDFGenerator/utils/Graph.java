/*
 * Holds a set of Variable edges, a Sequences object and a FitStats object given to the
 * constructor. There are no setters, so an instance made with the no-argument constructor keeps
 * all three null.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import gr.calmeria.ics.distribution.FitStats;
import gr.calmeria.ics.optimization.model.Variable;

import java.util.Set;

public class Graph {

	private Set<Variable> edges = null;
	private Sequences seqs = null;
	private FitStats seqFitStats = null;

	public Graph(){}
	
	public Graph(Set<Variable> edges, Sequences seqs, FitStats seqFitStats){
		this.edges = edges;
		this.seqs = seqs;
		this.seqFitStats = seqFitStats;
	}

	public Set<Variable> getEdges() {
		return edges;
	}

	public Sequences getSeqs() {
		return seqs;
	}
	
	public FitStats getSeqFitStats() {
		return seqFitStats;
	}

	
}
