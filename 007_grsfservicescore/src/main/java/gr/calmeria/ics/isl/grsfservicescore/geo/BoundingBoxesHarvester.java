/*
 * Collects water-area bounding boxes from FIRMS and FishSource XML files and RAM spreadsheets into
 * one multimap from bounding-box text to record codes. It writes that map, and every unordered
 * pair of distinct boxes, as JSON files under workspace. Later it reads computed geometry results
 * back and writes N3 relations for each code pair. The multimap is the shared state: the harvest
 * methods fill it, produceJsonDumps and exportBoundingBoxesInfo read it, and
 * parseResultsAndExportNtriples replaces it with the imported info before matching results to
 * codes.
 */
package gr.calmeria.ics.isl.grsfservicescore.geo;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gr.calmeria.ics.isl.grsfservicescore.Common;
import gr.calmeria.ics.isl.grsfservicescore.clients.GeoServiceClient;
import gr.calmeria.ics.isl.grsfservicescore.exception.GeoComputationException;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource;
import gr.calmeria.ics.isl.grsfservicescore.model.geo.GeographicResourcesPair;
import gr.calmeria.ics.isl.grsfservicescore.model.proximities.GeographicProximity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class BoundingBoxesHarvester {

    private static final Logger log = Logger.getLogger(BoundingBoxesHarvester.class);
    /**
     * Zero-based jxl column indices: the area code sits in the third column and the bounding-box
     * text in the fourth.
     */
    private final int AREA_ID_COLUMN = 2;
    private final int BOUNDING_BOX_COLUMN = 3;
    /**
     * Keys are bounding-box strings exactly as read, and values are the codes that share that box;
     * HashMultimap keeps one copy of a repeated box–code pair, and records with identical box text
     * fall under one key.
     */
    private Multimap<String, String> boundingBoxesMultimap = HashMultimap.create();
    private final GeoServiceClient geoClient;
    private List<GeographicResourcesPair> areaRelations = new ArrayList<>();
    /**
     * Used as 1024 * 1000 * 8 = 8,192,000 bytes, the on-disk size after which N3 output moves on
     * to a new file.
     */
    private final static int MAXIMUM_FILESIZE_IN_MB = 8;
    /**
     * Despite the name this already holds a byte count, 50 * 1024 * 1024 = 52,428,800, which is
     * compared against the character length of the serialised JSON array.
     */
    private final static int MAXIMUM_JSON_FILESIZE_IN_MB = 50 * 1024 * 1024;
    /**
     * Put in the names of the bounding-box info and pair files, so that the runs of one workspace
     * (stocks, fisheries) keep each other's files.
     */
    private final String dumpName;

    /**
     * An empty dump name leaves the output file names without a suffix.
     */
    public BoundingBoxesHarvester() {
        this("");
    }

    public BoundingBoxesHarvester(String dumpName) {
        this.dumpName = dumpName;
        geoClient = new GeoServiceClient();
        // Creates the workspace folders up front so later exports into them do not fail on a
        // missing directory.
        prepareFoldersForWorkspace();
    }

    /**
     * It parses all the bounding boxes in the given file and populates a Multimap of [bbox,codes].
     *
     * @param geoGrsfFile
     * @param sourcePrefix Prefix in front of each code XML is considered UTF-8
     * @throws IOException
     */
    public void harvestBoundingBoxesXML(File geoGrsfFile, String sourcePrefix, boolean useLanguageTag) throws IOException {
        Document doc = Jsoup.parse(geoGrsfFile, "UTF-8");
        Elements record_elems = doc.getElementsByTag("record");
        for (Element recordElem : record_elems) {
            String id = recordElem.attr("id");
            String lang = "";
            if (useLanguageTag) {
                lang = recordElem.attr("lang");
            }
            String boundingBoxStr = parseBoundingBox(recordElem.getElementsByTag("bbox").first());
            log.debug("ID: " + id + "\tLang: " + lang + "\tBBox: " + boundingBoxStr);
            // Records without a bbox element are dropped, so they never take part in any pair.
            if (boundingBoxStr != null) {
                // Example: prefix "src:", id "42" and lang "en" give "src:42/en"; without the
                // language tag the code is "src:42".
                String code = sourcePrefix + id;
                if (useLanguageTag) {
                    code = code + "/" + lang;
                }
                boundingBoxesMultimap.put(boundingBoxStr, code);
            }
        }
    }

    /**
     * Returns the text of the first string element inside the bbox element, or null when the
     * record has no bbox.
     */
    private String parseBoundingBox(Element bboxElement) {
        if (bboxElement != null) {
            return bboxElement.getElementsByTag("string").first().text();
        }
        return null;
    }

    /**
     * It parses all the bounding boxes in the given file and populates a Multimap of [bbox,codes].
     *
     * @param geoGrsfFile
     * @param sourcePrefix Prefix in front of each code XLS is considered UTF-8
     * @throws IOException
     */
    private void harvestBoundingBoxesXLS(File geoGrsfFile, String sourcePrefix) throws IOException, BiffException {
        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setSuppressWarnings(true);
        Workbook workbook = Workbook.getWorkbook(geoGrsfFile, workbookSettings);
        try {
            Sheet sheet = workbook.getSheet(0);
            // Row 0 is treated as a header and skipped; rows with an empty bounding-box cell are
            // ignored.
            for (int i = 1; i < sheet.getRows(); i++) {
                if (!sheet.getCell(BOUNDING_BOX_COLUMN, i).getContents().isEmpty()) {
                    boundingBoxesMultimap.put(sheet.getCell(BOUNDING_BOX_COLUMN, i).getContents(), sourcePrefix + sheet.getCell(AREA_ID_COLUMN, i).getContents());
                }
            }
        } finally {
            // Closing in finally releases the workbook even when reading a cell throws.
            workbook.close();
        }
    }

    /**
     * It applies the methods of the GeoServiceClient and extracts information regarding the relations between the areas.
     */
    @Deprecated
    public void applyGeoFunctionsInPairs() {
        // Visits every ordered pair of distinct boxes, so each unordered pair is computed twice,
        // once per direction, with one geoClient call each time.
        for (String area1 : boundingBoxesMultimap.keySet()) {
            for (String area2 : boundingBoxesMultimap.keySet()) {
                if (!area1.equals(area2)) {
                    try {
                        log.info("Calculating geo functions between areas " + area1 + "(" + area1 + ") and " + area2 + "(" + area2 + ")");
                        GeographicProximity geoProxy = geoClient.bBoxesIntersect(area1, area2);
                        for (String code1 : boundingBoxesMultimap.get(area1)) {
                            for (String code2 : boundingBoxesMultimap.get(area2)) {
                                // The second flag passed is always false; the other flags and the
                                // ratio come from the geo computation, and every code of one box
                                // is paired with every code of the other.
                                GeographicResourcesPair waterAreasRelation = new GeographicResourcesPair(code1, area1, code2, area2,
                                        geoProxy.isAdjacentAreas(), false, geoProxy.isOverlappingAreas(), geoProxy.getOverlapRatio());
                                areaRelations.add(waterAreasRelation);
                            }
                        }
                    } catch (GeoComputationException ex) {
                        // A failed computation skips only that pair of boxes, and the loop
                        // continues.
                        log.error("An error occurred while calculating geo functions", ex);
                    }
                }
            }
        }
        try {
            exportContentsN3(areaRelations);
        } catch (IOException ex) {
            log.error("An error occured while exportin similarities in N3 format", ex);
            // Rethrown unchecked because this public method declares no checked exceptions.
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Exports the information regarding the similarity of the bounding boxes in N3 format to a file.
     *
     * @param list
     */
    private void exportContentsN3(List<GeographicResourcesPair> list) throws IOException {
        // Numbering starts at 1 on every call, so files from an earlier run in
        // workspace/similarities are overwritten, starting with similarities-1.n3.
        int fileCounter = 1;
        File exportFile = new File("workspace/similarities/similarities-" + fileCounter + "." + "n3");
        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile), "UTF-8"));
        log.info("Export contents in N3 format to file " + exportFile.getName());
        for (GeographicResourcesPair resourcePair : list) {
            bw.append(resourcePair.toN3String());
            // length() sees only bytes already flushed from the writer's buffer, so a file rolls
            // over once its flushed content passes 8,192,000 bytes and may end up somewhat larger.
            if (exportFile.length() > 1024 * 1000 * MAXIMUM_FILESIZE_IN_MB) {
                bw.flush();
                bw.close();
                fileCounter++;
                exportFile = new File("workspace/similarities/similarities-" + fileCounter + "." + "n3");
                bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile), "UTF-8"));
                log.info("Export contents in N3 format to file " + exportFile.getName());
            }
        }
        // The last, possibly partial file is flushed and closed here; an empty list still produces
        // an empty similarities-1.n3.
        bw.flush();
        bw.close();
    }

    /**
     * It creates the JSON dumps of the pairs of bounding boxes, split in files of limited size.
     *
     */
    public void produceJsonDumps() {
        prepareFoldersForWorkspace();
        //We create a set for the complexity of execution to decrease to (n*(n-1))/2
        Set<String> codeset = new HashSet<>(boundingBoxesMultimap.keySet());
        // Pair ids start at 1 and keep counting across output files, so they stay unique within
        // one run.
        int cnt = 1;
        int fileCounter = 1;
        JsonArray areaPairsJson = new JsonArray();
        for (String area1 : boundingBoxesMultimap.keySet()) {
            // Removing area1 from the copy before its inner loop means each unordered pair is
            // emitted once and never paired with itself: for boxes A, B, C the pairs are A-B, A-C,
            // then B-C. Removing from the copy rather than from the multimap's key set keeps the
            // outer iteration intact.
            codeset.remove(area1);
            // Blank boxes are skipped only after they are removed, so they also never appear as
            // the second member of a pair.
            if (area1.trim().isEmpty()) {
                continue;
            }
            for (String area2 : codeset) {
                if (area2.trim().isEmpty()) {
                    continue;
                }
                JsonObject pairObject = createJsonEntry(area1, area2, cnt);
                cnt++;
                areaPairsJson.add(pairObject);
            }
            // Size is checked only after all pairs of one outer box have been added, so a file can
            // exceed 52,428,800 characters by that box's pairs.
            if (areaPairsJson.toString().length() >= MAXIMUM_JSON_FILESIZE_IN_MB) {
                // With dumpName "X" the second file is written as
                // workspace/boundingBoxPairs/boundingBoxPairsX2.
                Common.exportJsonFile(areaPairsJson.toString(), "workspace/boundingBoxPairs/boundingBoxPairs" + dumpName + fileCounter);
                areaPairsJson = new JsonArray();
                fileCounter++;
            }
        }
        // The remainder is always written, so the last file may hold an empty array.
        Common.exportJsonFile(areaPairsJson.toString(), "workspace/boundingBoxPairs/boundingBoxPairs" + dumpName + fileCounter);
    }

    /**
     * It creates a JSON entry for a given pair of resources
     *
     * @param resource1
     * @param resource2
     * @param pairId
     * @return
     */
    private JsonObject createJsonEntry(String resource1, String resource2, int pairId) {
        // Only the two box strings and the pair id go into the entry; the codes are looked up
        // again from the box info when results come back.
        JsonObject retObject = new JsonObject();
        retObject.addProperty("pair_id", pairId);
        retObject.addProperty("bbox_1", resource1);
        retObject.addProperty("bbox_2", resource2);
        return retObject;
    }

    /**
     * It prepares the folder used for storing all the data required by the applications
     */
    private void prepareFoldersForWorkspace() {
        // Paths are relative to the working directory; the parent is created first because mkdir
        // builds a single level, and existing folders are left as they are.
        new File("workspace").mkdir();
        new File("workspace/boundingBoxesInfo").mkdir();
        new File("workspace/boundingBoxPairs").mkdir();
        new File("workspace/intersectResults").mkdir();
        new File("workspace/similarities").mkdir();
    }

    /**
     * Keyed by pair_id in a TreeMap, so iteration follows ascending ids; each pair starts with all
     * flags false and a ratio of 0.0, and area names are trimmed.
     */
    private Map<Integer, GeographicResourcesPair> jsonToMap(JsonArray waterAreasArray) {
        Map<Integer, GeographicResourcesPair> waterAreasMap = new TreeMap<>();
        waterAreasArray.forEach(pairObject -> {
            waterAreasMap.put(pairObject.getAsJsonObject().get("pair_id").getAsInt(), new GeographicResourcesPair(pairObject.getAsJsonObject().get("area_1").getAsString().trim(),
                    pairObject.getAsJsonObject().get("bbox_1").getAsString(),
                    pairObject.getAsJsonObject().get("area_2").getAsString().trim(),
                    pairObject.getAsJsonObject().get("bbox_2").getAsString(),
                    false, false, false, 0.0));
        });
        return waterAreasMap;
    }

    /**
     * It checks if the input JSON object actually represents a result or not
     *
     * @param resultEntry
     * @return
     */
    private boolean hasResult(JsonObject resultEntry) {
        // An entry with an error field never counts; otherwise it counts when any of the three
        // flags is true or the overlap is nonzero, so an entry with all flags false and overlap
        // 0.0 is dropped.
        if (resultEntry.get("error") != null) {
            return false;
        }
        return resultEntry.get("touching").getAsBoolean()
                || resultEntry.get("intersecting").getAsBoolean()
                || resultEntry.get("overlapping").getAsBoolean()
                || resultEntry.get("overlap").getAsDouble() != 0.0;
    }

    /**
     * Boxes accumulate across calls because the multimap is never cleared. FIRMS codes get a
     * language suffix and FishSource codes do not, RAM is read from a spreadsheet, and triples
     * with a null source are skipped. The pairs themselves are written later by produceJsonDumps.
     */
    public void generateAreaPairs(List<Triple<DatabaseSource.GrsfSource, File, String>> resources) throws IOException, BiffException {
        for (Triple<DatabaseSource.GrsfSource, File, String> triple : resources) {
            if (null != triple.getLeft()) {
                switch (triple.getLeft()) {
                    case FIRMS:
                        harvestBoundingBoxesXML(triple.getMiddle(), triple.getRight(), true);
                        break;
                    case RAM:
                        harvestBoundingBoxesXLS(triple.getMiddle(), triple.getRight());
                        break;
                    case FISHSOURCE:
                        harvestBoundingBoxesXML(triple.getMiddle(), triple.getRight(), false);
                        break;
                }
            }
        }
        // The info file written here is what parseResultsAndExportNtriples later reads to map
        // boxes back to codes.
        exportBoundingBoxesInfo(new File("workspace/boundingBoxesInfo"));
    }

    /**
     * Writes one JSON object per box, e.g. {"bbox": "...", "codes": ["src:1", "src:2"]}, all into
     * a single file named boundingBoxInfo plus dumpName.
     */
    private void exportBoundingBoxesInfo(File folder) {
        JsonArray boundingBoxesJsonArray = new JsonArray();
        for (String boundingBox : boundingBoxesMultimap.keySet()) {
            JsonObject boundingBoxJsonObject = new JsonObject();
            boundingBoxJsonObject.addProperty("bbox", boundingBox);
            JsonArray codesJsonArray = new JsonArray();
            for (String code : boundingBoxesMultimap.get(boundingBox)) {
                codesJsonArray.add(code);
            }
            boundingBoxJsonObject.add("codes", codesJsonArray);
            boundingBoxesJsonArray.add(boundingBoxJsonObject);
        }
        Common.exportJsonFile(boundingBoxesJsonArray.toString(), folder.getAbsolutePath() + "/" + "boundingBoxInfo" + dumpName);
    }

    /**
     * Merges every file in the folder into one multimap, so info files written under several dump
     * names are combined, and repeated box–code pairs collapse to one.
     */
    private Multimap<String, String> importBoundingBoxesInfo(File folder) throws FileNotFoundException {
        Multimap<String, String> multimap = HashMultimap.create();
        for (File boundingBoxesFile : folder.listFiles()) {
            JsonArray array = Common.loadFromJsonArray(boundingBoxesFile);
            array.forEach(entry -> {
                String bbox = entry.getAsJsonObject().get("bbox").getAsString();
                JsonArray codeArray = entry.getAsJsonObject().get("codes").getAsJsonArray();
                codeArray.forEach(codeEntry -> {
                    multimap.put(bbox, codeEntry.getAsString());
                });
            });
        }
        return multimap;
    }

    /**
     * Parses the JSON result files and exports the results in NT format.
     * @param jsonResultsFolder
     * @param boundingBoxesPairsFolder
     * @throws FileNotFoundException
     * @throws IOException 
     */
    public void parseResultsAndExportNtriples(File jsonResultsFolder, File boundingBoxesPairsFolder) throws FileNotFoundException, IOException {
        List<GeographicResourcesPair> finalList = new ArrayList<>();
        log.info("loading submitting JSON files");
        // The in-memory map is replaced by the imported one, so anything harvested in this
        // instance is discarded and codes come only from the info files.
        this.boundingBoxesMultimap = importBoundingBoxesInfo(boundingBoxesPairsFolder);
        log.info("loading JSON files with results");
        for (File jsonResultsFile : jsonResultsFolder.listFiles()) {
            log.info("loading json file: " + jsonResultsFile.getName());
            JsonObject batchJsonResults = Common.loadFromJsonObject(jsonResultsFile);
            batchJsonResults.entrySet()
                    .forEach(entry -> {
                        // Each result value must carry the submitted pair object plus the
                        // touching, intersecting, overlapping and overlap fields.
                        if (hasResult(entry.getValue().getAsJsonObject())) {
                            JsonObject submittedObject = entry.getValue().getAsJsonObject().get("pair").getAsJsonObject();
                            String boundingBox1 = submittedObject.get("bbox_1").getAsString();
                            String boundingBox2 = submittedObject.get("bbox_2").getAsString();
                            // An unknown box is only logged; get then returns an empty collection,
                            // so no relations are created for it.
                            if (!boundingBoxesMultimap.containsKey(boundingBox1)) {
                                log.error("Cannot find the codes for bounding box with value " + boundingBox1);
                            }
                            if (!boundingBoxesMultimap.containsKey(boundingBox2)) {
                                log.error("Cannot find the codes for bounding box with value " + boundingBox2);
                            }
                            // Every code of box 1 is paired with every code of box 2, so 2 codes
                            // and 3 codes give 6 relations; the flags and ratio are then set from
                            // the result entry.
                            for (String code1 : boundingBoxesMultimap.get(boundingBox1)) {
                                for (String code2 : boundingBoxesMultimap.get(boundingBox2)) {
                                    GeographicResourcesPair waterAreaRel = new GeographicResourcesPair(code1, boundingBox1, code2, boundingBox2,
                                            true, true, true, 0.0);
                                    waterAreaRel.setAdjacent(entry.getValue().getAsJsonObject().get("touching").getAsBoolean());
                                    waterAreaRel.setIntersecting(entry.getValue().getAsJsonObject().get("intersecting").getAsBoolean());
                                    waterAreaRel.setOverlapping(entry.getValue().getAsJsonObject().get("overlapping").getAsBoolean());
                                    waterAreaRel.setOverlappingRatio(entry.getValue().getAsJsonObject().get("overlap").getAsDouble());
                                    finalList.add(waterAreaRel);
                                }
                            }
                        }
                    });
        }
        // Relations from all result files are held in memory and written in one pass to the
        // numbered N3 files.
        exportContentsN3(finalList);

    }

}
