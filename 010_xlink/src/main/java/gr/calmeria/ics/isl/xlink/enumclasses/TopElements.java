/*
 * Maps each TOP constant to the number of top results it stands for; for example, TOP20 gives 20.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

public enum TopElements {
	TOP1, TOP5, TOP10, TOP20, TOP50, TOP100;
	/**
	 * Set on each getTopElementsNum call and returned from it.
	 */
	int number;
	
	public int getTopElementsNum()
	{
		switch(this)
		{
		case TOP1: number=1; return number;
		case TOP5: number=5; return number;
		case TOP10: number=10; return number;
		case TOP20: number=20; return number;
		case TOP50: number=50; return number;
		case TOP100: number=100; return number;
		default: number=500; return number;
		}
	}
}
