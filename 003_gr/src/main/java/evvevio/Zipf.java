/*
 * Splits numOfData items across numOfClasses ranks by a Zipf law with exponent skewFactorZ:
 * distribute() fills the rank table, and getProperAmount reads it.
 */
package evvevio;

import gr.calmeria.ics.utils.Arrays;

public class Zipf 
{
	private double skewFactorZ = 0.0;
	private int numOfData = 0;
	private int numOfClasses = 0;
	public int[] rankToInstances;
	
	public Zipf(int numOfClasses,int numOfData,double skewFactorZ)
	{
		this.numOfClasses = numOfClasses;
		this.numOfData = numOfData;
		this.skewFactorZ = skewFactorZ;
		this.rankToInstances = new int[numOfClasses];
		
	}
	public void distribute()
	
	{
		// h is the sum of 1/i^z over all ranks; with z=1 and 3 classes it is 1.8333.
		double h = 0.0;
		for(int i=1;i<this.numOfClasses+1;i++)
		{
			h+=1/Math.pow(i, this.skewFactorZ); 
		}
		
		for(int i=1;i<this.numOfClasses+1;i++)
		{
			 // Truncated share for rank i; with 100 items, 3 classes and z=1 this gives 54, 27 and
			 // 18.
			 int x = (int)(this.numOfData/(h*Math.pow(i, this.skewFactorZ)));
             if(i%2==0 && Arrays.sum(this.rankToInstances)<this.numOfData)
             {
				x++;
             }

             rankToInstances[i-1] = x;
		}
		
		Arrays.sum(this.rankToInstances);
		
}
	public int getProperAmount(int rank)
	{
		// Ranks are 1-based; 0 or above numOfClasses throws ArrayIndexOutOfBoundsException.
		return this.rankToInstances[rank-1];
	}

}
