/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.model;

import java.util.ArrayList;
import java.util.Collection;

import lombok.Data;

/** A GRSF fishery record, made from a source record. */
@Data
public class GrsfFisheryRecord {
    private String fisheryURI;
    private String recordUUID;
    private String recordId;
    private String fisheryName;
    private String recordTitle;
    private String status;
    private String type;
    private String databaseSource;
    private String owner;
    private String sourceRecord;
    private Boolean traceabilityFlag;
    private Item species;
    private Item flagState;
    private Item fishingGear;
    private Collection<Item> fishingAreas = new ArrayList<>();
    private Collection<Item> managementEntities = new ArrayList<>();
    private Collection<Item> reportingYears = new ArrayList<>();
    private Collection<Item> referenceYears = new ArrayList<>();
    private Collection<Item> annotations = new ArrayList<>();
}
