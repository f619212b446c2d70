package gr.calmeria.ics.vrp.svggraph.layout;

import gr.calmeria.ics.vrp.svggraph.base.VertexBase;
import gr.calmeria.ics.vrp.svggraph.command.RDF2SVG;
import gr.calmeria.ics.vrp.svggraph.model.Graph;
import gr.calmeria.ics.vrp.svggraph.model.Vertex;
import gr.calmeria.ics.vrp.svggraph.rdf.RDFGraph;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.TreeMap;

/**
 * This class computes a tree layout: the vertical position of a vertex is given by its depth, the horizontal position
 * by the centre of its subclasses. Leaf vertices are placed in a row to the right of the trees, and the view box is
 * sized to a multiple of the svg width and height.
 */
public class TreeLayout implements Layout {
    private int xSpace, ySpace;
    /**
     * These extents only grow and are not reset inside layout(), so a second call on the same
     * instance starts from the previous extents.
     */
    private int maxWidth = 0, maxHeight = 0;
    private ArrayList treeLevels[][];
    private ArrayList treesDepth;
    private LinkedList maxSubclasses;
    private LinkedList leaves;
    private TreeMap list;
    private RDFGraph rdfgraph;
    private int adjustDepths[];
    private int numOftrees, numOfVertices, numOfLeaves;

    public TreeLayout() {
        xSpace = RDF2SVG.xSpace;
        ySpace = RDF2SVG.ySpace;
    }

    // initialization for computing layout
    public Graph layout(Graph graph) {

        // Only an RDFGraph can be laid out; any other Graph fails this cast with a
        // ClassCastException.
        rdfgraph = (RDFGraph) graph;
        list = rdfgraph.getVertices();
        leaves = rdfgraph.getLeafVertices();
        treesDepth = rdfgraph.getClassTreesDepth();
        numOfVertices = list.size();
        numOfLeaves = leaves.size();
        numOftrees = treesDepth.size();
        maxSubclasses = rdfgraph.getMaximumSubclasses();
        // One entry per element of maxSubclasses; setCoordinates indexes it by level, so no tree
        // may be deeper than this list is long.
        adjustDepths = new int[maxSubclasses.size()];

        float temp = 0;
        float rootX = 0;

        // One progress step per vertex placed by setCoordinates and one per leaf placed by
        // setLeavesCoordinates.
        int numOfTask = numOfVertices + numOfLeaves;

        rdfgraph.startProgressBar("Setting coordinates", numOfTask);

        /*
         * a "crude" method is used to define vertices width and edge length
         */
        adjustAutomaticallyDepths();

        /* the vertices (by depth) are placed in arrays */
        init(numOftrees);

        /*
         * these methods compute the horizontal location of the vertices, and vertical is defined by vertices depth
         */
        computePostNums();
        // Trees before leaves: the leaf row starts from the maxWidth the trees leave behind.
        setCoordinates();
        setLeavesCoordinates();

        /* the view box is fitted to the computed size */
        adjustViewBoxAndSize();

        return rdfgraph;
    }

    /**
     * Rounds the drawing up to whole multiples of the SVG width and height and centres it.
     * Example: SVGWidth 800 and tempSizeX 1700 give 1700/800 = 2.125, rounded up to 3, so the
     * width is 2400 and startX = -(2400-1700)/2 = -350.
     */
    private void adjustViewBoxAndSize() {

        int startX, startY = 0;
        int tempSizeX = maxWidth + xSpace;
        int tempSizeY = maxHeight + ySpace;

        if (tempSizeX > RDF2SVG.SVGWidth) {
            float sizeX = (float) tempSizeX / RDF2SVG.SVGWidth;
            int X = (int) (Math.ceil(sizeX));
            maxWidth = X * RDF2SVG.SVGWidth;
        }
        else {
            maxWidth = RDF2SVG.SVGWidth;
        }

        startX = -(maxWidth - tempSizeX) / 2;

        if (tempSizeY > RDF2SVG.SVGHeight) {
            float sizeY = (float) tempSizeY / RDF2SVG.SVGHeight;
            int Y = (int) (Math.ceil(sizeY));
            maxHeight = Y * RDF2SVG.SVGHeight;
        }
        else {
            maxHeight = RDF2SVG.SVGHeight;
        }

        startY = -(maxHeight - tempSizeY) / 2;

        rdfgraph.setViewBox(startX, startY, maxWidth, maxHeight);
    }

