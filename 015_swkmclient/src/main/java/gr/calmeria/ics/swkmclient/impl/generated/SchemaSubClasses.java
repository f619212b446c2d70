package gr.calmeria.ics.swkmclient.impl.generated;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for schemaSubClasses.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p>
 * <pre>
 * &lt;simpleType name="schemaSubClasses"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="SCHEMA"/&gt;
 *     &lt;enumeration value="ONTOLOGY"/&gt;
 *     &lt;enumeration value="THESAURUS"/&gt;
 *     &lt;enumeration value="TAXONOMY"/&gt;
 *     &lt;enumeration value="SEMANTIC_NETWORK"/&gt;
 *     &lt;enumeration value="DOMAIN_ONTOLOGY"/&gt;
 *     &lt;enumeration value="UPPER_ONTOLOGY"/&gt;
 *     &lt;enumeration value="TASK_ONTOLOGY"/&gt;
 *     &lt;enumeration value="CORE_ONTOLOGY"/&gt;
 *     &lt;enumeration value="APPLICATION_ONTOLOGY"/&gt;
 *     &lt;enumeration value="FEDERATED_THESAURUS"/&gt;
 *     &lt;enumeration value="FACETED_THESAURUS"/&gt;
 *     &lt;enumeration value="NETWORKED_THESAURUS"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 */
@XmlType(name = "schemaSubClasses")
@XmlEnum
public enum SchemaSubClasses {

    /**
     * The constant names are the XML values themselves, so renaming or reordering a constant
     * changes what is sent and accepted.
     */
    SCHEMA,
    ONTOLOGY,
    THESAURUS,
    TAXONOMY,
    SEMANTIC_NETWORK,
    DOMAIN_ONTOLOGY,
    UPPER_ONTOLOGY,
    TASK_ONTOLOGY,
    CORE_ONTOLOGY,
    APPLICATION_ONTOLOGY,
    FEDERATED_THESAURUS,
    FACETED_THESAURUS,
    NETWORKED_THESAURUS;

    /**
     * Returns the constant name unchanged, for example "DOMAIN_ONTOLOGY".
     */
    public String value() {
        return name();
    }

    /**
     * valueOf throws IllegalArgumentException for any string that is not an exact, case-sensitive
     * constant name, and NullPointerException for null.
     */
    public static SchemaSubClasses fromValue(String v) {
        return valueOf(v);
    }

}
