package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.SuffixTree;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;
import gr.calmeria.ics.isl.stellaclustering.util.byValueComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base Clustering algorithm, responsible for 
 * constructing Suffix Tree, identifying Base Clusters and merging them.
 */
public abstract class STC implements Clusterer{

    /**
     * Positions in this list are the indexes used by mergeBaseClusters and createFinalClusters, so
     * it must not be reordered or edited between those calls.
     */
    protected Input in;                                                          // Input to clustering
    protected SuffixTree st;                                                     // Suffix Tree constructed
    protected float simThreshold;                                                // Similarity Threshold
    protected ArrayList<Map.Entry<String, SuffixTreeNode>> bcl;                  // Identified Base clusters
    /**
     * Maps a word to its document count; nothing in this class clears it, so the counts belong to
     * whichever tree they were first computed from.
     */
    protected HashMap<String, Integer> VocabFrequencies;                         // used for effective length calculation
    
    /**
    * Constructor
    */
    public STC(){
        // The input stays null here until setInputData is called, and effectiveLength and
        // sortDocumentsByRank both read it.
        st = new SuffixTree();
        // At 0.5, two base clusters merge only if each shares strictly more than half of its
        // documents with the other.
        simThreshold = 0.5f;
        bcl = new ArrayList<Map.Entry<String, SuffixTreeNode>>();
        VocabFrequencies = new HashMap<String, Integer>();    
    }
    
    /**
    * Constructor
    * @param in Input to clustering
    */    
    public STC(Input in){
        this.in = in;
        st = new SuffixTree();
        simThreshold = 0.5f;
        bcl = new ArrayList<Map.Entry<String, SuffixTreeNode>>();
        VocabFrequencies = new HashMap<String, Integer>();    
    }
    
    /**
    * Constructor
    * @param in Input to clustering
    * @param threshold Similarity Threshold
    */
    public STC(Input in, float threshold){
        this.in = in;
        st = new SuffixTree();
        simThreshold = threshold;
        bcl = new ArrayList<Map.Entry<String, SuffixTreeNode>>();
        VocabFrequencies = new HashMap<String, Integer>();
    }
    
    /**
    * Set clustering's Input data
    * @param in Input to clustering
    */
    abstract public void setInputData(Input in);

    /**
    * Set Suffix Tree
    * @param st Suffix Tree
    */
    public void setST(SuffixTree st){
        this.st = st;
    }
    
    /**
    * Set BaseClusters' list
    * @param baseCl Base Clusters
    */    
    public void setBcl(ArrayList<Map.Entry<String, SuffixTreeNode>> baseCl){
        bcl = baseCl;
    }

    /**
    * Set Similarity Threshold
    * @param  threshold Similarity Threshold
    */
    public void setSimThreshold(float threshold){
        simThreshold = threshold;
    }

    /**
    * Get Suffix Tree
    * @return Suffix Tree
    */    
    public SuffixTree getST(){
        return st;
    }

    /**
    * Get Base Clusters
    * @return Base Clusters
    */
    public ArrayList<Map.Entry<String, SuffixTreeNode>> getBcl(){
        return bcl;
    }
    
    /**
    * Get Similarity Threshold
    * @return Similarity Threshold
    */
    public float getSimThreshold(){
        return simThreshold;
    }

    /** 
        Construct a Generalized Suffix Tree(GST) out of the input collection of snippets,
        that is generate suffixes out of each document's title and snippet and insert them into GST.
    */
    abstract public void constructSuffixTree() throws Exception;
    
    /**
        Generate suffixes of the input string.
        @param sent String to generate suffixes
        @return ArrayList containing all suffixes of input string
    */
    public ArrayList<String> generateSuffixes(String sent){

        // Example: "a b c" yields "a b c", "b c", "c", one suffix per word, longest first.
        ArrayList<String> suffixes = new ArrayList<String>();
        
        // Splitting is on single spaces, so a leading or doubled space gives an empty word and can
        // make two suffixes equal after trimming.
        String [] words = sent.split(" ");
        int wLen = words.length, i, j;
        //generate the suffixes
        for (i = 0; i < wLen; i++){

                StringBuffer suffix = new StringBuffer ();

                for (j = i; j < wLen; j++){

                    suffix.append(words[j]);
                    suffix.append(" ");
                }
                // The trim removes the separator appended after the last word.
                suffixes.add(suffix.toString().trim());
        }
        
        return suffixes;
    }
    
