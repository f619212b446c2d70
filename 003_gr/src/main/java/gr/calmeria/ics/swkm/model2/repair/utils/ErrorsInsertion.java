/*
 * Injects random constraint violations into an RDF model and records each change in a
 * RepairingDelta. The constructor collects candidate nodes per type. insertErrors then picks a
 * random error code once for each requested error and calls a helper that edits the model and
 * returns the triple it added or deleted. A static visited set is shared by every instance, so a
 * triple chosen or created by any run is never picked again in this JVM. When a helper runs out of
 * candidates, the changes made so far are undone.
 */
package gr.calmeria.ics.swkm.model2.repair.utils;

import com.google.common.collect.HashBiMap;
import com.google.common.collect.Iterables;

import gr.calmeria.ics.swkm.model2.Model;
import gr.calmeria.ics.swkm.model2.ObjectNode;
import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Resource;
import gr.calmeria.ics.swkm.model2.Triple;
import gr.calmeria.ics.swkm.model2.Uri;
import gr.calmeria.ics.swkm.model2.repair.deltas.RepairingDelta;
import gr.calmeria.ics.swkm.model2.validation.ErrorCode;
import gr.calmeria.ics.swkm.model2.validation.ProblemCollector;
import gr.calmeria.ics.swkm.model2.validation.Validator;
import gr.calmeria.ics.swkm.model2.vocabulary.Rdf;
import gr.calmeria.ics.swkm.model2.vocabulary.RdfSchema;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

public class ErrorsInsertion {
	protected Model model;
	protected int errorsIns=0;
	protected float errorsPct=0.0f;
	protected ArrayList<ErrorCode> constraints;
	/**
	 * Maps each of five RDF types to its nodes. Classes, metaclasses, metaproperties and
	 * properties exclude the default namespaces, while individuals are all kept.
	 */
	protected HashMap<RdfType,ArrayList<RdfNode>> typingObjects = new HashMap<RdfType,ArrayList<RdfNode>>();
	/**
	 * Because this set is static, it fills up across instances, and later runs can hit the
	 * no-unvisited exceptions sooner.
	 */
	protected static HashSet<Triple> visited =  new HashSet<Triple>();
	
	/**
	 * The constructor scans the model once, so nodes added afterwards are not candidates for
	 * getRandomObject.
	 */
	public ErrorsInsertion(Model model,ArrayList<ErrorCode> constraints)
	{
		this.model=model;
		this.constraints=constraints;
		createTypedObjects(model);
	}
	
	public void setErrorsNum(int num)
	{
		errorsIns=num;
	}
	
	
	private void createTypedObjects(Model model)
	{
		ArrayList<RdfNode> classes = new ArrayList<RdfNode>();
		for (RdfNode node : model.findNodes(RdfType.CLASS))
        {
        	if (!RepairProcess.inDefaultNamespaces((Resource)node))
        	{
        		classes.add(node);
        	}
        }
		ArrayList<RdfNode> metaclasses = new ArrayList<RdfNode>();
		for (RdfNode node : model.findNodes(RdfType.METACLASS))
        {
        	if (!RepairProcess.inDefaultNamespaces((Resource)node))
        	{
        		metaclasses.add(node);
        	}
        }
		
		ArrayList<RdfNode> metaproperties = new ArrayList<RdfNode>();
		for (RdfNode node : model.findNodes(RdfType.METAPROPERTY))
        {
        	if (!RepairProcess.inDefaultNamespaces((Resource)node))
        	{
        		metaproperties.add(node);
        	}
        }
		ArrayList<RdfNode> properties = new ArrayList<RdfNode>();
		for (RdfNode node : model.findNodes(RdfType.PROPERTY))
        {
        	if (!RepairProcess.inDefaultNamespaces((Resource)node))
        	{
        		properties.add(node);
        	}
        }
		ArrayList<RdfNode> individuals = new ArrayList<RdfNode>();
		for (RdfNode node : model.findNodes(RdfType.INDIVIDUAL))
        {
			individuals.add(node);
        }
		
		typingObjects.put(RdfType.CLASS, classes);
		typingObjects.put(RdfType.METACLASS, metaclasses);
		typingObjects.put(RdfType.METAPROPERTY, metaproperties);
		typingObjects.put(RdfType.PROPERTY, properties);
		typingObjects.put(RdfType.INDIVIDUAL, individuals);
	}
	
