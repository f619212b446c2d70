/*
 * Orders the classes or properties of a schema before instance generation, in one of two ways
 * picked by NodesWay. Callers set the nodes and their type with setClassOrPropertiesAndType, then
 * call run. FAVOR_LEAVES gives each node a level equal to the length of its longest ancestor
 * chain, with hierarchy tops at 0. It then returns the deepest nodes first, breaking ties by
 * string form. FAVOR_SUBDAG returns the root's transitive descendants, then the root, then the
 * remaining input nodes in input order.
 */
package evvevio;

import gr.calmeria.ics.swkm.model2.RdfNode;
import gr.calmeria.ics.swkm.model2.RdfType;
import gr.calmeria.ics.swkm.model2.Transitively;
import gr.calmeria.ics.swkm.model2.views.Inheritable;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Order the classes levels first from the bottom of the class hierarchy and use the class/property as the second
 * criterion
 */
public class Order {
    Iterable<RdfNode> classesOrProperties;
    RdfType type;
    /**
     * Used only by FAVOR_SUBDAG and left null by the one-argument constructor.
     */
    RdfNode root;
    NodesWay way;

    public Order(NodesWay way) {
        this.way = way;
    }

    public Order(NodesWay way, RdfNode root) {
        this.way = way;
        this.root = root;
    }

    /**
     * Must be called before run, which reads both fields.
     */
    void setClassOrPropertiesAndType(Iterable<RdfNode> classesOrProperties, RdfType type) {
        this.classesOrProperties = classesOrProperties;
        this.type = type;
    }

    Iterable<RdfNode> run() {
        if (way == NodesWay.FAVOR_LEAVES) {
            return favorLeaves(type);
        } else {
            return favorSubDAG(root, type);
        }

    }

    /**
     * Nodes with no ancestors are seeded with level 0; null marks a level not yet computed.
     */
    Iterable<RdfNode> favorLeaves(RdfType type) {
        assert type == RdfType.PROPERTY || type == RdfType.CLASS;
        Map<RdfNode, Integer> map = new HashMap<RdfNode, Integer>();
        for (RdfNode i : classesOrProperties) {
            if (type == RdfType.PROPERTY) {
                if (!i.asProperty().ancestors(Transitively.YES).iterator().hasNext()) {
                    map.put(i, 0);
                } else {
                    map.put(i, null);
                }
            } else {
                if (!i.asClass().ancestors(Transitively.YES).iterator().hasNext()) {
                    map.put(i, 0);
                } else {
                    map.put(i, null);
                }
            }
        }

        // addLevel fills in every null entry, reusing levels already stored in the map.
        for (RdfNode i : classesOrProperties) {
            addLevel(i, type, map);
        }

        Comparator<RdfNode> comp = new LevelsComparator(map);
        // The TreeMap sorts keys with the level comparator, and keySet iterates in that order,
        // e.g. levels A=0, B=1, C=2 give C, B, A.
        Map<RdfNode, Integer> tmpMap = new TreeMap(comp);
        tmpMap.putAll(map);
        return tmpMap.keySet();
    }

    private static class LevelsComparator implements Comparator<RdfNode> {
        Map<RdfNode, Integer> map;

        public LevelsComparator(Map<RdfNode, Integer> map) {
            this.map = map;
        }

        /**
         * A higher level sorts first through b - a, e.g. a=1 and b=3 give 2, so o2 comes first;
         * equal levels fall back to string order.
         */
        public int compare(RdfNode o1, RdfNode o2) {
            Integer a = map.get(o1);
            Integer b = map.get(o2);
            String a_name = o1.toString();
            String b_name = o2.toString();
            assert a != null && b != null;
            if (a == b) {
                if (!a_name.equals(b_name)) {
                    return a_name.compareTo(b_name);
                } else {
                    return 1;
                }
            } else {
                return b - a;
            }
        }
    }

    /**
     * A node's level is one more than its highest ancestor's level, e.g. A top, B under A, C under
     * A and B: A=0, B=1, C=max(0,1)+1=2.
     */
    private int addLevel(RdfNode node, RdfType type, Map<RdfNode, Integer> map) {
        if (map.get(node) != null) {
            return map.get(node);
        }
        // A node with no ancestors keeps -1 here and ends up at level 0.
        int max = -1;
        if (type == RdfType.CLASS) {
            for (Inheritable anc: node.asClass().ancestors(Transitively.YES)) {
                int x = addLevel(anc, type, map);
                if (x > max) {
                    max = x;
                }
            }
        } else {
            assert type == RdfType.PROPERTY;
            for (Inheritable anc: node.asProperty().ancestors(Transitively.YES)) {
                int x = addLevel(anc, type, map);
                if (x > max) {
                    max = x;
                }
            }
        }
        map.put(node, max + 1);
        return max + 1;
    }

    Iterable<RdfNode> favorSubDAG(RdfNode root, RdfType type) {
        // LinkedHashSet keeps insertion order and drops repeats, so each node appears once, at its
        // first position.
        Set<RdfNode> nodes = new LinkedHashSet<RdfNode>();
        if (type == RdfType.PROPERTY) {
            for (Inheritable i: root.asProperty().descendants(Transitively.YES)) {
                nodes.add(i);
            }
        } else {
           
            for (Inheritable i: root.asClass().descendants(Transitively.YES)) {
                nodes.add(i);
            }

        }
        // Added after its descendants, so the root follows its whole sub-hierarchy.
        nodes.add(root);

        // Every input node outside the root's sub-hierarchy is appended after it, in input order.
        for (RdfNode z: classesOrProperties) {
            if (!nodes.contains(z)) {
                nodes.add(z);
            }
        }
        return nodes;

    }

}
