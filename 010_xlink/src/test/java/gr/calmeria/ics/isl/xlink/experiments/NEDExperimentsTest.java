package gr.calmeria.ics.isl.xlink.experiments;

import static org.junit.Assert.assertEquals;

import gr.calmeria.ics.isl.xlink.XLinkHome;
import gr.calmeria.ics.isl.xlink.gate.addcategory.AddCategory;
import gr.calmeria.ics.isl.xlink.resources.Resources;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three NED experiments on the small data set (010_xlink/src/test/resources/xlink/ned: two
 * texts naming Jaguar, the animal and the car maker), in a home with the categories mammal and
 * automobile, each linked through the class of its resources.
 */
public class NEDExperimentsTest {

    private static final String NED = "010_xlink/src/test/resources/xlink/ned/";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void loadData() throws IOException {
        XLinkHome.loadData();
    }

    private static void append(String file, String text) throws IOException {
        try (Writer out = new FileWriter(file, true)) {
            out.write(text);
        }
    }

    private String[] arguments(String result) throws Exception {
        String home = XLinkHome.copyTo(folder.newFolder("home"));
        new AddCategory(home, "automobile", new TreeSet<>(Arrays.asList("Jaguar", "Land Rover"))).add();
        append(home + "plugins/ANNIE/resources/gazetteer/mammal.lst", "Jaguar\nLion\nTiger\n");
        // under partial matching (CategoryFrequency, TrainSetBased): each name refers to itself
        append(home + "plugins/ANNIE/resources/gazetteer_partial/mammal.lst", "Jaguar\nLion\nTiger\n");
        append(home + "plugins/ANNIE/resources/gazetteer_partial/mammal_refs.lst", "Jaguar -:- Jaguar\nLion -:- Lion\nTiger -:- Tiger\n");
        append(home + "queries/mammal.template", "SELECT DISTINCT ?s WHERE { ?s a ?c ; <http://www.w3.org/2000/01/rdf-schema#label> ?name . "
                + "FILTER (str(?name) = \"[ENTITY]\" && ?c IN (<http://dbpedia.org/ontology/Mammal>, <http://dbpedia.org/ontology/Animal>)) }");
        append(home + "queries/automobile.template", "SELECT DISTINCT ?s WHERE { ?s a <http://dbpedia.org/ontology/Automobile> ; "
                + "<http://www.w3.org/2000/01/rdf-schema#label> ?name . FILTER (str(?name) = \"[ENTITY]\") }");
        List<String> properties = new ArrayList<>();
        for (String line : Files.readAllLines(new File(home, "x-link.properties").toPath())) {
            properties.add(line.startsWith("xlink.categories.active=") ? line + ";automobile" : line);
        }
        properties.add("xlink.categories.Mammal.kbms.kbm1.templatequeries.linking=" + home + "queries/mammal.template");
        properties.add("xlink.categories.Mammal.kbms.kbm1.templatequeries.linking.parameter=[ENTITY]");
        properties.add("xlink.categories.automobile.kbms=kbm1");
        properties.add("xlink.categories.automobile.kbms.kbm1.endpoint=" + XLinkHome.ENDPOINT);
        properties.add("xlink.categories.automobile.kbms.kbm1.templatequeries.linking=" + home + "queries/automobile.template");
        properties.add("xlink.categories.automobile.kbms.kbm1.templatequeries.linking.parameter=[ENTITY]");
        Files.write(new File(home, "x-link.properties").toPath(), properties);
        Resources.TRAIN_SET_FILEPATH = NED + "TrainSet";
        return new String[]{NED + "Dataset", NED + "Info/", NED + "evaluationConfig.properties", folder.getRoot() + "/" + result};
    }

    // Entity, real and assigned category and precision of each row of a result file
    private List<String> results(String[] args) throws IOException {
        List<String> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(args[3]).toPath())) {
            String[] cells = line.split(";");
            if (cells.length > 6 && !cells[0].equals("Granularity")) {
                rows.add(cells[0] + " " + cells[1] + " " + cells[2] + " " + cells[3] + "->" + cells[4] + " " + cells[6]);
            }
        }
        return rows;
    }

    @Test
    public void categoryFrequencyPicksTheCategoryOfTheOtherEntities() throws Exception {
        String[] args = arguments("categoryFrequency.csv");
        CategoryFrequencyNEDExperiments.main(args);
        assertEquals(Arrays.asList("snippets CategoryFrequency Jaguar mammal->mammal 1", "snippets CategoryFrequency Jaguar automobile->automobile 1"), results(args));
    }

    @Test
    public void semanticDistancePicksTheResourceClosestToTheOtherEntities() throws Exception {
        String[] args = arguments("semanticDistance.csv");
        SemanticDistanceNEDExperiments.main(args);
        assertEquals(Arrays.asList("snippets SemanticDistance Jaguar mammal->mammal 1", "snippets SemanticDistance Jaguar automobile->automobile 1"), results(args));
    }

    @Test
    public void trainSetBasedPicksTheCategoryWhoseTextsAreLikeTheDocument() throws Exception {
        String[] args = arguments("trainSetBased.csv");
        MachineLearningNEDExperiments.main(args);
        assertEquals(Arrays.asList("snippets TrainSetBased Jaguar mammal->mammal 1", "snippets TrainSetBased Jaguar automobile->automobile 1"), results(args));
    }
}
