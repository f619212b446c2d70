/*
 * Checks an RDF schema model against the constraints switched on through the boolean setters,
 * which must be called before validate(). validate() checks the subPropertyOf and subClassOf
 * hierarchies for loops. Only when the hierarchies a later step needs are loop-free does it run
 * that step: copying domain/range down from super properties, comparing subproperty and super
 * property domains/ranges, per-property domain/range checks, and type checks of statements,
 * classes, properties and containers. Faults go through RDF_Error, and the overall result is read
 * from the global Main.error_counter, not from the results of the individual checks. The DAG
 * fields are rebuilt by the loop checks and reused by the later steps that walk their topological
 * order.
 */
package gr.calmeria.ics.vrp.corevrp.validator;

import gr.calmeria.ics.vrp.corevrp.Main;
import gr.calmeria.ics.vrp.corevrp.Output;
import gr.calmeria.ics.vrp.corevrp.RDF_Error;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Container;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Property;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Statement;
import gr.calmeria.ics.vrp.corevrp.model.Resource;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class RDF_Validator 
{

	public RDF_Validator(Model mdl)
	{
		basis_model = mdl;
	}
	
	public Model basis_model;
	private RDF_DAG class_dag;
	private RDF_DAG property_dag;
	/**
	 * Shared reporter for the private checks; validate() and domain_range_check() declare their
	 * own local reporter under the same name, which hides this one.
	 */
	private RDF_Error e = new RDF_Error();
	private boolean verbose = false;
	private boolean graph = false;
	private boolean classLoop = false;
	private boolean propertyLoop = false;
	private boolean inheritance = false;
	private boolean subsetSubpropertyDomainRange = false;
	private boolean uniqueDefinedDomainRange = false;
	private boolean typing = false;
	private boolean sourceTargetTypes = false;
	private Output out = new Output();
	
	/**
	 * Milliseconds spent in inheritDomainRange() on the last validate(); it stays 0 when
	 * inheritance is off, and a run skipped because of a loop leaves the earlier value.
	 */
	private long inheritTime = 0;
	
	public void setverbose(boolean b)
	{
		verbose = b;
	}
	
	public void setgraph(boolean b)
	{
		graph = b;
	}
	
	public void setclassLoop(boolean b)
	{
		classLoop = b;
	}
	
	public void setpropertyLoop(boolean b)
	{
		propertyLoop = b;
	}
	
	public void setinheritance(boolean b)
	{
		inheritance = b;
	}
	
	public void setsubsetSubpropertyDomainRange(boolean b)
	{
		subsetSubpropertyDomainRange = b;
	}
	
	public void setuniqueDefinedDomainRange(boolean b)
	{
		uniqueDefinedDomainRange = b;
	}
	
	public void settyping(boolean b)
	{
		typing = b;
	}
	
	public void setsourceTargetTypes(boolean b)
	{
		sourceTargetTypes = b;
	}
	
	public RDF_DAG getsubClassOfDAG()
	{
		return class_dag;
	}
	
	public void setsubClassOfDAG(RDF_DAG in) 
	{
		class_dag = in;
	}


	public RDF_DAG getsubPropertyOfDAG() 
	{
		return property_dag;
	}
	
	public void setsubPropertyOfDAG(RDF_DAG in) 
	{
		property_dag = in;
	}


	public long getinheritTime()
	{
		return inheritTime;
	}	
	
	
	/**
	 * The result is true only when Main.error_counter is zero. Errors counted anywhere before this
	 * call, not just by these checks, therefore also make it false.
	 */
	public boolean validate()
	{
		boolean valid = false;
		RDF_Error e = new RDF_Error();
		String by = "RDF_Validator.validate";
		
		
		// Both the subproperty domain/range comparison and inheritance walk property_dag, which
		// only subProperty_check() builds. So either option forces the property loop check on.
		if (subsetSubpropertyDomainRange && !propertyLoop)
		{
			e.emit_warning("The constraint 'Property Hierarchy Loops' will also be checked. "
					+ "Verification of the constraint 'Domain/Range of SubProperties' can be done as long as there is no loop in the subproperty hierarchy", 
					by);
			propertyLoop = true;
		}
		
		if (inheritance && !propertyLoop)
		{
			e.emit_warning("The constraint 'Property Hierarchy Loops' will also be checked. "
					+ "Inference on Domain/Range can be done as long as there is no loop in the subproperty hierarchy", 
					by);
			propertyLoop = true;
		}
		
		// no_loop stays false only when propertyLoop is off, which by now means neither
		// inheritance nor the subproperty comparison is enabled.
		boolean no_loop = false;
		if (propertyLoop)
			no_loop = subProperty_check();
		
		// The class loop check runs only for classLoop or the subproperty comparison; otherwise
		// the hierarchy is taken as loop-free. For example, with only typing set, this is true and
		// class_dag is never built.
		boolean no_class_loop = !(classLoop || subsetSubpropertyDomainRange) || subClassOf_check();
		
		if (inheritance)
		{
			if (no_loop)
			{
				long start_time = System.currentTimeMillis();
				inheritDomainRange();
				long end_time = System.currentTimeMillis();
				inheritTime = end_time - start_time;
			}
			else
				e.emit_warning("Inheritance of domain/range cannot performed since there are loops in the property hierarchy", by);
		}
		
		if (subsetSubpropertyDomainRange)
		{
			// compare_classes() recurses up subClassOf, so this step needs both hierarchies
			// loop-free.
			if (no_loop && no_class_loop)
				subpropertyDomainRange_check();
			else
				e.emit_warning("Domain/Range of subProperties is not checked "
						+ " since there are loops in the property or class hierarchy", by);
		}
		
		// Types and domains/ranges are looked up through the class hierarchy, which ends only
		// when it has no loop; so the loop check runs first and a loop skips them.
		if (!no_class_loop && (sourceTargetTypes || typing))
			e.emit_warning("Typing and Domain/Range are not checked since there are loops in the class hierarchy", by);
		
		if (sourceTargetTypes && no_class_loop)
			domain_range_check();
		
		if (typing && no_class_loop)
			type_check();
		
		if (verbose)
			out.outln("finished validation", false);
		
		if (Main.error_counter == 0)
			valid = true;
		
		return valid;
	}
	
	
	/**
	 * True only for exactly one range class; an empty range and several range classes both give
	 * false.
	 */
	private boolean isRangeUnique(RDF_Property p)
	{
		boolean b = false;
		if (p.getrange().size() == 1) b = true;
		return b;
	}	
	
	/**
	 * Besides answering, this reports an error each time it finds more than one range class.
	 */
	private boolean isRangeMultiDefined(RDF_Property p)
	{
		boolean b = false;
		if (p.getrange().size() > 1)			
		{
			e.emit_error(3, 30, p.getID(), "RDF_Validator.isRangeMultiDefined");
			b = true;
		}
		return b;
	}
	
	/**
	 * Looks at every model node by its runtime kind. validate() ignores the returned flag and
	 * relies on the error counter.
	 */
	private boolean type_check()
	{
		if (verbose)
			System.out.println("Checking the types and statements ...");
		
		boolean valid = true;
		Collection valset = basis_model.getNodes();
		Iterator it = valset.iterator();
		while (it.hasNext())
		{
			Object object = it.next();
			
			if (object instanceof RDF_Statement)
			{
				RDF_Statement rdf_statement = (RDF_Statement) object;
				if (!rdf_statement.valid())
				{
					e.emit_error(3, 34, rdf_statement.getID(), "RDF_Validator.type_check");
					valid = false;
				}
				// Every reified statement must carry rdf:Statement among its types; classes are
				// looked up in basis_model.existing by full URI.
				if (!(rdf_statement.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/1999/02/22-rdf-syntax-ns#Statement"))))
				{
					e.emit_error(3, 35, rdf_statement.getID(), "RDF_Validator.type_check");
					valid = false;
				}
			}
			
			if (object instanceof RDF_Class)
			{
				RDF_Class rdf_class = (RDF_Class) object;
				// Classes of the RDF and RDFS vocabularies and XML Schema datatypes are exempt.
				// Any other class must be typed rdfs:Class.
				if ((!rdf.Classes.contains(rdf_class.getID()))
					&& (!rdfschema.Classes.contains(rdf_class.getID())) && (!rdf_class.getID().startsWith("http://www.w3.org/2001/XMLSchema#"))
					&& (!rdf_class.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/2000/01/rdf-schema#Class"))))
				{
					e.emit_error(3, 36, rdf_class.getID(), "RDF_Validator.type_check");
					valid = false;
				}
			}
			
			if (object instanceof RDF_Property)
			{
				RDF_Property rdf_property = (RDF_Property) object;
				
				if ((!rdf.Properties.contains(rdf_property.getID()))
						&& (!rdfschema.Properties.contains(rdf_property.getID())))
				{
					// Container membership properties rdf:_n are accepted without a type when the
					// text after the underscore parses as an integer. For example, rdf:_3 leaves
					// "3", which parses; rdf:_x throws and is reported.
					if (rdf_property.getID().startsWith("http://www.w3.org/1999/02/22-rdf-syntax-ns#_"))
					{
						// membership properties (rdf:_n) must end in a number
						String s = rdf_property.getID();
						// k is the length of the prefix up to and including the underscore, so the
						// substring keeps only the suffix.
						int k = ("http://www.w3.org/1999/02/22-rdf-syntax-ns#_").length();
						s = s.substring (k);
						try {
							new Integer (s);
						} catch (Exception ex) {System.out.println(ex); e.emit_error(3, 37, rdf_property.getID(), "RDF_Validator.type_check");}
					}
					else
						if (!rdf_property.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property")))
						{
							e.emit_error(3, 37, rdf_property.getID(), "RDF_Validator.type_check");
							valid = false;
						}
				}	
			}
			
			if (object instanceof RDF_Container)
			{
				RDF_Container rdf_container = (RDF_Container) object;
				
				// A container passes if it has at least one of the Bag, Seq or Alt types.
				if (!((rdf_container.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/1999/02/22-rdf-syntax-ns#Bag")))
						|| (rdf_container.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/1999/02/22-rdf-syntax-ns#Seq")))
						|| (rdf_container.has_type((RDF_Class)basis_model.existing.get("http://www.w3.org/1999/02/22-rdf-syntax-ns#Alt")))))
					
				{
					e.emit_error(3, 38, rdf_container.getID(), "RDF_Validator.type_check");
					valid = false;
				}
			}
		}
		
		return valid;
	}
		
	
	
	/**
	 * Rebuilds property_dag from all model properties on every call, then reports each element of
	 * the loop found.
	 */
	private boolean subProperty_check()
	{
		if (verbose)
			out.outln("Checking for loops in properties ...", false);
			
		create_property_dag();
		boolean no_loop = property_dag.loopcheck();
		if (!no_loop)
		{
			Iterator i = property_dag.getloop_element().iterator();
			while(i.hasNext())
			{
				Object o = i.next();
				String s;
				
				// Loop elements may be model resources or other objects, so the ID is used where
				// there is one and toString() otherwise.
				if (o instanceof Resource)
					s = ((Resource)o).getID();
				else
					s = o.toString();
				
				e.emit_error(3, 29, s, "Validator.subProperty_check");
				
			}
		}
		if (verbose && no_loop)
			out.outln("no loops found in Property definitions", false);

		if (verbose && no_loop) 
		{
			out.outln("The topological order of subPropertyOf (top down): ", true);
			out.outln(property_dag.output(), true);
		}
		
		return no_loop;
	}		
	
	
	/**
	 * Same as subProperty_check() but for subClassOf; class_dag is replaced on each call.
	 */
	public boolean subClassOf_check()
	{
		if (verbose)
			out.outln("Checking for loops in classes ...", false);
		
		create_class_dag();
		boolean no_loop = class_dag.loopcheck();
		if (!no_loop)
		{
			Iterator i = class_dag.getloop_element().iterator();
			while(i.hasNext())
			{
				Object o = i.next();
				String s;
				
				if (o instanceof Resource)
					s = ((Resource)o).getID();
				else
					s = o.toString();
				
				e.emit_error(3, 29, s, "Validator.subClassOf_check");
				
			}
		}
		
		if (verbose && no_loop)
			out.outln("no loops found in Class definitions", false);
		
		if (verbose && no_loop)
		{
			out.out("The topological order of subClassOf (top down): ", true);
			out.outln(class_dag.output(), true);
		}

		return no_loop;
	}
	
	/**
	 * Each property copies only the current values of its direct super properties. A range or
	 * domain reaches a grandchild only if the middle property comes earlier in the order. For
	 * example, C under B under A with A's range X gives C X only when B is handled before C.
	 */
	private void inheritDomainRange()
	{
		ArrayList list = property_dag.getorder(); //the list in topological order
		int i = 0;
		while (i < list.size())
		{
			boolean inhR = true;
			boolean inhD = true;
			Object sub_obj = list.get(i++);
			RDF_Property rdf_property;
			if (sub_obj instanceof Resource)
				rdf_property = (RDF_Property) sub_obj;
			else
				rdf_property = (RDF_Property) basis_model.getResource(sub_obj.toString());
			
			// Properties without super properties have nothing to inherit.
			if (rdf_property.getsubPropertyOf().size() > 0)
			{
				// With more than one direct super property and no range of its own, taking a range
				// from the super properties could be ambiguous, so range inheritance is turned off
				// for this property.
				if ((rdf_property.getsubPropertyOf().size() > 1) && (rdf_property.getrange().isEmpty()))
				{
					e.emit_warning(new StringBuffer("Because of property ").append(rdf_property.getID())
							.append(" of having multiple subproperties, inheritance of range is not performed.").toString(), "RDF_Validator.inheritDomainRange");
					inhR = false;
				}
				
				if ((rdf_property.getsubPropertyOf().size() > 1) && (rdf_property.getdomain().isEmpty()))
				{
					e.emit_warning(new StringBuffer("Because of property ").append(rdf_property.getID())
							.append(" of having multiple subproperties, inheritance of domain is not performed.").toString(), "RDF_Validator.inheritDomainRange");
					inhD = false;
				}
				
				ArrayList list2 = rdf_property.getsubPropertyOf();
				int j = 0;
				while (j < list2.size())
				{
					RDF_Property super_P = (RDF_Property) list2.get(j++);
					
					// A property's own range is never overwritten; only an empty one is filled,
					// and the super property's list is passed to setrange as it is.
					if ((super_P.getrange().isEmpty() == false) && (inhR == true)) 
					{
						if (rdf_property.getrange().isEmpty())
							rdf_property.setrange(super_P.getrange());
					}
					
					if ((super_P.getdomain().size() > 0) && (inhD == true))
					{
						if (rdf_property.getdomain().size() == 0)
							rdf_property.setdomain(super_P.getdomain());
					}
				}
			}
		}
	}
	
	/**
	 * For every property and each direct super property, this compares only the first range class
	 * on each side. Every domain class of the subproperty must equal, or descend from, some domain
	 * class of the super property.
	 */
	public void subpropertyDomainRange_check()
	{
		ArrayList list2 = property_dag.getorder(); //the list in topological order
		int i = 0;
		while (i < list2.size())
		{
			Object sub_obj = list2.get(i++);
			RDF_Property rdf_property;
			if (sub_obj instanceof Resource)
				rdf_property = (RDF_Property) sub_obj;
			else
				rdf_property = (RDF_Property) basis_model.getResource(sub_obj.toString());
			
			ArrayList list = rdf_property.getsubPropertyOf();
			int j = 0;
			while (j < list.size())
			{
				RDF_Property super_P = (RDF_Property) list.get(j++);
				
				if (super_P.getrange().isEmpty() == false)
				{
					RDF_Class range_super = (RDF_Class) super_P.getrange().get(0);
					// No inheritance is assumed here: a subproperty with no range under a super
					// property that has one is an error.
					if (rdf_property.getrange().isEmpty())
					{
						e.emit_error(3, 39,new StringBuffer(String.valueOf(rdf_property.getID())).append(" and the super property ").append(super_P.getID()).toString(), "RDF_Validator.sPO_range_domain");
					}
					else
					{
						
						RDF_Class range_sub = (RDF_Class) rdf_property.getrange().get(0);
						if (range_sub != range_super)
						{
							if (!compare_classes(range_sub.getID(), range_super.getID()))
							{
								// rdfs:Literal and xsd:string are treated as compatible in either
								// direction.
								if (!((range_sub.getID().equals("http://www.w3.org/2000/01/rdf-schema#Literal")) && (range_super.getID().equals("http://www.w3.org/2001/XMLSchema#string"))))
									if (!((range_sub.getID().equals("http://www.w3.org/2001/XMLSchema#string")) && (range_super.getID().equals("http://www.w3.org/2000/01/rdf-schema#Literal"))))
										e.emit_error(3, 39,new StringBuffer(String.valueOf(rdf_property.getID())).append(" and the super property ").append(super_P.getID()).toString(), "RDF_Validator.sPO_range_domain");
							}
						}
					}						
					 
				}
				
				if (super_P.getdomain().size() > 0)
				{
					// An empty subproperty domain is an error unless the super domain contains
					// rdfs:Resource. In that case the else branch walks an empty list and reports
					// nothing.
					if ( (rdf_property.getdomain().size() == 0) && !super_P.getdomain().contains((RDF_Class)basis_model.existing.get("http://www.w3.org/2000/01/rdf-schema#Resource")))
					{
						e.emit_error(3, 40,new StringBuffer(String.valueOf(rdf_property.getID())).append(" and the super property ").append(super_P.getID()).toString(), "RDF_Validator.sPO_range_domain");									
					}
					else
					{
						ArrayList sub_list = rdf_property.getdomain();
						ArrayList super_list = super_P.getdomain();
						int l = 0;
						// For example, sub domain {Dog} against super domain {Animal, Plant}: Dog
						// against Animal matches and the inner loop stops; no match against any of
						// them is an error.
						while (l < sub_list.size())
						{
							RDF_Class next = (RDF_Class) sub_list.get(l++);
							
							boolean valid = false;
							int k = 0;
							while (k < super_list.size()) 
							{
								RDF_Class super_next = (RDF_Class) super_list.get(k++);
								valid = compare_classes(next.getID(), super_next.getID());
								if (valid == true) {break;}
							}
							if (valid == false)
							e.emit_error(3, 40,new StringBuffer(String.valueOf(rdf_property.getID())).append(" and the super property ").append(super_P.getID()).toString(), "RDF_Validator.sPO_range_domain");
						}
					}
				}
			}
			
		}	
	}
	
	/**
	 * The result is true when the IDs are equal, when the class directly lists super_C, or when a
	 * depth-first search through the direct superclasses reaches it. The search stops at the first
	 * match. It terminates only because callers run it on a loop-free class hierarchy.
	 */
	private boolean compare_classes(String sub, String super_C)
	{
		boolean valid = false;
		
		if (sub.equals(super_C)) {return true;}
		RDF_Class sub_class = (RDF_Class) basis_model.getResource(sub);
		if (sub_class.containssubClassOf_type(super_C))
		{
			return true;
		}else
		{
			ArrayList list = sub_class.getsubClassOf();
			int i = 0;
			while (i < list.size())
			 {
				RDF_Class c = (RDF_Class) list.get(i++);
				valid = compare_classes(c.getID(), super_C);
				if (valid == true) break;
			}
			
		}
		
		return valid;
	}
	
	/**
	 * Each property checks its own domain/range. Any exception is reported with its message, and
	 * the loop goes on with the next property.
	 */
	private void domain_range_check()
	{
		if (verbose)
			System.out.println("Checking for domain and range ...");
		
		Collection valset = basis_model.getNodes();
		Iterator it = valset.iterator();
		while (it.hasNext())
		{
			Object next = it.next();
			if (next instanceof RDF_Property)
			{
				RDF_Property rdf_property = (RDF_Property) next;
				try {
					rdf_property.range_domain_check();
				} catch (Exception ex)
				{
					RDF_Error e = new RDF_Error();
					e.emit_error(3, 41, new StringBuffer("").append(ex.getMessage()).toString(), "validator.domain_range_check");
				}
			}
		}
	}
	
	/**
	 * Every class is entered as a node, even one with no superclass, so classes with no edges
	 * still appear in the order. Then there is one edge from the class to each direct superclass.
	 */
	public void create_class_dag()
	{
		class_dag = new RDF_DAG();
		Iterator it = basis_model.getClasses().iterator();
		while (it.hasNext())
		{
			RDF_Class c = (RDF_Class) it.next();
			ArrayList sco = c.getsubClassOf();
			class_dag.enter(c);
			Iterator it2;
			it2 = sco.iterator();
			while (it2.hasNext())
			{
				RDF_Class c2 = (RDF_Class) it2.next();
				class_dag.enter(c, c2);
			}
		}
		// The text returned by output() is discarded here.
		class_dag.output();
	}//end of create_class_dag
	
	/**
	 * Same construction as create_class_dag() over properties and their direct super properties.
	 */
	public void create_property_dag()
	{
		property_dag = new RDF_DAG();
		Iterator it = basis_model.getProperties().iterator();
		while (it.hasNext())
		{
			RDF_Property p = (RDF_Property) it.next();
			ArrayList spo = p.getsubPropertyOf();
			property_dag.enter(p);
			Iterator it2;
			it2 = spo.iterator();
			while (it2.hasNext())
			{
				RDF_Property next = (RDF_Property) it2.next();
				property_dag.enter(p, next);
			}
		}
	}
}
