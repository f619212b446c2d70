package gr.calmeria.ics.vrp.statistics;

import gr.calmeria.ics.vrp.corevrp.Output;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.vrp.corevrp.model.RDF_MetaClass;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Property;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Resource;
import gr.calmeria.ics.vrp.corevrp.model.Resource;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Extracts statistics from the RDF/S data model
 */

public class RDFModelStatistics {

	private Model mdl = null;
	private HashMap dag=null;

	public static int CLASS_HIERARCHY=0;
	public static int PROPERTY_HIERARCHY=1;

	public static int DESCENDANT_DIST=0;
	public static int ANCESTOR_DIST=1;

	/**
	 * @param mdl the model to analyse
    */

	public RDFModelStatistics(Model mdl){
		this.mdl = mdl;
	}

	/**
	 * Extracts statistics about the distribution of instances per class
     * @return HashMap
     */

	public HashMap instancesPerClass(){
		Collection schemanodes = mdl.getClasses();
		Collection resnodes = mdl.getDataResources();

		//initializations
		Iterator it = schemanodes.iterator();
		HashMap instancesCounter = new HashMap();
		Resource rdfs_resource = mdl.getResource(rdfschema.Resource);

		// Every class starts at zero, so classes without instances still show up and form bucket 0
		// in getInstanceDistribution.
		while (it.hasNext()){
			//each class starts with zero instances
			instancesCounter.put((RDF_Class) it.next(),new Integer(0));
		}

		Iterator it1 = resnodes.iterator();

		while (it1.hasNext()){
			Object obj=it1.next();

			if(obj instanceof RDF_Resource){
				RDF_Resource rr=(RDF_Resource)obj;
				ArrayList types=rr.gettype();
				Iterator it2=types.iterator();
				while (it2.hasNext()){
					Object type=(RDF_Class) it2.next();
					Integer tmp=(Integer)instancesCounter.get(type);
					instancesCounter.put(type,new Integer(tmp.intValue()+1));
				}
			}
			// every loose resource is considered instance of rdfs:Resource
			else{
				if (rdfs_resource!=null){
					Integer tmp=(Integer)instancesCounter.get(rdfs_resource);
					instancesCounter.put(rdfs_resource,new Integer(tmp.intValue()+1));
				}
				else{
					// When the model has no rdfs:Resource, one RDF_Class is created on the first
					// loose resource. Later loose resources are added to that same object through
					// the branch above.
					rdfs_resource=new RDF_Class(rdfschema.Resource);
					instancesCounter.put(rdfs_resource,new Integer(1));
				}
			}
		}

		return instancesCounter;
	}

	/**
	 * Provides statistic data about instance distribution
     */

	public HashMap getInstanceDistribution(){
		HashMap instancesCounter=instancesPerClass();
		HashMap instdist=new HashMap();

		Collection cl=instancesCounter.values();
 		Iterator it=cl.iterator();

		while (it.hasNext()){
			Integer tmp;
			Integer instcounter=(Integer)it.next();

			// Inverts the per-class counts. For example, {A=3, B=0, C=3} gives {3=2, 0=1}.
			if ((tmp=(Integer)instdist.get(instcounter))==null){
				instdist.put(instcounter,new Integer(1));
			}
			else{
				instdist.put(instcounter,new Integer(tmp.intValue()+1));
			}
		}

		return instdist;
	}

	/**
	 * prints the instance distribution statistics
     */

	public void printInstanceDistribution(){

		HashMap instdist=getInstanceDistribution();

		Set key = instdist.keySet();
		Iterator it1 = key.iterator();

		Collection val = instdist.values();
		Iterator it2 = val.iterator();
		Output out=new Output();

		out.out("\nInstance Distribution\n",true);
		out.out("-------------------------\n",true);
		out.out("Instances/Class  Number of Classes\n",true);

		// Keys and values come from separate iterators of the same HashMap, which visit entries in
		// the same order, so each line pairs a key with its own value. The rows appear in hash
		// order, not sorted.
		while ((it1.hasNext())&&(it2.hasNext())){
			out.out(((Integer)it1.next()).toString()+"\t"+
				((Integer)it2.next()).toString()+"\n",true);
		}
	}