    /*
     * method to compute a "crude" vertical depth adjustment in order to achieve a satisfying layout, instead of
     * computing it by hand on different rdf files.
     */
    private void adjustAutomaticallyDepths() {

        int newDepth = 0;
        // Integer division makes these steps. With 2500 vertices, xSpace grows by 2*50 = 100. With
        // 120 vertices, ySpace is 200 + 2*70 = 340.
        int adjustXspace = (numOfVertices / 1000) * 50;
        int adjustYspace = (numOfVertices / 50) * 70;

        xSpace = rdfgraph.getMaxWidth();

        // A reported maximum width of 0 falls back to a fixed 70, with no growth for vertex count.
        if (xSpace == 0) {
            xSpace = 70;
        }
        else {
            xSpace = xSpace + adjustXspace;
        }

        ySpace = 200 + adjustYspace;

        // Each entry is the running sum of the earlier counts divided by 5, truncated one at a
        // time. Counts 12, 7, 3 give 0, 2, 3.
        for (int i = 0; i < maxSubclasses.size(); i++) {
            float value = (Integer) (maxSubclasses.get(i)) / 5.0f;
            adjustDepths[i] = newDepth;
            newDepth += (int) (value);
        }

    }

    /* vertices (by depth) are placed in arrays (matrixes) */
    private void init(int numOfTrees) {

        LinkedList keys = rdfgraph.getKeys();

        // arrays for vertices by depth
        treeLevels = new ArrayList[numOfTrees][];

        for (int countTree = 0; countTree < numOftrees; countTree++) {

            int treeDepth = ((Integer) treesDepth.get(countTree)).intValue();
            // Only depths 0 to treeDepth-1 get a list, and every later loop also stops before
            // treeDepth.
            treeLevels[countTree] = new ArrayList[treeDepth + 1];

            for (int countDepth = 0; countDepth < treeDepth; countDepth++) {
                treeLevels[countTree][countDepth] = new ArrayList();
            }
        }

        // Level order follows getKeys order. computePostNums relies on each parent's subclasses
        // lying next to each other in the level below, in the same order as their parents.
        for (int i = 0; i < keys.size(); i++) {
            String key = (String) keys.get(i);
            Vertex vertex = (Vertex) list.get(key);
            // A vertex whose tree number or depth has no list is left out of every level without
            // notice.
            try {
                treeLevels[vertex.getTreeNum()][vertex.getDepth()].add(vertex);
            }
            catch (Exception e) {
            }
        }

    }

    // not used
    private void destroy() {
        for (int j = 0; j < treeLevels.length; j++) {
            treeLevels[j] = null;
        }

        treeLevels = null;
    }

    /*
     * computed bottom-up, level by level: the index of a vertex with subclasses is set to the middle of the indices of
     * its subclasses, which are the next consecutive vertices of the level below.
     */

