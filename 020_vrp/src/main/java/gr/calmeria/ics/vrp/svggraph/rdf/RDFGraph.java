/*
 * Builds an SVG drawing of a model's class and property hierarchies through the semantic broker
 * and writes it to a file. Start collects the root classes and properties and grows each root that
 * has children into a tree, breadth first. One placed map, shared by all trees, keeps every
 * resource to a single vertex. Start then registers the subclass edges, runs TreeLayout and saves.
 * The fields filled while building (root vertices, per-tree depth, per-level widest fan-out,
 * vertex ids, leaf indexes) are exposed through public getters and are complete before
 * TreeLayout.layout(this) is called.
 */
package gr.calmeria.ics.vrp.svggraph.rdf;

import gr.calmeria.ics.vrp.corevrp.Main;
import gr.calmeria.ics.vrp.corevrp.broker.RDF_SemanticBroker;
import gr.calmeria.ics.vrp.corevrp.model.Literal;
import gr.calmeria.ics.vrp.corevrp.model.Model;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Class;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Property;
import gr.calmeria.ics.vrp.corevrp.model.RDF_Resource;
import gr.calmeria.ics.vrp.corevrp.model.Resource;
import gr.calmeria.ics.vrp.corevrp.validator.RDF_Validator;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdf;
import gr.calmeria.ics.vrp.corevrp.vocabulary.rdfschema;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.svggraph.layout.TreeLayout;
import gr.calmeria.ics.vrp.svggraph.svg.SvgGraph;
import gr.calmeria.ics.vrp.svggraph.svg.SvgVertex;
import gr.calmeria.ics.vrp.vrpgui.VRPPanel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.swing.ProgressMonitor;

/**
 * The graph of the class and property hierarchies of a model. Each root with subclasses (or
 * subproperties) starts a tree, whose levels are filled breadth first; a node reached a second
 * time gets a transitive subclass edge instead of a second vertex. Roots without children are
 * leaf vertices. TreeLayout places the vertices, and the graph is saved as
 * path+outFile+".svg". With a VRPPanel the progress is shown in a monitor and the result in the
 * panel, otherwise on standard output.
 */
public class RDFGraph extends SvgGraph {

	private RDF2SVG command;
	private VRPPanel gui;
	private Model model;
	private RDF_SemanticBroker broker;
	private String outFile;
	private String path;
	private String name;

	/**
	 * One vertex per tree, in tree order.
	 */
	private LinkedList rootVertices = new LinkedList();
	/**
	 * Per tree, the number of levels, counting the last, childless one.
	 */
	private ArrayList classTreesDepth = new ArrayList();
	/**
	 * Per depth, the largest number of new children that any one vertex at that depth received,
	 * over all trees.
	 */
	private LinkedList maximumSubclasses = new LinkedList();
	private LinkedList keys = new LinkedList();
	/**
	 * Edges to vertices first reached from their parent, in the order the trees found them.
	 */
	private ArrayList stableEdges = new ArrayList();
	/**
	 * Pairs: each edge followed by the Integer number of the tree that found it, read two at a
	 * time in Start.
	 */
	private ArrayList transitiveEdges = new ArrayList();
	/**
	 * Set once any resource is reached a second time; initSvgGroups is told of it.
	 */
	private boolean transitive = false;
	/**
	 * Shared by all trees, so the childless vertices of a later tree are numbered after those of
	 * earlier ones.
	 */
	private int leafIndex = 0;
	/**
	 * Vertex to its tree children, holding only the children it was first to reach; index walks
	 * it.
	 */
	private HashMap treeChildren = new HashMap();
	private String viewBox;

	private ProgressMonitor monitor;
	private int progress;

	/**
	 * GUI form: the model and broker come ready, the output goes under path, and name, used only
	 * in console messages, is outFile.
	 */
	public RDFGraph(RDF2SVG command, VRPPanel gui, Model model, RDF_SemanticBroker broker, String outFile, String path) {
		this.command = command;
		this.gui = gui;
		this.model = model;
		this.broker = broker;
		this.outFile = outFile;
		this.path = path;
		this.name = outFile;
	}

	/** The command-line form: loadRDF reads the model and the graph is saved beside the input. */
	public RDFGraph(RDF2SVG command, String outFile, String name) {
		// Model, broker, path and gui stay null until loadRDF; with no panel, messages go to
		// standard output.
		this.command = command;
		this.outFile = outFile;
		this.name = name;
	}

