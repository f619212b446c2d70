package gr.calmeria.ics.isl.xlink.clientexamples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gr.calmeria.ics.isl.xlink.XLinkHome;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The category and KBM client examples, run on a copy of the shipped home, with the local
 * Virtuoso (loaded with the test data set) as their endpoint.
 */
public class ClientExamplesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final String[] ENDPOINT = {XLinkHome.ENDPOINT};

    @BeforeClass
    public static void loadData() throws IOException {
        XLinkHome.loadData();
    }

    private String home() throws IOException {
        return XLinkHome.copyTo(folder.getRoot());
    }

    private static String list(String home, String file) throws IOException {
        return String.join(",", Files.readAllLines(new File(home, "plugins/ANNIE/resources/" + file).toPath(), StandardCharsets.UTF_8));
    }

    private static Properties properties(String home) throws IOException {
        Properties prop = new Properties();
        try (InputStream in = new FileInputStream(new File(home, "x-link.properties"))) {
            prop.load(in);
        }
        return prop;
    }

    @Test
    public void addsChangesRenamesAndRemovesCategories() throws Exception {
        String home = home();
        ClientLoadEntityMiningComponent.main(new String[0]);

        ClientAddCategoryByList.main(ENDPOINT);
        assertEquals("Chios,Crete,Paros,Samos,Santorini", list(home, "gazetteer/test1.lst"));
        assertTrue(list(home, "gazetteer/lists.def").endsWith("fish_species.lst:fish_species,test1.lst:test1"));
        assertTrue(list(home, "NE/main.jape").endsWith("fish_species,test1"));

        ClientAddCategoryByResourceClass.main(ENDPOINT);
        assertEquals("Crete,Rhodes,Santorini", list(home, "gazetteer/test3.lst"));
        assertEquals("Mammals;Mammal;Fish_Species;test1;test3", properties(home).getProperty("xlink.categories.active"));

        ClientChangeCategoryAttributes.main(ENDPOINT);
        Properties prop = properties(home);
        assertEquals(XLinkHome.ENDPOINT, prop.getProperty("xlink.categories.test3.kbms.test3.endpoint"));
        assertEquals("http://factforge.org/ontology/Islands", prop.getProperty("xlink.categories.test3.kbms.test3.resourceclasses"));

        ClientRenameCategory.main(new String[0]);
        prop = properties(home);
        assertEquals("kbm1", prop.getProperty("xlink.categories.Mammals_2.kbms"));
        assertEquals("/queries/mammalnames.sparql", prop.getProperty("xlink.categories.Mammals_2.kbms.kbm1.entitynames").replaceAll(".*(/queries/)", "$1"));
        assertNull(prop.getProperty("xlink.categories.Mammals.kbms"));
        assertEquals("Lion,Tiger,Blue Whale,African Elephant", list(home, "gazetteer/mammals_2.lst"));

        ClientRemoveCategory.main(new String[0]);
        prop = properties(home);
        assertEquals("Fish_Species;test1;test3;Mammals_2", prop.getProperty("xlink.categories.active"));
        assertNull(prop.getProperty("xlink.categories.Mammal.kbms"));
        assertEquals("kbm1", prop.getProperty("xlink.categories.Mammals_2.kbms"));
        assertFalse(new File(home, "plugins/ANNIE/resources/gazetteer/mammal.lst").exists());
        assertFalse(list(home, "gazetteer/lists.def").contains("mammal.lst:mammal"));
        assertFalse(list(home, "NE/main.jape").contains(",mammal,"));
    }

    @Test
    public void updatesAndReplacesTheEntitiesOfACategory() throws Exception {
        String home = home();
        ClientUpdateCategoryBySet.main(new String[0]);
        ClientUpdateCategoryBySingleEntity.main(new String[0]);
        assertEquals("African Elephant,Blue Whale,Cheetah,Cougar,Hippo,Lion,Tiger,Wolf", list(home, "gazetteer/mammals.lst"));
        assertTrue(list(home, "gazetteer_partial/mammals.lst").contains("Blue Whale,Cheetah"));

        ClientReplaceCategoryBySet.main(new String[0]);
        assertEquals("Horse,Rhino,Zebra", list(home, "gazetteer/mammals.lst"));
        assertEquals("Horse -:- Horse,Rhino -:- Rhino,Zebra -:- Zebra", list(home, "gazetteer_partial/mammals_refs.lst"));

        // the entities of the category's KBM: its entity-name query, then its resource class
        ClientReplaceCategoryByQuery.main(new String[0]);
        assertEquals("African Elephant,Blue Whale,Lion,Tiger", list(home, "gazetteer/mammals.lst"));
        ClientReplaceCategoryBySet.main(new String[0]);
        ClientUpdateCategoryByQuery.main(new String[0]);
        assertEquals("African Elephant,Blue Whale,Horse,Lion,Rhino,Tiger,Zebra", list(home, "gazetteer/mammals.lst"));
        ClientReplaceCategoryBySet.main(new String[0]);
        ClientReplaceCategoryByResourceClass.main(new String[0]);
        assertEquals("African Elephant,Blue Whale,Lion,Tiger", list(home, "gazetteer/mammals.lst"));
        ClientReplaceCategoryBySet.main(new String[0]);
        ClientUpdateCategoryByResourceClass.main(new String[0]);
        assertEquals("African Elephant,Blue Whale,Horse,Lion,Rhino,Tiger,Zebra", list(home, "gazetteer/mammals.lst"));
    }

    @Test
    public void addsChangesAndRemovesKBMs() throws Exception {
        String home = home();
        ClientAddKBMToCategory.main(ENDPOINT);
        Properties prop = properties(home);
        assertEquals("factForge;kbm1", prop.getProperty("xlink.categories.Fish_Species.kbms"));
        assertEquals(XLinkHome.ENDPOINT, prop.getProperty("xlink.categories.Fish_Species.kbms.factForge.endpoint"));
        assertEquals("http://dbpedia.org/ontology/Fish", prop.getProperty("xlink.categories.Fish_Species.kbms.factForge.resourceclasses"));

        ClientChangeKBMAttributes.main(new String[] {"http://127.0.0.1:1/sparql"});
        assertEquals("http://127.0.0.1:1/sparql", properties(home).getProperty("xlink.categories.Fish_Species.kbms.factForge.endpoint"));

        ClientRemoveKBMFromCategory.main(new String[0]);
        prop = properties(home);
        assertNull(prop.getProperty("xlink.categories.Mammals.kbms"));
        assertNull(prop.getProperty("xlink.categories.Mammals.kbms.kbm1.endpoint"));
        assertEquals(XLinkHome.ENDPOINT, prop.getProperty("xlink.categories.Mammal.kbms.kbm1.endpoint"));
        assertEquals("factForge;kbm1", prop.getProperty("xlink.categories.Fish_Species.kbms"));
    }
}
