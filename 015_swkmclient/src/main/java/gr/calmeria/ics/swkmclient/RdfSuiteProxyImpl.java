/*
 * Maps the array-based RdfSuiteProxy calls onto one Client: each method picks the matching service
 * (update, exporter, query, importer, debug), turns arrays and the local Format into service
 * types, and turns results back into arrays. The fetch variants differ only in the Deps and Data
 * flags passed to the exporter. The Client is fixed at construction and shared by every call, and
 * no other state is kept.
 */
package gr.calmeria.ics.swkmclient;

import gr.calmeria.ics.rdfsuite.services.Data;
import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * A façade to the several different service clients, providing behavior corresponding
 * to the services it abstracts over.
 *
 */
public class RdfSuiteProxyImpl implements RdfSuiteProxy {

	private final Client client;

	/**
	 * Reads services.properties from the classpath through ClientFactory, so it throws
	 * IllegalClientConfigurationException when that file or one of its keys is missing.
	 */
	public RdfSuiteProxyImpl() {
		this( ClientFactory.newClientByConfiguration().withDefaultSettings() );
	}


	public Client getUnderlyingClient() {
		return client;
	}


	public RdfSuiteProxyImpl(Client client) {
		// Rejecting null here makes a bad argument fail at construction rather than on the first
		// proxied call.
		if (client == null) throw new NullPointerException();
		this.client = client;
	}


	//	============================
	//	===== Proxy Methods
	//	============================

	@Override
	public boolean[] updateMultiple(String... updates){
		// The result length follows the returned list, not the number of updates passed, and each
		// Boolean is unboxed into the primitive array.
		final List<Boolean> values = client.update().updateMultiple(updates);
		final boolean[] array = new boolean[ values.size() ];
		for (int i = 0; i < array.length; i++) array[i] = values.get(i);
		return array;
	}

	@Override
	public boolean update(String update) {
		return client.update().update(update);
	}

	@Override
	public String[][] fetch(String[] spaceURIs, Format format, boolean includeDependencies) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.fromValue(includeDependencies),
				Data.WITHOUT
			)
		);
	}

	@Override
	public String[][] fetchWithData(String[] spaceURIs, Format format, boolean includeDependencies) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.fromValue(includeDependencies),
				Data.WITH
			)
		);
	}

	@Override
	public String query(String queryString, Format format) {
		return client.query().query(wrap(format), queryString);
	}

	@Override
	public void store(String[] spaceAddresses, String[] spaceContents, Format format, boolean includeDependencies) {
		// The Format is converted first, so this call uses the overload that takes the service
		// Format to build the documents.
		client.importer().store(
			wrap(spaceAddresses, spaceContents, wrap(format)),
			Deps.fromValue(includeDependencies)
		);
	}

	@Override
	public void eraseDatabase() {
		client.debug().eraseDatabase();
	}

	@Override
	public String[][] fetch(String[] spaceURIs, Format format) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.WITHOUT,
				Data.WITHOUT
			)
		);
	}

	@Override
	public String[][] fetchWithData(String[] spaceURIs, Format format) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.WITHOUT,
				Data.WITH
			)
		);
	}

	@Override
	public String[][] fetchWithDataAndDependencies(String[] spaceURIs, Format format) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.WITH,
				Data.WITH
			)
		);
	}

	@Override
	public String[][] fetchWithDependencies(String[] spaceURIs, Format format) {
		return unwrap(
			client.exporter().fetch(
				Arrays.asList(spaceURIs),
				wrap(format),
				Deps.WITH,
				Data.WITHOUT
			)
		);
	}

	@Override
	public String[] queryMultiple(String[] queries,	Format format) {
		// toArray fills the preallocated array when the sizes match; with 3 queries and 2 results
		// the third slot is null, and with more results than queries a new array is returned.
		return client.query()
				.queryMultiple(wrap(format), queries)
				.toArray(new String[queries.length] );
	}

	@Override
	public void store(String[] spaceAddresses, String[] spaceContents, Format format) {
		client.importer().store(
			wrap(spaceAddresses, spaceContents, format),
			Deps.WITHOUT
		);
	}

	@Override
	public void storeWithDependencies(String[] spaceAddresses, String[] spaceContents,	Format format) {
		client.importer().store(
			wrap(spaceAddresses, spaceContents, format),
			Deps.WITH
		);
	}

	// ===== Wrappers

	private Collection<RdfDocument> wrap(String[] spaceAddresses, String[] spaceContents, gr.calmeria.ics.rdfsuite.services.Format format) {
        // Addresses and contents pair by index, so their lengths must agree; 2 addresses with 3
        // contents throws with URIs count=2, docs count=3.
        if(spaceAddresses.length != spaceContents.length)
            throw new IllegalArgumentException("Mismatch of arguments: URIs count="+spaceAddresses.length+", docs count="+spaceContents.length);

        final Collection<RdfDocument> documents = new ArrayList<RdfDocument>();
        for (int i= 0; i<spaceAddresses.length; i++)
        	documents.add( new RdfDocument(spaceAddresses[i], spaceContents[i], format) );

        return documents;
	}

	private gr.calmeria.ics.rdfsuite.services.Format wrap(Format format) {
		// Looks up the service constant with the same name, so each local constant needs a
		// namesake there; otherwise valueOf throws IllegalArgumentException, and a null format
		// throws NullPointerException.
		return gr.calmeria.ics.rdfsuite.services.Format.valueOf(format.toString());
	}

	private String[][] unwrap(Map<String, RdfDocument> map) {
		// Each map value becomes a two-element row {URI, content}; row order follows the map's
		// value iteration, keys are ignored, and an empty map gives a zero-length array.
		final String[][] array = new String[ map.size() ][];
		int pos = 0;
		for (RdfDocument doc : map.values()) {
			array[pos++] = new String[]{ doc.getURI(), doc.getContent() };
		}
		return array;
	}

	// ============================
	// ===== Private/Helper Methods
	// ============================

	private Collection<RdfDocument> wrap(String[] uris, String[] docs, Format format) {
		if(uris.length != docs.length)
			throw new IllegalArgumentException("Mismatch of arguments: URIs count="+uris.length+", docs count="+docs.length);
		final Collection<RdfDocument> documents = new ArrayList<RdfDocument>();
		// Converted once outside the loop, so every document shares the same service Format.
		final gr.calmeria.ics.rdfsuite.services.Format f = wrap(format);
		for (int i= 0; i<uris.length; i++)
			documents.add( new RdfDocument(uris[i], docs[i], f) );
		return documents;
	}

}
