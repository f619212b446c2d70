/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.model;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Data;

/** A GRSF stock record, merged from source records. */
@Data
public class GrsfStockRecord {
    private String recordURI;
    private String recordUUID;
    private String recordId;
    private String recordName;
    private String recordTitle;
    private String status;
    private Boolean stockTraceAbilityFlag;
    private Collection<Item> species = new ArrayList<>();
    private Collection<Item> assessmentAreas = new ArrayList<>();
    private Collection<Item> annotations = new ArrayList<>();
    private Collection<String> sourceRecords = new ArrayList<>();
}