    /**
    Prune Generalized Suffix Tree, that is 
    chain together consecutive nodes that always occur on 
    the same document IDs.
    */    
    abstract public void pruneSuffixTree(HashMap<String, SuffixTreeNode> subSufTree) throws Exception;
    
    /**
    evaluate funct_f for the given effective length number.
    @param effectiveLength 
    @return Ranking-function score
    */
    public abstract float funct_f(int effectiveLength);
    
    /** 
    Merge Base Clusters, if bj/bi > simThreshold && bi/bj > simThreshold.
    @return HashMap containing merged indexes,
    where key = index of bcl and value = indexes of bcl
    to be merged with.
    */
    public HashMap<Integer, ArrayList<Integer>> mergeBaseClusters() throws Exception{
        
        HashMap<Integer, ArrayList<Integer>> mergedClusters = new HashMap<Integer, ArrayList<Integer>>();
        
        // Each unordered pair is tested once (j > i), and a hit is recorded under both indexes, so
        // the map is symmetric. Indexes with no overlap get no key.
        for(int i = 0; i < bcl.size(); i++){

            ArrayList<Integer> docList1 = new ArrayList<Integer> ();
            ArrayList<Integer> docList2 = new ArrayList<Integer> ();
            Map.Entry<String, SuffixTreeNode> entry = bcl.get(i);
            docList1 = entry.getValue().getDocIds();

            for(int j = i+1; j < bcl.size(); j++){

                    Map.Entry<String, SuffixTreeNode> currEntry = bcl.get(j);
                    docList2 = currEntry.getValue().getDocIds();
                    // The overlap test calls retainAll on its first list, so each j gets a fresh
                    // copy and docList1 stays whole for the next pair.
                    ArrayList<Integer> copyDocList1 = new ArrayList<Integer>(docList1);
                    
                    if(baseClustersOverlap(copyDocList1, docList2)){
                        if(!mergedClusters.containsKey(new Integer(i))){
                            ArrayList<Integer> indexes = new ArrayList<Integer>();
                            mergedClusters.put(new Integer(i), indexes);
                        }
                        
                        mergedClusters.get(new Integer(i)).add(new Integer(j));

                        if(!mergedClusters.containsKey(new Integer(j))){
                            ArrayList<Integer> indexes = new ArrayList<Integer>();
                            mergedClusters.put(new Integer(j), indexes);
                        }
                        mergedClusters.get(new Integer(j)).add(new Integer(i));
                    }
            }
        }
        return mergedClusters;
    }

    
    /**
    Check if two base clusters overlap regarding their docIDs lists.
    @return true if bi/bj > simThreshold && bj/bi > simThreshold
    @param docA docIDs list of first Base Cluster
    @param docB docIDs list of second Base Cluster
    */
    private boolean baseClustersOverlap(ArrayList<Integer> docA, ArrayList<Integer> docB){

        // The sizes are read before retainAll shrinks docA, because both ratios need the original
        // sizes.
        float docASize = docA.size();
        float docBSize = docB.size();
        float intersectionSize = 0f;
        docA.retainAll(docB);                                               //retain only those elements in docA that are contained in docB too

        intersectionSize = docA.size();                                     //get the size of elements of docB contained in docA

        // Example: A has 4 docs and B has 6, sharing 3, so the ratios are 0.75 and 0.5. At
        // threshold 0.5 this fails, because the test is strictly greater. An empty list gives 0/0
        // = NaN, which never passes.
        float overlap1 = intersectionSize / docASize;
        float overlap2 = intersectionSize / docBSize;
        
         if(overlap1 > simThreshold && overlap2 > simThreshold)
             return true;
         return false;

    }
    
