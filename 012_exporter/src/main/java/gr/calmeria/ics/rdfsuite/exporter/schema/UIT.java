package gr.calmeria.ics.rdfsuite.exporter.schema;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Unique instance table representation (representation 4): the tables of SSWS, but the instances
 * of every class stand in one table, tc2000000000 (instance uri, class post).
 */
public class UIT extends SSWS {

	public UIT(String url, Properties prop, boolean data) {
		super(url, prop, data);
	}

	@Override
	protected ArrayList<String> instancesOf(int post) throws SQLException {
		return strings("SELECT att0 FROM tc2000000000 WHERE att1 = ?", post);
	}
}
