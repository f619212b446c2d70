package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.Snippet;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
    This class extends the STC class and implements the original approach for the Identification of Base Clusters,
    i.e. every possible similar phrase is identified.
*/

public class STC_Orig extends STC{

    // Document count of the base cluster whose phrase currently labels the cluster being merged.
    private float labelDocNum;

    /**
     * Calls the no-argument super constructor, so the input must be supplied later through
     * setInputData.
     */
    public STC_Orig(){
    
    }
    
    /**
    * Constructor
    * @param in Input to clustering
    */
    public STC_Orig(Input in){

      super(in);
    }

    /**
    * Constructor
    * @param in Input to clustering
    * @param threshold Similarity Threshold
    */
    public STC_Orig(Input in, float threshold){
        super(in,threshold);
    }
    
    /**
    * Set clustering's Input data
    * @param in Input to clustering
    */
    @Override
    public void setInputData(Input in){
        this.in = in;
    }
    
    /** 
        Construct a Generalized Suffix Tree(GST) out of the input collection of snippets,
        that is generate suffixes out of each document's title and snippet and insert them into GST.
    */
    @Override
    public void constructSuffixTree() throws Exception{

        //generate suffixes for the titles and best texts and insert them into the suffix tree
        Integer docId = null;
        Snippet snippet = new Snippet();
        int i = 0;
        
        // Every suffix of every title sentence and best-text sentence is inserted under the
        // document's id.
        Iterator<Integer> it = in.getSnippets().keySet().iterator();
  
        while(it.hasNext()){

            docId = it.next();
            snippet = in.getSnippets().get(docId);
         
            ArrayList<String> tit = snippet.getTitle();
            ArrayList<String> bt = snippet.getBestText();
            
            //generate the suffixes of the title
            for (i = 0; i < tit.size(); i++){
                ArrayList<String> suffixes = generateSuffixes(tit.get(i));

                for (int z = 0; z < suffixes.size(); z++){
                    st.insertSuffix(docId, suffixes.get(z), false, false);
                }    
            }
            
            for (i = 0; i < bt.size(); i++){
                ArrayList<String> suffixes = generateSuffixes(bt.get(i));

                for (int z = 0; z < suffixes.size(); z++){
                    st.insertSuffix(docId, suffixes.get(z), false, false);
                }    
            }
            
        }
    }
 
   
    /** 
        Prune Generalized Suffix Tree, that is 
        chain together consecutive nodes that always occur on 
        the same document IDs.
    */
    @Override
    public void pruneSuffixTree(HashMap<String, SuffixTreeNode> subSufTree) throws Exception{

        String key, key2;
        SuffixTreeNode node, node2;
        Iterator<String> it;
        ArrayList<Integer> docIds, docIds2;
        HashMap<String,SuffixTreeNode> subTree;
        int count = 0, size1, size2; 
        
        it = subSufTree.keySet().iterator();
        while(it.hasNext()){

            key = it.next();
            node = subSufTree.get(key);

            //traverse only non-pruned subtrees
            if(!node.getHasPruned()){
                
               docIds = node.getSnippetDocIds();

               subTree = node.getChildren();
               
               //initially -> no changes yet e.g. atm-> new name
               StringBuffer newName = new StringBuffer();
               newName.append(key);
               count = 0;

               // Walks down while the chain has exactly one child whose snippet documents equal
               // the current ones. Example: "new" whose only child "york" has the same docs {1,4}
               // becomes a single key "new york".
               while(subTree.size() == 1){

                    Iterator<String> it2 = subTree.keySet().iterator();
                    key2 = it2.next();
                    node2 = subTree.get(key2);

                    docIds2 = node2.getSnippetDocIds();

                    size1 = docIds.size();
                    size2 = docIds2.size();

                    // Sizes are compared first, so retainAll only runs on equal-sized lists. Equal
                    // size with nothing removed means the same ids.
                    if(size1 != size2)
                        break;

                    docIds.retainAll(docIds2);

                    if(docIds.size() != size1)
                        break;

                    //append this key in order, that the final name is 
                    // correct in case this key is finally pruned
                    newName.append(" ");
                    newName.append(key2);

                    //checked codes are same, need further checking-pruning
                    subTree = node2.getChildren();

                    count++;
               }
               //prune if subTree != subTree as initially
               if(count > 0){

                   // The replacement node gets only the deepest children, the doc ids and the
                   // pruned flag, under the chained name.
                   SuffixTreeNode newNode = new SuffixTreeNode();
                   newNode.setChildren(subTree);
                   newNode.setSnippetDocIds(docIds);
                   newNode.setHasPruned(true);

                   //remove old node with old name
                   subSufTree.remove(key);

                   //add new pruned node with new name
                   subSufTree.put(newName.toString(), newNode);
                   
                   //reset iterator after change
                   it = subSufTree.keySet().iterator();
               }
               
               //inspect more thoroughly only non-leaf nodes
               if(!subTree.isEmpty())
                   pruneSuffixTree(subTree);
            }
            
        }
    }      

    
    /**
    evaluate funct_f for the given effective length number.
    @param effectiveLength 
    @return Ranking-function score
    */
    @Override
    public float funct_f(int effectiveLength){
        float grade = 0.0f;

        // Lengths of 1 or below, including 0 from fully discounted phrases, give 0.5. Lengths 2 to
        // 6 give their own value, and anything longer is capped at 7.
        if(effectiveLength <= 1)
            grade = 0.5f;
        else if(effectiveLength >= 2 && effectiveLength <= 6)
                grade = (float)effectiveLength;
        else if(effectiveLength > 6)
            grade = 7.0f;

        return grade;
    }    
    
        
    /**
        Identify Base Clusters in the pruned Generalized Suffix Tree 
        @param subTree Generalized Suffix Tree
        @param subphrase Phrase-label that stands for this Base Cluster
        @param effLen Effective Length
        @param index vectors' index
    */
    public int identifyBaseClusters(HashMap<String, SuffixTreeNode> subTree, String subphrase, int effLen, int index) throws Exception{ 

        // Returns the next free position in bcl, so sibling subtrees keep appending after one
        // another.
        if(subTree.isEmpty())
            return index;

        SuffixTreeNode treeNode = null;
        String keyPhrase = null;
        HashMap<String, SuffixTreeNode> children = null;
        float score = 0.0f;
        int effectiveLength = 0;
        StringBuffer Phrase = null;
        int docNum;
        
        Iterator<Map.Entry<String, SuffixTreeNode>> it = subTree.entrySet().iterator();
        Map.Entry<String, SuffixTreeNode> mapEntry = null;

        while(it.hasNext()){

            mapEntry = it.next();

            treeNode = mapEntry.getValue();
            keyPhrase = mapEntry.getKey();
            
            docNum = treeNode.getSnippetDocsSize();

            Phrase = new StringBuffer();
            //each node's phrase-label = concatenation of its ancestor phrases-labels
            if(subphrase != null && !subphrase.equals("")){

               Phrase.append(subphrase);
               Phrase.append(" ");
            }
            
            Phrase.append(keyPhrase);
            
            //only phrases shared by at least 2 documents are considered
            if(docNum >= 2){

                // Effective length accumulates down the path. Example: an ancestor length of 2
                // plus 1 for this key gives 3, and 4 docs score 4 × 3 = 12.
                effectiveLength = effLen+effectiveLength(keyPhrase);
                score = (float)docNum * funct_f(effectiveLength);
                treeNode.setBaseClusterScore(score);
                treeNode.setPhrase(new String(Phrase.toString()));
                // Pre-order insertion puts each parent ahead of its descendants. Starting at index
                // 0 places entries ahead of anything already in bcl.
                bcl.add(index++, mapEntry);

                children = treeNode.getChildren();
                if(!children.isEmpty())
                    index = identifyBaseClusters(children, Phrase.toString(), effectiveLength, index);
            }
            
        }
        return index;
    }    

