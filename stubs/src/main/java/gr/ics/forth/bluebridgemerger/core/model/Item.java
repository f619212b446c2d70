/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** One value of a record (a species, an area, a year, an annotation ...) with its key, code and system. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Item {
    private String key;
    private String code;
    private String system;
    private String value;
}
