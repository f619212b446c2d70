/*
 * Runs Evaluate on the planetdata fixture folder with export.trig and expects its printed output
 * to be exactly "3" and a newline.
 */
package melneFen;

import static org.junit.Assert.assertEquals;

import Experiments.ExperimentsTest;

import org.junit.Test;

public class EvaluateTest {

    @Test
    public void countsTheTriplesOfAllGraphs() throws Exception {
        String folder = ExperimentsTest.folder("planetdata");
        assertEquals("3\n", ExperimentsTest.output(() -> Evaluate.main(new String[] {folder, "export.trig"})));
    }
}
