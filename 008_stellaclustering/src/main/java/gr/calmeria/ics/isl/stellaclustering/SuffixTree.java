package gr.calmeria.ics.isl.stellaclustering;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Suffix Tree Clustering Algorithm
 *
 *
 */
public class SuffixTree implements Cloneable {
    private HashMap<String, SuffixTreeNode> rootWords;	// The top of the tree above word nodes

    /**
     * Constructor - initializes attributes
     */
    public SuffixTree() {
        rootWords = new HashMap<>();
    }

    // Sets rootwords
    public void setRootWords(HashMap<String, SuffixTreeNode> wordsArray) {
        this.rootWords = wordsArray;
    }

    // Returns rootwords
    public HashMap<String, SuffixTreeNode> getRootWords() {
        return this.rootWords;
    }

    /**
     * Inserts each suffix in suffix tree
     *
     * @param id Document id
     * @param suffix Substring of document
     * @param titlePriority Determine if documents which contains suffix in title
     * have priority
     * @param isTitle True if the substring is a title, False if it is a snippet
     */
    public void insertSuffix(
            Integer id,
            String suffix,
            boolean titlePriority,
            boolean isTitle) {

        // Root words map exists
        if (rootWords != null) {
            // The walk starts at the top-level words and moves one level down into the children
            // for each word that already exists.
            HashMap<String, SuffixTreeNode> startSTNodes = rootWords;	// Starting nodes for suffix insert
            HashMap<String, SuffixTreeNode> subTreeNode = new HashMap<>();

            int i = 0;

            try {

                // Split on single spaces, so two spaces in a row produce an empty word that
                // becomes a tree key like any other. A leading space does the same.
                String[] words = suffix.split(" ");	// Words of suffix

                // Find common suffixes and add id to document list
                for (i = 0; i < words.length
                        && startSTNodes.containsKey(words[i]); startSTNodes = startSTNodes.get(words[i]).getChildren(), i++) {

                    // Title documents have priority
                    if (titlePriority && isTitle && !startSTNodes.get(words[i]).getTitleDocIds().contains(id)) {
                        // On existing nodes a title id is recorded only when titlePriority is set.
                        // With titlePriority false, a title suffix leaves matched nodes unchanged,
                        // although new nodes below still record the id as a title id.
                        startSTNodes.get(words[i]).addDocIdToTitleDocs(id);
                    }	// Add document id to title documents

                    // The contains check keeps each id at most once per list on existing nodes,
                    // even if the same suffix is inserted again.
                    if (!isTitle && !startSTNodes.get(words[i]).getSnippetDocIds().contains(id)) {
                        startSTNodes.get(words[i]).addDocIdToSnippetDocs(id);
                    }	// Add document id to snippet documents

                }	// Next word

                // Starting from the word that is not already in the tree, continue adding the rest of the words in the new suffix tree path
                subTreeNode = startSTNodes;

                // Every word after the first one missing from the tree gets a fresh node, each
                // nested under the one before. Example: the tree holds "a b" and "a b c d" is
                // inserted, so a and b get the id, c is created under b and d under c.
                for (; i < words.length; i++) {
                    // The new node's phrase stays empty; the word is held only as the map key.
                    subTreeNode.put(new String(words[i]), (new SuffixTreeNode(id, isTitle)));
                    subTreeNode = subTreeNode.get(words[i]).getChildren();
                }	// Next word

            } catch (Exception e) {
                // Any exception is printed and swallowed. Nodes already updated by the first loop
                // keep the id, so a failed call can leave a partly inserted suffix.
                e.printStackTrace();
            }

        }

    }	// insertSuffix()

    /**
     * Prints suffix tree into file
     *
     * @param fileExtension File extension
     * @throws Exception
     */
    protected void printST_toFile(String fileExtension) throws Exception {

        File f;	// File of suffix tree
        // Selection of output file's path according to file extension
        if (fileExtension.equals("xml")) {
            f = new File("/spare/mitos/jdoe/mitos/mitos-t1/suffixTree.xml");
        } else if (fileExtension.equals("txt")) {
            f = new File("/spare/mitos/jdoe/mitos/mitos-t1/suffixTree.txt");
        } else if (fileExtension.equals("html")) {
            f = new File("/spare/mitos/jdoe/mitos/mitos-t1/suffixTree.html");
        } else {
            // Only xml, txt and html are accepted, and the check runs before the file is opened.
            // Any existing output file is overwritten.
            throw new IllegalArgumentException("Wrong file extension.");
        }

        FileOutputStream fout = new FileOutputStream(f);	// Output stream of file output

        // Start of print for xml and html
        if (fileExtension.equals("xml")) {
            String init = new String("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<query>\n");
            fout.write(init.getBytes(StandardCharsets.UTF_8));
        } else if (fileExtension.equals("html")) {
            String initHtml = new String("<html><head></head><body>\n");
            fout.write(initHtml.getBytes());
        }

        // Starting from root node
        HashMap<String, SuffixTreeNode> stcMap = rootWords;

        // Calls the right function according to extension
        if (fileExtension.equals("xml")) {
            // Printing starts at level 1, so top-level words are already indented by two spaces.
            print_tree2XML(stcMap, 1, fout);	// print tree to xml
        } else if (fileExtension.equals("txt")) {
            print_tree(stcMap, 1, fout);	// Print tree to txt
        } else if (fileExtension.equals("html")) {
            print_tree2HTML(stcMap, 1, fout);	// print tree to html
        }

        // End of print for xml and html
        if (fileExtension.equals("xml")) {
            String endline = new String("</query>");
            fout.write(endline.getBytes());
        } else if (fileExtension.equals("html")) {
            String endline = new String("</body>");
            fout.write(endline.getBytes());
        }

        fout.close();

    }	// printST_toFile()

