package gr.calmeria.ics.isl.xlink.gate.addcategory;

import gate.creole.ResourceInstantiationException;
import gate.util.GateException;

import gr.calmeria.ics.isl.xlink.gate.HelpingFunctions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Registers a new category in a GATE ANNIE install. It writes a JAPE file and adds its name to
 * main.jape, writes the gazetteer list files, and appends the matching lines to both lists.def
 * files.
 */
public class AddCategory {

	private String gateHome;
	public final String CATEGORY_PARAMETER = "<CATEGORY>";

	private String categoryName; // the name of the category
	private String categoryNameNoSpace;
        // the name of the category without spaces (if it has/have space(s) then the space(s) will be replaced with underscore).
	private TreeSet<String> entities; // the entities

	private String NE_FOLDER; // the path of the folder that contains the the jape files of GATE
	private String MAIN_JAPE_FILE; // the path of the main jape file of GATE
	private String GAZETEER_FOLDER; // the path of the folder that contains the gazeteer files of GATE
	private String LISTS_DEF_FILE; // the path of the {lists.def} file in GATE
	// The template of the JAPE file
	private String JAPE_FILE_TEMPLATE;
	// The path of the new jape file
	private String JAPE_FILE_NAME;
	// The line that will be added in the "lists.def" file
	private String LISTS_DEF_TEMPLATE_LINE;
	// The path of the new .lst file that will be created
	private String LIST_FILE_NAME;
	// A path of a folder for those files that have substrings of entities in them
	private String GAZETEER_FOLDER_PARTIAL;
	// A list for the above folder
	private String LISTS_DEF_FILE_PARTIAL;
	// A partial .lst file
	private String LIST_FILE_NAME_PARTIAL;
	// A partial .lst-refs file
	private String LIST_FILE_NAME_PARTIAL_REFS;

	/**
	 * Leaves the category name and entities unset. They must be set before add() is called, since
	 * initializeVariables builds every file name from categoryNameNoSpace.
	 */
	public AddCategory(String gateHome) {
		this.gateHome = gateHome;
	}

	/**
	 *
	 * @param gateHome The GATE home folder
	 * @param categoryName The name of the Category, i.e "US Mountains"
	 * @param entities The instances, i.e North Bay (Canada); U.S. state of New York; New York; Washington (state); U.S. state of New York; North Cascades; Saint Helens (Washington); Washington, state of
	 * @throws IOException
	 */
	public AddCategory (String gateHome, String categoryName, TreeSet<String> entities) throws IOException,
                                MalformedURLException, ResourceInstantiationException, GateException{

		this.gateHome = gateHome;
		this.categoryName = categoryName;
		// Only spaces are replaced, so other characters reach the file names unchanged. For
		// example, "US Mountains" becomes "us_mountains".
		this.categoryNameNoSpace = categoryName.replace(" ", "_").toLowerCase(); // replace spaces and lower the case
		// A TreeSet keeps entities sorted, and entries that are equal after conversion are stored
		// once.
		this.entities = new TreeSet<String>();
		// copy entities and replace HTML symbols with text symbols
		for (String entity : entities)
			this.entities.add(HelpingFunctions.convertHTMLCodesToSymbols(entity));
	}

	/**
	 * initializeVariables must run first because every path below comes from it. It also
	 * overwrites any path set through the setters. Lines are appended, so calling this twice adds
	 * duplicate entries.
	 */
	public void add () throws IOException, MalformedURLException, ResourceInstantiationException, GateException {

		// Initialise the variables of this class
		initializeVariables();

		// Add the new jape file
		addJapeFile();

		// Update the main jape file
		addInMainJapeFile();

		// Add the .lst file
		addListFile();

		// Update the lists.def file
		addInListsDefFile();
	}

