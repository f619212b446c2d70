package gr.calmeria.ics.vrp.corevrp.model;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Defines a namespace. A namespace is defined by the URI and the set of resources that are in this namespace.
 * Provides additional methods for checking resource's namespace.
 * 
 *
 */

public class Namespace
{
    private String uri;
    /**
     * Membership relies on the equals and hashCode of Resource.
     */
    private HashSet names = new HashSet();
    public Namespace(String s)
    {
            uri=s;
    }
    public String getURI()
    {
            return uri;
    }
    public boolean contains(Resource name)
    {
            if(names.contains(name))
                    return true;
            return false;
    }
    public void addName(Resource name)
    {
            names.add(name);
    }
    public HashSet getNames()
    {
            return names;
    }

    /**
     * True if any Namespace in ns contains the resource, and false for an empty set. Every element
     * must be a Namespace, or the cast fails.
     */
    public static boolean isDefinedINNamespace(Resource resource,HashSet ns)
    {
            Iterator i = ns.iterator();
           
            while(i.hasNext())
            {
                  if(((Namespace)i.next()).contains(resource))
                  return true;
            }
            return false;
    }    

}
