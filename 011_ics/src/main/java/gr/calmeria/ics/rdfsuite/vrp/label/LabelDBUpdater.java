/*
 * Rewrites the interval labels stored in a PostgreSQL schema database when the labels of classes,
 * properties or metaclasses shift. updateClassHierDB opens the shared static connection and splits
 * the old-to-new label map at limInterval. It applies the lower part in ascending order and the
 * rest in descending order, then closes the connection. Each pair goes through
 * updateClassIntervalDB, which updates the label tables, the hierarchy tables and, in class or
 * property mode, the resource tables chosen by dbRepr. getOldAndNewLabels builds such a map from
 * the database with a fixed shift, and main chains the two calls.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_MetaClass;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Resource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * The purpose of this class is to update the system database after a new class
 * has been inserted at the schema.
 *
 */
public class LabelDBUpdater { 
	
	/**
	 * Mode values read by every update step; updateSubclassTable treats any other value as
	 * metaproperty insertion.
	 */
	public static final int SCHEMA_CLASSES=0;
	public static final int SCHEMA_PROPS=1;
	public static final int METACLASSES=2;
	
	/**
	 * Connection, statement and result set are static, so every instance shares them and each
	 * openConnection call replaces them.
	 */
	private static Connection con=null;
	private static Statement stmt = null;
	private static ResultSet rs = null;
	private int mode=SCHEMA_CLASSES;//or METACLASSES
	/**
	 * Selects the resource-table layout: 2 and any value other than 4 rename per-label tables, and
	 * 4 updates one shared table.
	 */
	private int dbRepr=0;
	
	//needed for using the appropriate methods
	private HashMap<IntervalLabel, RDF_Resource> oldLabels=null;
	/**
	 * Must be set through setOldLabelsToProps before a property update with dbRepr 4, or
	 * updateHYBRIDPropTables throws.
	 */
	private HashMap<IntervalLabel, RDF_Property> oldLabelsToProps=null;
	private HashMap<IntervalLabel, IntervalLabel> oldToNewLabels=null;
	/**
	 * Static and overwritten by each constructor, so the most recently built instance decides the
	 * database every instance connects to.
	 */
	private static String dbURL=null; 
	/** The login, set by main from its arguments. */
	private static String user="dbuser";
	private static String password=null;
	
	/**
	 * This variable helps us debug the code
	 */
	protected static final Logger log = Logger.getLogger(LabelDBUpdater.class);
	
	public LabelDBUpdater(int mode, int dbRepr, String dbURL){
		this.mode=mode;
		this.dbRepr=dbRepr;
		// The host, port and database part is prefixed with the PostgreSQL JDBC scheme here, so
		// callers pass it without the scheme.
		LabelDBUpdater.dbURL="jdbc:postgresql://"+dbURL;
		
	}
	