	/** Extracts statistics of the property hierarchy, starting from the given
	 * root properties
	 * @param roots Set the root properties
	*/

	private void schemaPropertyHierarchyStatistics(HashSet roots){

		/* Statistics Description
		 * 0=> maximum number of subnodes
		 * 1=> sum of subnodes of all hierarchy nodes
		 * 2=> number of hierarchy nodes
		 * 3=> maximum depth
		 * 4=> sum of depth of all paths
		 * 5=> number of paths
		 * 6=> maximum number of supernodes
		 * 7=> sum of all supernodes
		 * 8=> number of nodes having more than one supernode
		*/
		int [] statistics=new int[9];

		ArrayList visited=new ArrayList();

		Iterator it1=roots.iterator();

		while (it1.hasNext()){

			RDF_Property root_property=(RDF_Property)it1.next();
			// Uses the dag field, so this is only called from printHierarchyStatistics after that
			// field is assigned.
			traverseHierarchy(root_property,0,root_property.getID(),statistics,visited);
		}

		formatHierarchyStatistics(statistics,"Hierarchy: SchemaProperty (a dump class that is considered root of all schema properties) ");
	}

	/** Adds a resource to the DAG as root. The resource can be a class or a property.
	*   Used when the dag does not contain these resources
	*   @param rdf_dag Dag
	*   @param rootClass Class or property URI to be added
	*   @param classHierType Defines the type of class or property to be added: 0 for rdfs:Class,
	*   1 for rdf:Property, 2 for rdfs:Resource
	*   @return RDF_Class Instance of RDF_Class, or null if no matching root was found
	 */
	private RDF_Class addResourceInDag(RDF_DAG rdf_dag,String rootClass, int classHierType){
		RDF_Class rdf_class=null;

		if (classHierType==CLASS_HIERARCHY){
			rdf_class=new RDF_MetaClass(rootClass,2);
		}
		else if (classHierType==PROPERTY_HIERARCHY){
			rdf_class=new RDF_MetaClass(rootClass,3);
		}
		else{
			rdf_class=new RDF_Class(rootClass);
		}

		int classRootNum=0;

		// Iterates over a copy of the root set in case entering a new parent changes it.
		HashSet roots=rdf_dag.getroots();

		HashSet tmpRoots=(HashSet)roots.clone();

		Iterator it=tmpRoots.iterator();

		while(it.hasNext()) {

			RDF_Class cls=(RDF_Class)it.next();

			//add rdfs_resource in the DAG as root of the plain class roots that were originally in the dag
			if (classHierType==2){
			if (!(cls instanceof RDF_MetaClass)){
				classRootNum++;
				rdf_dag.enter(cls,rdf_class);
			}

			}
			//add rdfs_class in the DAG as root of the class roots that were originally in the dag
			else if (classHierType==CLASS_HIERARCHY){
				if (cls instanceof RDF_MetaClass){
					RDF_MetaClass rdf_metaclass=(RDF_MetaClass)cls;
					if (rdf_metaclass.getKind()==2){
						classRootNum++;
						rdf_dag.enter(cls,rdf_class);
					}
				}
			}

			//add rdf_property in the DAG as root of the property roots that were originally in the dag
			else if (classHierType==PROPERTY_HIERARCHY){
				if (cls instanceof RDF_MetaClass){
					RDF_MetaClass rdf_metaclass=(RDF_MetaClass)cls;
					if (rdf_metaclass.getKind()==3){
						classRootNum++;
						rdf_dag.enter(cls,rdf_class);
					}
				}
			}
		}

		// If no root matched, nothing was entered, and null tells the caller there is nothing to
		// remove later.
		if (classRootNum==0) rdf_class=null;

		return rdf_class;
	}