    /**
     * Prints suffix tree into txt file
     *
     * @param subTree Hash map of subtree
     * @param level Level of subtree
     * @param fout File output stream
     * @throws Exception
     */
    private void print_tree(
            HashMap<String, SuffixTreeNode> subTree,
            int level,
            FileOutputStream fout) throws Exception {

        Iterator<String> it = subTree.keySet().iterator();
        String key;	// Node's word
        SuffixTreeNode node;	// Suffix tree node
        StringBuffer buff;	// Buffer string
        int j	// Integer for tabs
                ;

        while (it.hasNext()) {

            key = it.next();	// Key of current node
            node = subTree.get(key);

            buff = new StringBuffer();

            // Adds tabs for proper print
            for (j = 0; j < level; j++) {
                buff.append("  ");
            }

            // Adds preprocessed node's info in buffer
            buff.append(level + " |" + key + "| docIds=" + node.getDocIds().toString() + "\n");

            // Print tree to file
            fout.write(buff.toString().getBytes());

            HashMap<String, SuffixTreeNode> children = node.getChildren();

            // Recursion depth equals the longest word path. An empty child map simply returns.
            print_tree(children, (level + 1), fout);

        }

    }	// print_tree()

    /**
     * Prints suffix tree into html file
     *
     * @param subTree Hash map of subtree
     * @param level Level of subtree
     * @param fout File output stream
     * @throws Exception
     */
    private void print_tree2HTML(
            HashMap<String, SuffixTreeNode> subTree,
            int level,
            FileOutputStream fout) throws Exception {

        Iterator<String> it;	// Iterator of nodes
        String key;	// Node's word
        SuffixTreeNode node;	// Suffix tree node
        int j	// Integer for tabs
                ;
        StringBuffer spaces = new StringBuffer();	// Buffer string with tabs

        // Adds tabs to string for proper print
        for (j = 0; j < level; j++) {
            spaces.append("  ");
        }

        // Appends string and prints it
        StringBuffer listBuff = new StringBuffer();
        listBuff.append(spaces);
        // Each call writes one <ol> for all siblings at this level. A child list is written right
        // after its parent's <li>, not inside it.
        listBuff.append("<ol>\n");
        fout.write(listBuff.toString().getBytes());

        it = subTree.keySet().iterator();	// Iterator of nodes

        StringBuffer buff;	// Buffer string with node's information

        while (it.hasNext()) {

            key = it.next();	// Key of current node
            node = subTree.get(key);

            buff = new StringBuffer();
            buff.append(spaces);
            buff.append("<li>");

            buff.append(key);

            buff.append(" ");
            buff.append(node.getDocIds().toString());
            buff.append("</li>\n");

            // Print tree to file
            fout.write(buff.toString().getBytes());

            HashMap<String, SuffixTreeNode> children = node.getChildren();

            // Recurse only when children exist, so no empty <ol> pairs are written.
            if (children.size() > 0) {
                print_tree2HTML(children, (level + 1), fout);
            }

        }	// Next node

        StringBuffer endBuff = new StringBuffer();
        endBuff.append(spaces);
        endBuff.append("</ol>\n");
        fout.write(endBuff.toString().getBytes());

    }	// print_tree2HTML()

