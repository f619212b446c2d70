/*
 * Builds a parameterized SQL query and turns it into a PreparedStatement on a given connection.
 * Integer parameters are kept in call order and bound to positions 1, 2, 3 and so on. An optional
 * Batch supplies the placeholder list that closes an IN clause. The batch text is added either
 * once to the stored query by withBatch or at prepare time by prepareStatement, and batchInQuery
 * keeps it from being added twice. createBatch must come before addBatch.
 */
package gr.calmeria.ics.utils.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class Query {

    private static final Logger logger = Logger.getLogger(Query.class);

    private Batch batch;
    private boolean batchInQuery;
    private String query;
    private List<Param> params;

    public Query(String query) {
        this.query = query;
        params = new ArrayList<Param>();
    }

    PreparedStatement prepareStatement(Connection con) throws SQLException {
        PreparedStatement statement = null;
        // Example: query "SELECT * FROM t WHERE id IN (" with createBatch(2) prepares "SELECT *
        // FROM t WHERE id IN (?,?)".
        if (batch == null || batchInQuery) {
            statement = con.prepareStatement(toString());
        } else {
            statement = con.prepareStatement(toString() + batch);
        }
        // A parameter signals failure only by logging and returning false, so a failed bind does
        // not stop this loop or reach the caller.
        for (Param param : params) {
            param.addParam(statement);
        }
        return statement;
    }

    public Query addParam(int i) {
        // The position is fixed now as the number of parameters so far plus one.
        return addParam(new IntParam(params.size() + 1, i));
    }

    public Query createBatch(int batchSize) {
        batch = new Batch(batchSize);
        return this;
    }

    public Query addBatch(int[] values) {
        if (batch == null) {
            throw new IllegalStateException("batch not created");
        }
        for (int i = 0; i < values.length; i++) {
            addParam(values[i]);
        }
        return this;
    }

    public Query addParam(Param param) {
        params.add(param);
        return this;
    }

    public void addParams(int[] params) {
        for (int param : params) {
            addParam(param);
        }
    }

    @Override
    public String toString() {
        return query;
    }

    public Query withBatch() {
        // The stored query now carries the placeholders itself, so toString shows them.
        query = query + batch;
        batchInQuery = true;
        return this;
    }

    private class IntParam implements Param {
        private int index;
        private int value;

        private IntParam(int index, int value) {
            this.index = index;
            this.value = value;
        }

        public boolean addParam(PreparedStatement statement) {
            try {
                statement.setInt(index, value);
                return true;
            } catch (SQLException e) {
                logger.warn("error setting param " + value, e);
                return false;
            }
        }

    }

    /** Placeholder list "?,?,...?)" closing an IN clause. */
    private static class Batch {
        private StringBuilder inClause = new StringBuilder();

        Batch(int batchSize) {
            // Example: batchSize 3 gives "?,?,?)", and batchSize 0 gives an empty string.
            boolean lastValue = false;
            for (int i = 0; i < batchSize; i++) {
                inClause.append('?');
                if (i + 1 == batchSize) {
                    lastValue = true;
                }
                if (lastValue) {
                    inClause.append(')');
                } else {
                    inClause.append(',');
                }
            }
        }

        @Override
        public String toString() {
            return inClause.toString();
        }
    }

    interface Param {
        boolean addParam(PreparedStatement statement);
    }
}
