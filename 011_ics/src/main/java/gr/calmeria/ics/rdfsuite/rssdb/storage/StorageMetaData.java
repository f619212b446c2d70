/*
 * Keeps per-model in-memory caches that map RDF names to the integer ids used by the
 * database-backed store, and falls back to SQL on the model's shared Statement when a cache
 * misses. Namespace and graphspace lookups check a HashMap first, then query the NameSpace or
 * graphspace table; the get-or-create variants insert a new row with an id drawn from a database
 * sequence, while the plain getters return -1 instead. Two fixed tables map XML Schema datatype
 * URIs to separate id schemes, and resourcesIDs holds two-int labels seeded for the core RDF, RDFS
 * and datatype resources. The remaining fields are holders that callers set and read: domain and
 * range ids per property, property table ids, hierarchy DAGs and the HierarchyLabel. Cached
 * namespace and graphspace entries are never removed or refreshed in this class.
 */
package gr.calmeria.ics.rdfsuite.rssdb.storage;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.db.IRDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSuiteNS;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;
import gr.calmeria.ics.rdfsuite.vrp.label.HierarchyLabel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * Caches storage metadata: namespace and graphspace ids, datatype ids and resource labels.
 *
 */
public class StorageMetaData {
    /**
     * Used by the sequence methods, the graphspace lookups and getDomainRangeTypeIdsNoValidation;
     * the namespace methods take a model argument instead of reading this field.
     */
    private RDFDB_Model model;
    /**
     * Namespace URI to Integer id, filled by both getOrCreateNamespaceID and getNamespaceID, so a
     * hit from either method serves the other.
     */
    private HashMap ns_hmap = new HashMap();
    /**
     * Graphspace URI to Integer id; the "DEFAULT#" key is always mapped to 1 by the graphspace
     * methods.
     */
    private HashMap gs_hmap = new HashMap();
    protected static final Logger log = Logger.getLogger(StorageMetaData.class);
    
    /**
     * URI to int[2] label; replaced wholesale by setResourceIDs and reseeded by initResourceIDs.
     */
    private HashMap resourcesIDs = new HashMap();
    private HashMap schemaIDs = new HashMap();
    private HashMap dataIDs = new HashMap();
    
    /**
     * Built by instance field initializers at construction, so each instance owns its own tables;
     * the static logger is already set up by then, which the RQL builder relies on when it logs.
     */
    private HashMap xmlSchemaDatatypesIDs = addtXmlSchemaDatatypesIDs();
    private HashMap xmlSchemaDatatypesRQLIDs = addtXmlSchemaDatatypesRQLIDs();
    
    /**
     * Public and also exposed through getHlabel and setHlabel, so it can change from either path.
     */
    public HierarchyLabel hlabel = null;
    
    /**
     * Holds the last value drawn by getNextNSID or forced by setNextNSID; getNSID reads it without
     * touching the database.
     */
    private int nextNSID=0;
    private int nextGSID=0;
    /**
     * Last value from getNextAnonID or setNextAnonID, returned as-is by getAnonID.
     */
    private int nextAnonID=0;
    /**
     * Changed only by setNextThesTypeEnumID; both of its getters just read it.
     */
    private int nextThesTypeEnumID=0;
    /**
     * Last value drawn by getNextTripleID.
     */
    private int nextTripleID=0;
    
    
    /**
     * Stays null until initStoredNS is called, so callers must call that first.
     */
    public ArrayList storedNS ;
    public ArrayList nsInMemory = new ArrayList();
    
    /**
     * Keyed by the IRDF_Property object itself, so lookups depend on that type's equals and
     * hashCode rather than on its URI.
     */
    private HashMap domRngType = new HashMap(); //property -> {domId, rngId}
    /**
     * Property URI string to table id string; later calls with the same URI overwrite the earlier
     * id.
     */
    private HashMap pTableID = new HashMap(); //propURI,tableID
    
    private RDF_DAG subclass_dag = null;
    private RDF_DAG subproperty_dag = null;
    
    /**
     * Reverse cache from database id to namespace URI, used only by getNamespaceUriFromDBID;
     * forward lookups through ns_hmap do not fill it.
     */
    private HashMap<Integer, String> namespace_db_ids = new HashMap<Integer, String>();
    