	/** Removes a resource from the DAG .
	 *  The resource can be a class or a property.
	 *  Used to remove temporarily added resources (rdfs:Class, rdf:Property, rdfs:Resource) from the DAG
	 *	@param rdf_dag Dag
	*   @param rdf_class Class or property resource to be removed
	*   @param classHierType Defines the type of class or property to be removed: 0 for rdfs:Class,
	*   1 for rdf:Property, 2 for rdfs:Resource
	*   @param tmpRoots A set with the root classes or properties of the DAG
	*/
	private void removeResourceFromDag(RDF_DAG rdf_dag,RDF_Class rdf_class,int classHierType,HashSet tmpRoots){
		Iterator it=tmpRoots.iterator();

		while(it.hasNext()) {
			RDF_Class cls=(RDF_Class)it.next();
			//remove rdfs_resource from the DAG as root of the plain class roots that were originally in the dag
			if (classHierType==2){			
			if (!(cls instanceof RDF_MetaClass)){
				rdf_dag.remove(cls,rdf_class);
			}
			}
			//remove rdfs_class from the DAG as root of the class roots that were originally in the dag
			else if (classHierType==CLASS_HIERARCHY){
				if (cls instanceof RDF_MetaClass){
					RDF_MetaClass rdf_metaclass=(RDF_MetaClass)cls;
					if (rdf_metaclass.getKind()==2){
						rdf_dag.remove(cls,rdf_class);
					}
				}
			}

			// remove rdf_property from the DAG as root of the property roots that were originally in the dag
			else if (classHierType==PROPERTY_HIERARCHY){			
				if (cls instanceof RDF_MetaClass){
					RDF_MetaClass rdf_metaclass=(RDF_MetaClass)cls;
					if (rdf_metaclass.getKind()==3){
						rdf_dag.remove(cls,rdf_class);
					}
				}
			}
		}
		// Unlinks the node from each original root first and then drops the node itself.
		rdf_dag.remove(rdf_class);
	}

	/** Extracts statistics about subsumption hierarchies (classes or properties),
     * starting from the roots and recursively traversing the subnodes.
	 * @param rdf_dag The object containing data for the class hierarchy
	 * @param hierType Defines the type of hierarchy (class or property)
	 */

