/*
 * Builds Label encodings of the class, property, metaclass and metaproperty hierarchies of an RDF
 * Schema from their RDF_DAGs and answers post order and index lookups per node. The constructor
 * first loads a starting post order for each hierarchy. These come from the max_postorder table
 * when the model is an RDFDB_Model and from fixed values otherwise. It then creates a Label,
 * seeded with that start, for every hierarchy that has at least one root. A hierarchy with no
 * roots keeps a null Label, so its lookups return null and updateDBInitPostOrder leaves it out
 * when writing each Label's maximum id back to max_postorder.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Resource;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 *  Hierarchies are encoded using HierarchyLabel(s).
 */
public class HierarchyLabel {
    
    
    /**
     * @param model
     * @param subclass_dag  subclass_dag to be encoded in this HierarchieLabel
     * @param subproperty_dag  subproperty_dag to be encoded in this HierarchieLabel 
     * @param submetaclass_dag  submetaclass_dag to be encoded in this HierarchieLabel
     * @param submetaproperty_dag  submetaproperty_dag to be encoded in this HierarchieLabel
     */
    public HierarchyLabel(IRDF_Model model,
            RDF_DAG subclass_dag, RDF_DAG subproperty_dag,
            RDF_DAG submetaclass_dag, RDF_DAG submetaproperty_dag)
            throws LabelCreationException {
    	
        
    	String by = "HierarchyLabel<init> ";
		if (log.isInfoEnabled()) {
			log.info(by);
		}
        
        // This must run first, because both encode calls below read the four init*PostOrder fields
        // it sets. If it were skipped they would stay 0 and every Label would start from 0.
        setInitPostOrder(model);
        encodeClassHierarchies(model, subclass_dag, submetaclass_dag, submetaproperty_dag);
        encodePropertyHierarchy(model, subproperty_dag);
    }
    /**
     * the label encoding metaclass hierarchy 
     */
    private Label metaclassLabel = null;

    /**
     * the label encoding metaproperty hierarchy 
     */
    private Label metapropertyLabel = null;

    /**
     * the label encoding class hierarchy 
     */
    private Label classLabel = null;

    /**
     * the label encoding property hierarchy 
     */
    private Label propertyLabel = null;
    
    /**
     * These are the starting post orders per hierarchy, filled once by setInitPostOrder and turned
     * into a BigInteger when the matching Label is built. They stay 0 if the max_postorder query
     * returns no row.
     */
    private int initMetaclassPostOrder;
	private int initMetapropertyPostOrder;
	private int initClassPostOrder;
	private int initPropertyPostOrder;
    protected final static Logger log = Logger.getLogger(HierarchyLabel.class);
    
    /** the null index value (0).*/ 
	public final static int NULL_INDEX = 0;
      
    /**
     * @return Returns the classLabel.
     */
    public Label getClassLabel() {
        return classLabel;
    }

    /**
     * @return Returns the propertyLabel.
     */
    public Label getPropertyLabel() {
        return propertyLabel;
    }    

    /**
     * @return Returns the metaclassLabel.
     */
    public Label getMetaClassLabel() {
        return metaclassLabel;
    }

    /**
     * @return Returns the metapropertyLabel.
     */
    public Label getMetaPropertyLabel() {
        return metapropertyLabel;
    }
    
