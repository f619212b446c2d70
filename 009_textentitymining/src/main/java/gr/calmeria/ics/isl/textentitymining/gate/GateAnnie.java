package gr.calmeria.ics.isl.textentitymining.gate;

import gate.Factory;
import gate.Gate;
import gate.ProcessingResource;
import gate.creole.Plugin;
import gate.creole.SerialAnalyserController;
import gate.util.GateException;

import gr.calmeria.ics.isl.textentitymining.resources.Resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Reads the mining properties and starts GATE with one ANNIE pipeline, shared by all miners. The
 * GATE home is MINING_HOME: its plugins/ANNIE folder holds the plugin's creole.xml and resources.
 */
public class GateAnnie {

    // The ANNIE processing resources, in the order the controller runs them
    private static final String[] ANNIE_PRS = {
        "gate.creole.annotdelete.AnnotationDeletePR",
        "gate.creole.tokeniser.DefaultTokeniser",
        "gate.creole.gazetteer.DefaultGazetteer",
        "gate.creole.splitter.SentenceSplitter",
        "gate.creole.ANNIETransducer",
        "gate.creole.orthomatcher.OrthoMatcher",};

    public static SerialAnalyserController annieController;

    /**
     * Reads MINING_HOME (made absolute, ending in a separator) and MAX_TOTAL_NUM_OF_ENTITIES from
     * the file at path or, when there is none, from the class path resource of that name.
     */
    public static void InitializeMiningProperties(String path) {
        Properties prop = new Properties();
        try {
            InputStream in = new File(path).isFile() ? new FileInputStream(path) : GateAnnie.class.getResourceAsStream(path);
            if (in == null) {
                throw new IOException("no mining properties at " + path);
            }
            prop.load(in);
            in.close();
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        Resources.MINING_HOME = new File(prop.getProperty("MINING_HOME")).getAbsolutePath() + File.separator;
        Resources.MAX_TOTAL_NUM_OF_ENTITIES = Integer.parseInt(prop.getProperty("MAX_TOTAL_NUM_OF_ENTITIES").trim());
    }

    public static void InitializeGate() throws GateException {
        System.out.println("Initialising ANNIE...");
        annieController = createAnnieController(Resources.MINING_HOME, ANNIE_PRS);
        System.out.println("...ANNIE loaded");
    }

    /**
     * Starts GATE with gateHome as its home (unless GATE already runs), registers
     * gateHome/plugins/ANNIE (in place of the ANNIE of another home) and returns a new controller running the given processing resources,
     * each with its registered defaults.
     */
    public static SerialAnalyserController createAnnieController(String gateHome, String[] processingResources) throws GateException {
        if (!Gate.isInitialised()) {
            Gate.setGateHome(new File(gateHome));
            Gate.init();
        }
        try {
            URL plugin = new File(gateHome, "plugins/ANNIE").toURI().toURL();
            // GATE keeps the first definition of each resource: the ANNIE of another home (another
            // component in this JVM) makes room for this one
            for (Plugin other : new ArrayList<Plugin>(Gate.getCreoleRegister().getPlugins())) {
                URL url = other.getBaseURL();
                if (url != null && !sameFolder(url, plugin) && url.getPath().replaceAll("/$", "").endsWith("/plugins/ANNIE")) {
                    Gate.getCreoleRegister().unregisterPlugin(other);
                }
            }
            Gate.getCreoleRegister().registerDirectories(plugin);
        } catch (MalformedURLException ex) {
            throw new GateException(ex);
        }
        SerialAnalyserController controller = (SerialAnalyserController) Factory.createResource("gate.creole.SerialAnalyserController", Factory.newFeatureMap(), Factory.newFeatureMap(), "ANNIE_" + Gate.genSym());
        for (String name : processingResources) {
            controller.add((ProcessingResource) Factory.createResource(name, Factory.newFeatureMap()));
        }
        return controller;
    }

    private static boolean sameFolder(URL a, URL b) {
        return a.toString().replaceAll("/$", "").equals(b.toString().replaceAll("/$", ""));
    }
}