	private void initializeVariables (){

		// Without the trailing slash, the concatenations below would produce paths like
		// "/opt/gateplugins/...".
		if (!gateHome.endsWith("/"))
			gateHome = gateHome + "/";

		NE_FOLDER = gateHome+"plugins/ANNIE/resources/NE/";
		MAIN_JAPE_FILE = gateHome + "plugins/ANNIE/resources/NE/main.jape";
		GAZETEER_FOLDER = gateHome + "plugins/ANNIE/resources/gazetteer/";
		LISTS_DEF_FILE = gateHome + "plugins/ANNIE/resources/gazetteer/lists.def";
                GAZETEER_FOLDER_PARTIAL = gateHome + "plugins/ANNIE/resources/gazetteer_partial/";
		LISTS_DEF_FILE_PARTIAL = gateHome + "plugins/ANNIE/resources/gazetteer_partial/lists.def";

		// Every <CATEGORY> becomes the no-space name, so the phase, the rule and the majorType are
		// all equal. For "us_mountains" the rule matches Lookup.majorType == us_mountains.
		JAPE_FILE_TEMPLATE = "Phase:\t<CATEGORY>\n" +
                                 "Input: Lookup Token\n" +
                                 "Options: control = appelt\n" +
                                 "\n" +
                                 "Rule: <CATEGORY>\n" +
                                 "(\n" +
                                 " {Lookup.majorType == <CATEGORY>}\n" +
                                 ")\n" +
                                 ":<CATEGORY>\n" +
                                 "-->\n" +
                                 " :<CATEGORY>.<CATEGORY> = {rule = \"<CATEGORY>\"}";

		// The text after the colon is the majorType the JAPE rule matches. For example:
		// "us_mountains.lst:us_mountains".
		LISTS_DEF_TEMPLATE_LINE = "<CATEGORY>.lst:<CATEGORY>";

		JAPE_FILE_NAME = categoryNameNoSpace + ".jape";
                JAPE_FILE_NAME = NE_FOLDER + JAPE_FILE_NAME;

		LIST_FILE_NAME = categoryNameNoSpace + ".lst";
                LIST_FILE_NAME = GAZETEER_FOLDER + LIST_FILE_NAME;

                LIST_FILE_NAME_PARTIAL = categoryNameNoSpace + ".lst";
                LIST_FILE_NAME_PARTIAL = GAZETEER_FOLDER_PARTIAL + LIST_FILE_NAME_PARTIAL;

		LIST_FILE_NAME_PARTIAL_REFS = categoryNameNoSpace + "_refs.lst";
                LIST_FILE_NAME_PARTIAL_REFS = GAZETEER_FOLDER_PARTIAL + LIST_FILE_NAME_PARTIAL_REFS;
	}

	private void addJapeFile () throws IOException {

		File file = new File (JAPE_FILE_NAME);

		// Create file
		Writer output = new BufferedWriter(new FileWriter(file));
		// FileWriter replaces an existing file of the same name and uses the platform default
		// encoding.
		output.write(JAPE_FILE_TEMPLATE.replace(CATEGORY_PARAMETER, categoryNameNoSpace));
		output.close();
		System.out.println ("# The " + JAPE_FILE_NAME + " file was created!");
	}

	private void addInMainJapeFile () throws UnsupportedEncodingException, IOException {

		// The file is opened in append mode. newLine comes first so the name starts on its own
		// line even if the file has no final line break.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(MAIN_JAPE_FILE, true),"UTF-8");
		BufferedWriter fbw = new BufferedWriter(writer);
		fbw.newLine();
		fbw.write(categoryNameNoSpace);
		fbw.close();

		System.out.println ("# The category was added in the " + MAIN_JAPE_FILE + "!");
	}