    /**
     * Sets the initial post order for all 4 hierarchies.
     * @param model the model of the RDFS Schema.
     * @throws LabelCreationException
     */
    private void setInitPostOrder(IRDF_Model model) throws LabelCreationException{
        
        String by = "HierarchyLabel.setInitPostOrder ";
		if (log.isInfoEnabled()) {
			log.info(by+model.getClass());
		}            

        // Only a database-backed model is read from max_postorder; any other IRDF_Model takes the
        // fixed starting values in the else branch.
        if (model instanceof RDFDB_Model){    
        	
            ResultSet rs = null;
            String query = "SELECT * from max_postorder"; 
            try {
                // Reads every column of max_postorder through the model's storage statement.
                // Columns 1 to 4 are taken by position as metaclass, metaproperty, class and
                // property, the same hierarchy order in which updateDBInitPostOrder writes att0 to
                // att3.
                rs = ((RDFDB_Model)model).getStorage_parameters().getStatement().executeQuery(query);
                // see below, close is in finally
                if (rs != null) {
                    // If the table holds several rows the last one wins, since each pass
                    // overwrites all four fields. With no rows the fields keep their previous
                    // values.
                    while (rs.next()) {                        
                		if (log.isInfoEnabled()) {
                			log.info(by+"setInitPostOrderQuery");
                		}                    	
                		if (log.isInfoEnabled()) {
                			log.info(by+"MetaClass Initial Post Order:"+rs.getInt(1));
                		}
                		if (log.isInfoEnabled()) {
                			log.info(by+"MetaProperty Initial Post Order:"+rs.getInt(2));
                		}
                		if (log.isInfoEnabled()) {
                			log.info(by+"Class Initial Post Order:"+rs.getInt(3));
                		}
                		if (log.isInfoEnabled()) {
                			log.info(by+"Property Initial Post Order:"+rs.getInt(4));
                		}

                        initMetaclassPostOrder = rs.getInt(1);
                        initMetapropertyPostOrder = rs.getInt(2);
                        initClassPostOrder = rs.getInt(3);
                        initPropertyPostOrder = rs.getInt(4);
                    }
                }                    
            } 
            catch (SQLException se) {
                // An SQL failure is rethrown as LabelCreationException carrying only the message
                // text, so the constructor fails before any Label is built.
                throw new LabelCreationException(se.toString());
            }
            finally{
                // Closing in finally releases the result set on both the normal and the failing
                // path. A failure to close is also turned into LabelCreationException, which
                // replaces any exception already being thrown.
                try {
					if (rs != null) rs.close();
				} catch (SQLException sqe) {
					throw new LabelCreationException(sqe.toString());
				}            	
            }
        }
        // memory model
        else{           
            // INIT_POSTORDER is a public non-final static, so the value read here is whatever it
            // holds when the constructor runs, 300 unless reassigned. The metaproperty hierarchy
            // gets its own fixed start.
            initMetaclassPostOrder = INIT_POSTORDER;
            initMetapropertyPostOrder = 1000000002;
            initClassPostOrder = INIT_POSTORDER;
            initPropertyPostOrder = INIT_POSTORDER;
            
    		if (log.isInfoEnabled()) {
    			log.info(by+"MetaClass Initial Post Order:"+initMetaclassPostOrder);
    		}
    		if (log.isInfoEnabled()) {
    			log.info(by+"MetaProperty Initial Post Order:"+initMetapropertyPostOrder);
    		}
    		if (log.isInfoEnabled()) {
    			log.info(by+"Class Initial Post Order:"+initClassPostOrder);
    		}
    		if (log.isInfoEnabled()) {
    			log.info(by+"Property Initial Post Order:"+initPropertyPostOrder);
    		}
        }        
    }
    
    /**
     * Updates the max_postorder table with the max ids of the encoded hierarchies
     * 
     * @param stmt Statement
     * @throws SQLException
     */
    public void updateDBInitPostOrder(Statement stmt) throws SQLException{    	
        
        // Nothing is written when no hierarchy was encoded, which also avoids sending an UPDATE
        // with an empty SET list.
        if (metaclassLabel!=null || metapropertyLabel!=null || classLabel!=null || propertyLabel!=null){
        
        String query = "UPDATE max_postorder SET ";
        // first records whether a column has already been added, so a comma precedes each later
        // column. For example, with only classLabel and propertyLabel set the query becomes UPDATE
        // max_postorder SET att2 = n, att3 = m.
        boolean first = false;            
        if (metaclassLabel!=null){
        	// att0 to att3 hold the maximum ids of the metaclass, metaproperty, class and property
        	// labels respectively, the same order in which setInitPostOrder reads columns 1 to 4
        	// back as starting post orders.
        	query += " att0 = "+metaclassLabel.getMaxId();
        	if (!first) first = true;
        }
        if (metapropertyLabel!=null){
        	if (first) query += ", ";
        	else first = true;
        	query += "att1 = "+metapropertyLabel.getMaxId();        	
        }
        if (classLabel!=null){
        	if (first) query += ", ";
        	else first = true;
        	query += "att2 = "+classLabel.getMaxId();        	
        }        
        if (propertyLabel!=null){
        	if (first) query += ", ";
        	// The property column is always last when present, so first needs no update after it.
        	query += "att3 = "+propertyLabel.getMaxId();        	
        } 
        // Runs on the caller's Statement, which this method never closes. The query is logged only
        // after the update succeeds, so a failing update throws SQLException without being logged.
        stmt.executeUpdate(query);
        
		if (log.isInfoEnabled()) {
			log.info("updateDBInitPostOrderQuery:"+query);
		}        
        }
    }
    /**initial post order used by the encoding of the class and property hierarchies*/
    public static int INIT_POSTORDER = 300;
    
