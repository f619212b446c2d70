/*
 * Extends the Swing tree node with a title, an integer id, a word list and a list of document ids,
 * plus public score and isLeaf fields. The lists are stored by reference, so any caller holding
 * the same list sees changes made to it.
 */
package gr.calmeria.ics.isl.stellaclustering.util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class extends the DefaultMutableTreeNode class, enabling the
 * parent node to have a main title instead of just a few words.
 */
public class TreeNode extends DefaultMutableTreeNode
{
	private static final long serialVersionUID = 6063954295497904536L;

	private LinkedList wordsList;
	private ArrayList<Integer> docsList;
	private String Title;
	private int id;
	public int score;
	/**
	 * Holds a plain int of its own; it is separate from the inherited isLeaf() method.
	 */
	public int isLeaf;
	
	public TreeNode(Object userObject, String title)
	{
		super(userObject);
		Title = title;
	}

	public TreeNode(Object userObject)
	{
		super(userObject);
	}
	
	/**
	 * Uses the implicit super(), so this node has no user object, only the word list.
	 */
	public TreeNode(LinkedList list)
	{
		wordsList = list;
	}

	public TreeNode() {
		
		super();
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}

	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return id;
	}
	
	public void setWordsList(LinkedList List)
	{
		this.wordsList = List;
	}
	
	public LinkedList getWordsList()
	{
		return wordsList;
	}
	
	/**
	 * Returns the inherited children vector itself, not a copy. DefaultMutableTreeNode creates
	 * that vector only when the first child is added, so it is null before then.
	 */
	public Vector getChildren()
	{
		return children;
	}
	
	public void setDocumentsList(ArrayList<Integer> docs){
		this.docsList = docs;
	}
	
	public ArrayList<Integer> getDocumentsList(){
		return docsList;
	}
	
	@Override
	public Object getUserObject()
	{
		return userObject;
	}
	
	@Override
	public void finalize() throws Throwable{
		
	 }
}
