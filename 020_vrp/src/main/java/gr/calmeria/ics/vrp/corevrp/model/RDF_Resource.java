package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;

/**
 * A described resource: its rdfs:comment and rdfs:label literals, rdfs:seeAlso, rdfs:isDefinedBy
 * and rdf:value objects, its rdf:type classes and the position where it first appeared. Until
 * solve_links runs, the lists may hold Integer positions into Existing in place of the objects.
 */
public class RDF_Resource extends Resource {

    private ArrayList comment = new ArrayList();
    private ArrayList label = new ArrayList();
    private ArrayList seeAlso = new ArrayList();
    private ArrayList isDefinedBy = new ArrayList();
    private ArrayList value = new ArrayList();
    private ArrayList type = new ArrayList();
    private int line;
    private int column;

    public RDF_Resource() {
        super();
    }

    public RDF_Resource(String id) {
        super(id);
    }

    public ArrayList getcomment() { return comment; }
    public void setcomment(ArrayList l) { comment = l; }
    public ArrayList getlabel() { return label; }
    public void setlabel(ArrayList l) { label = l; }
    public ArrayList getseeAlso() { return seeAlso; }
    public void setseeAlso(ArrayList l) { seeAlso = l; }
    public ArrayList getisDefinedBy() { return isDefinedBy; }
    public void setisDefinedBy(ArrayList l) { isDefinedBy = l; }
    public ArrayList getvalue() { return value; }
    public void setvalue(ArrayList l) { value = l; }
    public ArrayList gettype() { return type; }
    public void settype(ArrayList l) { type = l; }

    public int getLine() { return line; }
    public void setLine(int line) { this.line = line; }
    public int getColumn() { return column; }
    public void setColumn(int column) { this.column = column; }

    /** True if rdfc is one of the types or a superclass, at any depth, of one of them. */
    public boolean has_type(RDF_Class rdfc) {
        if (type.contains(rdfc))
            return true;
        for (int i = 0; i < type.size(); i++)
            if (type.get(i) instanceof RDF_Class && ((RDF_Class) type.get(i)).inherit_sCO(rdfc))
                return true;
        return false;
    }

    /** Replaces the Integer positions in every list with the objects stored there. */
    public void solve_links(Existing existing) {
        comment = solve(comment, existing);
        label = solve(label, existing);
        seeAlso = solve(seeAlso, existing);
        isDefinedBy = solve(isDefinedBy, existing);
        value = solve(value, existing);
        type = solve(type, existing);
    }

    static ArrayList solve(ArrayList list, Existing existing) {
        ArrayList solved = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            o = o instanceof Integer ? existing.get(((Integer) o).intValue()) : o;
            if (!solved.contains(o))
                solved.add(o);
        }
        return solved;
    }
}
