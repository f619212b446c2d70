/*
 * Holds a literal's lexical text and its optional datatype URI as an immutable value that only the
 * two factories create. Equality and hashing use both parts, so a plain literal and a typed one
 * with the same text are different values. toString gives the text alone and drops the datatype.
 */
package gr.calmeria.ics.swkm.model2;

import java.util.Objects;

/**
 * A literal value: its lexical form and, for a typed literal, its datatype.
 */
public final class Literal {

    private final String value;
    private final Uri datatype;

    private Literal(String value, Uri datatype) {
        if (value == null) {
            // A null value is refused with the unchecked LiteralFormatException because equals,
            // hashCode and toString all use value without a null check.
            throw new LiteralFormatException("Null literal");
        }
        this.value = value;
        this.datatype = datatype;
    }

    public static Literal create(String value) throws LiteralFormatException {
        return new Literal(value, null);
    }

    public static Literal createWithType(String value, Uri datatype) throws LiteralFormatException {
        return new Literal(value, datatype);
    }

    public String getValue() {
        return value;
    }

    /**
     * Null for a plain literal.
     */
    public Uri getDatatype() {
        return datatype;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Literal && ((Literal) o).value.equals(value)
                && Objects.equals(((Literal) o).datatype, datatype);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + Objects.hashCode(datatype);
    }

    @Override
    public String toString() {
        return value;
    }

    public static class LiteralFormatException extends RuntimeException {
        public LiteralFormatException(String message) {
            super(message);
        }
    }
}