    /**
    Make the final Clusters of the system.
    @return Clusters
    */
    abstract public ArrayList<Cluster> clustering() throws Exception;
    
    /**
    Make the union of two arraylists, storing it in l
    @param l ArrayList
    @param toAdd ArrayList adding its elements to l
    */    
    public void unionOfLists(ArrayList<Integer> l, ArrayList<Integer> toAdd) throws Exception{
        // Keeps the order of l and appends unseen ids in toAdd order. The growth of l equals the
        // number of new ids, which findDocsThatContain relies on.
        for(int i = 0; i < toAdd.size(); i++){

            if(!l.contains(toAdd.get(i)))
                l.add(toAdd.get(i));
            
        }
    }    

    /**
    Calculate an approximate "effective" length for a phrase
    @param phrase String to calculate effective length for
    @return Effective length number
    */
    public int effectiveLength(String phrase) throws Exception{

        // The result starts at the word count and loses one for each discounted word, so it can
        // reach 0.
        String [] words = phrase.split(" ");

        int effectiveLen = words.length;
        // With 30 snippets, the limit is 12. A word then counts only if it is found in 4 to 12
        // documents.
        float percent = (float) (0.4 * in.snippetsSize());

        //checking to avoid remove unit words for little documents
        if(percent > 8.4f){

            for(int i = 0; i < words.length; i++){

                int num = 0;

                //insert computed frequencies into HashMap to avoid traversing st again
                if(VocabFrequencies.containsKey(words[i])){
                    num = VocabFrequencies.get(words[i]).intValue();
                }
                else{
                    // The docList starts empty for each word, so the count is the number of
                    // distinct documents reached for that word.
                    num = findDocsThatContain(words[i], st.getRootWords(), new ArrayList<Integer> ());
                    VocabFrequencies.put(words[i], new Integer(num));
                }
                
                if(num<=3 || num > percent)
                    effectiveLen--;
            }            
        }
        return effectiveLen;
    }

    /**
     * Returns how many documents were newly added to docList. Because docList is shared across the
     * whole recursion, each document is counted at most once.
     */
    public int findDocsThatContain(String str, HashMap<String, SuffixTreeNode> subTree, ArrayList<Integer> docList) throws Exception{

        if(subTree.isEmpty())
            return 0;

        Iterator<String> it = subTree.keySet().iterator();
        String phrase = "";
        
        int docCount = 0, tmpCount = 0, docsBefore = 0, docsAfter = 0;

        SuffixTreeNode node = null;
        HashMap<String, SuffixTreeNode> children = null;
        
        while(it.hasNext()){
            tmpCount = 0;
            phrase = it.next();
            node = subTree.get(phrase);

            // Matching is a whole-word test on the node key, so a word does not match keys where it
            // is only part of a longer word. A matching node's children are not visited.
            if((" " + phrase + " ").contains(" " + str + " ")){

                docsBefore = docList.size();
                unionOfLists(docList, node.getDocIds());
                docsAfter = docList.size();
                tmpCount = docsAfter - docsBefore;
            }
            else{

                children = node.getChildren();

                if(!children.isEmpty())
                    tmpCount = findDocsThatContain(str, children, docList);
            }
            docCount += tmpCount;
        }
        return docCount;
    }
    
    /**
     * Sort a list of docIDs according to their rank value (doc importance to query).
     * @param docs : the list of docs to sort.
     * @return an array containing the sorted list of docIds.
     */
    public ArrayList<Integer> sortDocumentsByRank(ArrayList<Integer> docs) {

        // A document missing from the input's map gets a null rank here.
        LinkedHashMap<Integer, Float> objMap = in.getDocIds();

        LinkedHashMap<Integer, Float> map = new LinkedHashMap<Integer, Float>();
        Iterator<Integer> it = docs.iterator();
        
        while (it.hasNext()) {
            Integer docid = it.next();
            Float rank = objMap.get(docid);
            // Duplicate ids in docs collapse into a single key, so the result can be shorter than
            // the input.
            map.put(docid, rank);
        }

        byValueComparator bvc = new byValueComparator(map);
        ArrayList<Integer> keys = new ArrayList<Integer>(map.keySet());
        // The ordering comes entirely from byValueComparator over the ranks collected above.
        Collections.sort(keys, bvc);
        return keys;
    }    