	/**
	 * Using this method one updates the Labels Database, in case a new class has been 
	 * inserted on the Schema
	 * @param labelDBUpdateInput a LabelDBUpdateInput Object with all the necessary Labels information
	 * @see LabelDBUpdateInput
	 * @throws Exception 
	 */
	public void updateClassHierDB(LabelDBUpdateInput labelDBUpdateInput) throws Exception{
		// The connection opened here is used by every private update method and is closed at the
		// end, also when an exception is thrown in between.
		openConnection();
		try {
		IntervalLabel limInterval=labelDBUpdateInput.getLimInterval();
		
		//The old and new class Labels
		oldToNewLabels=labelDBUpdateInput.getOldToNewLabels();
		
		TreeMap<IntervalLabel, IntervalLabel> orderedOldToNewLabels=new TreeMap<IntervalLabel, IntervalLabel>(oldToNewLabels);
		// firstKey throws on an empty map, and subMap excludes limInterval itself, so limInterval
		// and every label above it go to the tail map below.
		SortedMap<IntervalLabel, IntervalLabel> labelsToBeDecreased=orderedOldToNewLabels.subMap(orderedOldToNewLabels.firstKey(), limInterval);
		
		//labels below limInterval are updated in ascending order
		updateLabelsDB(labelsToBeDecreased);
		
		SortedMap<IntervalLabel, IntervalLabel> labelsToBeIncreased=orderedOldToNewLabels.tailMap(limInterval);
		
		//labels from limInterval on are updated in descending order
		Comparator comp = Collections.reverseOrder();
		TreeMap<IntervalLabel, IntervalLabel> labelsToBeIncreasedDescOrder=new TreeMap<IntervalLabel, IntervalLabel>(comp);
		labelsToBeIncreasedDescOrder.putAll(labelsToBeIncreased);

		
		updateLabelsDB(labelsToBeIncreasedDescOrder);
		} finally {
		closeConnection();
		}
	}
	
	
	/**
	 * Needed only for property updates with dbRepr 4, and must be called before updateClassHierDB.
	 */
	public void setOldLabelsToProps(HashMap<IntervalLabel, RDF_Property> oldLabelsToProps){
		this.oldLabelsToProps=oldLabelsToProps;
	}
	/**
	 * Traverses the @labels Collection and updates the DB
	 * @param labels Collection of old (key) and new Labels (value)
	 * @throws Exception 
	 */
	private void updateLabelsDB(SortedMap<IntervalLabel, IntervalLabel> labels) throws Exception{
		//update the new labels of the old classes	
		Set<Map.Entry<IntervalLabel, IntervalLabel>> entries=labels.entrySet();
		// Iteration follows the map's own ordering, which is why callers pass sorted maps built in
		// the order they need.
		Iterator<Map.Entry<IntervalLabel, IntervalLabel>> it=entries.iterator();

		//Iterate over the oldIntervals-newIntervals collection
		while(it.hasNext()){
			Map.Entry<IntervalLabel, IntervalLabel> entry=it.next();
			
			IntervalLabel oldInterval=entry.getKey();
			
			IntervalLabel newInterval=entry.getValue();
			
			//update the labels database
			//Labels themselves, tc tables, poa, geq, subClass / subProp / subMetaClass / subMetaProp tables
			updateClassIntervalDB(oldInterval, newInterval);
		}
	}
	
	/**
	 * Inverts a URI-to-label map into a map sorted by label; if two URIs share a label, only the
	 * last one iterated is kept.
	 */
	private TreeMap<IntervalLabel, String> orderLabels(HashMap<String, IntervalLabel> labels){
		TreeMap<IntervalLabel, String> orderedLabels=new TreeMap<IntervalLabel, String>();
		Set<String> keys=labels.keySet();
		Iterator<String> it=keys.iterator();
		while(it.hasNext()){
			String uri=it.next();
			IntervalLabel curInterval=labels.get(uri);
			orderedLabels.put(curInterval, uri);
		}
		return orderedLabels;
	}
	
	/**
	 * @param oldInterval This interval will be replaced in the tables
	 * @param newInterval This interval will replace the old one
	 * @throws Exception 
	 */
	private void updateClassIntervalDB(IntervalLabel oldInterval, IntervalLabel newInterval) throws Exception{
		//update the tables where the class is Label 
		updateClassPropOrMetaclassTable(oldInterval, newInterval);
		
		//Update the hierarchy table -Generic for classes, props, metaclasses and metaprops
		updateSubclassTable(oldInterval, newInterval);
		
		//update the tables holding the resources (tc / tp tables)
		if(this.mode==SCHEMA_CLASSES || this.mode==SCHEMA_PROPS){
			// cluster is passed as false here, so the hybrid class update skips its re-clustering
			// step.
			updateResources(oldInterval, newInterval, false);
		}
		
	}
	