    /**
     * Only the model is set here; every cache starts empty apart from the two datatype tables.
     */
    public StorageMetaData(RDFDB_Model model){
        this.model=model;
    }
   
    /**
     * Returns the live map, so changes made by the caller show up here too.
     */
    public HashMap getSchemaIDs(){
        return schemaIDs;
    }
    
    /**
     * Replaces the whole map rather than merging; at info level the entire map is logged, which
     * can be long.
     */
    public void setResourceIDs(HashMap hm){
        if (log.isInfoEnabled()) {
            log.info("StorageMetaData.setResourceIDs "+hm.toString());	
        }
        
        resourcesIDs=hm;
    }
    
    /**
     * Replaces the map reference; the previous map is no longer held.
     */
    public void setSchemaIDs(HashMap hm){
        schemaIDs=hm;
    }

    /**
     * Storage ids for datatypes: 30 to 34 for the first five, then 38 to 76, with
     * RDFSchemaNS.Literal at 77. The datatype values match the first element of the labels seeded
     * in setRDFSClassesIDs, while Literal is 77 here and 12 there.
     */
    private HashMap addtXmlSchemaDatatypesIDs(){
        HashMap dtIDs = new HashMap();
        dtIDs.put("http://www.w3.org/2001/XMLSchema#string", new Integer(30));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#boolean", new Integer(33));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#integer", new Integer(31));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#float", new Integer(32));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#dateTime", new Integer(34));
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#decimal", new Integer(38));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#double", new Integer(39));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#duration", new Integer(40));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#time", new Integer(41));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#date", new Integer(42));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gYearMonth", new Integer(43));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gYear", new Integer(44));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gMonthDay", new Integer(45));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gDay", new Integer(46));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gMonth", new Integer(47));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#hexBinary", new Integer(48));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#base64Binary", new Integer(49));    
        dtIDs.put("http://www.w3.org/2001/XMLSchema#anyURI", new Integer(50));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#QName", new Integer(51));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NOTATION", new Integer(52));          
        dtIDs.put("http://www.w3.org/2001/XMLSchema#normalizedString", new Integer(53));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#token", new Integer(54));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#language", new Integer(55));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKEN", new Integer(56));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKENS", new Integer(57));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#Name", new Integer(58));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NCName", new Integer(59));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ID", new Integer(60));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#IDREF", new Integer(61));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#IDREFS", new Integer(62));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ENTITY", new Integer(63));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ENTITIES", new Integer(64));        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#nonPositiveInteger", new Integer(65)); 
        dtIDs.put("http://www.w3.org/2001/XMLSchema#negativeInteger", new Integer(66)); 
        dtIDs.put("http://www.w3.org/2001/XMLSchema#long", new Integer(67));               
        dtIDs.put("http://www.w3.org/2001/XMLSchema#int", new Integer(68));                  
        dtIDs.put("http://www.w3.org/2001/XMLSchema#short", new Integer(69));                  
        dtIDs.put("http://www.w3.org/2001/XMLSchema#byte", new Integer(70));                  
        dtIDs.put("http://www.w3.org/2001/XMLSchema#nonNegativeInteger", new Integer(71));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedLong", new Integer(72));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedInt", new Integer(73));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedShort", new Integer(74));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedByte", new Integer(75));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#positiveInteger", new Integer(76));
        dtIDs.put(RDFSchemaNS.Literal, new Integer(77));
        
        return dtIDs;
    }

    
 
    /**
     * Same keys as the storage table, but six get different ids: string 9, boolean 12, int 31,
     * float 21, dateTime 20 and integer 11. Because 31 is int here but integer in the storage
     * table, ids from the two tables cannot be compared with each other.
     */
    private HashMap addtXmlSchemaDatatypesRQLIDs(){
    	String logPrefix = "StorageMetaData.addtXmlSchemaDatatypesRQLIDs ";
    	if (log.isInfoEnabled()) {
    		log.info(logPrefix);	
    	}
        HashMap dtIDs = new HashMap();
        		
        dtIDs.put("http://www.w3.org/2001/XMLSchema#string", new Integer(9));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#boolean", new Integer(12));
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#int", new Integer(31));
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#float", new Integer(21));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#dateTime", new Integer(20));
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#decimal", new Integer(38));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#double", new Integer(39));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#duration", new Integer(40));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#time", new Integer(41));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#date", new Integer(42));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gYearMonth", new Integer(43));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gYear", new Integer(44));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gMonthDay", new Integer(45));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gDay", new Integer(46));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#gMonth", new Integer(47));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#hexBinary", new Integer(48));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#base64Binary", new Integer(49));    
        dtIDs.put("http://www.w3.org/2001/XMLSchema#anyURI", new Integer(50));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#QName", new Integer(51));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NOTATION", new Integer(52));          
        dtIDs.put("http://www.w3.org/2001/XMLSchema#normalizedString", new Integer(53));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#token", new Integer(54));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#language", new Integer(55));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKEN", new Integer(56));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKENS", new Integer(57));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#Name", new Integer(58));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#NCName", new Integer(59));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ID", new Integer(60));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#IDREF", new Integer(61));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#IDREFS", new Integer(62));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ENTITY", new Integer(63));     
        dtIDs.put("http://www.w3.org/2001/XMLSchema#ENTITIES", new Integer(64));        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#nonPositiveInteger", new Integer(65)); 
        dtIDs.put("http://www.w3.org/2001/XMLSchema#negativeInteger", new Integer(66)); 
        dtIDs.put("http://www.w3.org/2001/XMLSchema#long", new Integer(67));               
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#integer", new Integer(11));   
        
        dtIDs.put("http://www.w3.org/2001/XMLSchema#short", new Integer(69));                  
        dtIDs.put("http://www.w3.org/2001/XMLSchema#byte", new Integer(70));                  
        dtIDs.put("http://www.w3.org/2001/XMLSchema#nonNegativeInteger", new Integer(71));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedLong", new Integer(72));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedInt", new Integer(73));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedShort", new Integer(74));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#unsignedByte", new Integer(75));
        dtIDs.put("http://www.w3.org/2001/XMLSchema#positiveInteger", new Integer(76));
        dtIDs.put(RDFSchemaNS.Literal, new Integer(77));
        
        return dtIDs;
    }

    
    
    
    /**
     * Returns 0 when the URI is absent or null, since HashMap.get gives null in both cases.
     * Example: the XML Schema int URI yields 68 here and 31 from getXMLSchemaDTRQLID.
     */
    public int getXMLSchemaDTID(String xmlSchemaDT_uri){
        int id= 0;
        
        Integer tmp = null;
        tmp = (Integer)xmlSchemaDatatypesIDs.get(xmlSchemaDT_uri);
        
        if (tmp != null){
            id = tmp; 			
        }

        return id;
        
    }
    
    /**
     * Scans the values of the storage table only, so an RQL-only id such as 9 gives false, as does
     * 0, the "not found" value of getXMLSchemaDTID.
     */
    public boolean isXMLSchemaDTID(int id){
    	return xmlSchemaDatatypesIDs.containsValue(new Integer(id));
    }
    
    
    /**
     * Same lookup as getXMLSchemaDTID against the RQL table; unknown or null URIs also give 0.
     */
    public int getXMLSchemaDTRQLID(String xmlSchemaDT_uri){
        int id= 0;
        
        Integer tmp = null;
        tmp = (Integer)xmlSchemaDatatypesRQLIDs.get(xmlSchemaDT_uri);
        
        if (tmp != null){
            id = tmp; 			
        }

        return id;
        
    }
    
    
     
    /**
     * A null namespace returns 0 without touching the database. Otherwise the order is cache, then
     * SELECT, then INSERT with a new id, and whichever id results is cached. The argument is cast
     * to RDFDB_Model, so any other IRDFDB_Model implementation throws ClassCastException once the
     * cache misses.
     */
    public int getOrCreateNamespaceID(IRDFDB_Model model, String ns) throws SQLException {
    	
		String logPrefix = "StorageMetaData.getNamespaceID ";
		
		if (log.isInfoEnabled()) {
			if (ns != null) {
				log.info(logPrefix + "StorageMetaData.getNamespaceID:" + ns);
			} else {
				log.info(logPrefix + "StorageMetaData.getNamespaceID:" + "null");
			}
		}

		int nsid = 0;
		if (ns == null) {
			return nsid;
		}

		Integer tmpns = null;
		if ((tmpns = (Integer) ns_hmap.get(ns)) != null) {
			
			nsid = tmpns.intValue();
			
		} else {

			ResultSet rs = null;
	
			// The URI goes through getDBString before being quoted, and the INSERT below uses the
			// same form, so a later SELECT matches the inserted row.
			String query = "SELECT att0 FROM NameSpace WHERE att1 = '" + ((RDFDB_Model)model).getDbms_values().getDBString(ns) + "'";
	
			rs = ((RDFDB_Model)model).getStorage_parameters().getStatement().executeQuery(query);
	
			if (rs.next()) {
				
				nsid = rs.getInt(1);
				
			} else {
	
				// RDFSuiteNS.NS always gets the fixed id 4 and getNextNSID is not called, so the
				// nsid_generator sequence is not advanced for it.
				if (ns.equals(RDFSuiteNS.NS)) {
					nsid = 4;
				} else {
					nsid = getNextNSID();
				}
						
				if (log.isInfoEnabled()) {
					log.info(logPrefix + "INSERT INTO NameSpace "
						+ "VALUES (" + nsid + ", '" + ((RDFDB_Model)model).getDbms_values().getDBString(ns) + "')");		
				}
							
				((RDFDB_Model)model).getStorage_parameters().getStatement().executeUpdate("INSERT INTO NameSpace VALUES ("
							+ nsid + ", '" + ((RDFDB_Model)model).getDbms_values().getDBString(ns) + "')");
			}
	
			// Both found and newly inserted ids are cached, so repeated calls for the same URI
			// issue no further SQL.
			ns_hmap.put(ns, new Integer(nsid));
			
		}
			
		return nsid;
	}
    
    /**
     * Read-only counterpart of getOrCreateNamespaceID: null gives 0, and an unknown namespace
     * gives -1 with no row inserted.
     */
    public int getNamespaceID(IRDFDB_Model model, String ns) throws SQLException {
    	
		String logPrefix = "StorageMetaData.getNamespaceID ";
		
		if (log.isInfoEnabled()) {
			if (ns != null) {
				log.info(logPrefix + "StorageMetaData.getNamespaceID:" + ns);
			} else {
				log.info(logPrefix + "StorageMetaData.getNamespaceID:" + "null");
			}
		}

		int nsid = 0;
		if (ns == null) {
			return nsid;
		}

		Integer tmpns = null;
		if ((tmpns = (Integer) ns_hmap.get(ns)) != null) {
			
			nsid = tmpns.intValue();
			
		} else {

			ResultSet rs = null;
	
			String query = "SELECT att0 FROM NameSpace WHERE att1 = '" + ((RDFDB_Model)model).getDbms_values().getDBString(ns) + "'";
			
	
			rs = ((RDFDB_Model)model).getStorage_parameters().getStatement().executeQuery(query);
			
			if (rs.next()) {
				
				nsid = rs.getInt(1);
				
			} else {
					
				// Returns before the cache put, so a miss is not remembered and a row inserted
				// later is found on the next call.
				return -1;
			}
	
			ns_hmap.put(ns, new Integer(nsid));
			
		}
			
		return nsid;
	}
    
    /**
     * Integer keys come from autoboxing dbid. When no row matches, null is returned and nothing is
     * cached, so every later call for that id queries again.
     */
    public String getNamespaceUriFromDBID(IRDFDB_Model model, int dbid) throws SQLException {
    	
		String logPrefix = "StorageMetaData.getNamespaceUriFromDBID ";
		
		if (log.isInfoEnabled()) {
			log.info(logPrefix + dbid);
		}

		String ns_uri = null;
		
		if(!namespace_db_ids.keySet().contains(dbid)){
	    	ResultSet res = null;
			String query = "SELECT att1 FROM NameSpace WHERE att0 = " + dbid;
			
			res = ((RDFDB_Model)model).getStorage_parameters().getStatement().executeQuery(query);
			
			if(res.next()){
				ns_uri = res.getString(1);
				namespace_db_ids.put(dbid, ns_uri);
			}
	    }
		else{
			ns_uri = namespace_db_ids.get(dbid);	
		}

		return ns_uri;
	}
    
	/**
	 * Uses the model field rather than a parameter. The "DEFAULT#" graphspace is answered with 1
	 * before any cache or table lookup, so whatever the graphspace table holds for it is never
	 * read. Any other name follows cache, SELECT, then INSERT with a sequence id, and the result
	 * is cached.
	 */
	public int getOrCreateGraphspaceID(String gs) throws SQLException {

		String logPrefix = "StorageMetaData.getGraphspaceID ";

		if (log.isInfoEnabled()) {
			log.info(logPrefix + "StorageMetaData.getGraphspaceID:" + gs);
		}

		int gsid = 0;
		if (gs == null) {
			return gsid;
		}

		if (gs.equals("DEFAULT#")) {
			if (!gs_hmap.containsKey(gs)) {
				// Caches the default mapping so code that reads gs_hmap also sees it.
				gs_hmap.put(gs, 1);
			}
			return 1;
		}

		Integer tmpgs = null;

		if ((tmpgs = (Integer) gs_hmap.get(gs)) != null) {
			
			gsid = tmpgs.intValue();
			
			if (log.isInfoEnabled()) {
				log.info(logPrefix + "StorageMetaData.getGraphspaceID gsid:" + gsid);
			}	
			
		} else {

			ResultSet rs = null;

			String query = "SELECT att0 FROM graphspace WHERE att1 = '" + model.getDbms_values().getDBString(gs) + "'";

			if (log.isInfoEnabled()) {
				log.info(logPrefix + "368 StorageMetaData.getGraphspaceID " + "SELECT att0 FROM Graphspace WHERE att1 = '"
						+ model.getDbms_values().getDBString(gs) + "'");
			}
			
			rs = model.getStorage_parameters().getStatement().executeQuery(query);

			if (rs.next()) {
				
				if (log.isInfoEnabled()) {
					log.info(logPrefix + "StorageMetaData.getGraphspaceID EXISTED");
				}
				
				gsid = rs.getInt(1);
				
			} else {

				if (log.isInfoEnabled()) {
					log.info(logPrefix + "StorageMetaData.getGraphspaceID DID NOT EXIST ADDING IT");
				}

				// A fresh id comes from the gsid_generator sequence, and the counter keeps it in
				// nextGSID.
				gsid = getNextGSID();
				
				if (log.isInfoEnabled()) {
					log.info(logPrefix + "StorageMetaData.getGraphspaceID INSERT INTO graphspace VALUES (" + gsid + ", '"
							+ model.getDbms_values().getDBString(gs) + "')");
				}
				
				model.getStorage_parameters().getStatement().executeUpdate("INSERT INTO graphspace VALUES (" + gsid + ", '"
						+ model.getDbms_values().getDBString(gs) + "')");				
			}

			// Both found and inserted ids are cached, as in getOrCreateNamespaceID.
			gs_hmap.put(gs, new Integer(gsid));
		}

		return gsid;
	}
	/**
	 * Read-only lookup: null gives 0, "DEFAULT#" gives 1, and a name with no row gives -1 with
	 * nothing inserted.
	 */
	public int getGraphspaceID(String gs) throws SQLException {

		String logPrefix = "StorageMetaData.getGraphspaceID ";

		if (log.isInfoEnabled()) {
			log.info(logPrefix + "StorageMetaData.getGraphspaceID:" + gs);
		}

		int gsid = 0;
		if (gs == null) {
			return gsid;
		}

		if (gs.equals("DEFAULT#")) {
			if (!gs_hmap.containsKey(gs)) {
				gs_hmap.put(gs, 1);
			}
			return 1;
		}

		Integer tmpgs = null;

		if ((tmpgs = (Integer) gs_hmap.get(gs)) != null) {
			
			gsid = tmpgs.intValue();
			
			if (log.isInfoEnabled()) {
				log.info(logPrefix + "StorageMetaData.getGraphspaceID gsid:" + gsid);
			}	
			
		} else {

			ResultSet rs = null;

			String query = "SELECT att0 FROM graphspace WHERE att1 = '" + model.getDbms_values().getDBString(gs) + "'";

			if (log.isInfoEnabled()) {
				log.info(logPrefix + "368 StorageMetaData.getGraphspaceID " + "SELECT att0 FROM Graphspace WHERE att1 = '"
						+ model.getDbms_values().getDBString(gs) + "'");
			}
			
			rs = model.getStorage_parameters().getStatement().executeQuery(query);

			if (rs.next()) {
				
				if (log.isInfoEnabled()) {
					log.info(logPrefix + "StorageMetaData.getGraphspaceID EXISTED");
				}
				gsid = rs.getInt(1);
			
				// Only hits are cached here; a miss returns -1 below without touching gs_hmap.
				gs_hmap.put(gs, new Integer(gsid));
				
			} else {
					
				return -1;
			}

			
		}

		return gsid;
	}
    
    /**
     * Each call advances the database sequence through nextval, so two calls never return the same
     * value. If no row came back, nextNSID would keep its previous value and that would be
     * returned.
     */
    public int getNextNSID() throws SQLException {
    	ResultSet rs = null;
        
        rs = model.getStorage_parameters().getStatement().executeQuery("select nextval('nsid_generator')");
        if (rs.next()) {
            nextNSID = rs.getInt(1);
        }
        
        if (log.isInfoEnabled()) {
            log.info(Thread.currentThread().getName()+ "- Line:403 StorageMetaData nextNSID="+nextNSID);
        }
        
        return nextNSID;
    }

    /**
     * Reads the last drawn or set value without querying, so it returns 0 before the first
     * getNextNSID or setNextNSID.
     */
    public int getNSID() {
        return nextNSID;
    }
    
    /**
     * Same pattern as getNextNSID against gsid_generator, without logging.
     */
    public int getNextGSID() throws SQLException {
        
    	ResultSet rs = null;
        
        rs=model.getStorage_parameters().getStatement().executeQuery("select nextval('gsid_generator')");
        if(rs.next()){
            nextGSID= rs.getInt(1);
        }
        return nextGSID;
    }
     
 
    /**
     * Draws from anonid_generator and records the value for getAnonID.
     */
    public int getNextAnonID() throws SQLException{
    	ResultSet rs = null;
    	
    	rs = model.getStorage_parameters().getStatement().executeQuery("SELECT nextval('anonid_generator')");
		if (rs.next()) {
			nextAnonID = rs.getInt(1);
		}
		
		return nextAnonID;
    }
    
    public int getAnonID(){
        return nextAnonID;
    }
    
    /**
     * Draws from tripleid_generator; each call consumes one sequence value even if the caller
     * discards it.
     */
    public int getNextTripleID() throws SQLException{
        
    	String logPrefix = "StorageMetaData.getNextTripleID ";
    	ResultSet rs = null;
        rs= model.getStorage_parameters().getStatement().executeQuery("select nextval('tripleid_generator')");
        if (rs.next()) {
            nextTripleID = rs.getInt(1);
        }
    	if (log.isInfoEnabled()) {
    		log.info(logPrefix + "TripleID=" + nextTripleID);
    	}
        
        return nextTripleID;
    }
    
    /**
     * Returns the very array stored by setDomainRangeTypeIds, or null if none was set for this
     * property; the null test guards the indexing in the log call.
     */
    public int[] getDomainRangeTypeIds(IRDF_Property rdf_property) {
    		String logPrefix = "StorageMetaData.getDomainRangeTypeIds ";
        
    		int[] dRType = null;
        dRType = (int[])domRngType.get(rdf_property);
        if(log.isInfoEnabled()){
        	if(dRType==null){
        		log.info(logPrefix+"  drType null");
        	}else
        		log.info(logPrefix+"  drType[0]="+dRType[0]+",drType[1]="+dRType[1]);
        }
        return dRType;
    }
 
    /* Reads the domain and range ids of a property directly from the property table;
     * returns {0,0} when the property is not found.
     */
    public int[] getDomainRangeTypeIdsNoValidation(IRDF_Property rdf_property) throws SQLException {
    	// Matches att2 against the property's local name, not its full URI, and when several rows
    	// match only the first row's att5 and att6 are used. The shared Statement serves only to
    	// reach its Connection; the prepared statement is closed before returning.
    	String logPrefix = "StorageMetaData.getDomainRangeTypeIdsNoValidation";
        
        Statement stmt  = this.model.getStorage_parameters().getStatement();
        
        // Bound as a parameter, so the local name goes to the driver as a value rather than being
        // pasted into the SQL text.
        PreparedStatement pstmt = stmt.getConnection().prepareStatement("select att5,att6 from t2000000000 where att2=?");
        try {
        pstmt.setString(1, rdf_property.getLocalName());
        ResultSet rs =  pstmt.executeQuery();
        
        int dom_id = 0;
        int rng_id = 0;
        
        if(rs!=null){
        	if(rs.next()){
        		dom_id = rs.getInt(1);
        		rng_id = rs.getInt(2);
        		 if (log.isInfoEnabled()) {
        			 log.info(logPrefix + " domId,rngID="+dom_id+","+rng_id);
        		 }
        	}else{
        		rs.close();
        	}
        		
        }        
        // Dom and rng stay 0 unless a row was read, which gives the {0,0} result.
        int[] dom_rng_id = {dom_id,rng_id};
        return dom_rng_id;
        } finally {
            pstmt.close();
        }
    }

    
    /**
     * Stores the caller's array reference, so later changes to that array are seen by
     * getDomainRangeTypeIds.
     */
    public void setDomainRangeTypeIds(IRDF_Property rdf_property, int[] dRType){
        domRngType.put(rdf_property,dRType);
    }

    /**
     * Overwrites any earlier table id for the same URI; at info level the URI and table id are
     * logged.
     */
    public void setPropertyTableID(String rdf_property_uri, String tableID){
    	if (log.isInfoEnabled()) {
    		log.info("StorageMetaData.setPropertyTableId " + rdf_property_uri
				+ ":" + tableID);
    	}
        pTableID.put(rdf_property_uri,tableID);
    }
    

    public String getPropertyTableID(String rdf_property_uri){
        return (String)pTableID.get(rdf_property_uri);
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap getPropertyTableIDS(){
        return pTableID;
    }    

    /**
     * Returns the stored value without advancing it, exactly as getThesTypeEnumID does; only
     * setNextThesTypeEnumID changes it.
     */
    public int getNextThesTypeEnumID() {
        return nextThesTypeEnumID;
    }
    
    public int getThesTypeEnumID() {
        return nextThesTypeEnumID;
    }

    public void setNextThesTypeEnumID(int nextThesTypeEnumID) {
        this.nextThesTypeEnumID = nextThesTypeEnumID;
    }

	/**
	 * The forced value lasts only until the next getNextNSID call, which overwrites it with the
	 * next sequence value; until then getNSID returns it.
	 */
	public void setNextNSID(int nextNSID) {
		
		if (log.isInfoEnabled()) {
			log.info("StorageMetaData.setNextNSID:" + nextNSID);
		}
		
		this.nextNSID = nextNSID;
		
	}

	/**
	 * Like setNextNSID, this is overwritten by the next getNextAnonID call.
	 */
	public void setNextAnonID(int nextAnonID) {
		this.nextAnonID = nextAnonID;
	}

    public RDF_DAG getSubclass_dag() {
		return subclass_dag;
	}

	public void setSubclass_dag(RDF_DAG subclass_dag) {
		this.subclass_dag = subclass_dag;
	}

	public RDF_DAG getSubproperty_dag() {
		return subproperty_dag;
	}

	public void setSubproperty_dag(RDF_DAG subproperty_dag) {
		this.subproperty_dag = subproperty_dag;
	}

	public HierarchyLabel getHlabel() {
		return hlabel;
	}
	
	public void setHlabel(HierarchyLabel hlabel) {
		this.hlabel = hlabel;
	}

	public HashMap getDataIDs() {
		return dataIDs;
	}

	public void setDataIDs(HashMap dataIDs) {
		this.dataIDs = dataIDs;
	}
	
	/**
	 * Discards any earlier list and starts an empty one.
	 */
	public void initStoredNS() {
		storedNS = new ArrayList();
	}

	/**
	 * The order matters: the map is replaced first and then seeded; seeding first would fill the
	 * old map, which setResourceIDs then drops.
	 */
	public void initResourceIDs() {
		setResourceIDs(new HashMap());
		setRDFSClassesIDs();
	}	

	/**
	 * Adds only the RDFSuiteNS.Graph label {1000000001, 0} to the current resourcesIDs map.
	 */
	private void setRDFSuiteClassesIDs(){
		int []label1 = {1000000001,0};
        resourcesIDs.put(RDFSuiteNS.Graph, label1);
	}

    
    /**
     * Every label is an int[2]. Class and Resource take HierarchyLabel.INIT_POSTORDER as second
     * element, Property gets {2000000000, 2000000001}, and Resource shares its first element
     * 2000000000 with Property. Each datatype gets {id, 0} with the same id as in the storage
     * datatype table.
     */
    private void setRDFSClassesIDs() {
    	
        int [] label1 = {1000000000,HierarchyLabel.INIT_POSTORDER};
        resourcesIDs.put(RDFSchemaNS.Class, label1);
        
        int [] label2 = {2000000000,2000000001};
        resourcesIDs.put(RDFNS.Property, label2);
        
        int [] label3 = {2000000000,HierarchyLabel.INIT_POSTORDER};
        resourcesIDs.put(RDFSchemaNS.Resource, label3);
        
        // Literal gets 12 here, while both datatype tables give RDFSchemaNS.Literal 77.
        int [] label4 = {12,0}; 
        resourcesIDs.put(RDFSchemaNS.Literal, label4);
        
        int [] label5 = {30,0};                                              
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#string", label5);
        
        int []label6={33,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#boolean",label6);
        
        int []label7={31,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#integer",label7);
        
        int []label8={32,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#float",label8);
        
        int []label9={34,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#dateTime",label9);
        
        int []label10={38,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#decimal",label10);
        
        int []label11={39,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#double",label11);
        
        int []label12={40,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#duration",label12);
        
        int []label13={41,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#time",label13);
        
        int []label14={42,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#date",label14);
        
        int []label15={43,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#gYearMonth",label15);
        
        int []label16={44,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#gYear",label16);
        
        int []label17={45,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#gMonthDay",label17);
        
        int []label18={46,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#gDay",label18);
        
        int []label19={47,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#gMonth",label19);
        
        int []label20={48,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#hexBinary",label20);
        
        int []label21={49,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#base64Binary",label21);        

        int []label22={50,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#anyURI",label22);
        
        int []label23={51,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#QName",label23);
        
        int []label24={52,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#NOTATION",label24);        
        
        int []label25={53,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#normalizedString",label25);

        int []label26={54,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#token",label26);

        int []label27={55,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#language",label27);
        
        int []label28={56,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKEN",label28);
        
        int []label29={57,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#NMTOKENS",label29);
        
        int []label30={58,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#Name",label30);
        
        int []label31={59,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#NCName",label31);
        
        int []label32={60,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#ID",label32);
        
        int []label33={61,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#IDREF",label33);
        
        int []label34={62,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#IDREFS",label34);
        
        int []label35={63,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#ENTITY",label35);
        
        int []label36={64,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#ENTITIES",label36);
        
        int []label37={65,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#nonPositiveInteger",label37);
        
        int []label38={66,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#negativeInteger",label38);
        
        int []label39={67,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#long",label39);
        
        int []label40={68,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#int",label40);
        
        int []label41={69,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#short",label41);
        
        int []label42={70,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#byte",label42);
        
        int []label43={71,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#nonNegativeInteger",label43);
        
        int []label44={72,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#unsignedLong",label44);
        
        int []label45={73,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#unsignedInt",label45);
        
        int []label46={74,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#unsignedShort",label46);
        
        int []label47={75,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#unsignedByte",label47);
        
        int []label48={76,0};
        resourcesIDs.put("http://www.w3.org/2001/XMLSchema#positiveInteger",label48);
    }

}