	public void printHierarchyStatistics(RDF_DAG rdf_dag,int hierType){

		Output out=new Output();

		HashSet roots=rdf_dag.getroots();

		dag=rdf_dag.getdag();

		// An empty dag prints nothing at all.
		if (dag.size()>0){

			if (hierType==CLASS_HIERARCHY){

				// The copy is taken before any temporary root is entered, so removeResourceFromDag
				// later unlinks exactly the roots that existed at this point.
				HashSet tmpRoots=(HashSet)roots.clone();
			
				boolean isAddedRDFSClass=false;
			
				boolean isAddedRDFProperty=false;

				boolean isAddedRDFSResource=false;

				Resource classRes=mdl.getResource(rdfschema.Class);
			
				RDF_Class rdfs_class=null;
				//if rdfs:Class exists as resource in the model then use it
				if (classRes!=null&&(classRes instanceof RDF_Class))
					rdfs_class=(RDF_Class)classRes;
				//otherwise add it to the DAG
				else{ 
					rdfs_class=addResourceInDag(rdf_dag,rdfschema.Class,CLASS_HIERARCHY);
					if (rdfs_class!=null)
						isAddedRDFSClass=true;
				}

				Resource propertyRes=  mdl.getResource(rdf.Property);				 

				RDF_Class rdf_property = null;
						
				//if rdf:Property exists as resource in the model then use it
				if (propertyRes!=null&&(propertyRes instanceof RDF_Class))
					rdf_property=(RDF_Class)propertyRes;
				//otherwise add it to the DAG
				else{ 
					rdf_property=addResourceInDag(rdf_dag,rdf.Property,PROPERTY_HIERARCHY);
					if (rdf_property!=null)
						isAddedRDFProperty=true;
				}				

				Resource resourceRes=  mdl.getResource(rdfschema.Resource);
						
				RDF_Class rdfs_resource=null;
				//if rdfs:Resource exists as resource in the model then use it
				if (resourceRes!=null&&(resourceRes instanceof RDF_Class))
					rdfs_resource=(RDF_Class)resourceRes;
				//otherwise add it to the DAG
				else{ 
					rdfs_resource=addResourceInDag(rdf_dag,rdfschema.Resource,2);
					if (rdfs_resource!=null)
						isAddedRDFSResource=true;
				}

				// Runs before every relativeDistribution call, which reads the descendant and
				// ancestor counts at indexes 2 and 3 of each dag entry.
				computeRelatives(rdf_dag);			

				/* Statistics Description
				 * 0=> maximum number of subnodes
				 * 1=> sum of subnodes of all hierarchy nodes
				 * 2=> number of hierarchy nodes
				 * 3=> maximum depth 
				 * 4=> sum of depth of all paths
				 * 5=> number of paths
				 * 6=> maximum supernodes
				 * 7=> sum of all supernodes
				 * 8=> number of nodes having more than one supernode
				 */

				int [] statistics=new int[9];

				ArrayList visited=new ArrayList();
			
				//for the rdfs:Class hierarchy
				if(rdfs_class!=null){
			
					traverseHierarchy(rdfs_class,0,rdfs_class.getID(),statistics,visited);

					formatHierarchyStatistics(statistics,"Hierarchy: "+rdfs_class.getID());
	
					relativeDistribution(rdf_dag,CLASS_HIERARCHY,DESCENDANT_DIST,CLASS_HIERARCHY);

					relativeDistribution(rdf_dag,CLASS_HIERARCHY,ANCESTOR_DIST,CLASS_HIERARCHY);
				}
			
				//for the rdf:Property hierarchy
				if (rdf_property!=null){

					// Counters and the visited list are reset for each hierarchy, so a node shared
					// by two hierarchies is counted in both.
					for (int i=0;i<statistics.length;i++){
						statistics[i]=0;	
					}

					//Initialize visited list
					visited=new ArrayList();
			
					traverseHierarchy(rdf_property,0,rdf_property.getID(),statistics,visited);

					formatHierarchyStatistics(statistics,"Hierarchy: "+rdf_property.getID());
	
					relativeDistribution(rdf_dag,CLASS_HIERARCHY,DESCENDANT_DIST,PROPERTY_HIERARCHY);

					relativeDistribution(rdf_dag,CLASS_HIERARCHY,ANCESTOR_DIST,PROPERTY_HIERARCHY);
				}

				//for the rdfs:Resource hierarchy
				if(rdfs_resource!=null){
			
					for (int i=0;i<statistics.length;i++){
						statistics[i]=0;	
					}

					//Initialize visited list
					visited=new ArrayList();
			
					traverseHierarchy(rdfs_resource,0,rdfs_resource.getID(),statistics,visited);

					formatHierarchyStatistics(statistics,"Hierarchy: "+rdfs_resource.getID());
	
					relativeDistribution(rdf_dag,CLASS_HIERARCHY,DESCENDANT_DIST,2);

					relativeDistribution(rdf_dag,CLASS_HIERARCHY,ANCESTOR_DIST,2);
				}
				
				//if rdfs:Class, rdf:Property, rdfs:Resource , are added to the DAG, then they should be removed
				if (isAddedRDFSClass){					
					removeResourceFromDag(rdf_dag,rdfs_class,CLASS_HIERARCHY,tmpRoots);
				}
				if (isAddedRDFProperty){
					removeResourceFromDag(rdf_dag,rdf_property,PROPERTY_HIERARCHY,tmpRoots);
				}
				if (isAddedRDFSResource){
					removeResourceFromDag(rdf_dag,rdfs_resource,2,tmpRoots);
				}

				//In the case where we have added rdfs:Class, ... to dag, we remove them and find the roots again.
				if (isAddedRDFSClass||isAddedRDFProperty||isAddedRDFSResource){
					// Roots are recomputed because the temporary rdfs:Class, rdf:Property and
					// rdfs:Resource nodes have been removed again.
					rdf_dag.findRoots();
				}
			}
			else{

				/*
				 * Separate computation of property hierarchy
				 */
				schemaPropertyHierarchyStatistics(roots);

				computeRelatives(rdf_dag);				
				
				relativeDistribution(rdf_dag,PROPERTY_HIERARCHY,DESCENDANT_DIST,CLASS_HIERARCHY);

				relativeDistribution(rdf_dag,PROPERTY_HIERARCHY,ANCESTOR_DIST,CLASS_HIERARCHY);
				
			}
		}
	}

