package gr.calmeria.ics.isl.grsfservicescore.triplestore;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The connection details of the Virtuoso triplestore (the "virtuosoConnector" bean of beans.xml).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class VirtuosoTripleStoreConnector {

    private String host;
    private int port;
    private String username;
    private String password;

}
