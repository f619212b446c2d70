package velrono.RQL.model;

import velrono.RDF.model.LiteralValue;

/**
 * Represents an equality (=) comparison between two values.
 */
public class EqualityCompareOperator extends CompareOperator {

    public boolean compare(LiteralValue op1, LiteralValue op2) {
        // Delegates to LiteralValue.equals. A null first operand throws NullPointerException.
        return op1.equals(op2);
    }

    public String toString() {
        return "=";
    }

}
