/*
 * Wraps a URI string that starts empty. getName and getNS split it after the first '#' or, if
 * there is none, after the last '/'. Example: "a/b#C" gives name "C" and namespace "a/b#".
 * toString returns the URI itself.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import java.net.URL;

public class Resource
{
    public Resource()
    {
    }

    public Resource(URL theURI)
    {
        setID(theURI.toString());
    }

    public Resource(String theURI)
    {
        setID(theURI);
    }

    private String uri = "";

    public String getID()
    {
        return uri;
    }

    public void setID(String theURI)
    {
        uri = theURI;
    }

    public String getName()
    {
        int namestart;
        if(uri.indexOf("#") < 0){
            namestart = uri.lastIndexOf("/");
            // With no '/' at all, or only a leading one, the whole URI is returned; getNS does the
            // same, so both can return the full string.
            if(namestart <= 0) return uri;
        }
        else namestart = uri.indexOf("#");
        return uri.substring(++namestart);
    }

    public String getNS()
    {
        int namestart;
        if(uri.indexOf("#") < 0){
            namestart = uri.lastIndexOf("/");
            if(namestart <= 0) return uri;
        }
        else namestart = uri.indexOf("#");
        return uri.substring(0, namestart+1);
    }
    
    public String toString () { return getID(); }
}