	private void addListFile() throws IOException {

		BufferedWriter output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(LIST_FILE_NAME),"utf8"));
		// The refs file stays open while the main list is written; it is filled in the loop
		// further down.
		BufferedWriter output_refs = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(LIST_FILE_NAME_PARTIAL_REFS),"utf8"));
		for (String entity : entities){
			// Quotation marks are removed from the list entries only; the entities set keeps them.
			entity = entity.replace("\"", ""); // make sure no quotations will be added
			output.write(entity);
			output.write("\n");
		}
		output.close();
		System.out.println ("# The " + LIST_FILE_NAME + " file was created!");

		// This has the same file name as the main list but lives in the gazetteer_partial folder.
		output = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(LIST_FILE_NAME_PARTIAL),"utf8"));
		TreeMap<String,TreeSet<String>> labels = HelpingFunctions.findAcronymsPartialsPermutations(entities);
		for (String entity : labels.keySet()){
                    TreeSet<String> getLabels = labels.get(entity);
                    // Only entries whose similarity to their labels is over 0.5 are written. Both
                    // partial files get the same entries in the same sorted key order.
                    if (HelpingFunctions.IsStringSimilarityOverThreshold(entity, getLabels, 0.5)){
                            output.write(entity);
                            output.write("\n");
                            String refs = "";
                            for (String temp : getLabels){
                                    refs += temp + ";";
                            }
                            // For example, "a;b;" becomes "a;b".
                            refs = refs.substring(0, refs.length() - 1); // delete the last character
                            // Each line has the form "entity -:- label1;label2".
                            output_refs.write(entity + " -:- " + refs);
                            output_refs.write("\n");
                    }
		}
		output.close();
		System.out.println ("# The " + LIST_FILE_NAME_PARTIAL + " file was created!");
		output_refs.close();
		System.out.println ("# The " + LIST_FILE_NAME_PARTIAL_REFS + " file was created!");
	}

	private void addInListsDefFile () throws UnsupportedEncodingException, IOException {

		// The same line goes into both lists.def files, so the full and partial gazetteers both
		// know the category.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(LISTS_DEF_FILE, true),"UTF-8");
		BufferedWriter fbw = new BufferedWriter(writer);
		fbw.newLine();
		fbw.write(LISTS_DEF_TEMPLATE_LINE.replace(CATEGORY_PARAMETER, categoryNameNoSpace));
		fbw.close();

		System.out.println ("# The category was added in the " + LISTS_DEF_FILE + "!");

		writer = new OutputStreamWriter(new FileOutputStream(LISTS_DEF_FILE_PARTIAL, true),"UTF-8");
		fbw = new BufferedWriter(writer);
		fbw.newLine();
		fbw.write(LISTS_DEF_TEMPLATE_LINE.replace(CATEGORY_PARAMETER, categoryNameNoSpace));
		fbw.close();

		System.out.println ("# The category was added in the " + LISTS_DEF_FILE_PARTIAL + "!");
	}
	
	

	public String getGAZETEER_FOLDER() {
	
		return GAZETEER_FOLDER;
	}

	public void setGAZETEER_FOLDER(String GAZETEER_FOLDER) {
	
		this.GAZETEER_FOLDER = GAZETEER_FOLDER;
	}
	
	

	public String getJAPE_FILE_NAME() {
	
		return JAPE_FILE_NAME;
	}

	public void setJAPE_FILE_NAME(String JAPE_FILE_NAME) {
	
		this.JAPE_FILE_NAME = JAPE_FILE_NAME;
	}
	
	

	public String getJAPE_FILE_TEMPLATE() {
	
		return JAPE_FILE_TEMPLATE;
	}

	public void setJAPE_FILE_TEMPLATE(String JAPE_FILE_TEMPLATE) {
	
		this.JAPE_FILE_TEMPLATE = JAPE_FILE_TEMPLATE;
	}
	
	

	public String getLISTS_DEF_FILE() {
	
		return LISTS_DEF_FILE;
	}

	public void setLISTS_DEF_FILE(String LISTS_DEF_FILE) {
	
		this.LISTS_DEF_FILE = LISTS_DEF_FILE;
	}
	
	

	public String getLISTS_DEF_TEMPLATE_LINE() {
	
		return LISTS_DEF_TEMPLATE_LINE;
	}

	public void setLISTS_DEF_TEMPLATE_LINE(String LISTS_DEF_TEMPLATE_LINE) {
	
		this.LISTS_DEF_TEMPLATE_LINE = LISTS_DEF_TEMPLATE_LINE;
	}
	
	

	public String getLIST_FILE_NAME() {
	
		return LIST_FILE_NAME;
	}

	public void setLIST_FILE_NAME(String LIST_FILE_NAME) {
	
		this.LIST_FILE_NAME = LIST_FILE_NAME;
	}
	
	

	public String getMAIN_JAPE_FILE() {
	
		return MAIN_JAPE_FILE;
	}

	public void setMAIN_JAPE_FILE(String MAIN_JAPE_FILE) {
	
		this.MAIN_JAPE_FILE = MAIN_JAPE_FILE;
	}
	
	

	public String getNE_FOLDER() {
	
		return NE_FOLDER;
	}

	public void setNE_FOLDER(String NE_FOLDER) {
	
		this.NE_FOLDER = NE_FOLDER;
	}
	
	

	public String getCategoryName() {
	
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
	
		this.categoryName = categoryName;
	}
	
	

	public String getCategoryNameNoSpace() {
	
		return categoryNameNoSpace;
	}

	public void setCategoryNameNoSpace(String categoryNameNoSpace) {
	
		this.categoryNameNoSpace = categoryNameNoSpace;
	}

	public TreeSet<String> getEntities() {
	
		return entities;
	}

	public void setEntities(TreeSet<String> entities) {
	
		this.entities = entities;
	}
}
