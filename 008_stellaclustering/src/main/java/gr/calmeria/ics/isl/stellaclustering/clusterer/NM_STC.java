package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.Output;
import gr.calmeria.ics.isl.stellaclustering.Snippet;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;
import gr.calmeria.ics.isl.stellaclustering.stemmer.Stemmer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class implements a variant of the <b>Suffix Tree Clustering</b> algorithm.
 *
 */

public class NM_STC extends STC{

	/**
	 * Maximum number of words of cluster label
	 */
	private int LLmax = 4;
	
	/**
	 * Minimum number of words of cluster label
	 */
	private int LLmin = 1;
	
	/**
	 * Maximum number of clusters to be created
	 */
	private int NCmax = 20;
	
	/**
	 * The query that was issued
	 */
	private String query;
	
	/**
	 * This is m in the idf form of score().
	 */
	private int indexSize;
	

	public void setLLmax(int labelLen){
		LLmax = labelLen;
	}
	
	public void setLLmin(int labelLen){
		LLmin = labelLen;
	}
	
	public void setNCmax(int clustersNum){
		// setInputData must be called first.
		if(in != null){
			int inputSize = in.snippetsSize();
			if( inputSize < clustersNum){
				// With fewer snippets than requested, half the input is used. For example, 7
				// snippets give 3, and 1 snippet gives 0.
				NCmax = inputSize/2;
			}else{
				NCmax = clustersNum;
			}
		}else{
			throw new NullPointerException("NM_STC: Instance of class Input should be initialized.");
		}
	}

	public int getNCmax(){
		return NCmax;
	}
	
	public void setQuery(String query){
		this.query = query;
	}
	
	public String getQuery(){
		return query;
	}
	
	/**
	 * Sets the inputData Object
	 * @param in Object of Iput Data encapsulating the snipets and their data
	 */
	@Override
	public void setInputData(Input in){
		// The field is assigned before the null check, so a null argument still replaces the
		// current input before the exception is thrown.
		this.in = in;
		//if NCmax is greater than the snippets number,
		//make NC be equal to snippetsNum/2
		if(this.in != null){
			indexSize = this.in.getIndexSize();
			int inputSize = this.in.snippetsSize();
			// This check can only lower NCmax. A later, larger input does not raise it again.
			if( inputSize < this.getNCmax()){
				NCmax = inputSize/2;
			}
		}else{
			throw new NullPointerException("NM_STC constructor: Instance of class Input should be initialized.");
		}
	}

	/**
	 * Function Clustering(Snippets,Labels)
	 */
	@Override
	public ArrayList<Cluster> clustering() throws Exception{
		ArrayList<Cluster> clusters = null;
		// Pruning must come before scoring, because merged keys become multi-word labels whose
		// length is checked during scoring.
		constructSuffixTree();
	    pruneSuffixTree(super.st.getRootWords());
	    
		ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs = findTopScoredLabels();
		
		clusters = createFinalClusters(maximalLabs);
		return clusters;
	}
	
	/**
	 * Function ConstructSuffixTree(MS)
	 * Construct the suffix tree from the stemmed sentences.
	 */
	@Override
	public void constructSuffixTree() throws Exception{
	     Integer docId = null;
	     Snippet snippet = new Snippet();
	     Iterator<Integer> it;
	     ArrayList<String> suffixes = null;
	     ArrayList<String> tit = null;
	     ArrayList<String> bt = null;
	     int i=0;
	     	  
	     it = in.getSnippets().keySet().iterator();// docIds
	     //for each snippet
	     while(it.hasNext()){
	      	  //get the id
	      	  docId = it.next();
	      	  //retrieve the Snippet object with that docId
	      	  snippet = in.getSnippets().get(docId);
	      	  tit = snippet.getTitle();
	      	  for(i=0 ; i<tit.size() ; i++){
	      		  suffixes = generateSuffixes(tit.get(i));
	      		  //for each suffix
	      		  for(int z=0; z< suffixes.size() ;z++){
	      			  // The last flag is what later separates title counts from snippet counts in
	      			  // score().
	      			  st.insertSuffix(docId,suffixes.get(z),true, true);//true means it came from title
	      		  }
	      	  } 
	      	  bt = snippet.getBestText();
	    	  for(i=0 ; i<bt.size() ; i++){
	      		  suffixes = generateSuffixes(bt.get(i));
	      		  //for each suffix
	      		  for(int z=0; z< suffixes.size() ;z++){
	      			  st.insertSuffix(docId,suffixes.get(z),true, false);//false means it came from best text
	      		  }
	      	  } 
	    }
	
	}
	
