package gr.calmeria.ics.rdfsuite.exporter.namespaces;

import java.util.HashMap;
import java.util.Iterator;

public class Namespace 
{
	
	private String nsname;
	private int nsid;
	private String file;
	private String url;
	/**
	 * These are stored as values in related_namespaces. They are not final, so reassigning them
	 * changes what callers compare against.
	 */
	public static String DEPENDENCY="DEPENDENCY";
	public static String DEPENDENT="DEPENDENT";
	
	/**
	 * Keys are Namespace objects, and this class does not override equals or hashCode. Two
	 * instances with the same uri are therefore distinct keys. Values are DEPENDENCY or DEPENDENT.
	 */
	private HashMap<Namespace,String> related_namespaces=null;
		
	/**
	 * creates a new namespace with specific parameters
	 * 
	 * @param nsname namespace uri
	 * @param nsid namespace id
	 * @param file output file
	 * @param url external access url
	 */
	public Namespace(String nsname, int nsid, String file, String url)
	{
		this.nsname=nsname;
		this.nsid=nsid;
		this.file=file;
		this.url=url;
		// Both constructors create the map, so only setRelated_namespaces(null) can leave it null.
		this.related_namespaces=new HashMap<Namespace, String>();
		
		// Only the four-argument constructor prints this.
		System.out.println("Namespace["+nsname+"] created");
	}
	
	/**
	 * creates a new namespace with specific parameters
	 * 
	 * @param nsname namespace uri
	 * @param nsid namespace id
	 */
	public Namespace(String nsname, int nsid)
	{
		this.nsname=nsname;
		this.nsid=nsid;
		this.related_namespaces=new HashMap<Namespace, String>();
	}
	
	/**
	 * sets namespaces external access url
	 * @param url new external access url
	 */
	public void setUrl(String url) 
	{
		this.url=url;
	}
	
	/**
	 * gets namespaces external access url 
	 * @return namespaces external access url
	 */
	public String getUrl() 
	{
		return this.url;
	}

	/**
	 * gets namespaces output file path
	 * @return output file path
	 */
	public String getFile() 
	{
		return this.file;
	}

	
	/**
	 * set namespaces output file
	 * @param file new output file
	 */
	public void setFile(String file) 
	{
		this.file = file;
	}
	
	/**
	 * gets namespace uri
	 * @return namespace uri
	 */
	public String getName()
	{
		return nsname;
	}
	
	/**
	 * gets namespace id
	 * @return namespace id 
	 */
	public int getId()
	{
		return nsid;
	}

	
	/**
	 * set namespace uri
	 * @param nsname new namespace uri
	 */
	public void setName(String nsname)
	{
		this.nsname=nsname;
	}

	
	/**
	 * set namespace id
	 * @param nsid new namespace id
	 */
	public void setId(int nsid )
	{
		this.nsid=nsid;
	}
	
	/**
	 * gets related namespaces
	 * @return os related namespaces 
	 */
	public HashMap<Namespace,String> getRelated_namespaces() {
		return related_namespaces;
	}

	
	/**
	 * set related namespaces
	 * @param related_namespaces new related namespaces
	 */
	public void setRelated_namespaces(HashMap<Namespace,String> related_namespaces) {
		this.related_namespaces=related_namespaces;
	}
	
	
	/**
	 * add a new related namespace to namespace
	 * @param namespace new related namespace
	 * @param flag "DEPENDENCY" if namespace is dependency , "DEPENDENT" if namespace is dependent
	 */
	public void addRelated_namespace(Namespace namespace, String flag) {
		// Adding the same instance again overwrites its flag rather than adding a second entry.
		related_namespaces.put(namespace, flag);
	}
	
	/**
	 * get a namespace related to that namespace
	 * @param namespace_uri related namespace uri
	 * @return related namespace if exists , otherwise null
	 */
	public Namespace getRelated_namespace(String namespace_uri) {
		// HashMap order is unspecified, so if two keys share a uri, which one is returned is not
		// fixed.
		Iterator iter=getRelated_namespaces().keySet().iterator();
		while(iter.hasNext())
		{
			Namespace n=(Namespace)iter.next();
			if((n.getName().equals(namespace_uri)))
			{
				return n;
			}
		}
		return null;
	}


}
