package gr.calmeria.ics.isl.grsfservicescore.clients;

import gr.calmeria.ics.isl.grsfservicescore.geo.BoundingBoxesHarvester;
import gr.calmeria.ics.isl.grsfservicescore.grsfkb.DatabaseSource.GrsfSource;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import jxl.read.biff.BiffException;

import org.apache.commons.lang3.tuple.Triple;
import org.apache.log4j.Logger;

/**
 *
 * This class is used for generating pairs of geolocation areas for stocks and fisheries
 * and for exporting the intersection results in N3 format
 *
 */
public class SimilaritiesClient {

    private static final Logger log = Logger.getLogger(SimilaritiesClient.class);


    /**
     * Method for generating pairs of geolocation areas for stocks and producing dumps with JSON pairs
     *
     * @throws IOException
     * @throws BiffException
     */
    private static void producePairsForStocks() throws IOException, BiffException {
        // A new harvester is created for each run, so nothing held by the stock run's instance
        // reaches the fisheries run; each run names its own files.
        BoundingBoxesHarvester bbHarvester = new BoundingBoxesHarvester("Stocks");

        log.info("generating pairs of resources for stocks from: [FIRMS, RAM, FishSource]");
        // Each triple holds the source, an input file resolved against the working directory, and
        // the URI prefix for that source. The RAM areas come from an .xls sheet, which is where
        // BiffException can arise.
        bbHarvester.generateAreaPairs(Arrays.asList(
                Triple.of(GrsfSource.FIRMS, new File("firms-stocks.xml"), "http://firms.fao.org/fishery/xml/resource/"),
                Triple.of(GrsfSource.FISHSOURCE, new File("fishsource-stocks.xml"), "http://www.bluebridge-vres.eu/fishsource/fishsource%2Fstock/"),
                Triple.of(GrsfSource.RAM, new File("RAM-areas.xls"), "http://www.bluebridge-vres.eu/ram/waterarea/")));

        log.info("producing dumps with json pairs");
        bbHarvester.produceJsonDumps();

    }

    /**
     * Method for generating pairs of geolocation areas for fisheries and producing dumps with JSON pairs
     *
     * @throws IOException
     * @throws BiffException
     */
    private static void producePairsForFisheries() throws IOException, BiffException {
        BoundingBoxesHarvester bbHarvester = new BoundingBoxesHarvester("Fisheries");

        log.info("generating pairs of resources for fisheries from: [FIRMS, FishSource]");
        // Fisheries use only FIRMS and FishSource inputs; RAM takes part only in the stock run.
        bbHarvester.generateAreaPairs(Arrays.asList(
                Triple.of(GrsfSource.FIRMS, new File("firms-fisheries.xml"), "http://firms.fao.org/fishery/xml/fishery/"),
                Triple.of(GrsfSource.FISHSOURCE, new File("fishsource-fisheries.xml"), "http://www.bluebridge-vres.eu/fishsource/fishsource%2Ffishery/")));

        log.info("producing dumps with json pairs");
        bbHarvester.produceJsonDumps();
    }

    private static void parseResultsAndExportNtriples() throws IOException {
        BoundingBoxesHarvester bbHarvester = new BoundingBoxesHarvester();

        log.info("parsing the results and exporting them in N3 format");
        // Both folders are resolved against the working directory.
        bbHarvester.parseResultsAndExportNtriples(new File("workspace/intersectResults"),new File("workspace/boundingBoxesInfo"));
    }


    /**
     * The steps run in sequence: stocks, then fisheries, then export. An exception stops all later
     * steps.
     */
    public static void main(String[] args) throws IOException, BiffException{
        producePairsForStocks();
        producePairsForFisheries();
        parseResultsAndExportNtriples();
    }
    
}