	/**
	 * If we are dealing with classes (mode=SCHEMA_CLASSES) then update the Single Label tables (when exists)
	 * otherwise we are dealing with props (mode=SCHEMA_PROPS) or metaclasses (mode=METACLASSES)
	 * @param oldInterval
	 * @param newInterval
	 * @throws SQLException
	 */
	private void updateClassPropOrMetaclassTable(IntervalLabel oldInterval, IntervalLabel newInterval) throws SQLException{
		// In class mode the old post value is replaced in one column of t1000000000 and in two
		// columns each of t35 and t2000000000; only the first three statements are logged.
		if(this.mode==SCHEMA_CLASSES){
			String query="update t1000000000 set att0="+newInterval.getPost()+" where att0="+oldInterval.getPost();
			String t35Att3Query="update t35 set att3="+newInterval.getPost()+" where att3="+oldInterval.getPost();
			String t35Att4Query="update t35 set att4="+newInterval.getPost()+" where att4="+oldInterval.getPost();
			
			String t2000000000Att3Query="update t2000000000 set att3="+newInterval.getPost()+" where att3="+oldInterval.getPost();
			String t2000000000Att4Query="update t2000000000 set att4="+newInterval.getPost()+" where att4="+oldInterval.getPost();
			
			if(log.isInfoEnabled()){
				log.info("query: "+query);
			}
			if(log.isInfoEnabled()){
				log.info("t35Att3Query: "+t35Att3Query);
			}
			if(log.isInfoEnabled()){
				log.info("t35Att4Query: "+t35Att4Query);
			}
			stmt.execute(query);
			stmt.execute(t35Att3Query);
			stmt.execute(t35Att4Query);
			stmt.execute(t2000000000Att3Query);
			stmt.execute(t2000000000Att4Query);
		}
		
		// The modes are tested one after another, so each mode value triggers exactly one of these
		// blocks.
		if(this.mode==SCHEMA_PROPS){
			//props are also updated in the t2000000000
			String query="update t2000000000 set att0="+newInterval.getPost()+" where att0="+oldInterval.getPost();
			if(log.isInfoEnabled()){
				log.info("query: "+query);
			}
			stmt.execute(query);
		}
		
		if(this.mode==METACLASSES){
			String query="update metaclass set att0="+newInterval.getPost()+" where att0="+oldInterval.getPost();
			if(log.isInfoEnabled()){
				log.info("query: "+query);
			}
			stmt.execute(query);
		}
		
	}
	
	/**
	 * Update the labels (att0 & att2) in the subject position and the labels (att1) in object position
	 * @param oldInterval
	 * @param newInterval
	 * @throws SQLException 
	 */
	private void updateSubclassTable(IntervalLabel oldInterval, IntervalLabel newInterval) throws SQLException{
		// Both the direct hierarchy table and the ancestor table store the subject label in att0
		// and att2 and the object label in att1.
		String spanTreeTable=null;
		String nonSpanTreeTable=null;
		
		//if we do class hier. insertion
		if(this.mode==SCHEMA_CLASSES){
			spanTreeTable="subclass";  nonSpanTreeTable="class_anc";
		} else if(this.mode==SCHEMA_PROPS){ //then we do prop insertion
			spanTreeTable="subproperty"; nonSpanTreeTable="property_anc";
		} else if(this.mode==METACLASSES){ //then we do metaclass insertion
			spanTreeTable="submetaclass"; nonSpanTreeTable="metaclass_anc";
		} else{ //then we do metaprop insertion
			spanTreeTable="submetaproperty"; nonSpanTreeTable="metaproperty_anc";
		}
		
		// The subject row gets both the new post and the new index, matched only on the old post,
		// so the old post must identify a single label.
		String query="update "+spanTreeTable+" set att0="+newInterval.getPost()+", att2="+newInterval.getIndex()+
			" where att0="+oldInterval.getPost();
		
		// The object side stores only the post, so only att1 is rewritten here.
		String query2="update "+spanTreeTable+" set att1="+newInterval.getPost()+
			" where att1="+oldInterval.getPost();
		
		stmt.execute(query);
		stmt.execute(query2);
		
		
		
		String query3="update "+nonSpanTreeTable+" set att0="+newInterval.getPost()+", att2="+newInterval.getIndex()+
			" where att0="+oldInterval.getPost();
		stmt.execute(query3);
		
		String query4="update "+nonSpanTreeTable+" set att1="+newInterval.getPost()+" where att1="+oldInterval.getPost();
		stmt.execute(query4);
		

	}
	
