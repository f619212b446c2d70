/*
 * Harvests polygons and exports them to N3 in four passes: FIRMS stocks, FIRMS fisheries,
 * FishSource stocks and FishSource fisheries. Each pass reads a local XML file from the working
 * directory, passes a base URI and a flag to harvestPolygons, then exports under a name that
 * matches the input file. The FIRMS passes set the flag to true and the FishSource passes set it
 * to false.
 */
package gr.calmeria.ics.isl.grsfservicescore.clients;

import gr.calmeria.ics.isl.grsfservicescore.geo.PolygonHarvester;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class PolygonExportClient {

    private static final org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(PolygonExportClient.class);

    public static void main(String[] args) throws IOException {

        // FIRMS stock 
        PolygonHarvester polygonHarvester = new PolygonHarvester();
        log.info("Harvesting and exporting polygons for stocks from FIRMS");
        polygonHarvester.harvestPolygons(new File("firms-stocks.xml"), "http://firms.fao.org/fishery/xml/resource/", true);
        polygonHarvester.exportPolygonsInN3("firms-stocks");

        // FIRMS fishery  
        polygonHarvester = new PolygonHarvester();
        log.info("Harvesting and exporting polygons for fisheries from FIRMS");
        polygonHarvester.harvestPolygons(new File("firms-fisheries.xml"), "http://firms.fao.org/fishery/xml/fishery/", true);
        polygonHarvester.exportPolygonsInN3("firms-fisheries");

        // FishSource stocks  
        polygonHarvester = new PolygonHarvester();
        log.info("Harvesting and exporting polygons for stocks from FishSource");
        // %2F is a URL-encoded slash and stays encoded in the base URI; an exception in any pass
        // stops all later passes.
        polygonHarvester.harvestPolygons(new File("fishsource-stocks.xml"), "http://www.bluebridge-vres.eu/fishsource/fishsource%2Fstock/", false);
        polygonHarvester.exportPolygonsInN3("fishsource-stocks");

        // FishSource fisheries  
        polygonHarvester = new PolygonHarvester();
        log.info("Harvesting and exporting polygons for fisheries from FishSource");
        polygonHarvester.harvestPolygons(new File("fishsource-fisheries.xml"), "http://www.bluebridge-vres.eu/fishsource/fishsource%2Ffishery/", false);
        polygonHarvester.exportPolygonsInN3("fishsource-fisheries");
    }
}