    /**
     * returns the postorder created by the label of the metaclass hierarchy, for a specific metaclass node of the metaclass hierarchy
     * @param res a metaclass node of the metaclass hierarchy
     * @return the postorder created by the label
     */
    public BigInteger getMetaClassPost(Object res){
        // Returns null when this hierarchy had no roots and so no Label was built; otherwise the
        // Label answers for res. The other post order getters below follow the same rule.
        if (metaclassLabel!=null)
            return metaclassLabel.getPostOrder(res);
        else
            return null;
    }
    /**
     * returns the postorder created by the label of the metaproperty hierarchy, for a specific metaproperty node of the metaproperty hierarchy
     * @param res a metaproperty node of the metaproperty hierarchy
     * @return the postorder created by the label
     */
    public BigInteger getMetaPropertyPost(Object res){
        if (metapropertyLabel!=null)
            return metapropertyLabel.getPostOrder(res);
        else
            return null;
    }
    /**
     * returns the id interval created by the label of the metaclass hierarchy, for a specific metaclass node of the metaclass hierarchy
     * @param res a metaclass node of the metaclass hierarchy
     * @return the id interval created by the label
     */
    public BigInteger getMetaClassIndex(Object res){
        // As with the post order getters, null means the hierarchy has no Label; otherwise the
        // value comes from that Label's getIndex.
        if (metaclassLabel!=null)
            return metaclassLabel.getIndex(res);
        else
            return null;
    }
    /**
     * returns the id interval created by the label of the metaproperty hierarchy, for a specific metaproperty node of the metaproperty hierarchy
     * @param res a metaproperty node of the metaproperty hierarchy
     * @return the id interval created by the label
     */
    public BigInteger getMetaPropertyIndex(Object res){
        if (metapropertyLabel!=null)
            return metapropertyLabel.getIndex(res);
        else
            return null;
    }
    /**
     * returns the postorder created by the label of the property hierarchy, for a specific property node of the property hierarchy
     * @param res a property node of the property hierarchy
     * @return the postorder created by the label
     */
    public BigInteger getPropertyPost(Object res){
        if (propertyLabel!=null)
            return propertyLabel.getPostOrder(res);
        else
            return null;
    }
    /**
     * returns the id interval created by the label of the property hierarchy, for a specific property node of the property hierarchy
     * @param res a property node of the property hierarchy
     * @return the id interval created by the label
     */
    public BigInteger getPropertyIndex(Object res){
        if (propertyLabel!=null)
            return propertyLabel.getIndex(res);
        else
            return null;
    }
    /**
     * returns the postorder created by the label of the class hierarchy, for a specific class node of the class hierarchy
     * @param res a class node of the class hierarchy
     * @return the postorder created by the label
     */
    public BigInteger getClassPost(Object res){
        if (classLabel!=null)
            return classLabel.getPostOrder(res);
        else
            return null;
    }
    /**
     * returns the id interval created by the label of the class hierarchy, for a specific class node of the class hierarchy
     * @param res a class node of the class hierarchy
     * @return the id interval created by the label
     */
    public BigInteger getClassIndex(Object res){
        if (classLabel!=null)
            return classLabel.getIndex(res);
        else
            return null;
    }
    /**
     * creates a <code>Label</code> encoding of the property hierarchy of the given RDF Schema
     * 
     * @param model the model of the RDF Schema
     * @param subproperty_dag the dag of the property hierarchy
     */
    private void encodePropertyHierarchy(IRDF_Model model, RDF_DAG subproperty_dag) {
        Collection roots1 = subproperty_dag.getroots();
        ArrayList propertyRoots = new ArrayList();
        subproperty_dag.getAllAncestors();
        Iterator it = roots1.iterator();
        while (it.hasNext()){
            // Every root is cast to RDF_Resource while being copied, so a root of any other type
            // fails with ClassCastException before the Label is built.
            RDF_Resource res = (RDF_Resource) it.next();
                propertyRoots.add(res);
        }
        // With no property roots propertyLabel stays null, so getPropertyPost and getPropertyIndex
        // return null and updateDBInitPostOrder skips att3.
        if (propertyRoots.size()>0){
            // The int start is turned into a BigInteger through its decimal string; for example,
            // 300 becomes BigInteger 300 and is passed to Label as this hierarchy's starting
            // value.
            propertyLabel = new Label(model,subproperty_dag,propertyRoots,new BigInteger(new Integer(initPropertyPostOrder).toString()));
    		if (log.isInfoEnabled()) {
    			log.info("Metaproperty Roots");
    		}
        }
    }
    
