package gr.calmeria.ics.virtuoso;

/**
 * Says how a triple's object text is to be read.
 */
public enum TripleType {
    URI, LITERAL, LITERALENC // literal encoded (the text is not the actual data)
}
