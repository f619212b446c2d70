package gr.calmeria.ics.isl.xlink;

/**
 * One statement of a SPARQL result: subject, predicate and object as strings.
 */
public class Triple {

    public String s;
    public String p;
    public String o;

    public Triple(String s, String p, String o) {
        this.s = s;
        this.p = p;
        this.o = o;
    }

    @Override
    public String toString() {
        return "<" + s + "> <" + p + "> " + o;
    }
}
