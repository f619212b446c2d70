/*
 * Starts the CTS stub service from a mappings file and checks that CTSClient turns a known GLIMS
 * code into its UMLS code and returns null for an unknown one. The stub is stopped even when an
 * assertion fails.
 */
package gr.calmeria.ics.icardea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.nio.file.Paths;

import org.junit.Test;

import stubs.cts.CtsService;

public class CTSClientTest {

    @Test
    public void translatesAKnownCodeAndGivesNullForAnUnknownOne() throws Exception {
        CtsService service = new CtsService(0, Paths.get("stubs/cts/code-mappings.txt"));
        try {
            CTSClient client = new CTSClient(service.endpoint());
            assertEquals("C0005767", client.translateCode("GLIMS", "ZL-003", "UMLS"));
            assertNull(client.translateCode("GLIMS", "ZL-999", "UMLS"));
        } finally {
            service.stop();
        }
    }
}
