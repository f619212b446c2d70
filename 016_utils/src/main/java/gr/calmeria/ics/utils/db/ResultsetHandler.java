/*
 * Callback that turns a query's result set into whatever value the caller wants.
 */
package gr.calmeria.ics.utils.db;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultsetHandler {
    public Object handle(ResultSet resultSet) throws SQLException;
}