	/**
	 * Returns a random node of the same type as the triple's object, other than that object, using
	 * the lists built in the constructor.
	 */
	private RdfNode getRandomObject(Triple tr)
	{
		RdfNode newObject=null;
    	Random r1 = new Random();
    	ArrayList<RdfNode> objects = typingObjects.get(tr.object().type());
    	// With one candidate or none, the loop below could never find a different node, so the
    	// original object is returned.
    	if (objects.size()<=1) return tr.object();
    	else
    	{
    		do 
    		{
    			newObject=(objects.get(r1.nextInt(objects.size())));
    		} while (newObject.equals(tr.object()));
    	}
    	return newObject;
	}
	
	/**
	 * Runs errorsIns iterations, and each draws one error code uniformly from constraints.
	 * Added-triple errors go into the delta's added set and removals into its deleted set. The
	 * delta is keyed by the values from fetchAssigningValues.
	 */
	public RepairingDelta insertErrors()
	{
		Random r1 = new Random();
		int consPos;
		Triple t=null;
		StringBuffer sb = new StringBuffer();
		HashBiMap<String, Integer> constVals = DeltasAssignmentsImpl.fetchAssigningValues(model);
		RepairingDelta delta = new RepairingDelta(constVals);
		ErrorCode rule;
		// An error that cannot be inserted undoes the ones inserted before it.
		try {
			for (int cnt=0;cnt<errorsIns;cnt++)
			{
				consPos=r1.nextInt(constraints.size());
				rule =constraints.get(consPos); 
			
				// Each case mutates the model inside its helper before the triple is recorded in
				// the delta.
				switch (rule){
			        case CYCLE_IN_SUBCLASSOF: t=createCycleInSubclassOf();
			        						delta.insertAddedTriple(t.subject().toString(), 
			        								t.predicate().toString(),
			        								t.object().toString());break;
			        case NO_DOMAIN: t=removeDomainOrRange(RdfSchema.DOMAIN);
			        				delta.insertDeletedTriple(t.subject().toString(), 
			        						t.predicate().toString(),
			        						t.object().toString());break;
			        case NO_RANGE: t=removeDomainOrRange(RdfSchema.RANGE);
			        			   delta.insertDeletedTriple(t.subject().toString(), 
			        					   t.predicate().toString(),
			        					   t.object().toString());break;
			        case NON_UNIQUE_RANGE:
			        	t=addDomainOrRange(RdfSchema.RANGE);
			        	delta.insertAddedTriple(t.subject().toString(), 
			        			t.predicate().toString(),
			        			t.object().toString());break;
			        case NON_UNIQUE_DOMAIN: 
			        	t=addDomainOrRange(RdfSchema.DOMAIN);
			        	delta.insertAddedTriple(t.subject().toString(), 
			        			t.predicate().toString(),
			        			t.object().toString());break;
			        case WRONGLY_TYPED_NODE:
			        	t=removeTypeOf();
			        	delta.insertDeletedTriple(t.subject().toString(), 
					        		 t.predicate().toString(),
					        		 t.object().toString());break;
		        	
			        // Error codes without a case still use up one iteration but insert nothing.
			        default: break;
					}

			}
		} catch (IllegalStateException e) {
			// Reverts the model edits held in the delta, then rethrows the exception to the
			// caller.
			delta.undoFromModel(model);
			throw e;
		}
		
		
		
		
		return delta;
	}
	
	
	/**
	 * Picks an unvisited triple A subClassOf B and adds B subClassOf A, which closes a two-node
	 * cycle.
	 */
	private Triple createCycleInSubclassOf()
	{
		ArrayList <Triple> cIsA = new ArrayList<Triple>();
		Iterables.addAll(cIsA,  model.triples().p(RdfSchema.SUBCLASSOF).fetch());
		Random r=new Random();
		Triple t;
		// Keeps drawing until it finds an unvisited triple. It throws if none is left.
		if (visited.containsAll(cIsA)) throw new IllegalStateException("No unvisited subClassOf triple left");
		do
		{
			t=cIsA.get(r.nextInt(cIsA.size())) ;
		} while (visited.contains(t));
		visited.add(t);
		ObjectNode sub = t.subject();
		RdfNode obj = t.object();
		
		// The subject of a subClassOf triple is treated as a Resource, so the object is cast to be
		// usable as the new subject.
		model.add().s((Resource) obj).p(t.predicate()).o(sub);
		
		// Re-fetches the stored triple so the returned Triple is the model's own instance. Marking
		// it visited keeps it from being drawn as a seed later.
		Triple t1= model.triples().s((Resource) obj).p(t.predicate()).o(sub).fetch().iterator().next();
		visited.add(t1);
		return t1;
	}
	
	
	/**
	 * Gives a randomly chosen property a second domain or range by copying its unvisited triple
	 * with a different object of the same type.
	 */
	private Triple addDomainOrRange(Uri domainOrRange)
	{

		ArrayList <Triple> dom_ran = new ArrayList<Triple>();
		Iterables.addAll(dom_ran, model.triples().p(domainOrRange).fetch());
		
		Random r=new Random();
		Triple t;
		if (visited.containsAll(dom_ran)) throw new IllegalStateException("No unvisited domain or range triple left");
		do
		{
			t=dom_ran.get(r.nextInt(dom_ran.size())) ;
		} while (visited.contains(t));
		visited.add(t);
		
		ObjectNode sub = t.subject();
		RdfNode obj = getRandomObject(t);
		model.add().s(sub).p(t.predicate()).o(obj);
		Triple t1= 	model.triples().s(sub).p(t.predicate()).o(obj).fetch().iterator().next();
		visited.add(t1);
		return t1;
	}
	
	
	
