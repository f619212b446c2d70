/*
 * Reads geometry text from XML record files and writes it out as N3 triples split across numbered
 * files. The constructor creates the output folders, and each harvestPolygons call appends a code
 * and polygon pair for every record that has a geometry element. exportPolygonsInN3 then writes
 * everything gathered so far into workspace/polygons.
 */
package gr.calmeria.ics.isl.grsfservicescore.geo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class PolygonHarvester {

	private static final Logger log = Logger.getLogger(PolygonHarvester.class);

	/**
	 * Pairs of record code and polygon text; this list is never cleared, so an export includes
	 * every file harvested before it.
	 */
	private List<Pair<String, String>> polygons = new ArrayList<>();
	
	private static final int MAXIMUM_FILESIZE_IN_MB = 8;

	public PolygonHarvester() {
		prepareFoldersForWorkspace();
	}

	public void harvestPolygons(File geoGrsfFile, String sourcePrefix, boolean useLanguageTag) throws IOException {

		Elements recordElems = Jsoup.parse(geoGrsfFile, "UTF-8").getElementsByTag("record");

		for (Element recordElem : recordElems) {
			String id = recordElem.attr("id");

			String lang = "";
			if (useLanguageTag) {
				lang = recordElem.attr("lang");
			}

			//parse polygon
			String polygonJsonStr = parsePolygon(recordElem.getElementsByTag("geometry").first());

			log.debug("ID: " + id + "\tLang: " + lang + "\tPolygon: " + polygonJsonStr);

			if (polygonJsonStr != null) {
				// For example, prefix "p:" with id "42" and lang "en" gives the code "p:42/en".
				String code = sourcePrefix + id;
				if (useLanguageTag) {
					code += "/" + lang;
				}

				polygons.add(Pair.of(code, polygonJsonStr));
			}
		}

	}

	/**
	 * A missing geometry element yields null, which makes the caller skip that record.
	 */
	private String parsePolygon(Element polygonElement) {
		if (polygonElement != null) {
			return polygonElement.text();
		}
		return null;
	}

	public void exportPolygonsInN3(String filename) throws IOException {

		int fileCounter = 1;
		// Numbering starts at 1, so the name "stocks" first writes workspace/polygons/stocks-1.n3.
		File exportFile = new File("workspace/polygons/" + filename + "-" + fileCounter + "." + "n3");
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile), "UTF-8"));

		for (Pair<String, String> pair : polygons) {

			bw
					.append("<").append(pair.getKey())
					.append("> <").append("http://www.cidoc-crm.org/cidoc-crm/has_polygon")
					.append("> \"")
					.append(pair.getValue().replaceAll("\"", "\\\\\""))
					.append("\".")
					.append("\n");
			// The limit is 1024*1000*8 = 8,192,000 bytes of on-disk length; once it is passed,
			// writing continues in the next numbered file.
			if (exportFile.length() > (1024*1000*MAXIMUM_FILESIZE_IN_MB)) {
				bw.flush();
				bw.close();
				++fileCounter;
				exportFile = new File("workspace/polygons/" + filename + "-" + fileCounter + "." + "n3");
				bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile), "UTF-8"));
			}

		}

		bw.flush();
		bw.close();
	}

	private void prepareFoldersForWorkspace() {
		// mkdir creates only one level, so workspace must exist before workspace/polygons.
		new File("workspace").mkdir();
		new File("workspace/polygons").mkdir();

	}

}
