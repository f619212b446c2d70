package gr.calmeria.ics.isl.stellaclustering.stemmer.trie;

import java.util.TreeMap;

public class TrieNode 
{
	private char m_letter;
	/**
	 * TreeMap keeps the children ordered by letter, with one child per letter. Connect with a
	 * letter already present replaces that whole subtree.
	 */
	private TreeMap<Character, TrieNode> m_pointers;
	private boolean m_endOfString;
	private boolean m_Verb;
	private String m_Replacement;
	private boolean m_replacable;
	
	/*
	 * The class constuctor
	 */
	public TrieNode(char letter)
	{
		m_letter = letter;
		m_pointers = new TreeMap<Character, TrieNode>();
		m_endOfString = false;
	}
	
	public TrieNode()
	{
		m_pointers = new TreeMap<Character, TrieNode>();
		m_endOfString = false;
	}
	
	/*
	 * This method is used to connect a node to another node
	 */
	public void Connect(TrieNode node)
	{
		m_pointers.put(new Character( node.GetLetter()), node);
	}
	
	/*
	 * This method returns the letter stored in this node.
	 */
	public char GetLetter()
	{
		return m_letter;
	}
	
	/*
	 * This method is used to set if this node is according to Trie the last letter of the word.
	 */
	public void SetEndOfString(boolean value)
	{
		m_endOfString = value;
	}
	
	/*
	 * This method returns if this node is the last letter.
	 */
	public boolean IsEndOfString()
	{
		return m_endOfString;
	}
	
	/*
	 * This method checks if the node has a successor for the given letter.
	 */
	public boolean HasPointerTo(char letter)
	{
		return m_pointers.containsKey(new Character(letter));
	}
	
	/*
	 * This method returns a node's successor 
	 */
	public TrieNode GetPointerTo(char letter)
	{
		return m_pointers.get(new Character(letter));
	}

	public boolean IsVerb() {
		return m_Verb;
	}

	public void SetVerb(boolean Verb) {
		this.m_Verb = Verb;
	}

	/*
	 * This methods return the current Replacement.
	 */
	public String GetReplacement() {
		return m_Replacement;
	}

	/*
	 * This method sets a new word for replacement.
	 */
	public void SetReplacement(String replacement) {
		// A null replacement throws NullPointerException here.
		this.m_Replacement = new String(replacement);
	}

	/*
	 * This method returns whether the current string will be replaced by another one.
	 */
	public boolean IsReplacable() {
		return m_replacable;
	}

	public void SetReplacable(boolean rep) {
		this.m_replacable=rep;
	}
		
	/**
	 * One outgoing edge per distinct child letter.
	 */
	public int GetOutgoingEdges()
	{
		return m_pointers.values().size();
	}
}
