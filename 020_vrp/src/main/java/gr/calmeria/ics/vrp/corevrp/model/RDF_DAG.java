/*
 * Keeps a directed graph of sub/super links between class or property nodes, mapping each node to
 * a six-slot ArrayList. The enter and remove methods edit both directions of a link and mark the
 * cached roots, leaves, relative counts and level lists as stale. The getters then recompute only
 * what is stale. loopcheck runs a colour-marked depth-first search that records a finishing order
 * and the nodes that close a cycle. computeLevelDistro refreshes roots and ancestor counts, then
 * places each node on a level derived from its direct super nodes. Loop checking and level
 * computation share the colour slot, and PAINTED_WHITE and PAINTED_VISITED track its state.
 */
package gr.calmeria.ics.vrp.corevrp.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class RDF_DAG {

    /* dag:
     * <Resource node> --> [0]:<set of sub class/property nodes>, 
     *                     [1]:<set of sup class/property nodes>, (0,1 are directly related)
     *						[2]:<number of all descendants (0)>,
     *						[3]: <number of all ancestors (1)>, 
     *                      [4]: <level in dag>
     *						[5]: colour mark (w, g, b, v)
     */
    public HashMap dag;
    /**
     * Nodes with no super node. enter keeps this set current as links are added, and findRoots
     * rebuilds it from slot 1.
     */
    private HashSet roots;
    /**
     * Nodes with no sub node; only findLeaves fills it.
     */
    private HashSet leaves;
    // the nodes whose relatives getRelatives is collecting, so a cycle back to one of them ends there
    private HashSet relatives_in_progress = new HashSet();
    /**
     * Result of the last loopcheck: it stays true until some link reaches a node still on the
     * search path.
     */
    private boolean no_loop;
    /**
     * visit adds one entry for each link that reaches a grey node, so the same node can appear
     * more than once.
     */
    private ArrayList loop_element; //how many loops and who is causing them
    /**
     * loopcheck fills this by inserting each node at the front as it finishes, so when no loop
     * exists every super node precedes its sub nodes.
     */
    private ArrayList order;
    /**
     * Entry k holds the set of nodes placed at level k by computeLevelDistro.
     */
    private ArrayList level;

    /**
     * Each flag is true while its cached structure is stale; changeFlags sets all four after an
     * edit, and each recompute clears only its own.
     */
    private boolean ROOTS_UPDATE = false;
    private boolean LEAVES_UPDATE = false;
    private boolean RELATIVES_UPDATE = false;
    private boolean LEVELDISTRO_UPADATE = false;

    /**
     * True while every colour slot can be taken as 'w'; loopcheck and computeLevelDistro clear it
     * because they leave nodes coloured.
     */
    private boolean PAINTED_WHITE = true;
    /**
     * Set once computeLevelDistro has run, so a later run repaints every node white first.
     */
    private boolean PAINTED_VISITED = false;

    public RDF_DAG() {
        dag = new HashMap();
        roots = new HashSet();
        leaves = new HashSet();
        no_loop = true;
        loop_element = new ArrayList();
        order = new ArrayList();
        level = new ArrayList();
    }

    /**
     * Recomputes only after an edit; otherwise it returns the same list object as the last call.
     */
    public ArrayList getLevelDistro() {
        if (LEVELDISTRO_UPADATE) {
            computeLevelDistro();
        }
        return level;
    }

    /**
     * Returns the order from the last loopcheck, which is empty before the first call and is not
     * refreshed by edits.
     */
    public ArrayList getorder() {
        return order;
    }

    public HashSet getRoots() {
        if (ROOTS_UPDATE) {
            findRoots();
        }
        return roots;
    }

    public HashSet getroots() {
        return getRoots();
    }

    public HashSet getLeaves() {
        if (LEAVES_UPDATE) {
            findLeaves();
        }
        return leaves;
    }

    public ArrayList getloop_element() {
        return loop_element;
    }

    public boolean getno_loop() {
        return no_loop;
    }

    public HashMap getdag() {
        return dag;
    }

    /**
     * Transitive closure over slot i (0 gives descendants, 1 gives ancestors), and the count is
     * stored in slot 2 or 3. A node met again while its own relatives are being collected adds
     * nothing, so a cycle ends there. An unknown node yields an empty set and no count is written.
     */
    public HashSet getRelatives(Object res, int i) {
        HashSet rels = new HashSet();
        ArrayList al = (ArrayList) dag.get(res);
        // add returns false when res is already on the current recursion path, which ends the walk
        // on a cycle; res is taken off the path again once its relatives are collected.
        if (al == null || !relatives_in_progress.add(res)) {
            return rels;
        }
        HashSet d_rels = (HashSet) al.get(i);
        Iterator it = d_rels.iterator();
        while (it.hasNext()) {
            Object rel_node = it.next();
            // A direct relative already in rels was reached through an earlier relative, so its
            // own relatives are already included. Example: A has subs B and C, and B has sub C; if
            // B is walked first, C is already present and is not walked again.
            if (!rels.contains(rel_node)) {
                rels.add(rel_node);
                rels.addAll(getRelatives(rel_node, i));
            }
        }
        relatives_in_progress.remove(res);
        // Example: A with subs B and C, where C has sub D, gives the set {B, C, D}, so slot 2 of A
        // becomes 3.
        Integer rels_num = new Integer(rels.size());
        if (i == 0) {
            al.set(2, rels_num);
        } else {
            al.set(3, rels_num);
        }
        return rels;
    }

    /**
     * The returned set is discarded; the call is made for the slot-2 counts it writes on res and
     * on each node the recursion reaches below it.
     */
    public void getAllDescendants(Resource res) {
        getRelatives(res, 0);
    }

    /**
     * Counting upward from every leaf writes slot 3 on each node reached above a leaf. getLeaves
     * first rebuilds the leaf set if an edit made it stale.
     */
    public void getAllAncestors() {
        HashSet leaves = getLeaves();
        Iterator it = leaves.iterator();
        while (it.hasNext()) {
            Object leaf = it.next();
            getRelatives(leaf, 1);
        }
    }

    /**
     * 
     * @param b is the flag state
     * set flags relateed with load dags
     */
    private void changeFlags(boolean b) {
        ROOTS_UPDATE = b;
        LEAVES_UPDATE = b;
        RELATIVES_UPDATE = b;
        LEVELDISTRO_UPADATE = b;
    }

    /**
     * Adds the link super_res -> sub, creating any missing node with empty link sets, zero counts
     * and level, and colour 'w'. A newly created super node starts as a root.
     */
    public void enter(Object sub, Object super_res, boolean resource) {
        changeFlags(true);
        if (!dag.containsKey(super_res)) {
            ArrayList new_al = new ArrayList();
            new_al.add(new HashSet());
            new_al.add(new HashSet());
            new_al.add(new Integer(0));
            new_al.add(new Integer(0));
            new_al.add(new Integer(0));
            new_al.add(new Byte((byte) 'w'));
            dag.put(super_res, new_al);
            roots.add(super_res);
        }
        // sub now has a super node, so it can no longer be a root.
        if (roots.contains(sub)) {
            roots.remove(sub);
        }
        ArrayList al = (ArrayList) dag.get(super_res);
        HashSet list = (HashSet) al.get(0);
        String str;
        // The flag only chooses how sub is named in the message below; when it is true, sub must
        // be a Resource or the cast fails.
        if (resource) {
            str = ((Resource) sub).getID();
        } else {
            str = sub.toString();
        }
        // A duplicate link is reported and ignored, although the flags have already been set.
        if (list.contains(sub)) {
            System.out.println("The class/property " + str + " is already a sub class/property for " + super_res);
        } else {
            list.add(sub);
            if (!dag.containsKey(sub)) {
                ArrayList new_al = new ArrayList();
                new_al.add(new HashSet());
                new_al.add(new HashSet());
                new_al.add(new Integer(0));
                new_al.add(new Integer(0));
                new_al.add(new Integer(0));
                new_al.add(new Byte((byte) 'w'));
                dag.put(sub, new_al);
            }
            al = (ArrayList) dag.get(sub);
            list = (HashSet) al.get(1);
            // Recording the reverse link in slot 1 of sub keeps both directions in step, which
            // findRoots, getRelatives and compute rely on.
            list.add(super_res);
        }
    }

    public void enter(String sub, String super_res) {
        enter(sub, super_res, false);
    }

    public void enter(Resource sub, Resource super_res) {
        enter(sub, super_res, true);
    }

    /**
     * Adds an isolated node as a root; an existing node is left as it is, but the flags are still
     * set.
     */
    public void enter(Resource s) {
        changeFlags(true);
        if (!dag.containsKey(s)) {
            ArrayList al = new ArrayList();
            al.add(new HashSet());
            al.add(new HashSet());
            al.add(new Integer(0));
            al.add(new Integer(0));
            al.add(new Integer(0));
            al.add(new Byte((byte) 'w'));
            dag.put(s, al);
            roots.add(s);
        }
    }

    public boolean remove(Resource sub, Resource super_res) {
        return remove(sub, super_res, true);
    }

    public boolean remove(String sub, String super_res) {
        return remove(sub, super_res, false);
    }

    /**
     * Deletes a node only when it has no links in either direction; otherwise it returns false and
     * the node stays.
     */
    public boolean remove(Resource res) {
        if (!dag.containsKey(res)) {
            return false;
        } else {
            changeFlags(true);
            ArrayList al = (ArrayList) dag.get(res);
            HashSet list = (HashSet) al.get(0);
            HashSet list2 = (HashSet) al.get(1);
            if (list.size() == 0 && list2.size() == 0) {
                dag.remove(res);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes one link in both directions. The nodes themselves stay in the map even when they are
     * left without links, and roots and leaves are corrected only through the stale flags.
     */
    public boolean remove(Object sub, Object super_res, boolean resource) {
        // A missing super node or missing link prints an error and returns false without marking
        // anything stale.
        if (!dag.containsKey(super_res)) {
            System.err.println("The class/property " + super_res + " is not entered yet.");
            return false;
        } else {
            ArrayList al = (ArrayList) dag.get(super_res);
            HashSet list = (HashSet) al.get(0);
            if (!list.contains(sub)) {
                System.err.println("The class/property " + sub + " is not entered for " + super_res + ".");
                return false;
            } else {
                changeFlags(true);
                list.remove(sub);
                al = (ArrayList) dag.get(sub);
                if (dag.containsKey(sub)) {
                    ArrayList al2 = (ArrayList) dag.get(sub);
                    HashSet list2 = (HashSet) al2.get(1);
                    list2.remove(super_res);
                }
            }
        }
        return true;
    }

    // depth-first walk over all nodes, recording the order and any loops found
    public boolean loopcheck() {
        HashMap pred = new HashMap();
        order = new ArrayList();
        no_loop = true;
        loop_element = new ArrayList();
        // A previous loopcheck or level computation left nodes coloured, so every node is reset to
        // white first.
        if (!PAINTED_WHITE) {
            paint_white();
        }
        Collection keys = dag.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ArrayList al = (ArrayList) dag.get(next);
            if (dag.containsKey(next)) {
                HashSet values = (HashSet) al.get(0);
                // Only white nodes start a new search, so each node is visited once across all
                // starting points.
                if (((Byte) al.get(5)).byteValue() == 'w') {
                    pred.put(next, null);
                    al.set(5, new Byte((byte) 'g'));
                    visit(next, values, pred);
                }
            } else if (((Byte) al.get(5)).byteValue() == 'w') {
                al.set(5, new Byte((byte) 'b'));
                order.add(0, next);
            }
        }
        // Nodes are left black, so the next call repaints them before searching.
        PAINTED_WHITE = false;
        if (no_loop) {
            return true;
        }
        return false;
    }

    /**
     * Grey marks nodes on the current path, and black marks finished ones. A white sub node is
     * visited recursively, a grey one closes a cycle, and a black one is skipped. Example: with
     * links A->B and B->A, visiting A greys A, then B; B's sub node A is grey, so A is recorded in
     * loop_element and no_loop becomes false.
     */
    private void visit(Object actual, HashSet values, HashMap pred) {
        ((ArrayList) dag.get(actual)).set(5, new Byte((byte) 'g'));
        Iterator it = values.iterator();
        while (it.hasNext()) {
            Object v = it.next();
            ArrayList al = (ArrayList) dag.get(v);
            if (((Byte) al.get(5)).byteValue() == 'w') {
                pred.put(v, actual);
                if (dag.containsKey(v)) {
                    ArrayList al1 = (ArrayList) dag.get(v);
                    HashSet next_values = (HashSet) al1.get(0);
                    visit(v, next_values, pred);
                } else {
                    al.set(5, new Byte((byte) 'b'));
                    order.add(0, v);
                }
            } else if (((Byte) al.get(5)).byteValue() == 'g') {
                no_loop = false;
                loop_element.add(v);
            }
        }
        ArrayList al2 = (ArrayList) dag.get(actual);
        al2.set(5, new Byte((byte) 'b'));//color black
        // Inserting at the front after all sub nodes finish puts this node ahead of its
        // descendants in order.
        order.add(0, actual);
    }

    private void paint_white() {
        Collection keys = dag.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            ArrayList al = (ArrayList) dag.get(it.next());
            al.set(5, new Byte((byte) 'w'));
        }
    }

    /**
     * Roots and relative counts are refreshed first, because compute picks a node's level by the
     * ancestor counts in slot 3. Level 0 is the roots set object itself.
     */
    public void computeLevelDistro() {
        if (ROOTS_UPDATE) {
            findRoots();
        }
        if (RELATIVES_UPDATE) {
            computeRelatives();
        }
        if (PAINTED_VISITED) {
            paint_white();
        }
        level = new ArrayList();
        level.add(0, roots);
        Collection keys = dag.keySet();
        Iterator key = keys.iterator();
        while (key.hasNext()) {
            // Every key is cast to Resource, so a graph filled through the String form of enter
            // fails here.
            compute((Resource) key.next());
        }
        PAINTED_WHITE = false;
        PAINTED_VISITED = true;
        LEVELDISTRO_UPADATE = false;
    }

    /**
     * A node's level is one more than the level of its direct super node with the most ancestors.
     * Ties go to the last one iterated, because the comparison is >=, and a node with no super
     * node gets level 0. Example: D has supers B (3 ancestors, level 2) and C (1 ancestor, level
     * 1), so D gets level 3.
     */
    private void compute(Resource res) {
        ArrayList al = (ArrayList) dag.get(res);
        if (((Byte) al.get(5)).compareTo(new Byte((byte) 'v')) == 0) {
            return;
        }
        HashSet ancestors = (HashSet) al.get(1);
        int ilevel = 0;
        int maxans = 0;
        Iterator ancesIt = ancestors.iterator();
        while (ancesIt.hasNext()) {
            Resource ancest = (Resource) ancesIt.next();
            ArrayList al2 = (ArrayList) dag.get(ancest);
            if (((Byte) al2.get(5)).compareTo(new Byte((byte) 'v')) != 0) {
                // The super node is computed first so that its level slot is filled before it is
                // read below.
                compute(ancest);
            }
            if (((Integer) al2.get(3)).intValue() >= maxans) {
                maxans = ((Integer) al2.get(3)).intValue();
                ilevel = ((Integer) al2.get(4)).intValue() + 1;
            }
        }//while
        al.set(4, new Integer(ilevel));
        // The list grows by one entry when a node is the first at a new level; otherwise the node
        // joins the existing set.
        if (level.size() < ilevel + 1) {
            HashSet hs = new HashSet();
            hs.add(res);
            level.add(ilevel, hs);
        } else {
            HashSet hs = (HashSet) level.get(ilevel);
            hs.add(res);
        }
    } //compute(...)

    /**
     * Rebuilds the roots from scratch as the nodes whose slot 1 is empty, and clears the stale
     * flag.
     */
    public HashSet findRoots() {
        Collection keys = dag.keySet();
        roots = new HashSet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ArrayList al = (ArrayList) dag.get(next);
            HashSet anc = (HashSet) al.get(1);
            if (anc.size() == 0) {
                roots.add(next);
            }
        }
        ROOTS_UPDATE = false;
        return roots;
    }

    /**
     * Rebuilds the leaves from scratch as the nodes whose slot 0 is empty, and clears the stale
     * flag.
     */
    public HashSet findLeaves() {
        Collection keys = dag.keySet();
        leaves = new HashSet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            ArrayList al = (ArrayList) dag.get(next);
            HashSet desc = (HashSet) al.get(0);
            if (desc.size() == 0) {
                leaves.add(next);
            }
        }
        LEAVES_UPDATE = false;
        return leaves;
    }

    /**
     * Fills descendant counts downward from each root, then ancestor counts upward from each leaf.
     * Roots must be Resource objects or the cast fails.
     */
    public void computeRelatives() {
        if (ROOTS_UPDATE) {
            findRoots();
        }
        Iterator it = roots.iterator();
        while (it.hasNext()) {
            Resource root_class = (Resource) it.next();
            getAllDescendants(root_class);
        }
        getAllAncestors();
        RELATIVES_UPDATE = false;
    }

    //public class interface ends
    public String output() {
        StringBuffer bs = new StringBuffer();
        int i = 0;
        while (i < order.size()) {
            Object o = order.get(i++);
            String s;
            if (o instanceof Resource) {
                s = ((Resource) o).getID();
            } else {
                s = o.toString();
            }
            bs.append(s + ", ");
        }
        return bs.toString();
    }

    /**
     * Prints each node followed by its direct sub nodes, one per line.
     */
    public void enumerate() {
        Collection keys = dag.keySet();
        Iterator it = keys.iterator();
        while (it.hasNext()) {
            System.out.println();
            Object next = it.next();
            ArrayList al = (ArrayList) dag.get(next);
            String s;
            if (next instanceof Resource) {
                s = ((Resource) next).getID();
            } else {
                s = next.toString();
            }
            System.out.println("The sub resources of " + s + ": ");
            HashSet values = (HashSet) al.get(0);
            Iterator it2 = values.iterator();
            while (it2.hasNext()) {
                Object value = it2.next();
                String v;
                if (value instanceof Resource) {
                    v = ((Resource) value).getID();
                } else {
                    v = value.toString();
                }
                System.out.println(v + " ");
            }
        }
    }
    //enumerate
}