	private void updateResources(IntervalLabel oldInterval, IntervalLabel newInterval, boolean cluster) throws Exception{
		

		// Only class and property modes reach this method; metaclass modes stop after the
		// hierarchy tables.
		if(this.mode==SCHEMA_CLASSES){//then we have class hierarchy
			
			//then you should update the tc-tp tables
			//target (the subclass) the new Label and owner the old one
			updateClassResources(oldInterval, newInterval, cluster);
		}
		
		if(this.mode==SCHEMA_PROPS){
			updatePropResources(oldInterval, newInterval, cluster);
		}
	}
	
	private void updateClassResources(IntervalLabel oldInterval, IntervalLabel newInterval, boolean cluster) throws SQLException{
			
	
	        // With dbRepr 2 the flag is fixed to false, so these representations end up in the
	        // same rename path as the final else.
	        if(this.dbRepr==2){
	        	boolean bothClassesPreExisted=false;
	        	if(bothClassesPreExisted){
		            updateISAClassTables(oldInterval, newInterval, cluster);
	        	}else{
	        		updateNOISAClassTables(oldInterval, newInterval, cluster);
	        	}
	        }else if(this.dbRepr==4){
	        	updateHYBRIDClassTables(oldInterval, newInterval, cluster);
	        }else{//otherwise update as for NOISA classes
	        	updateNOISAClassTables(oldInterval, newInterval, cluster);
	        }
	}