	/** Validates the file, then builds and saves its graph. */
	public void loadRDF(String inFile) {
		Main vrp = new Main();
		vrp.setclassLoop(true);
		vrp.setpropertyLoop(true);
		model = vrp.start(inFile);
		// A null model from start stops here, and no file is written.
		if (model == null)
			return;
		broker = new RDF_SemanticBroker(model, new RDF_Validator(model));
		String parent = new File(inFile).getParent();
		// With no parent directory the path is empty, e.g. 'a.rdf' writes outFile+'.svg' relative
		// to the working directory.
		path = parent == null ? "" : parent + File.separator;
		Start();
		finished();
	}

	public void Start() {
		setBroker(broker);
		RDF2SVG.adjustX = 0;
		RDF2SVG.adjustY = 8;
		setNamespaces();
		// Class roots come first, then property roots; a tree's number is its index in this list.
		ArrayList trees = new ArrayList();
		if (RDF2SVG.GENERATE_CLASS_HIERARCHY)
			roots(broker.getRootClasses(true), trees, RDF2SVG.GENERATE_CLASS_ROOT_LEAVES);
		if (RDF2SVG.GENERATE_PROPERTY_HIERARCHY)
			roots(broker.getRootProperties(true), trees, RDF2SVG.GENERATE_PROPERTY_ROOT_LEAVES);
		// A resource already drawn by an earlier tree is found here and linked by a transitive
		// edge instead of being drawn again.
		HashMap placed = new HashMap();
		for (int t = 0; t < trees.size(); t++)
			tree((RDF_Resource) trees.get(t), t, placed);
		// Counts tree vertices and leaf vertices together.
		RDF2SVG.AllClasses = getVertices().size() + getLeafVertices().size();
		// The groups are set up from the tree count and the transitive flag before any edge is
		// appended to them.
		initSvgGroups(trees.size(), transitive);
		for (int i = 0; i < stableEdges.size(); i++)
			appendStableSubclass((RDFEdge) stableEdges.get(i));
		// Steps by two over the pairs of edge and tree number.
		for (int i = 0; i < transitiveEdges.size(); i += 2)
			appendTransitiveSubclass((RDFEdge) transitiveEdges.get(i), ((Integer) transitiveEdges.get(i + 1)).intValue());
		// updateEdges and the property edges come after the layout has given the vertices their
		// places.
		new TreeLayout().layout(this);
		updateEdges();
		if (RDF2SVG.GENERATE_CLASS_PROPERTIES)
			propertyEdges();
		// The progress length counts tree and leaf vertices, as AllClasses does.
		startProgressBar("Writing " + path + outFile + ".svg", getVertices().size() + getLeafVertices().size());
		save(path + outFile + ".svg");
	}

	public void finished() {
		if (monitor != null)
			monitor.close();
		String msg = "SVG graph output file: " + path + outFile + ".svg";
		if (gui != null)
			gui.outln(msg, true);
		else
			System.out.println(msg);
	}

	/** "Namespaces ns1;ns2;" of the model's nodes, for the namespaces box of the document. */
	private void setNamespaces() {
		// The TreeSet sorts and drops duplicates; nodes that are not Resources, and resources with
		// an empty namespace, are left out.
		TreeSet ns = new TreeSet();
		for (Iterator it = model.getNodes().iterator(); it.hasNext();) {
			Object o = it.next();
			if (o instanceof Resource && !((Resource) o).getNS().equals(""))
				ns.add(((Resource) o).getNS());
		}
		StringBuffer sb = new StringBuffer("Namespaces ");
		for (Iterator it = ns.iterator(); it.hasNext();)
			sb.append(it.next()).append(';');
		RDF2SVG.setNameSpaces(sb.toString());
	}

	/**
	 * Roots with children start trees; the others become leaf vertices when asked for. Literal
	 * types, and vocabulary classes or properties without children, are left out.
	 */
	private void roots(Collection roots, ArrayList trees, boolean leaves) {
		for (Iterator it = roots.iterator(); it.hasNext();) {
			RDF_Resource r = (RDF_Resource) it.next();
			// Vocabulary is judged by ID prefix against the namespaces current at the time of the
			// call.
			boolean vocabulary = r.getID().startsWith(rdf.NS) || r.getID().startsWith(rdfschema.NS);
			boolean childless = children(r).isEmpty();
			// && binds tighter than ||, so an attribute class is skipped whatever its children,
			// and a vocabulary resource only when it is childless.
			if (r instanceof RDF_Class && broker.isAttributeClass((RDF_Class) r) || vocabulary && childless)
				continue;
			// Leaf vertices are not passed to add, so they get no tree number, depth or edges
			// here.
			if (!childless)
				trees.add(r);
			else if (leaves)
				addLeafVertex(vertex(r));
		}
	}

