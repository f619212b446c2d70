/*
 * Drives the eRQL window through its private fields by reflection: it picks a tab, fills the query
 * area, clicks execute and reads the result text. The test is skipped on a headless machine. All
 * the work runs inside invokeAndWait on the Swing event thread, and the window is disposed in the
 * finally block.
 */
package velrono.eRQL.gui;

import static org.junit.Assert.assertTrue;

import velrono.RQL.engine.RqlEngineTest;

import java.awt.GraphicsEnvironment;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/** The eRQL window on a display (Xvfb in CI): a file, an eRQL and an RQL query, the rows shown. */
public class GuiTest {

    private Gui gui;

    private Object field(String name) throws Exception {
        Field f = Gui.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(gui);
    }

    /**
     * In this test, tab 0 holds the eRQL area and tab 1 the RQL area. The result area is read
     * right after the click.
     */
    private String run(int tab, String area, String query) throws Exception {
        ((JTabbedPane) field("queryTabbedPane")).setSelectedIndex(tab);
        ((JTextArea) field(area)).setText(query);
        ((JButton) field("executeButton")).doClick();
        return ((JTextArea) field("resultTextArea")).getText();
    }

    @Test
    public void runsAnERqlAndAnRqlQueryOnTheChosenFile() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The constructor is not public, so it is made accessible before the instance is created.
        final Constructor<Gui> c = Gui.class.getDeclaredConstructor();
        c.setAccessible(true);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    gui = c.newInstance();
                    gui.setVisible(true);
                    ((JTextField) field("fileNameTextField")).setText(RqlEngineTest.data().getPath());
                    String erql = GuiTest.this.run(0, "erqlQueryTextArea", "PICASSO");
                    // The output starts with a row count line and a blank line. Each row then
                    // lists its values with bracketed group markers.
                    assertTrue(erql, erql.startsWith("2 Rows found.\n\n"));
                    assertTrue(erql, erql.contains("\n\"Pablo Picasso\" [1]name [1]picasso \n"));
                    assertTrue(erql, erql.contains("[1] http://example.org/art\n"));
                    String rql = GuiTest.this.run(1, "rqlQueryTextArea", "SELECT X FROM Sculptor{X}");
                    assertTrue(rql, rql.startsWith("1 Rows found.\n\n[1]rodin \n"));
                } catch (Exception e) {
                    // Runnable.run cannot throw checked exceptions, so they are wrapped here, and
                    // invokeAndWait reports the failure back to the test as an
                    // InvocationTargetException.
                    throw new RuntimeException(e);
                } finally {
                    if (gui != null) gui.dispose();
                }
            }
        });
    }
}
