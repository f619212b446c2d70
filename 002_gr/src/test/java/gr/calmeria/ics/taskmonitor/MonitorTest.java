/*
 * Runs the example program and a hand-built task tree through Monitor and checks the printed
 * reports. The first test swaps System.out for an in-memory stream around Example.main and
 * restores it in finally, so a failing main cannot leave output redirected. The second writes
 * through SimpleTaskListener to a StringWriter. It checks that a task cannot finish while its
 * subtask is open, and that nothing is written before the top task finishes.
 */
package gr.calmeria.ics.taskmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;

import org.junit.Test;

import example.Example;

public class MonitorTest {

    @Test
    public void examplePrintsTheTopTaskWithItsFiveInnerTasks() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            Example.main(new String[0]);
        } finally {
            System.setOut(out);
        }

        String[] lines = printed.toString("UTF-8").split("\n");
        assertTrue(lines[0], lines[0].matches("Top task, total=\\d+ns, pure=\\d+ns"));
        for (int i = 0; i < 5; i++) {
            assertTrue(lines[i + 1],
                lines[i + 1].matches("\\+-Inner task\\(" + i + "\\), total=\\d+ns, pure=\\d+ns"));
        }
        assertEquals(6, lines.length);
    }

    @Test
    public void reportsNestedAndFailedTasksOnceTheTopTaskFinishes() {
        StringWriter out = new StringWriter();
        Monitor monitor = new Monitor(new SimpleTaskListener(out));
        Task top = monitor.startTask("top");
        Task first = monitor.startTask("first");
        Task inner = monitor.startTask("inner");
        try {
            first.finished(true);
            fail("a task finished before its pending subtask");
        } catch (IllegalStateException expected) {
        }
        inner.finished(false);
        first.finished(true);
        monitor.startTask("second").finished(true);
        assertEquals("", out.toString());
        top.finished(true);

        // Timings vary from run to run, so each total and pure pair becomes t before comparing.
        // The two trailing empty strings make the expected text end with two newlines.
        String tree = out.toString().replaceAll("total=\\d+ns, pure=\\d+ns", "t");
        assertEquals(String.join("\n", "top, t", "+-first, t",
            "| +-inner##FAILED## , t", "+-second, t", "", ""), tree);
    }
}