	@Override
	public float funct_f(int effectiveLength){
		return 0f;
	}
	
	/**
	 * Function PruneSuffixTree(St):
	 * Merges nodes with a single child of the same documents into one node.
	 * @param subSufTree the subtree to prune
	 */
	@Override
	public void pruneSuffixTree(HashMap<String, SuffixTreeNode> subSufTree)throws Exception{
		  //for every node N of the suffix tree
		  int count =0;
		  Iterator<String> it = subSufTree.keySet().iterator();
		  while (it.hasNext()) {
			  String key = it.next(); 
			  SuffixTreeNode node = subSufTree.get(key); // get the node

		      if(node.getHasPruned() == false){//the current prefix is not a node created by prefix merging
		    		  	ArrayList<Integer> docIds = node.getDocIds();
		    		  	ArrayList<Integer> titleDocs = node.getTitleDocIds();
		    		  	ArrayList<Integer> snippetDocs = node.getSnippetDocIds();
		    		  	HashMap<String, SuffixTreeNode> subTree = node.getChildren(); 
		    		  	String nodeKey;
		    		  	int size1,size2;
		    		  	StringBuffer newName = new StringBuffer();
		    		  	newName.append(key);
		    		  	count=0;
		    		  	while(subTree.size()==1){ // while T has a single child
		    		  		
		    		  		Iterator<String> it2 = subTree.keySet().iterator();
		    		  		nodeKey = it2.next();
		    		  		SuffixTreeNode node2 = subTree.get(nodeKey); // get T1
		    		  		ArrayList<Integer> docIds2 = node2.getDocIds();
		    		  	
		    		  		size1 = docIds.size();
		    		  		size2 = docIds2.size();
		    		  		if(size1 != size2){
		    		  			break;
		    		  		}else{
		    		  			// Sizes are equal here, so if the intersection keeps every id,
		    		  			// each id of this node also occurs in the child and the child can
		    		  			// be folded into this node's label.
		    		  			docIds.retainAll(docIds2); //intersect. The result is put into docIds
		    		  			if(docIds.size()==size1){
		    		  				newName.append(" "); 
		    		  				newName.append(nodeKey);
		    		  				subTree = node2.getChildren();
		    		  				count++;
		    		  			}else{
		    		  				break;
		    		  			}
		    		  		}
		    		  	}
		    		  	if(count > 0){
		    		  		SuffixTreeNode newNode = new SuffixTreeNode();
		    		  		newNode.setChildren(subTree);
		    		  		newNode.setTitleDocIds(titleDocs);
		    		  		newNode.setSnippetDocIds(snippetDocs);
		    		  		newNode.setHasPruned(true);
		    		  		subSufTree.remove(key);
		    		  		// The merged key joins the chain of single-child keys, e.g. "new",
		    		  		// "york" and "city" become "new york city". Its children are the
		    		  		// children of the deepest node reached.
		    		  		subSufTree.put(newName.toString(),newNode);
		    		  		//refresh the iterator after insertion or deletion from HashMap
		    		  		it = subSufTree.keySet().iterator();
		    		  	}
		    		  	
		    		  // After a merge, subTree is the deepest node's children, so pruning
		    		  // continues below the whole merged chain.
		    		  if(subTree.isEmpty()==false){
		    		      this.pruneSuffixTree(subTree);
		    		  }
		      }
		   }
		
	}
	
	
	public void scoreLabelsOf(HashMap<String, SuffixTreeNode> subTree, String subphrase) throws Exception{

		if(subTree.isEmpty()){return;} //is returning to recursion
		
		// query must be set first, because StringTokenizer throws NullPointerException on null.
		ArrayList<String> queryList = getQueryAsVector(query);
		Iterator<Map.Entry<String, SuffixTreeNode>> it;
		Map.Entry<String,SuffixTreeNode> mapEntry;
		String keyPhrase;
		SuffixTreeNode treeNode;
		float score = 0;
		long total=0;
		it = subTree.entrySet().iterator();
		while(it.hasNext()){
			mapEntry = it.next();
			treeNode = mapEntry.getValue(); //retrieve the SuffixTreeNode object from the map entry
			keyPhrase = mapEntry.getKey();
			StringBuffer phrase = new StringBuffer();
			// The phrase is built from the root down. For example, parent phrase "new york" plus
			// key "city" gives "new york city".
			if(subphrase != null && subphrase.equals("") == false){
		    	phrase.append(subphrase); //the key of the previous call
		    	phrase.append(" ");
			}
			phrase.append(keyPhrase);
			String bcPhrase = new String(phrase.toString());
			// The full phrase must be set before score() runs, because preparedPIDF reads it.
			treeNode.setPhrase(bcPhrase);
			// Every node is added to bcl, even zero-scored ones, so bcl covers the whole tree.
			// After sorting, zero scores fall to the end. Nodes are only ever appended here.
			if(this.zeroScoreLabelsEqualTo(queryList,mapEntry)){
				bcl.add(mapEntry);//so that we have recursively all nodes of the tree
			}else if(this.zeroScoreLabelsLabelSize(mapEntry)){
				bcl.add(mapEntry);
			}else{
			   //scoring function for base cluster
		  	   score = score(treeNode);
		  	   treeNode.setBaseClusterScore(score);
		  	   bcl.add(mapEntry);
			}
			//call recursively
		  	HashMap<String, SuffixTreeNode> children = treeNode.getChildren();
		  	if(children.isEmpty() == false) {
		  	    this.scoreLabelsOf(children,bcPhrase);
		  	}
		}

	}
	
