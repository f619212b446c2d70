/*
 * Stand-in for the bluebridgemerger library (no registry serves it): the record model that
 * grsfkb.FetchAndMerge reads, with only the members it calls.
 */
package gr.ics.forth.bluebridgemerger.core.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/** A fishery record of a source database (FIRMS, FishSource). */
@Data
public class SourceFisheryRecord {
    private String fisheryURI;
    private String uuid;
    private String fisheryName;
    private String type;
    private String databaseSource;
    private String owner;
    private String sourceOfInformationURI;
    private String factsheetURL = "";
    private String creationDate;
    private String modificationDate;
    private Map<String, String> citationInfo = new HashMap<>();
    private Collection<Dimension> dimensions = new ArrayList<>();
    private Collection<Item> species = new ArrayList<>();
    private Collection<Item> reportingYears = new ArrayList<>();
    private Collection<Item> referenceYears = new ArrayList<>();
    private Collection<Item> fishingAreas = new ArrayList<>();
    private Collection<Item> managementEntities = new ArrayList<>();
    private Collection<Item> flagStates = new ArrayList<>();
    private Collection<Item> fishingGears = new ArrayList<>();
    private Collection<Item> stocks = new ArrayList<>();
}
