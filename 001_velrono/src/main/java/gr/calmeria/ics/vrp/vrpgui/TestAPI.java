/*
 * Drives the core Main from code instead of a window: the constructor calls a fixed series of
 * setters with true, names the SVG output file, passes a namespace set, and finally calls start
 * with the input.
 */
package gr.calmeria.ics.vrp.vrpgui;

import gr.calmeria.ics.vrp.corevrp.Main;

import java.util.HashSet;

public class TestAPI {
    public TestAPI(String input) {
        Main vrp = new Main();
        vrp.setclassLoop(true);
        vrp.setpropertyLoop(true);
        vrp.setsourceTargetTypes(true);
        vrp.setsubsetSubpropertyDomainRange(true);
        vrp.settyping(true);
        vrp.setfetch_all(true);
        vrp.setsvg(true);
        vrp.setsvgoutput("svg.svg");

        // Holds the RDF and RDF Schema namespace URIs that are handed to setSelectedNS before
        // start.
        HashSet hs = new HashSet();
        hs.add("http://www.w3.org/1999/02/22-rdf-syntax-ns#");
        hs.add("http://www.w3.org/2000/01/rdf-schema#");
        vrp.setSelectedNS(hs);
        vrp.start(input);

    }

    /** The input is the first argument, else the example file of the original setup. */
    public static void main(String[] args) {
        new TestAPI(args.length > 0 ? args[0]
                : "D:\\tmp_local_users\\sampleuser\\RDF_examples\\culture_without_thesaurus\\culture_data.rdf");
    }
}
