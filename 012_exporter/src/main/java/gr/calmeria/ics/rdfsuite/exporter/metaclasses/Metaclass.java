package gr.calmeria.ics.rdfsuite.exporter.metaclasses;

import gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace;

/**
 * Holds a metaclass name, id, kind and namespace.
 */
public class Metaclass
{
	
private String metaname;
private int metaid;
private int metakind;
/**
 * Null until setnamespace runs, so getns and getnsid throw NullPointerException before then.
 */
private Namespace nspace;


/**
 * creates a metaclass with specific parameters
 * 
 * @param metaname metaclass name
 * @param metaid metaclass id
 * @param metakind metaclass kind
 */
public Metaclass(String metaname,int metaid,int metakind) 
{
        this.metaname=metaname;
        this.metaid=metaid;
        this.metakind=metakind;
}

/**
 * gets metaclass name
 * @return metaclass name
 */
public String getname() 
{
        return metaname;
}

/**
 * change metaclass name
 * @param metaname new metclass name
 */
public void setname(String metaname)
{
        this.metaname=metaname;
}

/**
 * gets metaclass id
 * @return metaclass id
 */
public int getid() 
{
        return metaid;
}

/**
 * set new metaclass id
 * @param metaid new metaclass id
 */
public void setid(int metaid)
{
        this.metaid=metaid;
}

/**
 * gets metaclass kind
 * @return metaclass kind
 */
public int getkind() 
{
        return metakind;
}


/**
 * sets new metaclass kind
 * @param metakind new metaclass kind
 */
public void setkind(int metakind)
{
        this.metakind=metakind;
}

/**
 * sets metaclass namespace
 * @param nsname metaclass namespace
 * @param nsid metaclass namespace id
 */
public void setnamespace(String nsname,int nsid)
{
        // Each call replaces the namespace with a new one from the two-argument constructor, so
        // its file and url are null.
        this.nspace= new Namespace(nsname,nsid);
}

/**
 * gets metaclass namespace
 * @return metaclass namespace
 */
public String getns()
{
        return nspace.getName();
}

/**
 * gets metaclass namespace id
 * @return metaclass namespace id
 */
public int getnsid()
{
        return nspace.getId();
}
}
