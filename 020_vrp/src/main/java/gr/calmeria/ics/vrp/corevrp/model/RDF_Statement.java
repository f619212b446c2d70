/*
 * Holds a reified RDF statement: a resource with a subject, a predicate property and an object.
 * Each setter accepts the first value given and later only an equal one, returning false on
 * conflict, so repeated parts of one statement merge. Subject and object may be Integer indexes
 * into an Existing table until solve_links replaces them, and valid reports whether all three
 * parts are set.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;

public class RDF_Statement extends RDF_Resource {

    public RDF_Statement()
    {
        super();
    }

    public RDF_Statement(URL theURI)
    {
        super();	
        setID(theURI.toString());
    }

    public RDF_Statement(String theURI)
    {
        super();
        setID(theURI);
    }

    public RDF_Statement(Resource res)
    {
        super();
        setID(res.getID());
    }

    public RDF_Statement(RDF_Resource res)
    {
        super();
        setID(res.getID());
        setcomment(res.getcomment());
        setlabel(res.getlabel());
        setseeAlso(res.getseeAlso());
        setisDefinedBy(res.getisDefinedBy());
        setvalue(res.getvalue());
        settype(res.gettype());
    }

    /**
     * Stays an Integer index until solve_links resolves it.
     */
    private Object subject; //a resource or integer index to existing
    private RDF_Property predicate;
    private Object object; //a resource or integer index to existing or literal

    /**
     * Integer indexes are compared by value. Example: after setsubject(5), a second setsubject(5)
     * returns true and setsubject(6) returns false. Any other value must equal the held subject.
     */
    public boolean setsubject(Object subj)
    {
        if(subj instanceof Integer)
        {
            if(subject != null){
                if(!(subject instanceof Integer)) return false;
                Integer I = (Integer) subj;
                Integer J = (Integer) subject;
                if(I.intValue() != J.intValue()) return false;
            }
        }
        else if(subject != null){
            if(!subject.equals(subj)) return false;
        }
        subject = subj;
        return true;
    }

    public Object getsubject(){
        return subject;
    }

    /**
     * A null predicate is accepted only while none is set; after that, only an equal property is
     * accepted.
     */
    public boolean setpredicate(RDF_Property pred)
    {
        if(predicate != null)
        {
            if(!predicate.equals(pred)) return false;
        }
        predicate = pred;
        return true;
    }

    public RDF_Property getpredicate(){
        return predicate;
    }

    /**
     * An Integer replaces a held Literal without any check. A Literal with the same value as the
     * held one returns true but keeps the held object.
     */
    public boolean setobject(Object obj)
    {
        if(obj instanceof Integer)
        {
            if(object != null && !(object instanceof Literal)){
                if(!(object instanceof Integer)) return false;
                Integer I = (Integer) obj;
                Integer J = (Integer) object;
                if(I.intValue() != J.intValue())
                    return false;
            }
        }
        else if(object != null){
            if(!object.equals(obj)) {
                if(object instanceof Literal && obj instanceof Literal){
                    Literal l = (Literal) object;
                    Literal m = (Literal) obj;
                    if(l.getvalue().equals(m.getvalue())) return true;
                }
                return false;
            }
        }
        object = obj;
        return true;
    }

    public Object getobject(){
        return object;
    }

    public boolean valid()
    {
        if(subject == null || predicate == null || object == null)
            return false;
        return true;
    }

    /**
     * Replaces index subjects and objects with the entries they point to, then resolves the
     * inherited fields.
     */
    public void solve_links(Existing existing)
    {
        if(subject instanceof Integer)
            subject = existing.get(((Integer)subject).intValue());
        if(object instanceof Integer)
            object = existing.get(((Integer)object).intValue());
        super.solve_links(existing);	
    }
}
