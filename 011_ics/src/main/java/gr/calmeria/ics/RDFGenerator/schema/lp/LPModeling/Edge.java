/*
 * Edge variable identified only by its origin and destination indices, so hash sets keep one entry
 * per ordered pair.
 */
package gr.calmeria.ics.RDFGenerator.schema.lp.LPModeling;

public class Edge extends MultEdge {



    public Edge(Integer origin, Integer dest){
        super(origin,dest);
    }


    @Override
    public boolean equals(Object that) {
        if (origin.intValue() == ((Edge) that).origin.intValue() && dest.intValue() == ((Edge) that).dest.intValue())
            return true;
        else
            return false;
    }
    
    @Override
    public int hashCode(){
    	// Reversed pairs collide: (2, 5) and (5, 2) both hash to 7 but are not equal.
    	return origin+dest;
    }
}
