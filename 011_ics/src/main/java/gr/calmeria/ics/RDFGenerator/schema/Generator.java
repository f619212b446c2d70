/*
 * Provides shared helpers for degree-sequence generators: a solver setting that subclasses read,
 * debug printing of out-degree and in-degree lists with their totals, and choice of a distribution
 * exponent by graph label.
 */
package gr.calmeria.ics.RDFGenerator.schema;

import gr.calmeria.ics.RDFGenerator.utils.Graph;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public abstract class Generator {
	
	/**
	 * Stays 1 unless setSolver changes it.
	 */
	protected int solver = 1;
	
	public void setSolver(int solver) {
		this.solver = solver;
	}

	public abstract Graph generate(Parameters parameters, sampler.Parameters samplerParams) throws Exception;
		

	protected void printSeqs(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
		System.out.println();
		System.out.println("Dout: "+Dout);
		System.out.println("Din: "+Din);
		
		System.out.println();
		System.out.println("Seq size: "+Dout.size());
		
		// res[0] holds the out-degree total and res[1] the in-degree total.
		int[] res = getSumOfDoutDin(Dout, Din);
		
		System.out.println();
		System.out.println("sumOfDout: "+res[0]);
		System.out.println("sumOfDin: "+res[1]);
	}
	
	//Dout = outdegree, Din = indegree
	protected int[] getSumOfDoutDin(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
		// Each list is summed separately, so lists of different lengths are allowed; an empty list
		// sums to 0.
		int sumOfDout = 0;
		for(int i=0;i<Dout.size();i++) {
			sumOfDout +=Dout.get(i);
		}
		
		int sumOfDin = 0;
		for(int i=0;i<Din.size();i++) {
			sumOfDin +=Din.get(i);
		}
		
		int[] res = new int[2];
		res[0] = sumOfDout;
		res[1] = sumOfDin;
		
		return res;
	} 
	
	protected void initFiles(String label, Parameters parameters) throws FileNotFoundException {
        
        double exp = 0.0;
        
        // The label "Gp" selects the total-degree exponent, and any other label selects the
        // descendants exponent; a null label throws NullPointerException.
        if(label.equals("Gp")) {
            exp = parameters.getTotalDegreePMFExp();
        } else {
            exp = parameters.getDescendantsPMFExp();
        }
    }

	
}
