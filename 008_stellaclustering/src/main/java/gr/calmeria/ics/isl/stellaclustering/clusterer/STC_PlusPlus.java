/*
 * Changes how base clusters are scored while keeping the STC_Plus tree building, pruning and
 * merging. Each qualifying node is scored from its title-document and snippet-document counts.
 * When the input supplies idf values, the average idf of the stemmed words in the node's phrase is
 * added. Nodes are still taken only when they hold at least two documents and are appended to bcl
 * in depth-first order.
 */
package gr.calmeria.ics.isl.stellaclustering.clusterer;

import gr.calmeria.ics.isl.stellaclustering.Input;
import gr.calmeria.ics.isl.stellaclustering.SuffixTreeNode;
import gr.calmeria.ics.isl.stellaclustering.stemmer.Stemmer;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

public class STC_PlusPlus extends STC_Plus{

	private int indexSize;	
	
	public STC_PlusPlus(){
		super();
	}

	public STC_PlusPlus(Input in, float mergeTreshold) {
		super(in, mergeTreshold);
	}
	
	
	@Override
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

			StringBuffer Phrase = new StringBuffer(); 				
			if(subphrase!=null && !subphrase.equals("")){
				Phrase.append(subphrase);
				Phrase.append(" ");
			} 				
			Phrase.append(keyPhrase);
				
			if (docNum>=2){
				
				// The phrase is set before scoring because preparedPIDF reads it from the node.
				treeNode.setPhrase(new String (Phrase.toString()));
				score = score(treeNode);
				treeNode.setBaseClusterScore(score);
								
				bcl.add(index++, mapEntry);
					
				HashMap<String, SuffixTreeNode> children = treeNode.getChildren();
				if(!children.isEmpty()){
					index = identifyBaseClusters(children, Phrase.toString(), effectiveLength, index);
				}
			}
		}
		return index;
	}	
		
	/**
	 * Weighting by the number of snippets makes one title document count as much as snippetsSize
	 * snippet documents.
	 */
	private float score(SuffixTreeNode node){
		
		int snipNum = node.getSnippetDocsSize();
		int titleNum = node.getTitleDocsSize();
		float score = 0;		
		
		if(in.getIdfs()!=null){			
			int indexSize = this.indexSize = in.getIndexSize();
			float prepPidf = preparedPIDF(node.getPhrase());
			// The float cast makes the whole product float, so large counts do not overflow int;
			// for example, 1 title document, 10 snippets, indexSize 100, 3 snippet documents and
			// pidf 2.5 give 1000 + 300 + 2.5 = 1302.5.
			score = ((float)titleNum * in.snippetsSize() * indexSize) +  ((float)snipNum * indexSize) +  prepPidf;
		}else{
			// Without idf values the same example gives 1 * 10 + 3 = 13.
			score = (titleNum * in.snippetsSize() + snipNum);

		}		
		return score; 	
	}

	
	
	/**
	 * Averages the idf over every word in the phrase; words whose stem has no idf add 0 but still
	 * count in the divisor, so "a b c" with idfs 1.0, 2.0 and none gives 3.0 / 3 = 1.0, and a
	 * phrase with no tokens gives 0/0, which is NaN.
	 */
	private float preparedPIDF(String phrase){

		float sum = 0;
		StringTokenizer strTok = new StringTokenizer(phrase, " ");
		float tokensNum = strTok.countTokens();
		float idf = 0;
		
		while(strTok.hasMoreTokens()){						
			String term = strTok.nextToken();
			String stem = Stemmer.Stem(term);
			
			if(in.getIdfs().containsKey(stem)){
				idf = in.getIdfs().get(stem);
				sum+=idf; 		
			}
		}		
		
		//normalized_smooth_idf
		sum = sum/tokensNum;
		
		return sum;
	}
	
	
}
