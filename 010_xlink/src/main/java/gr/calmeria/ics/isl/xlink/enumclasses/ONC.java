/*
 * Supplies terms of the project's configuration namespace as URIs. These are types such as
 * Configuration, Category, RankingMethod and the three Spec types, and properties that link a
 * configuration to services, endpoints, SPARQL queries and specs. Each constant maps to the
 * namespace joined with its exact name, created by the caller's ValueFactory.
 */
package gr.calmeria.ics.isl.xlink.enumclasses;

import org.openrdf.model.URI;
import org.openrdf.model.ValueFactory;

public enum ONC {
	/**
	 * Constant names are copied verbatim into the URI. Renaming one changes the URI it produces,
	 * and the matching case in getURI must change with it.
	 */
	RankingMethod, Configuration, NEEService, Category, KBM, EntityEnrichmentSpec, EntityNamesSpec, EntityLinkingSpec, isDefinedBy, ranksResourcesUsing, ranksEntitiesUsing, supports, accessibleThrough, entitiesSpecFrom, usesEndpoint, usesEntityEnrichmentSpec, usesEntityLinkingSpec, usesEntityNamesSpec, usesSparqlQuery, usesSparqlTemplateParam, usesSparqlTemplateQuery;
	/**
	 * Only getURI writes this field, once per call, so it holds the URI string from the most
	 * recent call on this constant.
	 */
	String uri;
	String suffix="http://www.ics.calmeria.gr/isl/oncm/core#";
	
	public URI getURI(ValueFactory f)
	{
		// The cases follow a different order from the declaration. Each returns immediately, so
		// the order changes nothing.
		switch(this)
		{
		case accessibleThrough: uri=suffix+"accessibleThrough"; return f.createURI(uri);
		case Category: uri=suffix+"Category"; return f.createURI(uri);
		case Configuration: uri=suffix+"Configuration"; return f.createURI(uri);
		case EntityEnrichmentSpec: uri=suffix+"EntityEnrichmentSpec"; return f.createURI(uri);
		case EntityLinkingSpec: uri=suffix+"EntityLinkingSpec"; return f.createURI(uri);
		case EntityNamesSpec: uri=suffix+"EntityNamesSpec"; return f.createURI(uri);
		case isDefinedBy: uri=suffix+"isDefinedBy"; return f.createURI(uri);
		case NEEService: uri=suffix+"NEEService"; return f.createURI(uri);
		case KBM: uri=suffix+"KBM"; return f.createURI(uri);
		case ranksEntitiesUsing: uri=suffix+"ranksEntitiesUsing"; return f.createURI(uri);
		case RankingMethod: uri=suffix+"RankingMethod"; return f.createURI(uri);
		case ranksResourcesUsing: uri=suffix+"ranksResourcesUsing"; return f.createURI(uri);
		case supports: uri=suffix+"supports"; return f.createURI(uri);
		case usesSparqlTemplateParam: uri=suffix+"usesSparqlTemplateParam"; return f.createURI(uri);
		case usesSparqlTemplateQuery: uri=suffix+"usesSparqlTemplateQuery"; return f.createURI(uri);
		case usesEndpoint: uri=suffix+"usesEndpoint"; return f.createURI(uri);
		case usesSparqlQuery: uri=suffix+"usesSparqlQuery"; return f.createURI(uri);
		case usesEntityLinkingSpec: uri=suffix+"usesEntityLinkingSpec"; return f.createURI(uri);
		case usesEntityNamesSpec: uri=suffix+"usesEntityNamesSpec"; return f.createURI(uri);
		case usesEntityEnrichmentSpec: uri=suffix+"usesEntityEnrichmentSpec"; return f.createURI(uri);
		case entitiesSpecFrom: uri=suffix+"entitiesSpecFrom"; return f.createURI(uri);
		default: uri=""; return f.createURI(uri);
		}
	}
}
