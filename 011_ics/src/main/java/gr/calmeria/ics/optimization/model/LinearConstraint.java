/*
 * A linear constraint: the inherited coefficient map is compared against the right-hand side b by
 * a relation type (EQ, LEQ or GEQ). An optional kind tag groups constraints into the families
 * listed below. Both constructors validate type; the one-argument form leaves kind at -1, which
 * isRange treats as not a range. changeType builds a constraint with another relation that shares
 * this one's coefficient map and copies b.
 */
package gr.calmeria.ics.optimization.model;

public class LinearConstraint extends LinearFunction {

    /**
     * Relation codes 0 to 2; toString prints " >= " for any type that is neither EQ nor LEQ.
     */
    public static final int EQ = 0;
    public static final int LEQ = 1;
    public static final int GEQ = 2;

    /**
     * For nonClique: x(V) <= 1
     * For outgoingNonClique: x(n,V) <= 1
     * For incomingNonClique: x(V,n) <= 1
     */
    public static final int INDEGREE = 0;
    /**
     * Kind codes reuse the numbers 0 to 4, so a value such as 0 means EQ as a type but INDEGREE as
     * a kind; the two are kept in separate fields.
     */
    public static final int OUTDEGREE = 1;
    
    /**
     * For a range [llb - ulb]
     */
    public static final int RANGE = 2;
    
    public static final int TR = 3;

    public static final int DEPTH = 4;

    private int type = EQ;
    /**
     * Both constructors overwrite this default.
     */
    private int kind = LinearConstraint.EQ;
    private double b = 0.0;


    public LinearConstraint(int type, int kind) {
        super();
        if (type < LinearConstraint.EQ   || type > LinearConstraint.GEQ  )
            throw new IllegalArgumentException("It should hold that 0 <= type <= 2");
        if (kind < LinearConstraint.INDEGREE   || kind > LinearConstraint.DEPTH  )
            throw new IllegalArgumentException("It should hold that 0 <= kind <= 4");
        
        this.type = type;
        this.kind = kind;

        
    }
    public LinearConstraint(int type) {
        super();
        
        if (type < LinearConstraint.EQ   || type > LinearConstraint.GEQ  )
            throw new IllegalArgumentException("It should hold that 0 <= type <= 2");
        
        this.type = type;
        // -1 lies outside 0 to 4, so it never matches RANGE or any other kind.
        this.kind = -1;

        
    }

    public void setb(double b) {
        this.b = b;
    }
    
    public double getb(){
        return b;
    }

    public int getType() {
        return type;
    }
    public int getKind() {
        return kind;
    }

    public String toString() {
        String symbol = null;
        if (type == EQ) {
            symbol = " = ";
        } else if (type == LEQ) {
            symbol = " <= ";
        } else {
            symbol = " >= ";
        }

        // Yields, for example, "+2x1 -1x2  <= 3.0".
        return super.toString() + symbol + b;

    }
    
    public boolean isRange(){
        if(kind == RANGE){
            return true;
        }else{
            return false;
        }
    }
    
        /**
     * Change the type of the constraint.
     *  
     * @param changedType can be EQ | LEQ | GEQ
     * @return a new linear constraint with the updated type
     */
    public LinearConstraint changeType(int changedType) {
        if (type < LinearConstraint.EQ || type > LinearConstraint.GEQ) {
            throw new IllegalArgumentException("It should hold that 0 <= type <= 2");
        }

        // The constructor validates changedType and throws IllegalArgumentException for values
        // outside 0 to 2.
        LinearConstraint c = (kind == -1) ? new LinearConstraint(changedType) : new LinearConstraint(changedType, kind);
        // The map is shared, not copied, so a coefficient added to either constraint shows up in
        // both.
        c.linearCoefs = this.linearCoefs;
        c.b = this.b;
    
        return c;
    }
}
