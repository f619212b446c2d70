/*
 * Stores strings in a character trie and finds, for an input word, the longest stored entry that
 * is a prefix of it. Each insert follows existing edges as far as they go and then creates nodes
 * for the rest, so shared prefixes are stored once. Entry nodes carry a verb flag or a replacement
 * string. The verb field is shared state that lookups overwrite, so getVerb must be read right
 * after the lookup it refers to.
 */
package gr.calmeria.ics.isl.stellaclustering.stemmer.trie;

public class Trie
{
	private TrieNode m_root;
	/**
	 * Written by both FindSubstring methods and never reset between calls, so a lookup that
	 * changes nothing here leaves the previous lookup's value.
	 */
	boolean verb;

	/**
	 * Class Constructor
	 */
	public Trie()
	{
		m_root = new TrieNode();
	}

	/*
	 * This function inserts a string to the Trie containing the roots.
	 */
	public void Insert(String string, boolean verb)
	{
		int i = 0;

		TrieNode node = m_root;
		TrieNode nodeToConnect;

		// Walks the existing edges first; with "cat" stored, inserting "car" follows c and a, and
		// only 'r' gets a new node below.
		while (i < string.length() && node.HasPointerTo(string.charAt(i)))
		{
			node = node.GetPointerTo(string.charAt(i));
			i++;
		}

		nodeToConnect = node;

		while (i < string.length())
		{
			nodeToConnect.Connect(new TrieNode(string.charAt(i)));
			nodeToConnect = nodeToConnect.GetPointerTo(string.charAt(i));
			i++;
		}

		// For an empty string this marks the root itself. Re-inserting an existing entry
		// overwrites its verb flag.
		nodeToConnect.SetEndOfString(true);
		nodeToConnect.SetVerb(verb);
	}

	/*
	 * This function inserts a string that should be replaced by a new one to the Trie
	 * containing the replacements.  
	 */
	public void Insert(String string, String replacement)
	{
		int i = 0;

		TrieNode node = m_root;
		TrieNode nodeToConnect;

		while (i < string.length() && node.HasPointerTo(string.charAt(i)))
		{
			node = node.GetPointerTo(string.charAt(i));
			i++;
		}

		nodeToConnect = node;

		while (i < string.length())
		{
			nodeToConnect.Connect(new TrieNode(string.charAt(i)));
			nodeToConnect = nodeToConnect.GetPointerTo(string.charAt(i));
			i++;
		}

		nodeToConnect.SetEndOfString(true);
		// Clears the verb flag even when the same node was already inserted as a verb entry.
		nodeToConnect.SetVerb(false);
		nodeToConnect.SetReplacable(true);
		nodeToConnect.SetReplacement(replacement);
	}

	/*
	 * This function finds a root in the trie 
	 */
	public String FindSubstring(String string, boolean perfectMatch)
	{
		TrieNode node = m_root;
		String subString = new String();
		String bestMatch = new String();

		// Stops at the first letter with no edge. With "go" and "gone" stored, input "gon" visits
		// g, o and n, so subString is "gon" and bestMatch is "go".
		for (int i = 0; i < string.length() && node.HasPointerTo(string.charAt(i)); i++) 
		{
			node = node.GetPointerTo(string.charAt(i));
			subString += node.GetLetter();

			if (node.IsEndOfString())
				bestMatch = new String(subString);
			
			if (node.IsEndOfString())
				verb = node.IsVerb();
		}

		// perfectMatch returns the longest stored entry; otherwise it returns the whole matched
		// path, even when that path is not an entry. Either is empty when the first letter does
		// not match.
		return perfectMatch ? bestMatch : subString;
	}
	
	/*
	 * This is used only for the replacements.
	 */
	public String[] FindSubstring(String string)
	{
		// Slot 0 gets the longest stored prefix and slot 1 the replacement of the deepest
		// replaceable node visited; both stay empty when nothing matches.
		String[] arraytotal =new String[2];
		arraytotal[0]=new String();
		arraytotal[1]=new String();
		

		TrieNode node = m_root;
		String subString = new String();
		String bestMatch = new String();
		String replacement=new String();

		for (int i = 0; i < string.length() && node.HasPointerTo(string.charAt(i)); i++) 
		{
			node = node.GetPointerTo(string.charAt(i));
			subString += node.GetLetter();


			if (node.IsEndOfString())
			{
				bestMatch = new String(subString);
			}

			if (node.IsReplacable())
			{	
				replacement=node.GetReplacement();
				if (node.IsEndOfString())
				{
					arraytotal[1]=replacement;
				}
				else{arraytotal[1]="";}
			}

			// Unlike the other lookup, this updates verb at every visited node, so it ends holding
			// the flag of the last node reached.
			verb = node.IsVerb();
			
		}
		arraytotal[0]=bestMatch;

		return arraytotal;
	}

	/**
	 * Returns the live root, so changes made through it alter this trie.
	 */
	public TrieNode getRoot() {
		return m_root;
	}

	public boolean getVerb(){
		return verb;
	}

}
