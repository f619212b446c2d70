/*
 * Builds a word-level suffix tree from each snippet's title and best-text strings, then merges
 * single-child chains that cover the same documents into multi-word phrases. Every tree node that
 * reaches at least two documents is scored and appended to bcl as a base cluster. The merge lists
 * from mergeBaseClusters are then walked to combine base clusters into final clusters.
 * clustering() fixes the call order, because later steps read bcl positions and phrases set by
 * earlier ones. The field labelDocNum is shared between createFinalClusters and
 * recursiveMergeIndexes while one cluster's label is being chosen.
 */
package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.Snippet;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class STC_Plus extends STC {

    // Document count of the base cluster whose phrase currently labels the cluster being merged.
    private float labelDocNum;
	
	public STC_Plus() {
		super();
	}

	public STC_Plus(Input in) {
		super(in);
	}

	public STC_Plus(Input in, float th) {
		super(in, th);
	}
	
	@Override
	public void setInputData(Input in){
		this.in=in;
	}
	
	/**
	 * Each title string and each best-text string is split into suffixes, and every suffix is
	 * inserted under the snippet's key; the last insertSuffix argument is true for title suffixes
	 * and false for best-text suffixes.
	 */
	@Override
	public void constructSuffixTree() throws Exception {
		
		Integer docId = null;		
		Snippet snippet = new Snippet(); 
		int i=0;
		
		Iterator<Integer> it = in.getSnippets().keySet().iterator();
		while(it.hasNext()){
			docId = it.next();	
			snippet = in.getSnippets().get(docId);
			ArrayList<String> tit = snippet.getTitle();
			ArrayList<String> bt = snippet.getBestText();			
			for(i=0; i<tit.size(); i++){
				ArrayList<String> suffixes = generateSuffixes(tit.get(i));				
				for(int z = 0; z<suffixes.size(); z++){
					st.insertSuffix(docId, suffixes.get(z), true, true);				
				}
			}
			for(i=0; i<bt.size(); i++){
				ArrayList<String> suffixes = generateSuffixes(bt.get(i));
				for(int z = 0; z<suffixes.size(); z++){
					st.insertSuffix(docId, suffixes.get(z), true, false);				
				}
				
			}

		}		
	}
	
	/**
	 * Collapses chains where a node has exactly one child with the same document set, joining the
	 * keys with spaces; the collapsed entry replaces the old key in the same map and is marked
	 * pruned.
	 */
	@Override
	public void pruneSuffixTree(HashMap<String,SuffixTreeNode> subSufTree) throws Exception{
		
		String key;
		int count=0;
		Iterator<String> it = subSufTree.keySet().iterator();
		while(it.hasNext()){
			key = it.next();
			SuffixTreeNode node = subSufTree.get(key);
			
			// Entries collapsed earlier are skipped here, so the iterator can restart from the
			// beginning after a replacement.
			if(node.getHasPruned()){
				continue; //if node has been pruned ignore it
			}
			
			ArrayList<Integer> docIds = node.getDocIds();			
			ArrayList<Integer> titleDocs = node.getTitleDocIds();
			ArrayList<Integer> snippetDocs = node.getSnippetDocIds();
			HashMap<String, SuffixTreeNode> subTree = node.getChildren();
			
			String key2;
			StringBuffer newName = new StringBuffer();
			newName.append(key);						
			count=0;
			
			// For example, "new" {1,2} with a single child "york" {1,2}, whose own child is "city"
			// {1}, becomes "new york" with count 1, and the children of "york" are kept.
			while(subTree.size()==1){
				Iterator<String> it2 = subTree.keySet().iterator();
				key2 = it2.next();
				SuffixTreeNode node2 = subTree.get(key2);				
				ArrayList<Integer> docIds2 = node2.getDocIds();				
				
				int size1 = docIds.size();
				int size2 = docIds2.size();

				if(size1!=size2)
					break;

				// Only equal-sized lists get this far, so an unchanged size after retaining the
				// child's ids means both lists hold the same documents; the list returned by
				// getDocIds is narrowed in place.
				docIds.retainAll(docIds2);

				if(docIds.size()!=size1){
					break;
				}

				newName.append(" ");
				newName.append(key2);
				subTree = node2.getChildren();
				count++;				
			}
			
			if (count>0){
				// The new node takes its title and snippet ids from the head of the chain and its
				// children from the tail, so the documents of the chain end up under the joined
				// key.
				SuffixTreeNode newNode = new SuffixTreeNode(); 
				newNode.setChildren(subTree);
				newNode.setTitleDocIds(titleDocs);
				newNode.setSnippetDocIds(snippetDocs);
				newNode.setHasPruned(true);				
			
				subSufTree.remove(key);
				subSufTree.put(newName.toString(), newNode);
				// The map has just been changed under the running iterator, so a fresh iterator is
				// taken to avoid ConcurrentModificationException; entries already collapsed are
				// then skipped by the pruned check.
				it = subSufTree.keySet().iterator();
			}
			
			// Descends into the children left after collapsing, so deeper chains are merged too.
			if(!subTree.isEmpty()){
				pruneSuffixTree(subTree);
			}		
		}
	}
	
	

	/**
	 * Weights a phrase by its effective length: lengths 2 to 4 give the length itself (3 gives
	 * 3.0), while 1 or less and more than 4 give 0.5.
	 */
	@Override
	public float funct_f(int effectiveLength) {		
		float grade = 0;
		if(effectiveLength<=1){
			grade = 0.5f;
		}else if(effectiveLength>=2 && effectiveLength<=4){
			grade = effectiveLength;
		}else if(effectiveLength>4){
			grade = 0.5f;
		}			
		return grade;
	}
	
	/**
	 * Depth-first walk that adds each node with at least two documents to bcl at the running index
	 * and returns the next free index; a node's phrase is its parent phrase plus its own key.
	 */
	public int identifyBaseClusters(HashMap<String,SuffixTreeNode> subTree, String subphrase, int effLen, int index) throws Exception{		
		
		if(subTree.isEmpty()){
			return index;
		}		
		float score =0;
		int effectiveLength=0;

		Iterator<Map.Entry<String, SuffixTreeNode>> it = subTree.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, SuffixTreeNode> mapEntry = it.next();
				
			SuffixTreeNode treeNode = mapEntry.getValue();
			String keyPhrase = mapEntry.getKey();			
			int docNum = treeNode.countDocIds();
			int titleNum = treeNode.getTitleDocsSize();

			StringBuffer Phrase = new StringBuffer(); 				
			if(subphrase!=null && !subphrase.equals("")){
				Phrase.append(subphrase);
				Phrase.append(" ");
			} 				
			Phrase.append(keyPhrase);
				
			// Children are only visited through nodes that pass this two-document threshold.
			if (docNum>=2){
				// effLen carries the effective length of the parent phrase, so the length grows as
				// the walk goes deeper and is passed on to the children.
				effectiveLength = effLen + effectiveLength(keyPhrase);					
				// For example, 3 documents, 1 of them by title, and effective length 2 give (3 +
				// 1) * 2 = 8.
				score = (docNum + titleNum) * funct_f (effectiveLength);
				treeNode.setBaseClusterScore(score);	
				treeNode.setPhrase(new String (Phrase.toString()));				
				bcl.add(index++, mapEntry);
					
				HashMap<String, SuffixTreeNode> children = treeNode.getChildren();
				if(!children.isEmpty())
					index = identifyBaseClusters(children, Phrase.toString(), effectiveLength, index);																	
			}
		}
		return index;
	}


	/**
	 * Indices run from 0 up to the map's size and are read as positions in bcl; each unvisited
	 * index starts a new cluster, and the indices it absorbs are marked visited so they do not
	 * start clusters of their own.
	 */
	public ArrayList<Cluster> createFinalClusters (HashMap<Integer, ArrayList<Integer>> mergedClusters) throws Exception{
		
		ArrayList<Cluster> clusters = new ArrayList<Cluster>();		
		ArrayList<Integer> visitedIndexes = new ArrayList<Integer>();
		
		// One scratch node is reused for every cluster; each start overwrites its phrase and score
		// and gives it cloned id lists, so the unions made during merging do not change the base
		// clusters in bcl.
		SuffixTreeNode tmpNode = new SuffixTreeNode();
		Map.Entry<String, SuffixTreeNode> stcEntry;
		SuffixTreeNode startNode;
		
		int maxScoreDocNum=0;

		for(int index=0; index < mergedClusters.size(); index++){		
			
			if(!visitedIndexes.contains(new Integer(index))){
				
				visitedIndexes.add(new Integer(index));
				stcEntry = bcl.get(index);
				startNode = stcEntry.getValue();				
				tmpNode.setPhrase(startNode.getPhrase());
				tmpNode.setBaseClusterScore(startNode.getBaseClusterScore());
				tmpNode.setTitleDocIds((ArrayList<Integer>) startNode.getTitleDocIds().clone());
				tmpNode.setSnippetDocIds((ArrayList<Integer>) startNode.getSnippetDocIds().clone());

				maxScoreDocNum = tmpNode.getDocIds().size();
				// The starting base cluster provides the first label, so its document count is the
				// value a later tie has to beat.
				labelDocNum = maxScoreDocNum;

				recursiveMergeIndexes(mergedClusters, index, tmpNode, maxScoreDocNum, visitedIndexes);												
									
				// The score is computed again for the merged cluster, from the combined documents
				// and the chosen label; for example, 5 documents, 2 of them by title, and a label
				// of effective length 2 give (5 + 2) * 2 = 14.
				ArrayList<Integer> clone = (ArrayList<Integer>) tmpNode.getDocIds().clone();
				String maxScorePhrase = tmpNode.getPhrase();
				int len = effectiveLength(maxScorePhrase);
				float new_score = (clone.size() + tmpNode.getTitleDocsSize()) * funct_f(len);
				ArrayList<Integer> docsLi = sortDocumentsByRank(clone);

				Cluster cl = new Cluster(maxScorePhrase, new_score, docsLi, null);
				clusters.add(cl);

		
				
			}			
		}		
		return clusters;		
	}
	
    /**
     * Depth-first over the merge lists, so each index is folded in once. The highest base cluster
     * score gives the label, and on a tie the node with more documents wins. labelDocNum is
     * shared across the recursion, so a change made while descending is seen by later siblings at
     * this level.
     */
    private void recursiveMergeIndexes(HashMap<Integer, ArrayList<Integer>> mergedClusters, int index, SuffixTreeNode tmpNode, float maxScoreDocNum, ArrayList<Integer> visitedIndexes) throws Exception{
         
        float score=0;
        
        // An index with no merge list contributes only its own documents.
        ArrayList<Integer> mergedIndex = mergedClusters.get(index);
        
        if(mergedIndex==null)
        	return;
         
        for(int i=0; i<mergedIndex.size(); i++) {

            // Because visitedIndexes is shared by the whole walk, a pair of clusters listing each
            // other does not cause endless recursion.
            if (!visitedIndexes.contains(mergedIndex.get(i))){
                
                visitedIndexes.add(mergedIndex.get(i));
                
                SuffixTreeNode node;

                Map.Entry<String, SuffixTreeNode> e = bcl.get(mergedIndex.get(i).intValue());                    
                node = e.getValue();
  
                score = node.getBaseClusterScore();                
                
                float maxScore = tmpNode.getBaseClusterScore();                
                
                /**  
                 *   if score > max_score then set new max
                 *   and new cluster name                     
                 **/
                 // (1') if score >= max_scor  if the score of the merged set is greater than or equal to the current max score then this score is the new max score
              
                if (score >= maxScore){ 
                    
                	//(2') if score = max_score and the doc number < (merged or parent)doc number then{ that score is final value
                	if (score == maxScore){
                		// On a tie the label moves only to a node with more documents; for
                		// example, at score 8 with labelDocNum 3, a node scoring 8 with 4
                		// documents takes over the label.
                		if (labelDocNum < node.countDocIds()){           							
                			labelDocNum = node.countDocIds();
                			tmpNode.setPhrase(node.getPhrase());
                		}                       
                	}else{ //if score > max_score  
                		labelDocNum = node.countDocIds();                
                		tmpNode.setPhrase(node.getPhrase()); 						
                	}
                	// The scratch node always holds the highest score seen so far, and each later
                	// node is compared against that.
                	tmpNode.setBaseClusterScore(score);
                }

                // The document lists are combined whatever the score, so every merged base cluster
                // adds its documents to the final cluster.
                unionOfLists(tmpNode.getTitleDocIds(), node.getTitleDocIds());
                unionOfLists(tmpNode.getSnippetDocIds(), node.getSnippetDocIds());                
                
                // Follows the absorbed index's own merge list, so clusters reached only through a
                // chain are also folded in.
                recursiveMergeIndexes(mergedClusters, mergedIndex.get(i).intValue(), tmpNode, maxScoreDocNum, visitedIndexes);                          
            }//END IF
                                
        }//END FOR
    }
	
	@Override
	public ArrayList<Cluster> clustering() throws Exception{
		 
		// The order matters: pruning renames keys before phrases are built, and identification
		// fills bcl from position 0, which the merge map and createFinalClusters both use as
		// indices.
		constructSuffixTree();				
		pruneSuffixTree(st.getRootWords());
		identifyBaseClusters(st.getRootWords(), "", 0, 0);
		
		HashMap<Integer, ArrayList<Integer>> mergedClusters = mergeBaseClusters();
		
		return createFinalClusters(mergedClusters);
	}
}
