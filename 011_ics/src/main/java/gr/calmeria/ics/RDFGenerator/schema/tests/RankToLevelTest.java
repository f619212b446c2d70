/*
 * Builds a map from rank to level for 5 levels. Rank 1 goes to the level at 55% of the count,
 * later ranks alternate one step below and then one step above it, and the leftover ranks fill the
 * levels further up. Each step and the result are printed, and main runs it once.
 */
package gr.calmeria.ics.RDFGenerator.schema.tests;

import java.util.HashMap;

public class RankToLevelTest {
	
	private HashMap<Integer, Integer> getRankToLevel() {

		HashMap<Integer, Integer> rankToLevel = new HashMap<Integer, Integer>();
		
		int levelValuesSet = 5;
		double depthPercentage = .55;
		// (int)(0.55 * 5) truncates 2.75 to 2, and the finished map is {1=2, 2=1, 3=3, 4=4, 5=5}.
		int mostPopulatedLevel = (int) (depthPercentage * levelValuesSet);
	
		System.out.println("levelValuesSet: " + levelValuesSet);
		System.out.println("mostPopulatedLevel: " + mostPopulatedLevel);
	
		int rank = 1;
		int i;
	
		for (i = 0; i < mostPopulatedLevel; i++) {
	
			int pos1 = mostPopulatedLevel + i;
			int pos2 = mostPopulatedLevel - i;
	
			if (pos2 < 0) break;
			
			System.out.println();
			System.out.println("i: " + i);
			System.out.println("pos1: " + pos1);
			System.out.println("pos2: " + pos2);
	
			// At i = 0 both positions are the same level, so that level is ranked only once,
			// through pos1.
			if (i != 0 && pos2 >= 0) {
				rankToLevel.put(rank, pos2);
				rank++;
			}
			
			if (pos1 <= levelValuesSet) {
				rankToLevel.put(rank, pos1);
				rank++;
			}
	
		}
		
		// The remaining ranks take levels above the last pos1, carrying on with i from where the
		// loop stopped.
		while (rank <= levelValuesSet) {
	
			int pos1 = mostPopulatedLevel + i;
	
			rankToLevel.put(rank, pos1);
			rank++;
			i ++;
		}
	
		System.out.println();
		System.out.println("rankToLevel: " + rankToLevel);
	
		return rankToLevel;
	
	}
	
	
	public static void main(String[] args){
		
		RankToLevelTest rankToLevelTest = new RankToLevelTest();
		rankToLevelTest.getRankToLevel();
		
	}


}