	private Collection children(RDF_Resource r) {
		// Any resource that is not an RDF_Class is cast to RDF_Property.
		return r instanceof RDF_Class ? broker.getSubClasses((RDF_Class) r, false, true)
				: broker.getSubProperties((RDF_Property) r, false, true);
	}

	/** One tree, level by level; its childless vertices take the next places from the left. */
	private void tree(RDF_Resource root, int treeNum, HashMap placed) {
		RDFVertex rootVertex = vertex(root);
		rootVertex.setRootInTree(treeNum);
		rootVertices.add(rootVertex);
		ArrayList level = new ArrayList();
		level.add(root);
		placed.put(root, rootVertex);
		add(rootVertex, treeNum, 0);
		int depth = 0;
		// For a root with children a and b and no grandchildren: level {root} adds a and b with
		// most 2, and depth becomes 1; level {a,b} adds nothing with most 0, and depth becomes 2;
		// the empty level ends the loop, and 2 is stored as the tree's depth.
		while (!level.isEmpty()) {
			ArrayList next = new ArrayList();
			int most = 0;
			for (int i = 0; i < level.size(); i++) {
				RDF_Resource r = (RDF_Resource) level.get(i);
				RDFVertex parent = (RDFVertex) placed.get(r);
				int subs = 0;
				for (Iterator it = children(r).iterator(); it.hasNext();) {
					RDF_Resource c = (RDF_Resource) it.next();
					RDFVertex child = (RDFVertex) placed.get(c);
					// A child already placed, in this tree, in an earlier one, or as the root
					// through a cycle, gets only a transitive edge and is not queued again, which
					// is what ends the walk on cycles.
					if (child == null) {
						child = vertex(c);
						// The super vertex must be set before add, which files the child under it
						// in treeChildren.
						child.setSuperId(parent.getId());
						child.setSuperClass(parent);
						placed.put(c, child);
						add(child, treeNum, depth + 1);
						next.add(c);
						parent.appendStableSubclass(child.getId(), child);
						stableEdges.add(subclassEdge(child, parent));
						subs++;
					} else {
						parent.appendTransitiveSubclass(child.getId(), child);
						transitiveEdges.add(subclassEdge(child, parent));
						transitiveEdges.add(new Integer(treeNum));
						transitive = true;
					}
				}
				// Counts only the children first reached here, so it matches the treeChildren list
				// that index walks.
				parent.setSubClasses(subs);
				if (subs > most)
					most = subs;
			}
			// The list grows by one entry for each new depth; an existing entry keeps the maximum
			// over trees.
			if (maximumSubclasses.size() <= depth)
				maximumSubclasses.add(new Integer(most));
			else if (((Integer) maximumSubclasses.get(depth)).intValue() < most)
				maximumSubclasses.set(depth, new Integer(most));
			level = next;
			depth++;
		}
		classTreesDepth.add(new Integer(depth));
		index(rootVertex);
	}

	/** Childless vertices take consecutive places in depth-first order, so subtrees do not cross. */
	private void index(SvgVertex v) {
		// E.g. a root with children a (which has child c) and b gives c index 0 and b index 1.
		if (v.getSubClasses() == 0) {
			v.setIndex(leafIndex++);
			return;
		}
		for (Iterator it = ((ArrayList) treeChildren.get(v)).iterator(); it.hasNext();)
			index((SvgVertex) it.next());
	}

	private void add(RDFVertex v, int treeNum, int depth) {
		v.setTreeNum(treeNum);
		v.setDepth(depth);
		// Every added vertex gets a list before any child is filed under it; in breadth-first
		// order a parent is always added before its children.
		treeChildren.put(v, new ArrayList());
		if (v.getSuperClass() != null)
			((ArrayList) treeChildren.get(v.getSuperClass())).add(v);
		addVertex(v.getId(), v);
		keys.add(v.getId());
	}

	/**
	 * Marked with class S and registered with the graph at once; the caller keeps it as well, to
	 * append it to its tree group later.
	 */
	private RDFEdge subclassEdge(RDFVertex sub, RDFVertex sup) {
		HashMap attributes = new HashMap();
		attributes.put("class", "S");
		RDFEdge edge = new RDFEdge(attributes);
		edge.setAttributes(sub, sup);
		addEdge(edge);
		return edge;
	}