	public ArrayList<String> getQueryAsVector(String q)throws Exception{
		ArrayList<String> queryList = new ArrayList<String>();
		StringTokenizer strTok=new StringTokenizer(q," ");
		while(strTok.hasMoreTokens()){
			String word = strTok.nextToken().toLowerCase();
			queryList.add(convertWord(word));
		}
		return queryList;
	}
	/**
	 * checks if this phrase consists only of query words
	 * and sets its base cluster score to zero. 
	 * Returns true if that is the case and false otherwise. 
	 * @param queryList
	 * @param mapEntry
	 * @return true or false 
	 */
	private boolean zeroScoreLabelsEqualTo(ArrayList<String> queryList, Map.Entry<String,SuffixTreeNode> mapEntry) {
		
		ArrayList<String> labelList = new ArrayList<String>();
		StringTokenizer strTok2=new StringTokenizer(mapEntry.getKey()," ");
		while(strTok2.hasMoreTokens()){
			String word = strTok2.nextToken();
			labelList.add(convertWord(word));
		}

		// if the labelList has exactly the same words as the query vector
		if(labelList.size()==queryList.size() && labelList.containsAll(queryList)){
			mapEntry.getValue().setBaseClusterScore(0f);
			return true;
		}
		// A label of different size whose words are all query words also gets zero. For example,
		// query "crete beaches" and label "crete". With an empty query, any non-empty label
		// returns false.
		if(labelList.size() != queryList.size()){
			boolean diff=false;
			Iterator<String> it = labelList.iterator();
		    while(it.hasNext()){
		    	String w = it.next();
		    	if(!queryList.contains(w)){
		    		diff=true;
		    	}
		    }
		    if(!diff){
		    	mapEntry.getValue().setBaseClusterScore(0f);
				return true;
		    }
		}
		
		return false;
	}
	/**
	 * Replaces the accented greek characters with their unaccented forms
	 * @param word
	 * @return invariant or changed word
	 */
	private String convertWord(String word) {
		// Only the listed single characters are mapped and everything else passes through, so the
		// result keeps the input's length.
		word = word.replace('\u0386', '\u0391');
    	word = word.replace('\u0388', '\u0395');
    	word = word.replace('\u0389', '\u0397');
    	word = word.replace('\u038a', '\u0399');
    	word = word.replace('\u038c', '\u039f');
    	word = word.replace('\u038e', '\u03a5');
    	word = word.replace('\u038f', '\u03a9');
    	word = word.replace('\u03aa', '\u0399');
    	word = word.replace('\u03ab', '\u03a5');
    	
    	word = word.replace('\u03ac', '\u03b1');
    	word = word.replace('\u03ad', '\u03b5');
    	word = word.replace('\u03ae', '\u03b7');
    	word = word.replace('\u03af', '\u03b9');
    	word = word.replace('\u03cc', '\u03bf');
    	word = word.replace('\u03cd', '\u03c5');
    	word = word.replace('\u03ce', '\u03c9');
    	word = word.replace('\u03ca', '\u03b9');
    	word = word.replace('\u03cb', '\u03c5');
    	
    	return word;
	}

