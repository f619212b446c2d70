/*
 * Holds one stock record as a Jackson-mapped bean and renders it in three text forms. The forms
 * are a run of N-Triples statements, an HTML table row that can be wrapped in a full page, and a
 * CSV line that can be preceded by a header. Each renderer reads the fields through the getters
 * and passes string values through a matching escape helper. escapeNtriples is package-visible so
 * StockData can reuse it for its own triples. The two set fields start empty, then grow one item
 * at a time through the add methods or are replaced whole by the setters. equals and hashCode
 * cover every field, including set contents.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.beans;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import gr.calmeria.ics.isl.grsfservicescore.model.ControlledVocabularies;

import java.util.HashSet;
import java.util.Set;

@JsonInclude
public class StockBean {

    private @JsonProperty("name") String name;
    private @JsonProperty("uuid") String uuid;
    private @JsonProperty("semantic_id") String semanticId;
    private @JsonProperty("type") String type;
    /**
     * Must be non-null before toNtriples, which calls toString on it directly; toHtml and toCSV
     * print null instead of failing.
     */
    private @JsonProperty("status") ControlledVocabularies.ResourceStatus status;
    private @JsonProperty("url") String url;
    /**
     * A HashSet of strings, so duplicates collapse and iteration order is not fixed; that order
     * carries through to every renderer's output.
     */
    private @JsonProperty("reporting_years") Set<String> reportingYears;
    /**
     * Held as a set but serialized under the singular key database_source, as a JSON array.
     */
    private @JsonProperty("database_source") Set<ControlledVocabularies.Source> databaseSources;

    /**
     * Starts both sets empty so the add methods and renderers need no null check. An empty set
     * renders as no triples and as an empty HTML or CSV cell, since "[]" loses both brackets.
     */
    public StockBean() {
        this.databaseSources = new HashSet<>();
        this.reportingYears = new HashSet<>();
    }

    /**
     * Adding a source already present leaves the set unchanged. The set must be non-null, which
     * holds unless setDatabaseSources was given null.
     */
    public void addDatabaseSource(ControlledVocabularies.Source databaseSource) {
        this.databaseSources.add(databaseSource);
    }

    /**
     * Years are compared as strings, so 2020 and " 2020" would be kept as two separate entries.
     */
    public void addReportingYear(String reportingYear) {
        this.reportingYears.add(reportingYear);
    }

    /**
     * Builds an anchor whose href and visible text are both the HTML-escaped URL. A null URL
     * yields an anchor pointing at, and showing, the text null.
     */
    private String getHtmlAnchoredUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("<a target=\"blank\" href=\"")
                .append(escapeHtml(this.getUrl()))
                .append("\">")
                .append(escapeHtml(this.getUrl()))
                .append("</a>");
        return urlBuilder.toString();
    }

    /**
     * Replaces the five HTML-special characters with entities; everything else is copied
     * unchanged. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A null value prints as
     * "null". An existing entity is escaped again, so &lt; becomes &amp;lt;.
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
     * Escapes backslash, double quote and line breaks for use inside an N-Triples literal. A null
     * value prints as "null".
     */
    static String escapeNtriples(Object value) {
        String text = String.valueOf(value);
        StringBuilder escaped = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            switch (c) {
                case '\\': escaped.append("\\\\"); break;
                case '"': escaped.append("\\\""); break;
                case '\n': escaped.append("\\n"); break;
                case '\r': escaped.append("\\r"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Doubles any double quote so the value can sit inside a quoted CSV field. A null value prints
     * as "null".
     */
    private static String escapeCsv(Object value) {
        return String.valueOf(value).replace("\"", "\"\"");
    }

    /**
     * Emits one triple per field, in a fixed order. Each triple ends with ". \t", so the whole
     * record sits on one line, tab-separated. String field values are escaped for the literals, and a
     * null field prints as "null". status must be non-null because toString() is called on it
     * directly.
     */
    public String toNtriples(String recordUri) {
        StringBuilder n3Builder = new StringBuilder();
        // Subject, predicate and class IRIs are written between angle brackets without escaping,
        // so recordUri must already be a valid IRI for the output to parse.
        n3Builder.append("<").append(recordUri).append("> ").append("<")
                .append("http://www.w3.org/1999/02/22-rdf-syntax-ns#type").append("> ").append("<").append("http://www.cidoc-crm.org/cidoc-crm/Stock").append(">. \t")
                .append("<").append(recordUri).append("> ").append("<")
                .append("http://www.w3.org/2000/01/rdf-schema#label").append("> ").append("\"").append(escapeNtriples(this.getName())).append("\". \t")
                .append("<").append(recordUri).append("> ").append("<").
                append("http://www.cidoc-crm.org/cidoc-crm/P1_is_identified_by").append("> ").append("\"").append(escapeNtriples(this.getSemanticId())).append("\". \t")
                .append("<").append(recordUri).append("> ").append("<").
                append("http://www.cidoc-crm.org/cidoc-crm/has_uuid").append("> ").append("\"").append(escapeNtriples(this.getUuid())).append("\". \t")
                .append("<").append(recordUri).append("> ").append("<").
                append("http://www.cidoc-crm.org/cidoc-crm/P2_has_type").append("> ").append("\"").append(escapeNtriples(this.getType())).append("\". \t")
                .append("<").append(recordUri).append("> ").append("<").
                append("http://www.cidoc-crm.org/cidoc-crm/has_catalog_url").append("> ").append("\"").append(escapeNtriples(this.getUrl())).append("\". \t")
                .append("<").append(recordUri).append("> ").append("<").
                append("http://www.cidoc-crm.org/cidoc-crm/has_status").append("> ").append("\"").append(this.getStatus().toString()).append("\". \t");
        // One has_source triple per set element, in HashSet order, and an empty set contributes
        // nothing. Sources go through toString without N-Triples escaping.
        for (ControlledVocabularies.Source dbSource : this.getDatabaseSources()) {
            n3Builder.append("<").append(recordUri).append("> ").append("<").
                    append("http://www.cidoc-crm.org/cidoc-crm/has_source").append("> ").append("\"").append(dbSource.toString()).append("\". \t");
        }
        // One has_reporting_year triple per year, each escaped like the scalar literals, so two
        // renderings of the same bean may list years in a different order.
        for (String repYear : this.getReportingYears()) {
            n3Builder.append("<").append(recordUri).append("> ").append("<").
                    append("http://www.cidoc-crm.org/cidoc-crm/has_reporting_year").append("> ").append("\"").append(escapeNtriples(repYear)).append("\". \t");
        }
        return n3Builder.toString();
    }

    /**
     * With fullHtml the row is wrapped in a page with title, heading and header row, and then
     * closed. Without it only the bare row is returned, so a caller can concatenate rows from
     * several beans between its own header and closing tags.
     */
    public String toHtml(boolean fullHtml, String dataEndpoint) {
        StringBuilder htmlBuilder = new StringBuilder();
        if (fullHtml) {
            htmlBuilder.append("<html><title> Stock UUID: ").append(escapeHtml(this.getUuid())).append("</title><body><h2> Stock UUID: ").append(escapeHtml(this.getUuid())).append("</h2><br><br>")
                    .append("<table border=\"1\"><tr>")
                    .append("<th>UUID</th><th>Name</th><th>Semantic ID</th><th>Type</th><th>Status</th><th>Database Sources</th><th>Reporting Years</th><th>URL</th>")
                    .append("</tr>");
        }
        // A null dataEndpoint shows the UUID as plain text. Otherwise the UUID links to
        // dataEndpoint followed directly by the UUID, with no separator added. For example,
        // endpoint /stocks/ and UUID 42 give href /stocks/42.
        String uuid = dataEndpoint == null ? escapeHtml(this.getUuid()) : "<a target=\"blank\" href=\"" + escapeHtml(dataEndpoint+getUuid()) + "\">" + escapeHtml(this.getUuid()) + "</a>";
        // Status and both sets go through escapeHtml as well, so a null status prints as null
        // rather than failing.
        htmlBuilder.append("<tr><td>").append(uuid).append("</td>")
                .append("<td>").append(escapeHtml(this.getName())).append("</td>")
                .append("<td>").append(escapeHtml(this.getSemanticId())).append("</td>")
                .append("<td>").append(escapeHtml(this.getType())).append("</td>")
                .append("<td>").append(escapeHtml(this.getStatus())).append("</td>")
                .append("<td>").append(escapeHtml(this.getDatabaseSources().toString().replaceAll("]", "").replaceAll("\\[", ""))).append("</td>")
                .append("<td>").append(escapeHtml(this.getReportingYears().toString().replaceAll("]", "").replaceAll("\\[", ""))).append("</td>")
                .append("<td>").append(this.getHtmlAnchoredUrl()).append("</td>")
                .append("</tr>");
        if (fullHtml) {
            // These closing tags pair with the opening ones above only when both branches see the
            // same fullHtml value; a trailing space follows </html>.
            htmlBuilder.append("</table></body></html> ");
        }
        return htmlBuilder.toString();
    }

    /**
     * The header and row share the same eight-column order. The header ends with a newline while
     * the row does not, so a caller joining several rows must supply its own line separators.
     */
    public String toCSV(boolean includeHeader) {
        StringBuilder csvBuilder = new StringBuilder();
        if (includeHeader) {
            csvBuilder.append("UUID,Name,Semantic ID,Type,Status,Database Sources,Reporting Years,URL")
                    .append("\n");
        }
        // Name, semantic ID, type, URL and both sets are quoted because they may hold commas. For
        // example, the sets render as "A, B". Quotes inside name, semantic ID, type and URL are doubled.
        csvBuilder.append(uuid).append(",")
                .append("\"").append(escapeCsv(this.getName())).append("\",")
                .append("\"").append(escapeCsv(this.getSemanticId())).append("\",")
                .append("\"").append(escapeCsv(this.getType())).append("\",")
                .append(this.getStatus()).append(",")
                .append("\"").append(this.getDatabaseSources().toString().replaceAll("]", "").replaceAll("\\[", "")).append("\",")
                .append("\"").append(this.getReportingYears().toString().replaceAll("]", "").replaceAll("\\[", "")).append("\",")
                .append("\"").append(escapeCsv(this.getUrl())).append("\"");
        return csvBuilder.toString();
    }


    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSemanticId() {
        return semanticId;
    }

    public String getType() {
        return type;
    }

    public ControlledVocabularies.ResourceStatus getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public Set<String> getReportingYears() {
        return reportingYears;
    }

    public Set<ControlledVocabularies.Source> getDatabaseSources() {
        return databaseSources;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSemanticId(String semanticId) {
        this.semanticId = semanticId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(ControlledVocabularies.ResourceStatus status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setReportingYears(Set<String> reportingYears) {
        this.reportingYears = reportingYears;
    }

    public void setDatabaseSources(Set<ControlledVocabularies.Source> databaseSources) {
        this.databaseSources = databaseSources;
    }

    /**
     * Compares all eight fields null-safely in declaration order, with the two sets compared by
     * content. canEqual is called on the other object so that a subclass overriding it can refuse
     * equality in both directions.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof StockBean)) return false;
        final StockBean other = (StockBean) o;
        if (!other.canEqual((Object) this)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$uuid = this.getUuid();
        final Object other$uuid = other.getUuid();
        if (this$uuid == null ? other$uuid != null : !this$uuid.equals(other$uuid)) return false;
        final Object this$semanticId = this.getSemanticId();
        final Object other$semanticId = other.getSemanticId();
        if (this$semanticId == null ? other$semanticId != null : !this$semanticId.equals(other$semanticId))
            return false;
        final Object this$type = this.getType();
        final Object other$type = other.getType();
        if (this$type == null ? other$type != null : !this$type.equals(other$type)) return false;
        final Object this$status = this.getStatus();
        final Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
        final Object this$reportingYears = this.getReportingYears();
        final Object other$reportingYears = other.getReportingYears();
        if (this$reportingYears == null ? other$reportingYears != null : !this$reportingYears.equals(other$reportingYears))
            return false;
        final Object this$databaseSources = this.getDatabaseSources();
        final Object other$databaseSources = other.getDatabaseSources();
        if (this$databaseSources == null ? other$databaseSources != null : !this$databaseSources.equals(other$databaseSources))
            return false;
        return true;
    }

    /**
     * Returns true for any StockBean or subclass instance; equals relies on it for the symmetric
     * check.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StockBean;
    }

    /**
     * Mixes the same eight fields as equals, multiplying by 59 at each step and using 43 for a
     * null, so beans equal under equals get equal hashes. Because set contents are hashed, adding
     * a year to a bean already stored in a hash-based collection changes its hash.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $uuid = this.getUuid();
        result = result * PRIME + ($uuid == null ? 43 : $uuid.hashCode());
        final Object $semanticId = this.getSemanticId();
        result = result * PRIME + ($semanticId == null ? 43 : $semanticId.hashCode());
        final Object $type = this.getType();
        result = result * PRIME + ($type == null ? 43 : $type.hashCode());
        final Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $reportingYears = this.getReportingYears();
        result = result * PRIME + ($reportingYears == null ? 43 : $reportingYears.hashCode());
        final Object $databaseSources = this.getDatabaseSources();
        result = result * PRIME + ($databaseSources == null ? 43 : $databaseSources.hashCode());
        return result;
    }

    /**
     * Prints raw field values without escaping, with sets in their bracketed form, for example
     * reportingYears=[2019].
     */
    @Override
    public String toString() {
        return "StockBean(name=" + this.getName() + ", uuid=" + this.getUuid() + ", semanticId=" + this.getSemanticId() + ", type=" + this.getType() + ", status=" + this.getStatus() + ", url=" + this.getUrl() + ", reportingYears=" + this.getReportingYears() + ", databaseSources=" + this.getDatabaseSources() + ")";
    }
}