    private void computePostNums() {

        for (int countTree = 0; countTree < numOftrees; countTree++) {

            int treeDepth = ((Integer) treesDepth.get(countTree)).intValue();

            // Deepest level first, so child indices are final before their parents read them.
            for (int countDepth = treeDepth - 1; countDepth >= 0; countDepth--) {

                int levelNodes = treeLevels[countTree][countDepth].size();

                // A sliding window over the level below: a parent with n subclasses takes the next
                // n entries. Parents with 2, 0 and 3 subclasses take children 0-1, none, and 2-4.
                int countNode, count, countClassStart = 0, countClassEnd = 0;

                for (countNode = 0; countNode < levelNodes; countNode++) {

                    int numClasses = 0;

                    VertexBase vertex = (VertexBase) treeLevels[countTree][countDepth].get(countNode);

                    // A vertex with no subclasses keeps its current index and takes no children.
                    numClasses = vertex.getSubClasses();

                    if (numClasses != 0) {

                        // counters
                        countClassEnd = countClassEnd + numClasses;

                        int maxPostNum = 0;
                        int minPostNum = 0;
                        int countNumClasses = 0;

                        // entities
                        int postNum;

                        VertexBase vert = null;

                        for (count = countClassStart; count < countClassEnd; count++) {

                            try {

                                vert = (VertexBase) treeLevels[countTree][countDepth + 1].get(count);

                                postNum = vert.getIndex();

                                if (countNumClasses == 0) {
                                    minPostNum = postNum;
                                }

                                // The maximum starts at 0, so it never drops below 0. If no child
                                // can be read, both bounds stay 0 and the index becomes 0.
                                if (maxPostNum < postNum) {
                                    maxPostNum = postNum;
                                }

                                countNumClasses++;

                            }
                            catch (Exception e) {
                            }
                        }

                        // The minimum is the first child's index, not the smallest one. Children
                        // at 3, 4 and 6 give (3+6)/2 = 4, with the division truncated.
                        int result = maxPostNum + minPostNum;

                        if (maxPostNum == minPostNum) {
                            vertex.setIndex(maxPostNum);
                        }
                        else {
                            vertex.setIndex(result / 2);
                        }

                        countClassStart = countClassEnd;

                    }
                }
            }
        }
    }

    private void setCoordinates() {

        for (int countTree = 0; countTree < numOftrees; countTree++) {

            int treeDepth = ((Integer) treesDepth.get(countTree)).intValue();

            for (int countDepth = 0; countDepth < treeDepth; countDepth++) {

                int levelNodes = treeLevels[countTree][countDepth].size();

                int corX = 0, corY = 0;
                int postNum, tempY = 0;

                for (int countNode = 0; countNode < levelNodes; countNode++) {

                    VertexBase vertex = (VertexBase) treeLevels[countTree][countDepth].get(countNode);
                    postNum = vertex.getIndex();

                    // Example: depth 2, adjustDepths[2] = 3 and ySpace 200 give y = 1000.
                    corY = (vertex.getDepth() + adjustDepths[countDepth]) * ySpace;

                    // With index 4 and xSpace 120, x is 480.
                    corX = postNum * xSpace;
                    vertex.setX(corX);
                    vertex.setY(corY);

                    rdfgraph.increaseCurrentLengthOfTask();

                    // set max width for viewbox
                    if (maxWidth < corX) {
                        maxWidth = corX;
                    }

                    if (maxHeight < corY) {
                        maxHeight = corY;
                    }

                }
            }
        }
    }

    /* method to define the placing position of the leaf vertices */
    private void setLeavesCoordinates() {

        // The leaf row starts 40 units right of the rightmost tree vertex.
        maxWidth += 40;
        int temp = 0, previusSpace = 0, currentWidth = 0;

        for (int i = 0; i < leaves.size(); i++) {

            VertexBase leave = (VertexBase) leaves.get(i);

            if (i < leaves.size() - 1) {

                VertexBase leaveNext = (VertexBase) leaves.get(i + 1);

                currentWidth = leave.getWidth();
                // Each leaf adds the previous width, twice its own width, the next leaf's width
                // and 30. If the trees reach x = M and the leaf widths are 20 and 30, the leaves
                // land at M+140 and M+250.
                maxWidth += ((previusSpace + 2 * currentWidth) + leaveNext.getWidth()) + 30;
                previusSpace = currentWidth;
            }
            else {

                maxWidth += (2 * leave.getWidth()) + temp + 30;
            }

            temp = leave.getWidth();
            // This value is the leaf's x: the running right edge. Every leaf sits at y = 0, and
            // the last one's x becomes the width used for the view box.
            int corX = maxWidth;
            leave.setY(0);
            leave.setX(corX);

            rdfgraph.increaseCurrentLengthOfTask();

        }
    }

}
