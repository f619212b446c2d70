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

/** A stock record of a source database (FIRMS, RAM, FishSource). */
@Data
public class SourceStockRecord {
    private String stockURI;
    private String UUID;
    private String stockName;
    private String type;
    private String databaseSource;
    private String owner;
    private String sourceOfInformationURI;
    private String factsheetURL = "";
    private String creationDate;
    private String modificationDate;
    private Map<String, String> citationInfo = new HashMap<>();
    private Collection<String> scientificAdvices = new ArrayList<>();
    private Collection<Dimension> dimensions = new ArrayList<>();
    private Collection<Item> species = new ArrayList<>();
    private Collection<Item> assessmentAreas = new ArrayList<>();
    private Collection<Item> methods = new ArrayList<>();
    private Collection<Item> states = new ArrayList<>();
    private Collection<Item> reportingYears = new ArrayList<>();
    private Collection<Item> referenceYears = new ArrayList<>();
    private Collection<Item> fisheries = new ArrayList<>();
    private Collection<Item> faoStates = new ArrayList<>();
}
