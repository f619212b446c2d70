/*
 * Assigns postorder-based labels to one kind of schema hierarchy at a time. It keeps a starting
 * postorder for each of the four kinds (classes, properties, metaclasses, metaproperties) in
 * static counters that every instance shares. The constructor seeds those counters from the
 * max_postorder table when the model is database-backed, and from fixed defaults otherwise.
 * labelHierarchies picks a mode from the DAG, hands the DAG to LabelMemoryUpdater, and moves the
 * matching counter to the maximum postorder it reports. updateDBInitPostOrder writes all four
 * counters back to the table.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Schema_Resource;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubClass;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Subsumption;
import gr.calmeria.ics.rdfsuite.swkm.model.db.impl.RDFDB_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Class;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_MetaClass;
import gr.calmeria.ics.rdfsuite.swkm.model.impl.RDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFNS;
import gr.calmeria.ics.rdfsuite.swkm.vocabulary.RDFSchemaNS;
import gr.calmeria.ics.vrp.corevrp.model.RDF_DAG;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;

import org.apache.log4j.Logger;

/**
 * A class that creates labels for a Hierarchy. If the Hierarchy is stored in a
 * database then the labels that are created are consistent with the labels that
 * are already stored in the database tables.
 * 
 */

public class HierarchyLabeler {

	private IRDF_Model model = null;

	private RDF_DAG rdfDag = null;

	/**
	 * Labeling modes; the mode decides which of the four static counters updateMemoryInitPostOrder
	 * writes and encodeHierarchies reads.
	 */
	public final static int CLASSES = 1;

	public final static int META_CLASSES = 2;

	public final static int PROPS = 3;

	public final static int META_PROPS = 4;

	final protected static Logger log = Logger.getLogger(HierarchyLabel.class);

	/**
	 * The four starting postorders are static, so every labeler in the process reads and
	 * overwrites the same values, and constructing a labeler for a database model replaces them
	 * with the table's values.
	 */
	public static int initMetaclassPostOrder = 0;

	public static int initMetapropertyPostOrder = 0;

	public static int initClassPostOrder = 0;

	public static int initPropertyPostOrder = 0;

	/**
	 * Set on each labelHierarchies call; it stays at its previous value when the first DAG key
	 * matches none of the tested types.
	 */
	private int mode = CLASSES;

	/**
	 * Default start for metaclasses, classes and properties on non-database models; metaproperties
	 * get their own separate literal instead.
	 */
	public static int INIT_POSTORDER = 300;

	public final static int NULL_INDEX = 0;

	public static int maxNumOfHierarchies = (int) Math.pow(2, 10);

	public static long universeLength = (long) Math.pow(2, 31);

	/**
	 * Per-instance flag: setInitPostOrder runs only from the constructor, where this is still
	 * false, so the defaults are always applied for non-database models.
	 */
	private boolean initialized = false;

	/**
	 * Counters are read eagerly; an SQLException from the max_postorder query is rethrown as
	 * LabelCreationException carrying only its message, which must be unchecked since the
	 * constructor declares no throws.
	 */
	public HierarchyLabeler(IRDF_Model model) {
		this.model = model;
		try {
			setInitPostOrder(model);
		} catch (SQLException e) {
			throw new LabelCreationException(e.getMessage());
		}

	}

	public void labelHierarchies(RDF_DAG rdfDag) throws LabelCreationException {
		String prefix = "HierarchyLabeler.labelHierarchies ";

		if (log.isInfoEnabled()) {
			log.info(prefix);
			log.info(prefix + rdfDag.getdag().keySet());
		}
		this.rdfDag = rdfDag;
		Collection<IRDF_Subsumption> newIsaLinks = new HashSet<IRDF_Subsumption>();

		// An empty DAG returns before mode is touched, leaving mode and all counters as they were.
		if (rdfDag.getdag().isEmpty()) {
			return;
		}
		// the kind of the first resource decides the labeling mode
		Object key = rdfDag.getdag().keySet().iterator().next();
		if (key instanceof RDF_Property) {
			mode = PROPS;
		} else if (key instanceof RDF_MetaClass) {
			// A metaclass key whose isMetaClass() is false is labeled as a metaproperty.
			if (((RDF_MetaClass) key).isMetaClass()) {
				mode = META_CLASSES;
			} else {
				mode = META_PROPS;
			}
		} else if (key instanceof RDF_Class) {
			mode = CLASSES;
		}

		// newIsaLinks is passed still empty, and the factor 1.3 is forwarded to updateMemoryLabels
		// unchanged.
		LabelMemoryUpdater labelMemoryUpdater = new LabelMemoryUpdater(rdfDag,
				newIsaLinks, mode, model);
		LabelDBUpdateInput labelDBUpdateInput = labelMemoryUpdater
				.updateMemoryLabels(1.3);
		log.info("labelDBUpdateInput.getMaxPost(): "
				+ labelDBUpdateInput.getMaxPost());
		// A maxPost of zero or less leaves every counter untouched; otherwise only the current
		// mode's counter is replaced. For example, in PROPS mode a reported 512 sets
		// initPropertyPostOrder to 512.
		if (labelDBUpdateInput.getMaxPost() > 0) {
			updateMemoryInitPostOrder(labelDBUpdateInput.getMaxPost());
		}

		System.out.println("mode: " + mode);
		System.out.println("initClassPostOrder: " + initClassPostOrder);
		System.out.println("initPropertyPostOrder: " + initPropertyPostOrder);
		System.out.println("initMetaclassPostOrder: " + initMetaclassPostOrder);
		System.out.println("initMetapropertyPostOrder: " + initMetapropertyPostOrder);

	}