    /** 
        Create the final clusters of the algorithm, that is 
        create a cluster label and assign the associated documents to this cluster.
        @param mergedClusters Merged Base Clusters
    */
    public ArrayList<Cluster> createFinalClusters(HashMap<Integer, ArrayList<Integer>> mergedClusters) throws Exception{

        ArrayList<Cluster> clusters = new ArrayList<Cluster>();
        ArrayList<Integer> visitedIndexes = new ArrayList<Integer>();
        Map.Entry<String, SuffixTreeNode> stcEntry;
        // One scratch node is reused for every final cluster. Each iteration overwrites its
        // phrase, score and doc list before merging.
        SuffixTreeNode startNode, tmpNode = new SuffixTreeNode();
        
        int maxScoreDocNum=0;

        // every base cluster starts a final cluster unless it was already merged into an earlier one
        for(int i=0; i<bcl.size(); i++){

            if(!visitedIndexes.contains(new Integer(i))){

                visitedIndexes.add(new Integer(i));
                stcEntry = bcl.get(i);

                startNode = stcEntry.getValue();
                tmpNode.setPhrase(startNode.getPhrase());
                tmpNode.setBaseClusterScore(startNode.getBaseClusterScore());
                // A copy is taken because unionOfLists grows this list, and the start node's own
                // ids must stay unchanged.
                tmpNode.setSnippetDocIds((ArrayList<Integer>)startNode.getSnippetDocIds().clone());
                maxScoreDocNum = tmpNode.getSnippetDocsSize();
                labelDocNum = maxScoreDocNum;

                //now recursively move on the hashmap and merge records with same id
                recursiveMergeIndexes(mergedClusters, i, tmpNode, (float)maxScoreDocNum, visitedIndexes);

                //clone the arraylist cause it changes before use
                ArrayList<Integer> clone = (ArrayList<Integer>)tmpNode.getSnippetDocIds().clone();

                String maxScorePhrase = tmpNode.getPhrase();
                // The final score is recomputed from the merged document count and the label's own
                // effective length. Example: 5 docs with length 3 score 15.
                int len = effectiveLength(maxScorePhrase);
                float new_score = (float)clone.size() * funct_f(len);
                
                //down here create final Cluster
                //sort Documents by their rank
                ArrayList<Integer> docsLi = sortDocumentsByRank(clone);
                Cluster cl = new Cluster(maxScorePhrase, new_score, docsLi, null);
                clusters.add(cl);
            }
        }

        return clusters;

    }      
    /**
    A recursive method that initially starts with a start node,
    which corresponds to a base Cluster and afterwards 
    parses the mergedClusters hashmap to identify which nodes
    must be merged. Same ids result to merging of nodes.
    @param mergedClusters hashmap containing mapping to merged indexes
    @param index of merged node to look to merged hashmap 
    @param tmpNode temporary node holding merged values yet
    @param maxScoreDocNum temp variable
    @param visitedIndexes containing already visited indexes, to avoid multiple accesses
    */
    private void recursiveMergeIndexes(HashMap<Integer, ArrayList<Integer>> mergedClusters, int index, SuffixTreeNode tmpNode, float maxScoreDocNum, ArrayList<Integer> visitedIndexes) throws Exception{

        // Depth-first over the symmetric merge map, so every base cluster reachable through
        // overlaps joins this one. For example, pairs 0-1 and 1-2 put 0, 1 and 2 in a single
        // cluster.
        SuffixTreeNode node;
        float score=0.0f;
        float maxScore;
        ArrayList<Integer> mergedIndex = mergedClusters.get(index);

        if(mergedIndex == null)
            return;

        for(int i=0; i<mergedIndex.size(); i++){

            // Marking before recursing stops the walk from cycling back through the symmetric
            // entries.
            if(!visitedIndexes.contains(mergedIndex.get(i))){

                visitedIndexes.add(mergedIndex.get(i));

                node = bcl.get(mergedIndex.get(i).intValue()).getValue();
                score = node.getBaseClusterScore();
                
                maxScore = tmpNode.getBaseClusterScore();

                // The label follows the highest score. On a tie, the base cluster with more
                // snippet documents wins.
                if(score >= maxScore){
                    
                    if(score == maxScore){
                        
                        // labelDocNum is shared across the recursion, so an update made deeper
                        // is seen by the caller's later iterations.
                        if(labelDocNum < (float)node.getSnippetDocsSize()){

                            labelDocNum = (float)node.getSnippetDocsSize();
                            tmpNode.setPhrase(node.getPhrase());
                        }
                    }
                    else{ // score > maxScore

                        labelDocNum = (float)node.getSnippetDocsSize();
                        tmpNode.setPhrase(node.getPhrase());
                    }                
                    tmpNode.setBaseClusterScore(score);
                }

                unionOfLists(tmpNode.getSnippetDocIds(), node.getSnippetDocIds());               

                //keep recursiving to apply merge till there's no merged index
                recursiveMergeIndexes(mergedClusters, mergedIndex.get(i).intValue(), tmpNode, maxScoreDocNum, visitedIndexes);
            }
        }
    }   
    
    /**
    Make the final Clusters of the system.
    @return Clusters
    */    
    @Override
    public ArrayList<Cluster> clustering() throws Exception{

      //======construct suffix tree======
      constructSuffixTree();
      
      //===========prune suffix tree===========
      pruneSuffixTree(st.getRootWords());
      
      //===========identify base clusters===========
      int index=0;
      // The steps must run in this order. Labels depend on pruning, merge indexes refer to bcl
      // positions filled here, and the final clusters read both. The returned index is not needed.
      identifyBaseClusters(st.getRootWords(),"", 0, index);

      //===========merge base clusters===========
      HashMap<Integer, ArrayList<Integer>> mergedClusters = mergeBaseClusters();

      //===========make-initial final clusters ===========
      return createFinalClusters(mergedClusters);

    }
}