	/**
	 * Deletes a random unvisited domain or range triple. It stays visited, so it is never chosen
	 * again.
	 */
	private Triple removeDomainOrRange(Uri domainOrRange)
	{
		ArrayList <Triple> dom_ran = new ArrayList<Triple>();
		Iterables.addAll(dom_ran, model.triples().p(domainOrRange).fetch());
		Random r=new Random();
		Triple t;
		if (visited.containsAll(dom_ran)) throw new IllegalStateException("No unvisited domain or range triple left");
		do
		{
			t=dom_ran.get(r.nextInt(dom_ran.size())) ;
		} while (visited.contains(t));
		visited.add(t);
		model.delete(t);
		return t;
	}
	
	/**
	 * Deletes an rdf:type triple whose type lies outside the default namespaces.
	 */
	private Triple removeTypeOf()
	{

		Random r=new Random();
		ArrayList <Triple> typeOf = new ArrayList<Triple>();
		
		int erBef,erAft;
		for (Triple t1 : model.triples().p(Rdf.TYPE).fetch())
		{
			if (!RepairProcess.inDefaultNamespaces((Resource)t1.object())) typeOf.add(t1);
		}
		Triple t;
		// Keep only a deletion that introduces exactly one new validation error
		while(true)
		{
			if (visited.containsAll(typeOf)) throw new IllegalStateException("No unvisited type triple left");
			t=typeOf.get(r.nextInt(typeOf.size())) ;
			if (visited.contains(t)) continue;
			visited.add(t);
			
			// Each attempt validates the whole model twice. For example, 4 errors before the
			// deletion and 5 after means the deletion is kept; 4 and 6 means it is put back.
			erBef = checkInvaliditiesNum(model);
			model.delete(t);
			erAft = checkInvaliditiesNum(model);
			if (erAft==erBef+1) break;
			else
			{
				// Otherwise the triple is put back but stays visited, so it is never retried. If
				// no candidate qualifies an exception is thrown.
				model.add(null, t.subject(),t.predicate(),t.object());
			}
		}
		return t;
	}
	
	
	/**
	 * The following method violates the schema constraints of <br />
	 * 1)"no cycles in subclass-of" of the Schema Layer <br />
	 * 2)unique domain and unique range of properties
	 * **/
	public static RepairingDelta violateSchemaConstraints(Model model,int violationsNum)
	{
		// Each of the three codes is equally likely at every iteration.
		ArrayList<ErrorCode> rules = new ArrayList<ErrorCode>();
		rules.add(ErrorCode.CYCLE_IN_SUBCLASSOF);
		rules.add(ErrorCode.NON_UNIQUE_DOMAIN);
		rules.add(ErrorCode.NON_UNIQUE_RANGE);
		ErrorsInsertion eia = new ErrorsInsertion(model,rules);
		eia.setErrorsNum(violationsNum);
		return eia.insertErrors();
	}
	
	
	/**
	 * The following method violates the constraint of <br />
	 * wrongly typed nodes of the instance layer
	 * **/
	public static RepairingDelta violateInstanceConstraints(Model model,int rulesNum)
	{
		// Every iteration removes one type triple.
		ArrayList<ErrorCode> rules = new ArrayList<ErrorCode>();
		rules.add(ErrorCode.WRONGLY_TYPED_NODE);
		ErrorsInsertion eia = new ErrorsInsertion(model,rules);
		eia.setErrorsNum(rulesNum);
		return eia.insertErrors();
	}
	
	
	/**
	 * Returns the number of errors the extended validator reports for the model in its current
	 * state.
	 */
	public static int checkInvaliditiesNum(Model model)
	{
		ProblemCollector handler = new ProblemCollector();
        Validator.ExtendedValidator().validate(model, handler);
        return handler.getErrors().size();
	}
	
}