    /**
    Print base clusters.
    @param s ArrayList of base clusters
    */
    protected void printBaseClusters(ArrayList<Map.Entry<String, SuffixTreeNode>> s) throws Exception{
        Map.Entry<String, SuffixTreeNode> entry = null;
        SuffixTreeNode node = null;

        System.out.println("entry size="+s.size());
        for(int i = 0; i < s.size(); i++){
            entry = s.get(i);
            node = entry.getValue();
            System.out.println("String=|"+node.getPhrase()+"| score="+node.getBaseClusterScore()+" doc="+node.getDocIds().toString()
            +" titleNum="+node.getTitleDocsSize());
        }

    }    
    
    /**
    Print base clusters to file specified.
    @param s ArrayList of base clusters
    */
    protected void printBaseClustersToFile(ArrayList<Map.Entry<String, SuffixTreeNode>> s) {

        try{
            // This fixed file is overwritten on every call. Any failure prints the same message
            // and is otherwise swallowed.
            File f = new File("/spare/mitos/user1/mitos/mitos-t1/baseCl.txt");
            FileOutputStream fout = new FileOutputStream(f);
            StringBuffer buff = new StringBuffer();

            Map.Entry<String, SuffixTreeNode> entry = null;

            for(int i = 0; i < s.size(); i++){

                entry = s.get(i);
                buff.append("i=");
                buff.append(i);
                buff.append("String=|");
                buff.append(entry.getValue().getPhrase());
                buff.append("| score=");
                buff.append(entry.getValue().getBaseClusterScore());
                buff.append(" docd=");
                buff.append(entry.getValue().getDocIds().toString());
                buff.append("\n");
            }

            fout.write(buff.toString().getBytes());            
            fout.close();

        }
        catch (Exception e) {
          System.out.println("file not found exception");
        }

    }
    
    private void printMergedBaseClusters(HashMap<Integer, ArrayList<Integer>> indexes){
        System.out.println("---------- Merged Indexes --------------");

        Iterator<Integer> it = indexes.keySet().iterator();
        Integer baseIndex = 0;
        ArrayList<Integer> mergedInd = null;

        while(it.hasNext()){
            baseIndex = it.next();
            mergedInd = indexes.get(baseIndex);
            System.out.println("base i="+baseIndex+"\tmerged with j="+mergedInd.toString());
        }
    }

    private void printMergedBaseClustersToFile(HashMap<Integer, ArrayList<Integer>> indexes){
        try{
            File f = new File("/spare/mitos/user1/mitos/mitos-t1/merged.txt");
            FileOutputStream fout = new FileOutputStream(f);
            StringBuffer buff = new StringBuffer();

            ArrayList<Integer> mergedInd = null;
            
            for(int i = 0; i < indexes.size(); i++){
                mergedInd = indexes.get(i);
                buff.append("base i=");
                buff.append(i);
                buff.append("\tmerged with j=");
                buff.append(mergedInd.toString());
                buff.append("\n");
            }

            fout.write(buff.toString().getBytes());            
            fout.close();

        }
        catch (Exception e) {
          System.out.println("file not found exception");
        }        
        
        
    }
    
    private void printVocabFreq(){

        System.out.println("----- Vocab Freq ------");
        Iterator<String> it = VocabFrequencies.keySet().iterator();
        String word = "";
        Integer docsNum;
        while(it.hasNext()){
            word = it.next();
            docsNum = VocabFrequencies.get(word);
            System.out.println("word="+word+"\t num="+docsNum);
        }
    }
}