    /**
     * creates <code>Label</code> encodings of the class hierarchies of the given RDF Schema
     * 
     * @param model the model of the RDF Schema
     * @param subclass_dag the dag of the class hierarchy
     * @param submetaclass_dag the dag of the metaclass hierarchy
     * @param submetaproperty_dag the dag of the metaproperty hierarchy
     */
    private void encodeClassHierarchies(IRDF_Model model, RDF_DAG subclass_dag, RDF_DAG submetaclass_dag, RDF_DAG submetaproperty_dag) {
        String by = "HierarchyLabel.encodeClassHierarchies ";
		if (log.isInfoEnabled()) {
			log.info(by);
		}            
         
        // The roots of all three DAGs are read up front. Each hierarchy is then encoded
        // independently, and any whose root collection is empty keeps a null Label.
        Collection classRoots = subclass_dag.getroots();
        Collection metaclassRoots = submetaclass_dag.getroots();
        Collection metapropertyRoots = submetaproperty_dag.getroots();
        
        subclass_dag.getAllAncestors();
        if (classRoots.size()>0){
    		if (log.isInfoEnabled()) {
    			log.info(by+"subclass_dag "+subclass_dag.getdag().values().size());
    		}            
            // Each hierarchy is seeded with its own start value, so with a database model each one
            // begins from the maximum stored for it in max_postorder.
            classLabel = new Label(model,subclass_dag,classRoots,new BigInteger(new Integer(initClassPostOrder).toString()));
    		if (log.isInfoEnabled()) {
    			log.info("Class Roots");
    		}            
        }
        if (metaclassRoots.size()>0){
            metaclassLabel = new Label(model,submetaclass_dag,metaclassRoots,new BigInteger(new Integer(initMetaclassPostOrder).toString()));
    		if (log.isInfoEnabled()) {
    			log.info(by+"submetaclass_dag "+submetaclass_dag.getdag().values().size());
    		}            
    		if (log.isInfoEnabled()) {
    			log.info("Metaclass Roots");
    		}            
        }
        if (metapropertyRoots.size()>0){
           	// The metaproperty Label is built here from submetaproperty_dag, not in
           	// encodePropertyHierarchy, using initMetapropertyPostOrder as its start.
           	metapropertyLabel = new Label(model,submetaproperty_dag,metapropertyRoots,new BigInteger(new Integer(initMetapropertyPostOrder).toString()));
    		if (log.isInfoEnabled()) {
    			log.info(by+"submetaproperty_dag "+submetaproperty_dag.getdag().values().size());
    		}            
    		if (log.isInfoEnabled()) {
    			log.info("Metaproperty Roots");
    		}            		
        } 
        
 
    }   
    
}