	/**
	 * Checks if this phrase is shorter than LLmin
	 * or greater than LLmax and sets its base cluster score to zero. 
	 * Returns true if that is the case and false otherwise. 
	 * @param mapEntry
	 * @return true if the label size is out of range
	 */
	private boolean zeroScoreLabelsLabelSize(Map.Entry<String,SuffixTreeNode> mapEntry) {
		String label = mapEntry.getKey();
		// Only the node's own key is counted, not its full phrase, so a merged key like "new york
		// city" counts as 3 words.
		String[] words = label.split(" ");
		
		if(words.length >= LLmin && words.length <= LLmax){
			return false;
		}else{
			mapEntry.getValue().setBaseClusterScore(0f);
			return true;
		}
	}

	/**
	 * This function returns a score for a given node containing the number of documents and a weighting factor
	 * 
	 * if we use idfs we get the weight using the following formula
	 * s(B) = |T(B)| * |D| * m + |S(B)| * m + idf(B)
	 * Where |D| is the size of the input, m is the index size,
	 * |T(B)| and |S(B)| are the numbers of documents that contain B in the title and in the snippet
	 * @param node
	 * @return the score
	 */
	private float score(SuffixTreeNode node){
		int snipNum;
		int titleNum;
		float score = 0;
		snipNum = node.getSnippetDocsSize();
		titleNum = node.getTitleDocsSize();
		
		if(in.getIdfs() != null){//we want to use idf in the scoring function
			//preparedPIDF calculates the prepared PIDF using the idfs of the input
			float prepPidf = this.preparedPIDF(node.getPhrase());
			// Because snipNum never exceeds |D|, snipNum * m is at most one title's weight |D| *
			// m, so title hits dominate. Example: 2 titles, |D| = 50, m = 10, 3 snippets and PIDF
			// 1.5 give 1000 + 30 + 1.5 = 1031.5. The products are computed in float.
			score = ((float)titleNum * in.snippetsSize() * indexSize + (float)snipNum * indexSize + prepPidf);//the idf part
			
		}else{
			// Without idfs the same ordering holds: 2 titles, 50 snippets and 3 snippet hits give
			// 103.
			score = (titleNum * in.snippetsSize() + snipNum);
			
		}
		return score; 
	}
	
	
	/**
	 * calculates the prepared PIDF
	 * idf(B) = (sum idfs of the words)/length of phrase
	 * and length of phrase = no of words
	 * @param phrase
	 * @return the prepared PIDF
	 */
	private float preparedPIDF(String phrase){
		float sum=0;
		StringTokenizer strTok=new StringTokenizer(phrase," ");
		//the length of phrase is dimensionless	
		float tokensNum = strTok.countTokens();
		float idf = 0;
		while(strTok.hasMoreTokens()){
			String term = strTok.nextToken();
			//stem to match the keys
			String stem = Stemmer.Stem(term);
			if(in.getIdfs().containsKey(stem)){
				idf = in.getIdfs().get(stem);
				sum = sum + idf;
			}
		}
		// Stems missing from the idf map add 0 but still count in the divisor. For example, idfs
		// 2.0 and none give 1.0. An empty phrase gives 0/0, which is NaN.
		return sum/(tokensNum);
		
	}
	
	public ArrayList<Map.Entry<String,SuffixTreeNode>> getTopScored(int consumed,int missing){
		ArrayList<Map.Entry<String,SuffixTreeNode>> topScored = new ArrayList<Map.Entry<String,SuffixTreeNode>>();
		int j=0;
		int limit = consumed + missing;
		// This takes bcl[consumed, consumed+missing), clipped to bcl's size. For example, 20 and 5
		// give indices 20 to 24. The isTopLabel flag stays set on later rounds.
		for(int i=consumed; i<limit && i<bcl.size(); i++){
			//set the flag isTopLabel to mark this SuffixTreeNode
			(bcl.get(i)).getValue().setIsTopLabel(true); 
			topScored.add(j++, bcl.get(i));
		}
		return topScored;
	}
	
	/**
	 * topLabs is in descending score order, so a label is dropped only when a higher-scored kept
	 * label has it as a descendant.
	 */
	public ArrayList<Map.Entry<String,SuffixTreeNode>> maximal(ArrayList<Map.Entry<String,SuffixTreeNode>> topLabs){
		ArrayList<Map.Entry<String,SuffixTreeNode>> maximal = new ArrayList<Map.Entry<String,SuffixTreeNode>>();
		ArrayList<Map.Entry<String,SuffixTreeNode>> children = new ArrayList<Map.Entry<String,SuffixTreeNode>>();
		Map.Entry<String,SuffixTreeNode> entry;
		int index=0;
		for(int i=0; i<topLabs.size(); i++){
			entry = topLabs.get(i);
			if(children.contains(entry)){continue;}//Do not add if it is a child
			addNodeToChildrenList(entry,children);
			maximal.add(index++,entry);
		}
		return maximal;
	}

