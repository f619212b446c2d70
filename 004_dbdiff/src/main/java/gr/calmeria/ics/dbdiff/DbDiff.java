/*
 * Compares two databases through JDBC metadata and reports each difference to a DeltaReporter.
 * compare stores both metadata objects, their catalog names and the reporter in fields.
 * compareTables then walks table names and, for each table present on both sides, compares
 * columns, rows, exported foreign keys and indices. Each kind of entity is loaded into a HashSet
 * of attribute-map objects, optionally passed through the Normalizer, and the two sets are
 * subtracted both ways with diff. The fields hold state only during one compare call, so one
 * instance runs one comparison at a time.
 */
package gr.calmeria.ics.dbdiff;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gr.calmeria.ics.dbdiff.DeltaReporter.In;
import org.springframework.util.Assert;

public class DbDiff {

    /**
     * Per-call state set by compare and reset to null in its finally block; the compare* helpers
     * read these fields, so they only work while compare runs, and concurrent calls on one
     * instance would overwrite each other.
     */
    protected DatabaseMetaData metaData1;
    protected String dbName1;
    protected DatabaseMetaData metaData2;
    protected String dbName2;
    protected DeltaReporter reporter;
    /**
     * Schema searched on both sides; compareTableData also puts it unquoted in front of the table
     * name in its SELECT.
     */
    protected final String schemaName;
    /**
     * May be null, in which case entities are compared exactly as loaded.
     */
    private final Normalizer normalizer;

    public DbDiff(String schemaName) {
        this(schemaName, null);
    }

    public DbDiff(String schemaName, Normalizer normalizer) {
        // Spring's Assert.notNull throws IllegalArgumentException, so a null schema fails at
        // construction.
        Assert.notNull(schemaName);
        this.schemaName = schemaName;
        this.normalizer = normalizer;
    }

    public void compare(Connection c1, Connection c2, DeltaReporter reporter) throws SQLException {
        compare(c1.getMetaData(), c2.getMetaData(), reporter);
    }

    public void compare(DatabaseMetaData metaData1, DatabaseMetaData metaData2,
                        DeltaReporter reporter) throws SQLException {

        Assert.notNull(metaData1);
        Assert.notNull(metaData2);
        Assert.notNull(reporter);


        this.metaData1 = metaData1;
        this.metaData2 = metaData2;
        this.reporter = reporter;
        // Catalogs are resolved before any comparison; getDb throws if a connection lists several
        // catalogs without its own among them.
        this.dbName1 = getDb(metaData1);
        this.dbName2 = getDb(metaData2);

        // The finally block drops the metadata and reporter references even when a comparison
        // throws.
        try {
            compareTables();
        } finally {
            this.metaData1 = null;
            this.metaData2 = null;
            this.reporter = null;
            this.dbName1 = null;
            this.dbName2 = null;
        }
    }

    /**
     * Report order is startReport, tables only in the first database, tables only in the second,
     * each common table framed by startTable and endTable, then endReport.
     */
    protected void compareTables() throws SQLException {
        Set<String> tables1 = getTables(dbName1, metaData1);
        Set<String> tables2 = getTables(dbName2, metaData2);

        reporter.startReport();

        for (String table : diff(tables1, tables2)) {
            reporter.startTable(table);
            reporter.extraTable(table, In.FIRST);
            reporter.endTable(table);
        }

        for (String table : diff(tables2, tables1)) {
            reporter.startTable(table);
            reporter.extraTable(table, In.SECOND);
            reporter.endTable(table);
        }

        // retainAll changes tables1 in place, which is harmless because both diff results are
        // already copies; for example {A,B} and {B,C} report A as FIRST, C as SECOND, and leave
        // {B} to compare.
        tables1.retainAll(tables2);
        for (String commonTable : tables1) {
            reporter.startTable(commonTable);
            compareTableSchemas(commonTable);
            compareIndices(commonTable);
            reporter.endTable(commonTable);
        }

        reporter.endReport();
    }

    protected void compareIndices(String table) throws SQLException {
        Set<Index> indices1 = IndexImpl.getIndices(metaData1, dbName1, schemaName, table);
        Set<Index> indices2 = IndexImpl.getIndices(metaData2, dbName2, schemaName, table);
        // The normalizer may change attributes, and with them hashCode, so each entity is re-added
        // to a fresh HashSet; mutated objects left in the original set could no longer be found by
        // removeAll.
        if (normalizer != null) {
            Set<Index> normalized1 = new HashSet<Index>();
            Set<Index> normalized2 = new HashSet<Index>();
            for (Index index : indices1) {
                normalizer.normalizeIndex(index, In.FIRST);
                normalized1.add(index);
            }
            for (Index index : indices2) {
                normalizer.normalizeIndex(index, In.SECOND);
                normalized2.add(index);
            }
            indices1 = normalized1;
            indices2 = normalized2;
        }
        for (Index index : diff(indices1, indices2)) {
            reporter.extraIndex(table, index, In.FIRST);
        }
        for (Index index : diff(indices2, indices1)) {
            reporter.extraIndex(table, index, In.SECOND);
        }
    }


