/*
 * Holds one time-series data point of a stock, namely a value with its unit, reference and
 * reporting years, source and owner. It renders the point as N-Triples attached to a parent
 * record, as an HTML row, or as a CSV line. The unit and data-owner getters turn the placeholder
 * N/A, in any letter case, into null, and the other methods read those two fields through that
 * mapping. toNtriples instead writes the raw fields after setting them back to N/A. compareTo
 * defines a sort order over type, years, value and source.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

@JsonInclude
public class StockData implements Comparable<StockData> {

    private @JsonProperty("timeseries_type") String timeseriesType;
    private @JsonProperty("value") String value;
    private @JsonProperty("unit") String unit;
    private @JsonProperty("reference_year") String referenceYear;
    private @JsonProperty("reporting_year") String reportingYear;
    private @JsonProperty("database_source") ControlledVocabularies.Source databaseSource;
    private @JsonProperty("data_owner")
    String dataOwner;

    /**
     * Maps N/A, in any letter case, to null and returns anything else unchanged. The field must be
     * non-null, because equalsIgnoreCase is called on it. equals, hashCode, toString and all three
     * renderers read the owner through this getter.
     */
    public String getDataOwner() {
        return dataOwner.equalsIgnoreCase("N/A") ? null : dataOwner;
    }

    /**
     * Uses the same mapping as getDataOwner: n/a and N/A both read as null, so two points
     * differing only in that spelling are treated as equal.
     */
    public String getUnit() {
        return unit.equalsIgnoreCase("N/A") ? null : unit;
    }

    /**
     * Gives the data point its own node at recordUri/data/index; for example, record R and index 3
     * give R/data/3. Callers must pass a distinct index for each data point of one record, or
     * their triples merge onto a single node.
     */
    public String toNtriples(String recordUri, int index) {
        String stockDataUri = recordUri + "/data/" + index;
        // Rewrites a unit that reads as N/A back to exactly N/A, so n/a is stored and written as
        // N/A. This changes the object as a side effect of rendering. The raw fields are written
        // below, so the placeholder, not null, appears in the triples.
        if (this.getUnit() == null) {
            this.setUnit("N/A");
        }
        // Same normalisation for the owner, which is written from the raw field in the last
        // triple.
        if (this.getDataOwner() == null) {
            this.setDataOwner("N/A");
        }
        StringBuilder n3Builder = new StringBuilder();
        // The first triple links the record to this node, and the others describe the node. All
        // end with ". \t" like StockBean's triples. Literals are written with N-Triples escaping.
        n3Builder.append("<").append(recordUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P43_has_dimension").append("> ").append("<").append(stockDataUri).append(">. \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/E54_Dimension").append(">. \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P2_has_type").append("> ").append("\"").append(StockBean.escapeNtriples(this.getTimeseriesType())).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P90_has_value").append("> ").append("\"").append(StockBean.escapeNtriples(this.getValue())).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P91_has_unit").append("> ").append("\"").append(StockBean.escapeNtriples(this.unit)).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P4_has_time-span").append("> ").append("\"").append(StockBean.escapeNtriples(this.getReferenceYear())).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_source").append("> ").append("\"").append(StockBean.escapeNtriples(this.getDatabaseSource())).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("\"").append(StockBean.escapeNtriples(this.getReportingYear())).append("\". \t")
                .append("<").append(stockDataUri).append("> ").append("<")
                .append("http://www.cidoc-crm.org/cidoc-crm/P51_has_former_or_current_owner").append("> ").append("\"").append(StockBean.escapeNtriples(this.dataOwner)).append("\". \t");
        return n3Builder.toString();
    }

    /**
     * With fullHtml the row is wrapped in a page with heading and header row. Unit and data owner
     * reading as N/A show as empty cells, while other null fields print as the text null through
     * escapeHtml.
     */
    public String toHtml(boolean fullHtml) {
        StringBuilder htmlBuilder = new StringBuilder();
        if (fullHtml) {
            htmlBuilder.append("<html><title> Stock Data ").append("</title><body><h2> Stock Data").append("</h2><br><br>")
                    .append("<table border=\"1\"><tr>")
                    .append("<th>Type</th><th>Value</th><th>Unit</th><th>Reference Year</th><th>Reporting Year</th><th>Data Owner</th><th>Database Source</th>")
                    .append("</tr>");
        }

        htmlBuilder.append("<tr><td>").append(escapeHtml(this.getTimeseriesType())).append("</td>")
                .append("<td>").append(escapeHtml(this.getValue())).append("</td>")
                .append("<td>").append(escapeHtml(this.getUnit() == null ? "" : this.getUnit())).append("</td>")
                .append("<td>").append(escapeHtml(this.getReferenceYear())).append("</td>")
                .append("<td>").append(escapeHtml(this.getReportingYear())).append("</td>")
                .append("<td>").append(escapeHtml(this.getDataOwner() == null ? "" : this.getDataOwner())).append("</td>")
                .append("<td>").append(escapeHtml(this.getDatabaseSource())).append("</td>");


        if (fullHtml) {
            htmlBuilder.append("</table></body></html> ");
        }
        return htmlBuilder.toString();
    }

    /**
     * Same five-character entity escaping as StockBean's private helper; for example, <5 & >2
     * becomes &lt;5 &amp; &gt;2, and null prints as null.
     */
    private static String escapeHtml(Object value) {
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '&': escaped.append("&amp;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Value, unit, reference year and data owner are wrapped in quotes, while type, reporting year
     * and source are not. The database source must be non-null, because toString is called on it
     * directly. A unit or owner reading as N/A becomes an empty quoted field.
     */
    public String toCSV(boolean includeHeader) {
        StringBuilder csvBuilder = new StringBuilder();
        if (includeHeader) {
            csvBuilder.append("Type,Value,Unit,Reference Year,Reporting Year,Data Owner,Database Source")
                    .append("\n");
        }

        csvBuilder.append(this.getTimeseriesType()).append(",")
                .append("\"").append(this.getValue()).append("\",")
                .append("\"").append(this.getUnit() == null ? "" : this.getUnit()).append("\",")
                .append("\"").append(this.getReferenceYear()).append("\",")
                .append(this.getReportingYear()).append(",")
                .append("\"").append(this.getDataOwner() == null ? "" : this.getDataOwner()).append("\",")
                .append(this.getDatabaseSource().toString());

        return csvBuilder.toString();
    }

    /**
     * Orders by timeseries type, then reporting year, then reference year, then value, then
     * database source, moving to the next key only when all earlier ones are equal. String keys
     * compare lexicographically, so value 10 sorts before 9. Unit and data owner take no part, so
     * two points differing only there compare as 0. Every compared field must be non-null.
     */
    @Override
    public int compareTo(StockData o) {
        if (this.getTimeseriesType().equals(o.getTimeseriesType())) {
            if (this.getReportingYear().equals(o.getReportingYear())) {
                if (this.getReferenceYear().equals(o.getReferenceYear())) {
                    if (this.getValue().equals(o.getValue())) {
                        return this.getDatabaseSource().compareTo(o.getDatabaseSource());
                    } else {
                        return this.getValue().compareTo(o.getValue());
                    }
                } else {
                    return this.getReferenceYear().compareTo(o.getReferenceYear());
                }
            } else {
                return this.getReportingYear().compareTo(o.getReportingYear());
            }
        }
        return this.getTimeseriesType().compareTo(o.getTimeseriesType());
    }

    public String getTimeseriesType() {
        return timeseriesType;
    }

    public String getValue() {
        return value;
    }

    public String getReferenceYear() {
        return referenceYear;
    }

    public String getReportingYear() {
        return reportingYear;
    }

    public ControlledVocabularies.Source getDatabaseSource() {
        return databaseSource;
    }

    public void setTimeseriesType(String timeseriesType) {
        this.timeseriesType = timeseriesType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setReferenceYear(String referenceYear) {
        this.referenceYear = referenceYear;
    }

    public void setReportingYear(String reportingYear) {
        this.reportingYear = reportingYear;
    }

    public void setDatabaseSource(ControlledVocabularies.Source databaseSource) {
        this.databaseSource = databaseSource;
    }

    public void setDataOwner(String dataOwner) {
        this.dataOwner = dataOwner;
    }

    /**
     * Compares seven fields null-safely. Unit and data owner go through their getters, so N/A and
     * n/a match each other, and a null value in either field throws.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StockData)) return false;
        final StockData other = (StockData) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$timeseriesType = this.getTimeseriesType();
        final Object other$timeseriesType = other.getTimeseriesType();
        if (this$timeseriesType == null ? other$timeseriesType != null : !this$timeseriesType.equals(other$timeseriesType))
            return false;
        final Object this$value = this.getValue();
        final Object other$value = other.getValue();
        if (this$value == null ? other$value != null : !this$value.equals(other$value)) return false;
        final Object this$unit = this.getUnit();
        final Object other$unit = other.getUnit();
        if (this$unit == null ? other$unit != null : !this$unit.equals(other$unit)) return false;
        final Object this$referenceYear = this.getReferenceYear();
        final Object other$referenceYear = other.getReferenceYear();
        if (this$referenceYear == null ? other$referenceYear != null : !this$referenceYear.equals(other$referenceYear))
            return false;
        final Object this$reportingYear = this.getReportingYear();
        final Object other$reportingYear = other.getReportingYear();
        if (this$reportingYear == null ? other$reportingYear != null : !this$reportingYear.equals(other$reportingYear))
            return false;
        final Object this$databaseSource = this.getDatabaseSource();
        final Object other$databaseSource = other.getDatabaseSource();
        if (this$databaseSource == null ? other$databaseSource != null : !this$databaseSource.equals(other$databaseSource))
            return false;
        final Object this$dataOwner = this.getDataOwner();
        final Object other$dataOwner = other.getDataOwner();
        if (this$dataOwner == null ? other$dataOwner != null : !this$dataOwner.equals(other$dataOwner)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof StockData;
    }

    /**
     * Hashes the same getters as equals, so the N/A mapping keeps the hashes of equal objects
     * equal. 59 is the step multiplier and 43 stands in for a null.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $timeseriesType = this.getTimeseriesType();
        result = result * PRIME + ($timeseriesType == null ? 43 : $timeseriesType.hashCode());
        final Object $value = this.getValue();
        result = result * PRIME + ($value == null ? 43 : $value.hashCode());
        final Object $unit = this.getUnit();
        result = result * PRIME + ($unit == null ? 43 : $unit.hashCode());
        final Object $referenceYear = this.getReferenceYear();
        result = result * PRIME + ($referenceYear == null ? 43 : $referenceYear.hashCode());
        final Object $reportingYear = this.getReportingYear();
        result = result * PRIME + ($reportingYear == null ? 43 : $reportingYear.hashCode());
        final Object $databaseSource = this.getDatabaseSource();
        result = result * PRIME + ($databaseSource == null ? 43 : $databaseSource.hashCode());
        final Object $dataOwner = this.getDataOwner();
        result = result * PRIME + ($dataOwner == null ? 43 : $dataOwner.hashCode());
        return result;
    }

    /**
     * Shows unit and data owner as null when they hold N/A, and throws if either field is null.
     */
    @Override
    public String toString() {
        return "StockData(timeseriesType=" + this.getTimeseriesType() + ", value=" + this.getValue() + ", unit=" + this.getUnit() + ", referenceYear=" + this.getReferenceYear() + ", reportingYear=" + this.getReportingYear() + ", databaseSource=" + this.getDatabaseSource() + ", dataOwner=" + this.getDataOwner() + ")";
    }
}