	private void addNodeToChildrenList(Map.Entry<String,SuffixTreeNode> entry,ArrayList<Map.Entry<String,SuffixTreeNode>> children) {
		Map.Entry<String,SuffixTreeNode> mapEntry;
		HashMap<String,SuffixTreeNode> ChMap = entry.getValue().getChildren();
		if(ChMap.isEmpty()==false){
			Iterator<Map.Entry<String, SuffixTreeNode>> it = ChMap.entrySet().iterator();
			while (it.hasNext()) {
				mapEntry = it.next();
				// The walk goes on through top labels and zero-scored nodes. It stops at non-top
				// nodes with a nonzero score, so their subtrees are not searched.
				if(mapEntry.getValue().getIsTopLabel()){
					children.add(mapEntry);
					addNodeToChildrenList(mapEntry,children);
				}else if(mapEntry.getValue().getBaseClusterScore()==0){//its score has been set to zero
					addNodeToChildrenList(mapEntry,children);
				}
			}
		}
	}
	
	public ArrayList<Map.Entry<String,SuffixTreeNode>> findTopScoredLabels() throws Exception{
		
		scoreLabelsOf(st.getRootWords(),"");//first call by the ROOT node.
		//sort according to score
		sortBCByScore();
		ArrayList<Map.Entry<String,SuffixTreeNode>> topLabs = getTopScored(0, getNCmax());
		int consumed = getNCmax();
		boolean done=false;
		int missing=getNCmax();
		ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs = null;
		
		// If bcl has no more than NCmax entries, this loop never runs and the last check below
		// takes the maximal labels from topLabs.
		while(!done && consumed < bcl.size() ){
		    maximalLabs = maximal(topLabs);
		    eliminateSubPhrasesSameExt(maximalLabs,topLabs);
		    checkForSubstrings(maximalLabs);
		    // Example: NCmax 20 and 16 surviving labels give missing 4, so entries 20 to 23 are
		    // fetched next.
		    missing = getNCmax() - maximalLabs.size();
			if(missing>0){
				ArrayList<Map.Entry<String,SuffixTreeNode>> nextTopLabs = getTopScored(consumed, missing);
				// topLabs never loses entries inside this loop, because only the dominators copy
				// is shrunk, so its size equals consumed here and these inserts append at the end.
				int index=consumed;
				for(int i=0; i<nextTopLabs.size(); i++){
					topLabs.add(index++,nextTopLabs.get(i));
		    	}
				consumed += missing;
			}else{
				done=true;
			}	
		}
		//last check
		if(missing>0){
			maximalLabs = maximal(topLabs);
		    eliminateSubPhrasesSameExt(maximalLabs,topLabs);
		    checkForSubstrings(maximalLabs);
		}
		return maximalLabs;
	}
	
	public ArrayList<Map.Entry<String,SuffixTreeNode>> findTopScoredLabels2() throws Exception{
		
		scoreLabelsOf(st.getRootWords(),"");//first call by the ROOT node.
		//sort according to score
		sortBCByScore();
		// This version fetches twice the shortfall each round and trims any surplus. For example,
		// NCmax 10 and 13 maximal labels give missing -3, so indices 12, 11 and 10 are removed.
		int double_NCmax = 2*getNCmax();
		ArrayList<Map.Entry<String,SuffixTreeNode>> topLabs = getTopScored(0, double_NCmax);
		int consumed = double_NCmax;
		boolean done=false;
		int missing=0;
		ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs = null;
		int countLoops = 0;
		while(!done && consumed < bcl.size() ){
			countLoops++;
		    maximalLabs = maximal(topLabs);
		    eliminateSubPhrasesSameExt(maximalLabs,topLabs);
		    checkForSubstrings(maximalLabs);
		    missing = getNCmax() - maximalLabs.size();
			if(missing>0){
				ArrayList<Map.Entry<String,SuffixTreeNode>> nextTopLabs = getTopScored(consumed, 2*missing);
				int index=consumed;
				for(int i=0; i<nextTopLabs.size(); i++){
					topLabs.add(index++,nextTopLabs.get(i));
		    	}
				consumed += 2*missing;
			}else{
				done=true;
				if(missing<0){
					System.out.println("negative missing="+missing);
					int maxlabSize = maximalLabs.size();
					System.out.println("max siz="+maxlabSize);
					for(int i=maxlabSize-1 ; i>= getNCmax() ; i--){
						System.out.println("i="+i);
						maximalLabs.remove(i);
					}
				}
			}	
		}
		//last check
		if(missing>0){
			maximalLabs = maximal(topLabs);
		    eliminateSubPhrasesSameExt(maximalLabs,topLabs);
		    checkForSubstrings(maximalLabs);
			
		}else if(missing<0){
			System.out.println("negative missing="+missing);
			int maxlabSize = maximalLabs.size();
			System.out.println("max siz="+maxlabSize);
			for(int i=maxlabSize-1 ; i>= getNCmax() ; i--){
				System.out.println("i="+i);
				maximalLabs.remove(i);
			}
		}
		System.out.println("Loops Num="+countLoops);
		return maximalLabs;
	}

