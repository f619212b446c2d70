/*
 * Writes an N3 file of similarity triples between stock records from two graph spaces, and does
 * not touch the triple store itself. The constructor loads the Spring context from beans.xml to
 * build a TripleStoreUpdater. updateKbWithSimilarRecords fetches both URI lists. For each URI in
 * the first list it asks pickRandomUris for a few URIs from the second list and appends one
 * is_similar_with triple per pair. The result is written to output.n3.
 */
package gr.calmeria.ics.isl.grsfservicescore.auxilliary;

import gr.calmeria.ics.isl.grsfservicescore.exception.VirtuosoConnectorException;
import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.TripleStoreUpdater;
import gr.calmeria.ics.isl.grsfservicescore.triplestore.VirtuosoTripleStoreConnector;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class KnowledgeBaseUpdater {

	private TripleStoreUpdater tripleStoreUpdater;

	public KnowledgeBaseUpdater() {
		ApplicationContext context = new ClassPathXmlApplicationContext("beans.xml");
		this.tripleStoreUpdater = new TripleStoreUpdater(context.getBean(VirtuosoTripleStoreConnector.class));
	}

	public void updateKbWithSimilarRecords() throws FileNotFoundException, IOException, VirtuosoConnectorException {
		StringBuilder sb = new StringBuilder();
		List<String> ramUris = this.tripleStoreUpdater.fetchUris(Arrays.asList("http://ram"), ControlledVocabularies.ResourceType.STOCK);
		List<String> fishsourceUris = this.tripleStoreUpdater.fetchUris(Arrays.asList("http://fishsource"), ControlledVocabularies.ResourceType.STOCK);
		// Each first-list URI gets zero, one or two triples, depending on the random size drawn in
		// pickRandomUris.
		ramUris.forEach(ramUri -> {
			Collection<String> selectedFishsourceUris = pickRandomUris(fishsourceUris);
			if (!selectedFishsourceUris.isEmpty()) {
				selectedFishsourceUris.forEach(subListItem -> {
					sb.append("<").append(ramUri).append("> <http://www.cidoc-crm.org/cidoc-crm/is_similar_with> <").append(subListItem).append(">. \n");
				});
			}
		});
		// The path is relative to the working directory, and FileWriter replaces any existing
		// output.n3.
		BufferedWriter bw = new BufferedWriter(new FileWriter(new File("output.n3")));
		bw.append(sb.toString());
		bw.flush();
		bw.close();
	}

	/**
	 * Shuffles the given list in place and returns a subList view of its head. The caller consumes
	 * that view before the next call reshuffles the same list.
	 */
	private Collection<String> pickRandomUris(List<String> listOfUris) {
		// nextInt(3) yields 0, 1 or 2, so a URI may get no similar records at all.
		int randomSize = new Random().nextInt(3);
		Collections.shuffle(listOfUris);
		// Math.min guards short lists: with a single URI and a size of 2, the view holds one
		// element, and with an empty list it is empty.
		return listOfUris.subList(0, Math.min(randomSize, listOfUris.size()));
	}

	public static void main(String[] args) throws FileNotFoundException, IOException, VirtuosoConnectorException {
		new KnowledgeBaseUpdater().updateKbWithSimilarRecords();
	}

}