    /**
     * Prints suffix tree into xml file
     *
     *
     * @param subTree Hash map of subtree
     * @param level Level of subtree
     * @param fout File output stream
     * @throws Exception
     */
    private void print_tree2XML(
            HashMap<String, SuffixTreeNode> subTree,
            int level,
            FileOutputStream fout) throws Exception {

        Iterator<String> it;	// Iterator of nodes
        String key;	// Node's word
        SuffixTreeNode node;	// Suffix tree node
        int j	// Integer for tabs
                ;
        StringBuffer spaces = new StringBuffer();	// Buffer string with tabs

        // Adds tabs to string for proper print
        for (j = 0; j < level; j++) {
            spaces.append("  ");
        }

        it = subTree.keySet().iterator();	// Iterator of nodes

        StringBuffer buff;	// Buffer string with node's information


        while (it.hasNext()) {

            key = it.next();
            node = subTree.get(key);

            // Appends string and prints it
            buff = new StringBuffer();
            buff.append(spaces);
            buff.append("<cluster>\n");

            buff.append(spaces);
            buff.append("  <name>");
            buff.append(escapeXml(key));
            buff.append("</name>\n");

            buff.append(spaces);
            buff.append("  <size>");
            // Size counts the union of title and snippet ids, so an id present in both lists
            // counts once.
            buff.append(node.countDocIds());
            buff.append("</size>\n");

            buff.append(spaces);
            buff.append("  <documentIds>");
            buff.append(node.getDocIds().toString());
            buff.append("</documentIds>\n");

            fout.write(buff.toString().getBytes(StandardCharsets.UTF_8));
            StringBuffer endBuff = new StringBuffer();

            HashMap<String, SuffixTreeNode> children = node.getChildren();

            // The <children> wrapper is written only for nodes that have children. Its closing tag
            // is added to endBuff after the recursion, so nested clusters end up inside it.
            if (children.size() > 0) {
                StringBuffer childBuff = new StringBuffer();
                childBuff.append(spaces);
                childBuff.append("  <children>\n");

                fout.write(childBuff.toString().getBytes());
                print_tree2XML(children, (level + 1), fout);

                endBuff.append(spaces);
                endBuff.append("  </children>\n");
            }

            endBuff.append(spaces);
            endBuff.append("</cluster>\n");

            fout.write(endBuff.toString().getBytes());

        }	// Next node

    }	// print_tree2XML()

    // Escapes characters that are not allowed as plain XML text
    private static String escapeXml(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Prints suffix tree
     *
     * @param subTree Hash map of subtree
     * @param level Level of subtree
     * @throws Exception
     */
    protected void printST(
            HashMap<String, SuffixTreeNode> subTree,
            int level) throws Exception {

        Iterator<String> it = subTree.keySet().iterator();	// Iterator of nodes
        String key;	// Node's word
        SuffixTreeNode node;	// Suffix tree node

        while (it.hasNext()) {

            key = it.next();
            node = subTree.get(key);

            System.out.println(level + " w=" + key + " docs=" + node.getDocIds().toString() + "\n" + "title docs=" + node.getTitleDocsSize() + "snippet docs=" + node.getSnippetDocsSize());
            System.out.println("t=" + node.getTitleDocIds() + " s=" + node.getSnippetDocIds());

            HashMap<String, SuffixTreeNode> children = node.getChildren();

            printST(children, (level + 1));

        }	// Next node

    }	// printST()

    /**
     * Finds all the document ids in the suffix tree. (through the top level of
     * nodes)
     *
     * @return all docIds
     * @throws Exception
     */
    public ArrayList<Integer> findDocs() throws Exception {

        // First level of nodes (words) - key of hashmap is the node's word, value is the node its self
        Iterator<String> it = rootWords.keySet().iterator();

        String key;	// node's key in hash map of the top-level words
        SuffixTreeNode node;	// node
        ArrayList<Integer> docIds;	// document ids of node

        // Empty array list for all docIds
        ArrayList<Integer> allDocs = new ArrayList<>();

        while (it.hasNext()) {

            key = it.next();
            node = rootWords.get(key);

            docIds = node.getDocIds();

            // Union of docIds with previously found docIds without duplicates
            allDocs.addAll(docIds);	// Add docIds
            // The TreeSet removes duplicates and sorts ascending. The result is therefore sorted
            // ids from the top-level nodes only, and an empty list when the tree is empty.
            allDocs = new ArrayList<>(new TreeSet<>(allDocs));	// Remove duplicates
        }	// Next word in top-level

        return allDocs;

    }	// findDocs()

    /**
     * Overrides Object.clone() and creates a copy of the object with its own
     * root words map (the nodes themselves are shared).
     *
     * @return The cloned object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        SuffixTree copy = (SuffixTree) super.clone();	// cloned clone of this suffix tree
        if (rootWords != null) {
            // Shallow copy: the clone gets its own top-level map, but the nodes are shared.
            // Changing a node's doc lists or children affects both trees, while adding or removing
            // top-level words does not.
            copy.rootWords = (HashMap<String, SuffixTreeNode>) rootWords.clone();
        }
        return copy;

    }	// clone()
}	// SuffixTree