	/**
	 * Eliminates phrases in the maximal phrases tree, which are substrings of phrases in the top scored tree
	 * Notice: If the dominator phrases have the same size and both contain inclusively the maximal then
	 * the maximal is deleted as well 
	 * @param maximalLabs
	 * @param topLabs
	 */
	private void eliminateSubPhrasesSameExt(ArrayList<Map.Entry<String, SuffixTreeNode>> maximalLabs,
			ArrayList<Map.Entry<String, SuffixTreeNode>> topLabs)throws Exception {
		
		ArrayList<Map.Entry<String,SuffixTreeNode>> dominators = new ArrayList<Map.Entry<String,SuffixTreeNode>>();
		for(int i=0; i<topLabs.size(); i++){
	    	   if(maximalLabs.contains(topLabs.get(i)) == false){
	    		   dominators.add(topLabs.get(i));
	    	   }
	    }
		
	    for(int i=0; i<maximalLabs.size(); i++){
	    	for(int j=0; j<dominators.size(); j++){
	    		String label1 = maximalLabs.get(i).getValue().getPhrase();
				label1 = this.convertWord(label1);
				String dPhrase = dominators.get(j).getValue().getPhrase();
				dPhrase = this.convertWord(dPhrase);
				// One of the labels is suffix of the other
		        if(endsWithWords(dPhrase, label1)){//one substring
		  	        //check if docIds of the node are the same
		        	SuffixTreeNode maxNode = maximalLabs.get(i).getValue();
		        	SuffixTreeNode domNode = dominators.get(j).getValue();
		        	if(maxNode.hasSameDocsWith(domNode)){
		        		// Removing i shifts the next label into slot i, so i-- makes the outer
		        		// loop examine it.
		        		maximalLabs.remove(i);//we do not check phrases with the rest of the dominators,so we have the i-- part
		        		i--;
		        		break;
		        	}
		        	
		        }else if(endsWithWords(label1, dPhrase)){//the other substring
		        	SuffixTreeNode maxNode = maximalLabs.get(i).getValue();
		        	ArrayList<Integer> maxDocIds = maxNode.getDocIds();
		        	SuffixTreeNode domNode = dominators.get(j).getValue();
		        	ArrayList<Integer> domDocIds = domNode.getDocIds();
		        	if(maxNode.hasSameDocsWith(domNode)){
		        		//delete all the dominator's children and the dominator as well, since its maximal counterpart
		        		//is more general
		        		HashMap<String,SuffixTreeNode> children = domNode.getChildren();
		        		// The dominator and its top-labelled descendants lose isTopLabel, so later
		        		// calls to maximal() no longer treat them as children that hide other
		        		// labels.
		        		dominators.remove(j);
		        		domNode.setIsTopLabel(false);
		        		j--;
		        		//delete the dominator's children
		        		j = deleteNonMaximalEntries(children,dominators, j);
		        	}
		         
		        }
	        }
	    }
	}
	
	/**
	 * Recursively deletes non-maximal phrases
	 * @param children of map's entry getValue
	 * @param dominators
	 * @param index of j in parent
	 * @return index of j in parent
	 */
	private int deleteNonMaximalEntries(HashMap<String,SuffixTreeNode> children, ArrayList<Map.Entry<String,SuffixTreeNode>> dominators, int index) {
		
		Map.Entry<String,SuffixTreeNode> mapEntry;
		Iterator<Map.Entry<String, SuffixTreeNode>> it = children.entrySet().iterator();
		while (it.hasNext()) {
			mapEntry = it.next();
			if(dominators.contains(mapEntry)){
				dominators.remove(mapEntry);
				mapEntry.getValue().setIsTopLabel(false);
				// Each removed descendant lowers the returned index by one, but never below 0.
				if(index>0) {index--;}
				index = deleteNonMaximalEntries(mapEntry.getValue().getChildren(),dominators,index);
			}
		}
		return(index);
	}

