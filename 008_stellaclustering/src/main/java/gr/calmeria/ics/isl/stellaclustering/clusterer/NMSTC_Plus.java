package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

public class NMSTC_Plus extends NM_STC {

    //Number of top label children wanted per node
    int F;
    //compared coverage(jaccard overlap) threshold
    float coverThres;
    //total labels checked for overlap
    int total;
    //labels with overlap in (0, 0.2]
    int cat1;
    //labels with overlap in (0.2, 0.4]
    int cat2;
    //labels with overlap > 0.4
    int cat3;

    /**
     * The cat and total counters add up across all improveHierarchy calls on this instance and are
     * never reset.
     */
    public NMSTC_Plus(int F, float coverThres) {
        super();
        this.F = F;
        this.coverThres = coverThres;
        cat3 = 0; cat2 = 0; cat1 = 0; total = 0;
    }

    public NMSTC_Plus(Input in, int F, float coverThres) {
        super();
        this.F = F;
        this.coverThres = coverThres;
        setInputData(in);
    }

    public void setF(int childNum) {
        F = childNum;
    }

    public void setCoverThres(float coverThres) {
        this.coverThres = coverThres;
    }

    /**
     * Traverses the childrenList to select the F-X next top kept nodes to
     * consider for addition to the set M, where X is the number of top labels
     * that are already present in M.
     *
     * Safely removes the top nodes part of the result (childrenList.size >=
     * next entries returned).
     *
     * @param childrenList
     * @param childrenNum
     */
    public ArrayList<Map.Entry<String, SuffixTreeNode>> getNextTopScored(ArrayList<Map.Entry<String, SuffixTreeNode>> childrenList, int childrenNum) {
        ArrayList<Map.Entry<String, SuffixTreeNode>> nextCh = new ArrayList<Map.Entry<String, SuffixTreeNode>>();

        // Ask for no more entries than the list holds, so a short list ends the scan early.
        int listSize = childrenList.size();
        if (listSize < childrenNum) {
            childrenNum = listSize;
        }

        int num = 0;
        int zeroscore = 0;
        Iterator<Map.Entry<String, SuffixTreeNode>> it = childrenList.iterator();
        // Stops after childrenNum positive-score entries; zero-score entries are passed over but
        // counted.
        while (it.hasNext() && num < childrenNum) {
            Map.Entry<String, SuffixTreeNode> entry = it.next();
            SuffixTreeNode node = entry.getValue();
            //Skip possibly read nodes shifted behind
            if (node.getIsTopLabel() == true) {
                //remove node from list
                it.remove();
                continue;
            }

            if (node.getBaseClusterScore() > 0) {
                nextCh.add(entry);
                num++;
            } //else, skip labels with 0 score
            else {
                zeroscore++;
            }
        }
        // Nodes already marked as top labels were removed through the iterator. So the first num +
        // zeroscore remaining entries are exactly the ones just read, and dropping them keeps them
        // from being read again on the next call.
        for (int i = 0; i < num + zeroscore; i++) {
            childrenList.remove(0);
        }

        return nextCh;
    }