    protected void compareTableSchemas(String table) throws SQLException {
        Set<Column> columns1 = ColumnImpl.getColumns(metaData1, dbName1, schemaName, table);
        Set<Column> columns2 = ColumnImpl.getColumns(metaData2, dbName2, schemaName, table);
        if (normalizer != null) {
            Set<Column> normalized1 = new HashSet<Column>();
            Set<Column> normalized2 = new HashSet<Column>();
            for (Column column : columns1) {
                normalizer.normalizeColumn(column, In.FIRST);
                normalized1.add(column);
            }
            for (Column column : columns2) {
                normalizer.normalizeColumn(column, In.SECOND);
                normalized2.add(column);
            }
            columns1 = normalized1;
            columns2 = normalized2;
        }
        for (Column column : diff(columns1, columns2)) {
            reporter.extraColumn(table, column, In.FIRST);
        }
        for (Column column : diff(columns2, columns1)) {
            reporter.extraColumn(table, column, In.SECOND);
        }

        // Set equality holds only when every column matches in all loaded attributes,
        // ORDINAL_POSITION included, so a column moved from position 2 to 3 blocks the row
        // comparison.
        if (columns1.equals(columns2)) {
            compareTableData(table);
        }
        // Foreign keys are compared whether or not the columns matched.
        compareTableConstraints(table);
    }

    /**
     * getExportedKeys returns the foreign keys of other tables that reference this table's primary
     * key, so keys are grouped under the referenced table.
     */
    protected void compareTableConstraints(String table) throws SQLException {
        Set<ForeignKey> foreignKeys1 = ForeignKeyImpl.getForeignKeys(metaData1,
                dbName1, schemaName, table);
        Set<ForeignKey> foreignKeys2 = ForeignKeyImpl.getForeignKeys(metaData2,
                dbName2, schemaName, table);
        if (normalizer != null) {
            Set<ForeignKey> normalized1 = new HashSet<ForeignKey>();
            Set<ForeignKey> normalized2 = new HashSet<ForeignKey>();
            for (ForeignKey key : foreignKeys1) {
                normalizer.normalizeForeignKey(key, In.FIRST);
                normalized1.add(key);
            }
            for (ForeignKey key : foreignKeys2) {
                normalizer.normalizeForeignKey(key, In.SECOND);
                normalized2.add(key);
            }
            foreignKeys1 = normalized1;
            foreignKeys2 = normalized2;
        }
        for (ForeignKey foreignKey : diff(foreignKeys1, foreignKeys2)) {
            reporter.extraForeignKey(table, foreignKey, In.FIRST);
        }
        for (ForeignKey foreignKey : diff(foreignKeys2, foreignKeys1)) {
            reporter.extraForeignKey(table, foreignKey, In.SECOND);
        }
    }

    /**
     * Reads every row of both tables into memory as sets, so identical rows collapse: two equal
     * rows in the first table and one in the second report no difference.
     */
    protected void compareTableData(String table) throws SQLException {
        // st1 is created before the try, so the finally block closes it without a null check, also
        // when creating st2 throws.
        Statement st1 = metaData1.getConnection().createStatement();
        Statement st2 = null;
        ResultSet rs1 = null;
        ResultSet rs2 = null;
        Set<Row> rows1;
        Set<Row> rows2;
        try {
            st2 = metaData2.getConnection().createStatement();
            // Only the table name is quoted, keeping its stored case.
            String sql1 = "SELECT * FROM " + schemaName + "." + quoteIdentifier(metaData1, table);
            String sql2 = "SELECT * FROM " + schemaName + "." + quoteIdentifier(metaData2, table);

            rs1 = st1.executeQuery(sql1);
            rs2 = st2.executeQuery(sql2);

            rows1 = RowImpl.getRows(rs1);
            rows2 = RowImpl.getRows(rs2);
        } finally {
            if (rs1 != null) {
                rs1.close();
            }
            if (rs2 != null) {
                rs2.close();
            }
            if (st2 != null) {
                st2.close();
            }
            st1.close();
        }

        if(normalizer != null) {
            Set<Row> normalized1 = new HashSet<Row>();
            Set<Row> normalized2 = new HashSet<Row>();

            for(Row row1 : rows1) {
                normalizer.normalizeRow(row1, In.FIRST);
                normalized1.add(row1);
            }
            for(Row row2 : rows2) {
                normalizer.normalizeRow(row2, In.SECOND);
                normalized2.add(row2);
            }
            rows1 = normalized1;
            rows2 = normalized2;
        }

        // A row differing in any single column value is reported twice, once as FIRST and once as
        // SECOND.
        for (Row row : diff(rows1, rows2)) {
            reporter.extraRow(table, row, In.FIRST);
        }
        for (Row row : diff(rows2, rows1)) {
            reporter.extraRow(table, row, In.SECOND);
        }
    }