	/**
	 * Eliminates phrases in the maximal phrases, which are substrings of other phrases
	 * and have the same documents, and merges phrases with the same label.
	 * @param maximalLabs
	 */
	private void checkForSubstrings(ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs) throws Exception{
	    Map.Entry<String,SuffixTreeNode> entry1;
	    Map.Entry<String,SuffixTreeNode> entry2;
	    SuffixTreeNode node1, node2;
	    String label1, label2;
	    
	    for(int i=0; i<maximalLabs.size(); i++){
	    	entry1 = maximalLabs.get(i);
	    	node1 = entry1.getValue();
	    	label1 = entry1.getKey();
	    	label1 = this.convertWord(label1);
	    	boolean h1,h2;int count1,count2;
	    	for(int j=i+1; j<maximalLabs.size(); j++){
	    		entry2 = maximalLabs.get(j);
	    		node2 = entry2.getValue();
	    	  label2 = entry2.getKey();
	    	  label2 = this.convertWord(label2);
	    	  h1=false;h2=false;count1=0;count2=0;
	    	  
	    	  // Keys are compared here, but full phrases are compared below. When keys are equal,
	    	  // a node with top-labelled children absorbs the other node's documents. Otherwise
	    	  // node2 absorbs node1.
	    	  if(label1.equals(label2)){//not substring, but same phrase
	    		  
	    		  if(node1.hasTopLabsChildren())   {h1=true;}
	    		  if(node2.hasTopLabsChildren()){h2=true;}
	    		  
	    		  //merge the docIds and delete one node,if they both have Children
	    		  if(h1 && h2){
	    	    	  count1 = node1.countTopLabsChildren();
	    	    	  count2 = node2.countTopLabsChildren();
	    	    	  if(count1 < count2){
	    	    		  //add node1's docIds to node2
	    	    		  node2.mergeDocumentSets(node1);
	    	    		  //delete node1
	    	    		  maximalLabs.remove(i);
	    	    		  // i-- and break restart the inner scan from the label that moved into
	    	    		  // slot i.
	    	    		  i--;
	    	    		  break;
	    	    	  }else{
	    	    		  //add node2's docIds to node1
	    	    		  node1.mergeDocumentSets(node2);
	    	    		  //delete node2
	    	    		  maximalLabs.remove(j);
	    	    		  // j-- keeps the inner loop from skipping the entry shifted into slot j.
	    	    		  j--;
	    	    	  }
	    	      }else if(h1){// node1 has children
	    	    	  //merge them
	    	    	  node1.mergeDocumentSets(node2);
	    	    	  //delete node2
	    	    	  maximalLabs.remove(j);
	    	    	  j--;
	    	      }else if(h2){
	    	    	  //merge them
	    	    	  node2.mergeDocumentSets(node1);
	    	    	  //delete node1
	    	    	  maximalLabs.remove(i);
	    	    	  i--;
	    	    	  break;
	    	      }else if(!h1 && !h2){
	    	    	  //Both have no children
	    	    	  //merge them
	    	    	  node2.mergeDocumentSets(node1);
	    	    	  
	    	    	  //delete node1
	    	    	    maximalLabs.remove(i);
	    	    	    i--;
	    	    	    break;
	    	      }
	    	  }else{	  
		          //one is substring of other	  
		    	  String phrase1 = this.convertWord(node1.getPhrase());
		    	  String phrase2 = this.convertWord(node2.getPhrase());
		    	  if(endsWithWords(phrase1, phrase2)){
		        	//check if docIds of the node are the same
		        	if(node1.hasSameDocsWith(node2)){
		        		maximalLabs.remove(j);
		                j--;
		        	}
		          }else if(endsWithWords(phrase2, phrase1)){
		        	//check if docIds of the node are the same
		        	if(node1.hasSameDocsWith(node2)){
		        		maximalLabs.remove(i);
		        		i--;
		        		break;
		        	}
		          }
	    	  }
	          
	        }//for j
	     }//for i
	}

	
	public ArrayList<Cluster> createFinalClusters(ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs) throws Exception{
				
		ArrayList<Cluster> clusters = new ArrayList<Cluster>();
		HashMap<String,SuffixTreeNode> children;
		int index=0;
		if(maximalLabs == null) return clusters;//No clustering was performed
		for(int i=0; i<maximalLabs.size(); i++){
			Map.Entry<String, SuffixTreeNode> entry = maximalLabs.get(i);
			SuffixTreeNode node = entry.getValue();
			float score = node.getBaseClusterScore();
			ArrayList<Integer> docs = node.getDocIds();
			// Cluster labels use the entry key, which is the node's own label rather than its full
			// phrase.
			docs = this.sortDocumentsByRank(docs);
			String label = entry.getKey();
			Cluster cl = new Cluster(label,score,docs,null);
			clusters.add(index++,cl);
			//create its hierarchy
			children = entry.getValue().getChildren();
			createHierarchy(cl,children);
		}

		return clusters;
	}