	private void updateISAClassTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster)
			throws SQLException {
		//Create new tc
        String query="CREATE TABLE tc"+newLabel.getPost()+" AS SELECT * FROM tc"+oldLabel.getPost();
		// Copies the rows into a table named by the new post; the target must not exist yet.
		stmt.execute(query);
		
		//drop table tpoa
    	query="DROP TABLE tp"+oldLabel.getPost();
		stmt.execute(query);
	}
	
	private void updateNOISAClassTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster)
			throws SQLException {
		// Renaming fails if a table with the new post already exists, which is why callers order
		// the pairs so that targets are vacated first.
		String query="ALTER TABLE tc"+oldLabel.getPost()+" RENAME TO tc"+newLabel.getPost();
		stmt.execute(query);
		if(log.isInfoEnabled())log.info("query: "+query);
	}
	
	private void updateHYBRIDClassTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster)
	throws SQLException {
		// In the hybrid layout every class instance sits in tc2000000000 with its class label in
		// att1, so one update moves them all.
		String query="update tc2000000000 set att1="+newLabel.getPost()+" where att1="+oldLabel.getPost();
		stmt.execute(query);
		
		//re-cluster the table on its instance index
		if(cluster){
			// PostgreSQL CLUSTER physically reorders the table by inst_id_idx after the rows
			// change.
			query="cluster inst_id_idx on tc2000000000";
			stmt.execute(query);
		}
	}
	
	private void updatePropResources(IntervalLabel oldInterval, IntervalLabel newInterval, boolean cluster) throws Exception{
		// Mirrors updateClassResources, but for the tp tables of properties.
		if(this.dbRepr==2){
        	boolean bothClassesPreExisted=false;
        	if(bothClassesPreExisted){
	            updateISAPropTables(oldInterval, newInterval, cluster);
        	}else{
        		updateNOISAPropTables(oldInterval, newInterval, cluster);
        	}
        }else if(this.dbRepr==4){
        	updateHYBRIDPropTables(oldInterval, newInterval, cluster);
        }else{
        	updateNOISAPropTables(oldInterval, newInterval, cluster);
        }
	}
	
	private void updateISAPropTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster) throws SQLException{
		//Create new tp
        String query="CREATE TABLE tp"+newLabel.getPost()+
            " AS SELECT * FROM tp"+oldLabel.getPost();
		stmt.execute(query);
		
		//drop table tpoa
    	query="DROP TABLE tp"+oldLabel.getPost();
		stmt.execute(query);
		
	}

	private void updateNOISAPropTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster) throws SQLException {
		// As with tc tables, the rename fails while a table with the new post still exists.
		String query="ALTER TABLE tp"+oldLabel.getPost()+" RENAME TO tp"+newLabel.getPost();
		stmt.execute(query);
	}
	
	private void updateHYBRIDPropTables(IntervalLabel oldLabel, IntervalLabel newLabel, boolean cluster) throws Exception{
		
		if(this.oldLabelsToProps==null){
			throw new Exception("You should first call: setOldLabelsToProps(HashMap<IntervalLabel, RDF_Property>) method");
		}
		// oldLabel must be a key of the map; otherwise prop is null and the next line throws a
		// NullPointerException.
		RDF_Property prop=oldLabelsToProps.get(oldLabel);
		
		Collection<IRDF_Class> domains=prop.getDomains();
		Collection<IRDF_Class> ranges=prop.getRanges();
		
		// Only the number of ranges is checked; the first domain and the first range are used.
		if(ranges.size()!=1){
			throw new Exception("To infer the type of the domain and the range it should be ( (domains.size()!=1) && (ranges.size()!=1) )\n" +
					" However, it holds\n domains.size() = "+domains.size()+"\t ranges.size() = "+ranges.size());
		}
		
		IRDF_Class domain=domains.iterator().next();
		IRDF_Class range=ranges.iterator().next();
		
		// A and B stay 0 when the domain or range is of neither recognised kind.
		int A=0;
		int B=0;
		
		//find out the type of the domain
		if(domain instanceof RDF_MetaClass){
			A=2;
		}else if(domain instanceof RDF_Class){
			A=3;
		}
		
		//find out the type of the range
		//the range may also be an xsd type (e.g., string, integer)
		if(range instanceof RDF_MetaClass){
			B=2;
		}else if(range instanceof RDF_Class){
			B=3;
		}else{
			// For a range other than a class or metaclass, its XML Schema local name is looked up
			// in t12, and att3 of the matching row gives B.
			String xsdType=findXSDType(range);
			
			//find out the tp2 table corresponding to the xsd type
			PreparedStatement ps=con.prepareStatement("select att3 from t12 where att2=?");
			ps.setString(1, xsdType);
			ResultSet rs=ps.executeQuery();
			// The result of next is not checked; if no row matches, reading att3 throws an
			// SQLException. This local rs hides the static field.
			rs.next();
			
			B=rs.getInt("att3");
		}
		
		//The type of the domain and of the range is specified
		//It is now easy to find out which tp table is to be updated
		
		String query="update tp"+A+"k"+B+" set att1="+newLabel.getPost()+" where att1="+oldLabel.getPost();
		stmt.execute(query);
		
	}
	

	private String findXSDType(IRDF_Class range){
		// Strips the XML Schema namespace, so a URI ending in #string yields string; replaceAll
		// reads the first argument as a regular expression.
		return range.getURI().replaceAll("http://www.w3.org/2001/XMLSchema#", "");
	}
	
	
	//Open a connection to the database
	//-URL: jdbc:postgresql://<host>[:<port>]/<database>
	private static void openConnection() throws SQLException, ClassNotFoundException {
	  // Load Postgresql-JDBC driver
	  Class.forName("org.postgresql.Driver");
	  // Create a properties object 
	  Properties prop = new Properties(); 
	  // username specified in props
	  prop.setProperty("user", user);
	  if (password != null)
		  prop.setProperty("password", password);
	  
	  // and setup the connection
	 
	  con = DriverManager.getConnection(dbURL, prop);	
	  // One shared Statement runs every update, so the result set of an earlier query is closed
	  // whenever it is reused.
	  stmt = con.createStatement();
	}   
	
	//Close the connection
	private static void closeConnection() throws SQLException {
	  // Closing the connection also releases the statement created from it.
	  if (con != null)
	      con.close();
	}
	
	//returns a HashMap<oldInterval, newInterval>
	public HashMap<IntervalLabel, IntervalLabel> getOldAndNewLabels() throws Exception{
		
		// Opens its own connection and closes it at the end, so it must not run while
		// updateClassHierDB holds the shared one.
		openConnection();
		try {
		
		HashMap<IntervalLabel, IntervalLabel> oldToNewLabels=new HashMap<IntervalLabel, IntervalLabel>();
		
		//fetch intervals and respective class names
		HashMap<Integer, String> postToClassName=new HashMap<Integer, String>();
		
		String query="select att0, att2 from t1000000000 where att2!='Resource' and att2!='Graph'";
		// The class names are gathered by post value; an entry for a post that occurs twice keeps
		// only the last name read.
		rs=stmt.executeQuery(query);
		while(rs.next()){
			int post=rs.getInt("att0");
			String className=rs.getString("att2");
			
			postToClassName.put(post, className);
		}
		
		//fetch all subclass attributes
		//exclude Resource and Graph
		String query2="select att0, att2 from subclass where att0!=2000000000 and att0!=300";
		// Reusing stmt closes the previous result set, which is fully read by this point.
		rs=stmt.executeQuery(query2);
		while(rs.next()){
			
			int post=rs.getInt("att0");
			int index=rs.getInt("att2");
			
			// The constructor takes the index first and the post second.
			IntervalLabel oldIntervalLabel=new IntervalLabel( index, post);
			
			//labels with post >= 308 are increased by 100, the rest are decreased by 100
			int num=0;
			// Example: post 310 with index 305 becomes index 405 and post 410, while post 250 with
			// index 240 becomes index 140 and post 150.
			if(post>=308){
				num=100;
			}else{
				num=-100;
			}
			IntervalLabel newIntervalLabel=new IntervalLabel(index+num, post+num);
			
			String className=postToClassName.get(post);
			
			oldToNewLabels.put(oldIntervalLabel, newIntervalLabel);
		}
		
		return oldToNewLabels;
		} finally {
		closeConnection();
		}
	}


	/**
	 * Tests the class generically
	 * @param args the database as host:port/database, the user and the password (the ones below
	 * when absent)
	 * @throws Exception 
	 */
	public static void main(String args[]) throws Exception{
		
		 String dbURL=args.length > 0 ? args[0] : "203.0.113.10:5432/testDB";
		 if (args.length > 1) user=args[1];
		 if (args.length > 2) password=args[2];
		//The intervals to be updated have the form <oldInterval,newInterval>
		LabelDBUpdater labelDBUpdate=new LabelDBUpdater(SCHEMA_CLASSES, 3, dbURL);
		
		
		//Fetch the old and new Labels
		//oldToNewLabels stores the old Labels (keys) and 
		//the new Labels (values) of the classes
		HashMap<IntervalLabel, IntervalLabel> oldToNewLabels=labelDBUpdate.getOldAndNewLabels();
		
		
		//Build the LabelDBUpdateInput object and update the database
		IntervalLabel limInterval=new IntervalLabel(308, 308);
		
		// limInterval uses 308, the same threshold as the shift above, so every raised label lands
		// in the descending tail part.
		LabelDBUpdateInput labelDBUpdateInput=new LabelDBUpdateInput(oldToNewLabels,
				limInterval, 408);
		labelDBUpdate.updateClassHierDB(labelDBUpdateInput);
	}

}