    /**
     * Copies outer so neither argument changes; {1,2,3} minus {2} gives {1,3}.
     */
    private <T> Set<T> diff(Set<T> outer, Set<T> inner) {
        Set<T> diff = new HashSet<T>(outer);
        diff.removeAll(inner);
        return diff;
    }

    /**
     * Quotes a name as read from the metadata, so that its stored case is kept.
     */
    private String quoteIdentifier(DatabaseMetaData metaData, String name) throws SQLException {
        // JDBC returns a space when the database does not support quoting, which the trimmed check
        // turns into an unquoted name.
        String q = metaData.getIdentifierQuoteString();
        if (q == null || q.trim().length() == 0) {
            return name;
        }
        // Embedded quote characters are doubled: with q = " the name a"b becomes "a""b".
        return q + name.replace(q, q + q) + q;
    }


    /**
     * A connection must expose at most one catalog, or its own among several (PostgreSQL lists
     * every database of the server), or this throws. With none it returns null, which JDBC
     * metadata calls take as "don't filter by catalog".
     */
    private String getDb(DatabaseMetaData metaData) throws SQLException {
        ResultSet rs = metaData.getCatalogs();
        List<String> catalogs = new ArrayList<String>();
        readResults(rs, catalogs, "TABLE_CAT");
        String own = metaData.getConnection().getCatalog();
        // For example catalogs [db1, db2] with connection catalog db2 gives db2, while a single
        // catalog [db1] is returned whatever the connection reports.
        if (catalogs.size() > 1 && catalogs.contains(own)) {
            return own;
        }
        if (catalogs.size() > 1) {
            throw new RuntimeException("Can only compare exactly one database per connection, " +
                    "but found these databases: " + catalogs);
        }
        return catalogs.isEmpty() ? null : catalogs.get(0);
    }

    private Set<String> getTables(String dbName, DatabaseMetaData metadata) throws SQLException {
        Set<String> tables = new HashSet<String>();
        // A null table pattern matches every name, and sequences are listed too, so they go
        // through the same column, index and data comparison as tables.
        ResultSet rs = metadata.getTables(dbName, schemaName, null, new String[]{"TABLE", "SEQUENCE"});
        readResults(rs, tables, "TABLE_NAME");
        return tables;
    }

    /**
     * Closes the result set after reading every row; the column is read by label.
     */
    private void readResults(ResultSet rs, Collection<String> output, String column) throws SQLException {
        while (rs.next()) {
            output.add(rs.getString(column));
        }
        rs.close();
    }


    /**
     * public and APP are the default schemas of PostgreSQL and Derby.
     */
    public static DbDiff forPostgres() {
        return new DbDiff("public");
    }

    public static DbDiff forDerby() {
        return new DbDiff("APP");
    }

    /**
     * Equality and hash come only from the attribute map and the exact runtime class, so a Column
     * and an Index with equal maps never match.
     */
    private abstract static class EntityImpl<T> implements Entity<T> {

        private final Map<T, Object> attributes;

        EntityImpl(Map<T, Object> attributes) {
            this.attributes = attributes;
        }

        public Object getAttribute(T attribute) {
            return attributes.get(attribute);
        }

        /**
         * Changes hashCode, so an entity already stored in a HashSet has to be re-added after this
         * call.
         */
        public void setAttribute(T attribute, Object value) {
            attributes.put(attribute, value);
        }

        /**
         * A read-only view, still showing later setAttribute changes.
         */
        public Map<T, Object> getAttributes() {
            return Collections.unmodifiableMap(attributes);
        }

        public int hashCode() {
            return attributes.hashCode();
        }

        public boolean equals(Object o) {
            if (o == null || o.getClass() != this.getClass()) {
                return false;
            }

            EntityImpl other = (EntityImpl) o;
            return attributes.equals(other.attributes);
        }

        protected abstract String getName();

        /**
         * Prints like [Column ==> {COLUMN_NAME=ID, ...}].
         */
        public String toString() {
            return "[" + getName() + " ==> " + attributes.toString() + "]";
        }
    }