	private String findLabelOfMaximalNode(Map.Entry<String, SuffixTreeNode> entry) {
		
		String label = entry.getKey();
		String phrase = entry.getValue().getPhrase();//This is the pure phrase we want
		if(label.equals(phrase)){//just safety
			return label;
		}
		label = phrase;
		return label;
	} 
	
	public void createHierarchy(Cluster cl, HashMap<String, SuffixTreeNode> children) throws Exception{
		
		if(children.isEmpty()){
			return;
		}else{
			//get rid of the entry and get the value - children of SuffixTreeNode
			ArrayList<Cluster> cl_children = new ArrayList<Cluster>();
			Iterator<String> it = children.keySet().iterator();
			String key;
			SuffixTreeNode childNode;
			Cluster cl_child;
			ArrayList<Integer> docs;
			while (it.hasNext()) {
				key = it.next();
				childNode = children.get(key);
				// Only top-labelled children become sub-clusters. Zero-scored children are passed
				// through, and their top-labelled descendants attach to cl directly.
				if( childNode.getIsTopLabel()){
					docs = childNode.getDocIds();
					docs = sortDocumentsByRank(docs);
					cl_child = new Cluster(key,childNode.getBaseClusterScore(),docs,null);//children will be added afterwards
					cl_children.add(cl_child);
					//recursive call  
					this.createHierarchy(cl_child, childNode.getChildren());
				}else if(childNode.getBaseClusterScore()==0){
					this.createHierarchy(cl, childNode.getChildren());
					if(cl.getChildren() != null){
						cl_children.addAll(cl.getChildren());
						cl.setChildren(null);
					}
				}
			}
			if(cl_children.isEmpty()==false){
				if(cl_children.size()==1){
					//merge two nodes if they have the same size
					int fatherDocSize = cl.getDocuments().size();
					Cluster child = cl_children.get(0);
					int childDocSize = child.getDocuments().size();
					// A lone child holding the same number of documents is folded into the parent.
					// For example, "york" and "city" become "york city", and the child's children
					// are lifted up.
					if(fatherDocSize == childDocSize){
						StringBuffer name = new StringBuffer(cl.getLabel());
						name.append(" ");
						name.append(child.getLabel());
						cl.setLabel(name.toString());
						cl.setChildren(child.getChildren());

					}else{
						cl.setChildren(cl_children); //cl has only one child
					}
				}else{
					Output.sortByScore(cl_children);
					cl.setChildren(cl_children);
				}
			}
		}
	}

	private boolean endsWithWords(String phrase, String suffix){
		return phrase.equals(suffix) || phrase.endsWith(" " + suffix);
	}

	private static final Comparator<Map.Entry<String,SuffixTreeNode>> ORDER_BY_NODE_SCORE = new Comparator<Map.Entry<String,SuffixTreeNode>>(){
		public int compare(Map.Entry<String,SuffixTreeNode> en1, Map.Entry<String,SuffixTreeNode> en2){
		   float s1 = en1.getValue().getBaseClusterScore();
		   float s2 = en2.getValue().getBaseClusterScore();
		   // This sorts in descending order of base cluster score.
		   return(s1>s2 ? -1: (s1==s2?0:1));//descending
	    }
	};

	/**
	 * Sorts base clusters by score.
	 */
	private void sortBCByScore(){
		Collections.sort(bcl, ORDER_BY_NODE_SCORE);
	}

	protected void sortByScore(List<Map.Entry<String,SuffixTreeNode>> list){
		Collections.sort(list, ORDER_BY_NODE_SCORE);
	}
    //For Testing
	private void printMaximalLabs(ArrayList<Map.Entry<String,SuffixTreeNode>> maximalLabs){
		System.out.println("----------- Maximal --------");
		for(int i=0 ;i<maximalLabs.size() ;i++){
			System.out.println(i+"="+maximalLabs.get(i).getKey()+" phrase="+maximalLabs.get(i).getValue().getPhrase()+" score="+maximalLabs.get(i).getValue().getBaseClusterScore());
		}
		System.out.println("----------- End Maximal --------");
	}

}