	/** Prints specified statistics of hierarchies (classes or properties),
     * @param statistics contains all stats
	 * @param label Text printed before the statistics
	 */
	private void formatHierarchyStatistics(int[] statistics,String label){
		Output out=new Output();

		out.outln(label,true);

		out.outln("\tNumber of hierarchy nodes: "+statistics[2],true);

		// A hierarchy of at most one node prints only its node count.
		if (statistics[2]>1){
			
			out.outln("\tMaximum number of subnodes: "+statistics[0],true);
			
			double aver=0.0d;
			// Average over distinct nodes. For example, subnode counts 2, 1, 0 and 0 give 3/4 =
			// 0.75.
			if (statistics[2]!=0)	aver=(double)statistics[1]/statistics[2];
			out.outln("\tAverage number of subnodes: "+aver,true);

			out.outln("\tMaximum Depth: "+statistics[3],true);
			
			double averdepth=0.0d;
			if (statistics[5]!=0)	averdepth=(double)statistics[4]/statistics[5];
			out.outln("\tAverage Depth: "+averdepth,true);
			
			out.outln("\tNumber of paths: "+statistics[5],true);

			double superaver=0.0d;
			if (statistics[2]!=0) superaver=(double)statistics[7]/statistics[2];

			out.outln("\tMaximum number of supernodes: "+statistics[6],true);
			out.outln("\tAverage number of supernodes: "+superaver,true);

			double multiperc=0.0d;
			// Printed as a fraction rather than a percentage. For example, 2 of 8 nodes with
			// several supernodes gives 0.25.
			if (statistics[2]!=0)	multiperc=(double)statistics[8]/statistics[2];
			out.outln("\tNodes percentage having more than one supernode: "+multiperc,true);
		}
	}

	/** Computes each time the path of a node and recollects the data for stats
	 * @param node Node of the DAG
	 * @param level The level of depth on the hierarchy
	 * @param path the hierarchy path
	 * @param visited the subnodes already visited outside the path (for finding statistics only once)
	 * @param statistics contains all stats
	 */
	private void traverseHierarchy(Object node, int level,String path, int[] statistics,ArrayList visited){

		// Every node reached here must be a key of the dag field, so printHierarchyStatistics has
		// to assign it first. Each value list holds the subnode set at index 0 and the supernode
		// set at index 1.
		ArrayList al=(ArrayList)dag.get(node);

		// A node with no dag entry ends this branch without being counted.
		if(al==null) return;

		HashSet subnodes=(HashSet)al.get(0);

		HashSet supernodes=(HashSet)al.get(1);

		int subs=subnodes.size();

		int supers=supernodes.size();

		// Per-node figures (indexes 0, 1, 2, 6, 7 and 8) are counted once per node, even when the
		// node is reached by several paths. The depth figures below are added on every visit.
		if (!visited.contains(node)){
			visited.add(node);

			if (statistics[0]<subs)
				statistics[0]=subs;

			statistics[1]+=subs;

			statistics[2]++;

			if (statistics[6]<supers)
				statistics[6]=supers;

			statistics[7]+=supers;

			if (supers>1) statistics[8]++;
		}

		if (statistics[3]<level)
			statistics[3]=level;

		statistics[4]+=level;
		statistics[5]+=subs;

		Iterator it=subnodes.iterator();

		//Each path is computed alone
		while (it.hasNext()){
			Object next=it.next();
			traverseHierarchy(next,level+1,path.concat(((Resource)next).getID()),statistics,visited);
		}

	}