    private static abstract class EnumEntityImpl<T extends Enum<T>> extends EntityImpl<T> {

        EnumEntityImpl(Class<T> attributeType, ResultSet rs) throws SQLException {
            super(createAttributeMap(attributeType, rs));
        }

        private static <T extends Enum<T>> Map<T, Object> createAttributeMap(Class<T> attributeType, ResultSet rs)
                throws SQLException {
            // EnumMap keeps keys in enum declaration order, which fixes the order in toString.
            Map<T, Object> attributes = new EnumMap<T, Object>(attributeType);
            T[] attrs = null;
            try {
                // values() exists on every enum, so failure here is treated as impossible.
                attrs = (T[]) attributeType.getMethod("values").invoke((Object[]) null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }

            for (T attr : attrs) {
                try {
                    // A label missing from the result set throws and leaves its key absent; an
                    // absent key and a key mapped to null are unequal, so sides whose result sets
                    // differ in available labels never compare equal.
                    attributes.put(attr, rs.getObject(attr.toString()));
                } catch (SQLException ignore) {
                    // attributes missing from the result set are skipped
                }
            }
            return attributes;
        }
    }

    private static class ColumnImpl extends EnumEntityImpl<Column.Attribute> implements Column {

        private ColumnImpl(ResultSet rs) throws SQLException {
            super(Column.Attribute.class, rs);
        }

        static Set<Column> getColumns(DatabaseMetaData metaData, String dbName, String schemaName,
                                      String table) throws SQLException {
            // A null column pattern returns every column of the table, one entity per row.
            ResultSet rs = metaData.getColumns(dbName, schemaName, table, null);
            Set<Column> columns = new HashSet<Column>();
            try {
                while (rs.next()) {
                    columns.add(new ColumnImpl(rs));
                }
            } finally {
                rs.close();
            }
            return columns;
        }

        protected String getName() {
            return "Column";
        }
    }

    private static class ForeignKeyImpl extends EnumEntityImpl<ForeignKey.Attribute> implements ForeignKey {

        private ForeignKeyImpl(ResultSet rs) throws SQLException {
            super(ForeignKey.Attribute.class, rs);
        }

        protected String getName() {
            return "ForeignKey";
        }

        static Set<ForeignKey> getForeignKeys(DatabaseMetaData metaData, String dbName, String schemaName,
                                              String table) throws SQLException {
            // Each result row is one column of a key, so a two-column key yields two entities told
            // apart by KEY_SEQ.
            ResultSet rs = metaData.getExportedKeys(dbName, schemaName, table);
            Set<ForeignKey> foreignKeys = new HashSet<ForeignKey>();
            try {
                while (rs.next()) {
                    foreignKeys.add(new ForeignKeyImpl(rs));
                }
            } finally {
                rs.close();
            }
            return foreignKeys;
        }
    }

    private static class IndexImpl extends EnumEntityImpl<Index.Attribute> implements Index {

        private IndexImpl(ResultSet rs) throws SQLException {
            super(Index.Attribute.class, rs);
        }

        static Set<Index> getIndices(DatabaseMetaData metaData, String dbName, String schemaName,
                                     String table) throws SQLException {

            // unique=false asks for all indices, not just unique ones, and approximate=true lets
            // the driver return approximate statistics; each row describes one indexed column.
            ResultSet rs = metaData.getIndexInfo(dbName, schemaName, table, false, true);
            Set<Index> indices = new HashSet<Index>();
            try {
                while (rs.next()) {
                    indices.add(new IndexImpl(rs));
                }
            } finally {
                rs.close();
            }
            return indices;
        }

        public String getName() {
            return "Index";
        }
    }

    private static class RowImpl extends EntityImpl<String> implements Row {

        RowImpl(ResultSet rs) throws SQLException {
            super(createRow(rs));
        }

        /**
         * Values are keyed by column name in a HashMap, so column order in the SELECT does not
         * affect equality.
         */
        private static Map<String, Object> createRow(ResultSet rs) throws SQLException {
            ResultSetMetaData metaData = rs.getMetaData();
            Map<String, Object> row = new HashMap<String, Object>();
            int len = metaData.getColumnCount();
            for (int i = 1; i <= len; i++) {
                String columnName = metaData.getColumnName(i);
                row.put(columnName, rs.getObject(columnName));
            }
            return row;
        }

        /**
         * Leaves the result set open; compareTableData closes it.
         */
        static Set<Row> getRows(ResultSet rs) throws SQLException {
            Set<Row> rows = new HashSet<Row>();
            while (rs.next()) {
                rows.add(new RowImpl(rs));
            }
            return rows;
        }

        protected String getName() {
            return "Row";
        }
    }
}