	/**
	 * For a database model, each row of max_postorder overwrites the counters with columns 1 to 4
	 * in the order metaclass, metaproperty, class, property, so the last row read wins. With no
	 * rows the static counters keep whatever values they already held. The ResultSet is closed in
	 * finally even when reading fails.
	 */
	private void setInitPostOrder(IRDF_Model model) throws SQLException {
		String prefix = "HierarchyLabel.setInitPostOrder ";
		log.info(prefix);
		if (model instanceof RDFDB_Model) {
			if (log.isInfoEnabled()) {
				log.info(prefix + "RDFDB_Model");
			}
			ResultSet rs = null;
			String query = "SELECT * from max_postorder";
			try {
				rs = ((RDFDB_Model) model).getStorage_parameters()
						.getStatement().executeQuery(query);

				if (rs != null) {
					int count = 0;
					while (rs.next()) {
						log.info(prefix + "setInitPostOrderQuery");
						log.info(prefix + "MetaClass Initial Post Order:"
								+ rs.getInt(1));
						log.info(prefix + "MetaProperty Initial Post Order:"
								+ rs.getInt(2));
						log.info(prefix + "Class Initial Post Order:"
								+ rs.getInt(3));
						log.info(prefix + "Property Initial Post Order:"
								+ rs.getInt(4));
						initMetaclassPostOrder = rs.getInt(1);
						initMetapropertyPostOrder = rs.getInt(2);
						initClassPostOrder = rs.getInt(3);
						initPropertyPostOrder = rs.getInt(4);
						;
						count++;
					}
					if (log.isInfoEnabled()) {
						if (count == 0) {
							log.info(prefix + "NO POST ORDERS IN DB!");
						}
					}
				}
			}finally{
				if (rs != null) {
					rs.close();
				}
			}
		} else {
			if (log.isInfoEnabled()) {
				log.info(prefix + "RDF_Model");
			}
			// Metaclasses, classes and properties start at INIT_POSTORDER, while metaproperties
			// start from a much larger separate constant.
			if (!initialized) {

				initMetaclassPostOrder = INIT_POSTORDER;

				initMetapropertyPostOrder = 1000000002;

				initClassPostOrder = INIT_POSTORDER;

				initPropertyPostOrder = INIT_POSTORDER;

				log.info(prefix + "MetaClass Initial Post Order:"
						+ initMetaclassPostOrder);
				log.info(prefix + "MetaProperty Initial Post Order:"
						+ initMetapropertyPostOrder);
				log.info(prefix + "Class Initial Post Order:"
						+ initClassPostOrder);
				log.info(prefix + "Property Initial Post Order:"
						+ initPropertyPostOrder);
				this.initialized = true;
			}
		}
	}

	/**
	 * Builds a Label over the DAG roots, starting at the counter chosen by mode; getAllAncestors()
	 * is called first, and its return value is discarded. Only CLASSES, META_CLASSES and
	 * META_PROPS select a counter here.
	 */
	private Label encodeHierarchies(IRDF_Model model, RDF_DAG rdfDag) {

		HashSet<IRDF_Schema_Resource> roots = rdfDag.getroots();
		rdfDag.getAllAncestors();
		Integer init_postorder = null;
		if (mode == CLASSES) {
			init_postorder = new Integer(initClassPostOrder);
		} else if (mode == META_CLASSES) {
			init_postorder = new Integer(initMetaclassPostOrder);
		} else if (mode == META_PROPS) {
			init_postorder = new Integer(initMetapropertyPostOrder);
		}

		Label classLabel = new Label(model, rdfDag, roots, new BigInteger(
				init_postorder.toString()));
		if (log.isInfoEnabled()) {
			log.info("Roots");
		}
		return classLabel;
	}

