/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.impl;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** The triplestore that the records are read from (a bean of beans.xml). */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class TripleStoreManager {
    private String host;
    private int port;
    private String username;
    private String password;
}
