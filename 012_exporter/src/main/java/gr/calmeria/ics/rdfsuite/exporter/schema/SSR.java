package gr.calmeria.ics.rdfsuite.exporter.schema;

import java.util.Properties;

/**
 * Schema specific representation (representation 2): the same tables as SSWS, the instance tables
 * tc<post> and tp<post> being subtables of their superclass' tables, which leaves what is exported
 * unchanged.
 */
public class SSR extends SSWS {

	public SSR(String url, Properties prop, boolean data) {
		super(url, prop, data);
	}
}