	/** Computes the descendants and ancestors of all nodes
	* @param rdf_dag Dag
	*/
	private void computeRelatives(RDF_DAG rdf_dag){

		HashSet roots=rdf_dag.getroots();

		//descendants are computed from the roots to the subnodes
		Iterator it1=roots.iterator();

		while (it1.hasNext()){
			Resource root_class=(Resource)it1.next();
			rdf_dag.getAllDescendants(root_class);
		}
		// Descendants are requested from every root, and ancestors are requested once for the
		// whole dag.
		rdf_dag.getAllAncestors();
	}

    
	/** Finds the distribution (for classes or properties) of ancestors or descendants per node.
     *	Similar to instanceDistribution but applied to hierarchies
	* @param rdf_dag Dag
	* @param hierType The ontology hierarchy we interested on
	* @param relKind Relatives kind (ancestors or descendants)
	* @param classRoot Defines the root kind to extract the distribution 
	* @return HashMap
	*/
	private HashMap relativeDistribution(RDF_DAG rdf_dag,int hierType,int relKind,int classRoot){

		HashMap dist=new HashMap();

		//count the nodes per number of relatives
		Collection cl = dag.keySet();
		
		Iterator it=cl.iterator();
		
		while(it.hasNext()){

			Resource res = (Resource)it.next();

			// For the property hierarchy, every dag node is counted and classRoot is ignored. For
			// the class hierarchy, classRoot picks kind-2 metaclasses (0), kind-3 metaclasses (1)
			// or plain classes (2).
			if (hierType==PROPERTY_HIERARCHY||(hierType==CLASS_HIERARCHY&&(
				((classRoot==CLASS_HIERARCHY)&&(res instanceof RDF_MetaClass)&&(((RDF_MetaClass)res).getKind()==2))||
				((classRoot==PROPERTY_HIERARCHY)&&(res instanceof RDF_MetaClass)&&(((RDF_MetaClass)res).getKind()==3))||
				((classRoot==2)&&!(res instanceof RDF_MetaClass))))){

				ArrayList al=(ArrayList)dag.get(res);

				Integer relNum=null;
				
				// Counts how many nodes share the same number of relatives. For example,
				// descendant counts 0, 0 and 2 give {0=2, 2=1}.
				if(relKind==DESCENDANT_DIST)
					relNum=(Integer)al.get(2);
				else
					relNum=(Integer)al.get(3);				

				Integer tmp;

				if ((tmp=(Integer)dist.get(relNum))==null){
					dist.put(relNum,new Integer(1));
				}
				else{
					dist.put(relNum,new Integer(tmp.intValue()+1));
				}
			}
		}				

		Set key = dist.keySet();
		Iterator it1 = key.iterator();
		Output out=new Output();
		if (relKind==DESCENDANT_DIST)
			out.out("#Descendants",true);
		else out.out("#Ancestors",true);

		if (hierType==DESCENDANT_DIST)
			out.out("\t#Classes\n",true);		
		else out.out("\t#Properties\n",true);
		while (it1.hasNext()){
			Integer relNum=(Integer)it1.next();
			out.out(relNum.toString()+"\t"+
			((Integer)dist.get(relNum)).toString()+"\n",true);
		}
		return dist;
	}
}
