package gr.calmeria.ics.rdfsuite.exporter.graphspaces;

import gr.calmeria.ics.rdfsuite.exporter.namespaces.Namespace;

import java.util.ArrayList;

/**
 * Holds a graphspace uri and id with its output file, access url and lists of related namespaces
 * and graphspaces.
 */
public class Graphspace 
{
	private String gsname;
	private int gsid;
	private String file;
	private String url;
	
	/**
	 * No constructor creates either list. setRelated_namespaces or setRelated_graphspaces must run
	 * before any add or lookup, or a NullPointerException follows.
	 */
	private ArrayList related_namespaces=null;
	
	private ArrayList related_graphspaces=null;
	
	/**
	 * creates a graphspace with specific parameters
	 * 
	 * @param nsname graphspaces uri
	 * @param nsid graphspace id 
	 * @param file output file path
	 * @param url external access url 
	 */
	public Graphspace(String nsname,int nsid,String file,String url)
	{
		this.gsname=nsname;
		this.gsid=nsid;
		this.file=file;
		this.url=url;
	}
	
	/**
	 * creates a graphspace with specific parameters
	 * 
	 * @param nsname graphspace uri
	 * @param nsid graphspace id
	 */
	public Graphspace(String nsname,int nsid)
	{
		// file and url stay null with this constructor.
		this.gsname=nsname;
		this.gsid=nsid;
	}
	
	/**
	 * set graphspace external access url
	 * @param url new external access url
	 */
	public void setUrl(String url) 
	{
		this.url=url;
	}
	
	/**
	 * gets graphspaces external access url
	 * @return graphspaces external access url
	 */
	public String getUrl() 
	{
		return this.url;
	}

	/**
	 * gets file path
	 * @return file path
	 */
	public String getFile() 
	{
		return this.file;
	}

	
	/**
	 * set file path
	 * @param file new file path
	 */
	public void setFile(String file) 
	{
		// Prints to standard output on every call, not through the logger.
		System.out.println("Graphspace.setFile Graphspace:"+this.getName()+" correlated with file:"+file);
		this.file = file;
	}
	
	/**
	 * gets graphspace uri
	 * @return graphspace uri
	 */
	public String getName()
	{
		return gsname;
	}
	
	/**
	 * get graphspace id
	 * @return graphspace id
	 */
	public int getId()
	{
		return gsid;
	}

	/**
	 * set graphspace uri
	 * @param nsname new graphspace uri
	 */
	public void setName(String nsname)
	{
		this.gsname=nsname;
	}

	
	/**
	 * set graphspace id
	 * @param nsid new graphspace id
	 */
	public void setId(int nsid )
	{
		this.gsid=nsid;
	}

	
	/**
	 * gets related namespaces
	 * @return related namespaces
	 */
	public ArrayList getRelated_namespaces() {
		return related_namespaces;
	}

	/**
	 * sets related namespaces
	 * @param related_namespaces
	 */
	public void setRelated_namespaces(ArrayList related_namespaces) {
		// The list is stored as given, not copied, so later changes by the caller show up here.
		this.related_namespaces=related_namespaces;
	}
	
	/**
	 * add a new related namespace
	 * @param namespace new related namespace
	 */
	public void addRelated_namespace(Namespace namespace) {
		related_namespaces.add(namespace);
	}

	
	/**
	 * gets a related namespace
	 * @param namespace_uri related namesace uri
	 * @return namespace requested if exists, null else
	 */
	public Namespace getRelated_namespace(String namespace_uri) {
		// Linear scan that returns the first exact match. Every element must be a Namespace with a
		// non-null name, or the cast or the equals call throws.
		for(int i=0; i<related_namespaces.size(); i++)
		{
			if((((Namespace)related_namespaces.get(i)).getName()).equals(namespace_uri))
			{
				return ((Namespace)related_namespaces.get(i));
			}
		}
		return null;
	}

	
	/**
	 * gets related graphspaces
	 * @return related graphspaces
	 */
	public ArrayList getRelated_graphspaces() {
		return related_graphspaces;
	}

	
	/**
	 * set related graphspaces
	 * @param relatedGraphspaces new related graphspaces
	 */
	public void setRelated_graphspaces(ArrayList relatedGraphspaces) {
		related_graphspaces = relatedGraphspaces;
	}

	
	/**
	 * add a new related graphspace
	 * @param graphspace new related graphspace
	 */
	public void addRelated_graphspace(Graphspace graphspace) {
		related_graphspaces.add(graphspace);
	}

	
	/**
	 * gets a related graphspace
	 * @param graphspace_uri related graphspace's uri
	 * @return related graphpace if exists or null
	 */
	public Graphspace getRelated_graphspace(String graphspace_uri) {
		// Same rules as the namespace lookup: the first exact match wins, and elements must be
		// Graphspace.
		for(int i=0; i<related_graphspaces.size(); i++)
		{
			if((((Graphspace)related_graphspaces.get(i)).getName()).equals(graphspace_uri))
			{
				return ((Graphspace)related_graphspaces.get(i));
			}
		}
		return null;
	}
	
	
	
}