    /**
     * This function returns from nextTopScored, the nodes whose overlap in
     * the documents they cover with respect to the current parentNode is
     * below 1 - coverThres, and marks them as top labels.
     *
     * @param coverThres
     * @param nextTopScored : The list with the top nodes, from which we select
     * only nodes whose overlap with parentNode is below 1 - coverThres
     * @param parentNode
     */
    public ArrayList<Map.Entry<String, SuffixTreeNode>> getElementsWithExtOver(float coverThres, ArrayList<Map.Entry<String, SuffixTreeNode>> nextTopScored, SuffixTreeNode parentNode) {
        ArrayList<Map.Entry<String, SuffixTreeNode>> returnedNodes = new ArrayList<Map.Entry<String, SuffixTreeNode>>();
        //Calculate overlap
        try {
            ArrayList<Integer> parentDocs = parentNode.getDocIds();

            Iterator<Map.Entry<String, SuffixTreeNode>> it = nextTopScored.iterator();

            //Select as top all nodes whose overlap is below 1 - coverThres
            while (it.hasNext()) {
                total++;
                Map.Entry<String, SuffixTreeNode> entry = it.next();
                SuffixTreeNode node = entry.getValue();
                // A NaN overlap (both sets empty) fails every check below, so that node is neither
                // counted in a category nor selected.
                float overlap = jaccardOverlap(parentDocs, node.getDocIds());

                //eval
                if (overlap > 0.0f && overlap <= 0.2) {
                    cat1++;
                } else if (overlap > 0.2 && overlap <= 0.4) {
                    cat2++;
                } else if (overlap > 0.4) {
                    cat3++;
                }

                // For example, with coverThres 0.7 only children whose overlap with the parent is
                // below 0.3 are kept. Marking them as top labels also makes getNextTopScored skip
                // them later.
                if (overlap < 1 - coverThres) {
                    node.setIsTopLabel(true);
                    returnedNodes.add(entry);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnedNodes;
    }

    /**
     * Calculates the Jaccard overlap of two sets: the size of their
     * intersection over the size of their union.
     *
     * @param parentDocs
     * @param childDocs
     * @return
     */
    public float jaccardOverlap(ArrayList<Integer> parentDocs, ArrayList<Integer> childDocs) {
        //generate union set
        ArrayList<Integer> union = new ArrayList<Integer>(parentDocs);
        union.addAll(childDocs);
        //remove duplicates
        union = new ArrayList<Integer>(new TreeSet<Integer>(union));
        //generate intersection set
        ArrayList<Integer> intersection = new ArrayList<Integer>(parentDocs);
        intersection.retainAll(childDocs);
        //overlap
        float result = (float) intersection.size() / union.size();

        return result;
    }

    public ArrayList<Map.Entry<String, SuffixTreeNode>> improveHierarchy(ArrayList<Map.Entry<String, SuffixTreeNode>> maximalLabs, int F, float coverThres) {
        Iterator<Map.Entry<String, SuffixTreeNode>> it = maximalLabs.iterator();
        while (it.hasNext()) {
            Map.Entry<String, SuffixTreeNode> entry = it.next();
            SuffixTreeNode fnode = entry.getValue();

            HashMap<String, SuffixTreeNode> children = fnode.getChildren();
            Iterator<Map.Entry<String, SuffixTreeNode>> childrenEntries = children.entrySet().iterator();
            ArrayList<Map.Entry<String, SuffixTreeNode>> childrenList = new ArrayList<Map.Entry<String, SuffixTreeNode>>();
            while (childrenEntries.hasNext()) {
                childrenList.add(childrenEntries.next());
            }
            sortByScore(childrenList);

            boolean impossible = false;
            // Zero or negative when the node already has F or more top-label children; the loop
            // then does nothing.
            int missChilds = F - fnode.countTopLabsChildren(); //add F childs to the node

            int consumed = 0;
            boolean childExists = false;
            if (childrenList.size() > 0) {
                childExists = true;
            }

            // Ends when F children are reached, when fewer positive-score children remain than
            // needed, or when the sorted list is used up. consumed counts only children that
            // passed the overlap filter.
            while (consumed < missChilds && impossible == false && childExists == true) {
                int childrenNum = missChilds - consumed;
                ArrayList<Map.Entry<String, SuffixTreeNode>> nextTopScored = getNextTopScored(childrenList, childrenNum);
                int topScoredNum = nextTopScored.size();
                if (topScoredNum < childrenNum) {
                    impossible = true;
                }

                //Select as top all nodes whose overlap is below 1 - coverThres
                nextTopScored = getElementsWithExtOver(coverThres, nextTopScored, fnode);
                //redo topScored
                topScoredNum = nextTopScored.size();
                // Every pass removes entries from childrenList, so the loop always ends.
                consumed += topScoredNum;
                if (childrenList.size() <= 0) {
                    childExists = false;
                }
            }
        }
        // Averages are printed only when no checked label had zero overlap; with total 0 they
        // print as NaN.
        if (total == cat1 + cat2 + cat3) {
            System.out.println("-------- OK -------");
            System.out.println("avg(cat1)=" + (float) cat1 / total);
            System.out.println("avg(cat2)=" + (float) cat2 / total);
            System.out.println("avg(cat3)=" + (float) cat3 / total);
        }
        // Nodes are changed in place, so clustering() can ignore the returned list.
        return maximalLabs;

    }

    @Override
    public ArrayList<Cluster> clustering() throws Exception {
        constructSuffixTree();

        pruneSuffixTree(st.getRootWords());

        ArrayList<Map.Entry<String, SuffixTreeNode>> maximalLabs = findTopScoredLabels();

        //Add up to F labels whose overlap is below 1 - coverThres
        improveHierarchy(maximalLabs, F, coverThres);

        //generate final clusters
        return createFinalClusters(maximalLabs);
    }

}