	/**
	 * Returns the subclass triples of getClasses(false) in which both subject and object still
	 * have a null tree label, i.e. links between two unlabeled resources.
	 */
	private Collection<IRDF_Subsumption> getNewIsaLinks() {

		Collection<IRDF_Subsumption> newIsaLinks = new HashSet<IRDF_Subsumption>();
		Collection<IRDF_Class> classes = getClasses(false);
		for (IRDF_Class c : classes) {

			Collection<IRDF_SubClass> subsumptionTriples = c
					.getSubClassesTriples();
			for (IRDF_SubClass triple : subsumptionTriples) {
				IRDF_Schema_Resource subject = triple.getSubject();
				IRDF_Schema_Resource object = triple.getObject();
				if (log.isInfoEnabled()) {
					log.info("subject.getURI(): " + subject.getURI());
				}
				if (log.isInfoEnabled()) {
					log.info("object.getURI(): " + object.getURI());
				}

				if (subject.getTree_label() == null
						&& object.getTree_label() == null) {

					newIsaLinks.add(triple);

				}
			}
		}
		return newIsaLinks;

	}

	/**
	 * Gathers the classes of every namespace. When considerRDFNS is false, the RDF, RDF Schema and
	 * one further fixed namespace are skipped, but Resource and Literal are looked up in the first
	 * skipped namespace met and added at the end. If none is met, both stay null and null is added
	 * to the set.
	 */
	public Collection<IRDF_Class> getClasses(boolean considerRDFNS) {
		Collection<IRDF_Namespace> namespaces = model.getNamespaces().values();
		Collection<IRDF_Class> classes = new HashSet<IRDF_Class>();

		boolean first = true;
		IRDF_Class Resourse = null;
		IRDF_Class Literal = null;

		for (IRDF_Namespace namespace : namespaces) {
			if (!considerRDFNS
					&& (namespace.getURI().equals(RDFNS.NS)
							|| namespace.getURI().equals(RDFSchemaNS.NS) || namespace
							.getURI()
							.equals("http://203.0.113.30:9090/RDF/suite.rdfs#"))) {
				if (Resourse == null) {
					Resourse = namespace.getClass(RDFSchemaNS.Resource);
					Literal = namespace.getClass(RDFSchemaNS.Literal);
				}
				continue;
			}
			classes.addAll(namespace.getClasses().values());

		}
		if (!considerRDFNS) {
			classes.add(Resourse);
			classes.add(Literal);
		}
		return classes;
	}

	/**
	 * Updates the postorder of the database if there is such.
	 * 
	 * @param stmt
	 *            , the statement.
	 * @throws SQLException
	 */
	public void updateDBInitPostOrder(Statement stmt) throws SQLException {
		// Produces one statement of the form UPDATE max_postorder SET att0 = m, att1 = mp, att2 =
		// c, att3 = p with no WHERE clause, so every row receives the four counters. The flag
		// always ends up true, so every separator comma is added. The column order matches the
		// read order in setInitPostOrder, so a later labeler reloads the same values.
		String query = "UPDATE max_postorder SET ";
		boolean first = false;
		query += " att0 = " + initMetaclassPostOrder;
		if (!first) {
			first = true;
		}
		if (first) {
			query += ", ";
		} else {
			first = true;
		};
		query += "att1 = " + initMetapropertyPostOrder;
		if (first) {
			query += ", ";
		} else {
			first = true;
		};
		query += "att2 = " + initClassPostOrder;
		if (first) {
			query += ", ";
		};
		query += "att3 = " + initPropertyPostOrder;

		stmt.executeUpdate(query);
		;
		log.info("updateDBInitPostOrderQuery:" + query);
		System.out.println();
		System.out.println("EDW");
		System.out.println("updateDBInitPostOrderQuery:" + query);
	}
	
	/**
	 * Updates the memory posorder for the corresponding mode
	 * @param max
	 */
	public void updateMemoryInitPostOrder(int max) {
		// Overwrites rather than keeping the larger value, so a smaller max lowers the counter; a
		// mode value outside the four constants changes nothing.
		if (mode == CLASSES) {
			initClassPostOrder = max;
		} else if (mode == PROPS) {
			initPropertyPostOrder = max;
		} else if (mode == META_CLASSES) {
			initMetaclassPostOrder = max;
		} else if (mode == META_PROPS) {
			initMetapropertyPostOrder = max;
		}
	}

}
