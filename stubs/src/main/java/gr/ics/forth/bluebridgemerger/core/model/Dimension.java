/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** A measured dimension of a source record (e.g. a catch or an abundance level of a year). */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Dimension {
    private String type = "";
    private String value = "";
    private String unit = "";
    private String date = "";
    private String assessment = "";
}