	/** Property edges from each domain vertex to each range vertex, shown over the source vertex. */
	private void propertyEdges() {
		// Domain and range classes are looked up by id among the drawn vertices; a missing source
		// skips all its ranges and a missing target skips just that pair, so two domains and two
		// ranges give up to four edges.
		for (Iterator it = model.getProperties().iterator(); it.hasNext();) {
			RDF_Property p = (RDF_Property) it.next();
			for (Iterator d = p.getdomain().iterator(); d.hasNext();) {
				SvgVertex source = (SvgVertex) getObject(((Resource) d.next()).getID());
				for (Iterator r = p.getrange().iterator(); source != null && r.hasNext();) {
					SvgVertex target = (SvgVertex) getObject(((Resource) r.next()).getID());
					if (target == null)
						continue;
					HashMap attributes = new HashMap();
					// Class E edges are attached to the source vertex only, not registered through
					// addEdge as subclass edges are.
					attributes.put("class", "E");
					RDFEdge edge = new RDFEdge(attributes);
					edge.setPropertyAttributes(source, target);
					edge.appendText(broker.getLabelFor(p), "P");
					source.appendTransitiveEdge(edge);
				}
			}
		}
	}

	private RDFVertex vertex(RDF_Resource r) {
		HashMap attributes = new HashMap();
		attributes.put("id", r.getID());
		attributes.put("label", broker.getLabelFor(r));
		// Domain and range text is added only when the property declares them itself, while the
		// labels listed come from the broker's getDomainOfProperty and getRangeOfProperty.
		if (r instanceof RDF_Property && RDF2SVG.GENERATE_PROPERTY_DOMAIN_RANGE) {
			RDF_Property p = (RDF_Property) r;
			if (!p.getdomain().isEmpty())
				attributes.put("domain", "domain: " + labels(broker.getDomainOfProperty(p, true, true)));
			if (!p.getrange().isEmpty())
				attributes.put("range", "range: " + labels(broker.getRangeOfProperty(p, true, true)));
		}
		boolean comments = r instanceof RDF_Class ? RDF2SVG.GENERATE_CLASS_COMMENTS : RDF2SVG.GENERATE_PROPERTY_COMMENTS;
		// Comments are joined with '. ', e.g. 'A' and 'B' give 'A. B'; literals contribute their
		// value and anything else its toString.
		if (comments && !r.getcomment().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (Iterator it = r.getcomment().iterator(); it.hasNext();) {
				Object c = it.next();
				sb.append(sb.length() > 0 ? ". " : "").append(c instanceof Literal ? ((Literal) c).getvalue() : c.toString());
			}
			attributes.put("comment", sb.toString());
		}
		return new RDFVertex(attributes);
	}

	private String labels(Collection c) {
		StringBuffer sb = new StringBuffer();
		// Labels are joined with ', ', e.g. two classes labelled A and B give 'A, B'.
		for (Iterator it = c.iterator(); it.hasNext();)
			sb.append(sb.length() > 0 ? ", " : "").append(broker.getLabelFor((Resource) it.next()));
		return sb.toString();
	}

	public LinkedList getRootVertices() {
		return rootVertices;
	}

	public ArrayList getClassTreesDepth() {
		return classTreesDepth;
	}

	public LinkedList getMaximumSubclasses() {
		return maximumSubclasses;
	}

	/** The ids of the tree vertices, tree by tree and level by level. */
	public LinkedList getKeys() {
		return keys;
	}

	public boolean hasTransitiveSubclasses() {
		return transitive;
	}

	/** The room one vertex needs across: the widest ellipse and a margin. */
	public int getMaxWidth() {
		// Scans tree and leaf vertices alike; e.g. a widest ellipse radius of 40 gives 2*40+20 =
		// 100.
		int w = 0;
		Collection all = new ArrayList(getVertices().values());
		all.addAll(getLeafVertices());
		for (Iterator it = all.iterator(); it.hasNext();)
			w = Math.max(w, ((SvgVertex) it.next()).getRX());
		return 2 * w + 20;
	}

	public String getViewBox() {
		return viewBox;
	}

	public void setViewBox(int x, int y, int width, int height) {
		// Besides the text form, the x origin and the width are stored in RDF2SVG's shared static
		// fields.
		viewBox = x + " " + y + " " + width + " " + height;
		RDF2SVG.startX = x;
		RDF2SVG.viewWidth = width;
	}

	public void startProgressBar(String task, int length) {
		// Restarts the count for each task; without a panel the task is only printed, prefixed by
		// name, and no monitor is created.
		progress = 0;
		if (gui == null) {
			System.out.println(name + ": " + task);
			return;
		}
		// A monitor left from an earlier task is closed before the new one opens.
		if (monitor != null)
			monitor.close();
		monitor = new ProgressMonitor(gui, "SVG graph", task, 0, length);
	}

	public void increaseCurrentLengthOfTask() {
		// Counts even without a monitor; when there is one, its bar is moved to the new count.
		progress++;
		if (monitor != null)
			monitor.setProgress(progress);
	}
}
