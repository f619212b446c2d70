/*
 * Represents a uri split into base, version and local name. The full form is the base, then
 * DELIMITER and the version when a version is present, then '#' and the local name. The public
 * constructor replaces null parts, trims one '#' from the end of the base and from the start of
 * the local name, and rejects any base that still holds a '#'. parse splits a string the other way
 * and skips that normalisation. The with and strip methods return new objects rather than changing
 * this one.
 */
package gr.calmeria.ics.rdfsuite.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Encodes an "extended" uri with an explicit version component
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionedUri
{
    /** Splits versions from within the uri */
    static final String DELIMITER = "~_~";

    /**
     * maskNull substitutes this for null parts, which lets the constructor checks and the uri
     * builders call string methods on every field.
     */
    private static final String NULL_VERSION = "";

    private String base;
    private String version;
    private String localName;

    private static String maskNull(String s)
    {
        return s == null ? NULL_VERSION : s;
    }

    /** A constructor solely used for JAXB */
    @Deprecated
    public VersionedUri()
    {}

    /**
     * Constructs an (base, version, localName) extended uri triple
     * @param baseUri the base of the uri
     * @param version the version of this uri
     * @param localName the local name of the uri
     *
     * @throws IllegalArgumentException if the specified base uri contains a '#' char
     */
    public VersionedUri(String baseUri, String version, String localName)
    {
        this(baseUri, version, localName, true);
    }

    private VersionedUri(String baseUri, String version, String localName, boolean check)
    {
        if (check)
        {
            baseUri = maskNull(baseUri);
            localName = maskNull(localName);
            version = maskNull(version);
            
            if (baseUri.endsWith("#"))
                baseUri = baseUri.substring(0, baseUri.length()-1);
            if (localName.startsWith("#"))
                localName = localName.substring(1);
        }
        
        if (baseUri.contains("#"))
            throw new IllegalArgumentException("Base URI cannot contain a '#' character inside. Was: base URI='" + baseUri + "', version='" + version + "', local name='" + localName + "'");

        this.base = baseUri;
        this.localName = localName;
        this.version = version;
    }

    /**
     * Returns the version part of this extended uri e.g. a versioned uri <code>http://base.example/base1/base2~_~v1#localName</code>
     * would be split into its base, version, localName components as follows:
     * <pre><code>
     * base      -> http://base.example/base1/base2
     * version   -> v1
     * localName -> localName
     * </code></pre>
     *
     * @return the version part of this extended uri
     */
    public String getVersion()
    {
        return version;
    }

    private void setVersion(String version)
    {
        if (version == null)
            version = "";

        this.version = version;
    }

    /**
     * Returns the base part of this extended uri e.g. a versioned uri <code>http://base.example/base1/base2~_~v1#localName</code>
     * would be split into its base, version, localName components as follows:
     * <pre><code>
     * base      -> http://base.example/base1/base2
     * version   -> v1
     * localName -> localName
     * </code></pre>
     *
     * @return the base part of this extended uri
     */
    public String getBase()
    {
        return base;
    }

    /**
     * Returns the local-name part of this extended uri e.g. a versioned uri <code>http://base.example/base1/base2~_~v1#localName</code>
     * would be split into its base, version, localName components as follows:
     * <pre><code>
     * base      -> http://base.example/base1/base2
     * version   -> v1
     * localName -> localName
     * </code></pre>
     *
     * @return the local-name part of this extended uri
     */
    public String getLocalName()
    {
        return localName;
    }

    //------------------------------------------------------------------------------------
    //-- Operations
    //------------------------------------------------------------------------------------

    public VersionedUri stripVersion()
    {
        // Passing null relies on the public constructor's masking, so the result has no version
        // and getFullUri writes no delimiter.
        return new VersionedUri(getBase(), null, getLocalName());
    }

    public VersionedUri stripLocalName()
    {
        return new VersionedUri(getBase(), getVersion(), null);
    }

    public VersionedUri withVersion(String newVersionId)
    {
        return new VersionedUri(getBase(), newVersionId, getLocalName());
    }

    public VersionedUri withLocalName(String newLocalName)
    {
        return new VersionedUri(getBase(), getVersion(), newLocalName);
    }

    public VersionedUri withBase(String newBase)
    {
        return new VersionedUri(newBase, getVersion(), getLocalName());
    }

    //------------------------------------------------------------------------------------
    //-- Static operations
    //------------------------------------------------------------------------------------

    public static VersionedUri parse(String uri)
    {
        // The version delimiter is only searched for before the '#', so a local name
        // containing the delimiter does not affect the version part.

        String localPart;
        // lastIndexOf means only the final '#' starts the local name; earlier ones stay in the
        // base, which the constructor rejects, so "a#b#c" throws IllegalArgumentException.
        int hashtagIndex = uri.lastIndexOf('#');
        if (hashtagIndex == -1)
        {
            hashtagIndex = uri.length();
            localPart = "";
        }
        else
        {
            localPart = uri.substring(hashtagIndex + 1);
        }

        String version;
        int versionIndex = uri.lastIndexOf(DELIMITER, hashtagIndex);
        if (versionIndex == -1)
        {
            versionIndex = hashtagIndex;
            version = "";
        }
        else
        {
            version = uri.substring(versionIndex + DELIMITER.length(), hashtagIndex);
        }

        String baseUri = uri.substring(0, versionIndex);

        // check is false because every part comes from substring and is never null, and no '#'
        // trimming is applied.
        return new VersionedUri(baseUri, version, localPart, false);
    }

    //------------------------------------------------------------------------------------
    //-- Equals, hashCode etc
    //------------------------------------------------------------------------------------

    @Override
    public int hashCode()
    {
        return version == null ? 0 : 37 * version.hashCode() + base == null ? 0 : 11 * base.hashCode();
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof VersionedUri))
            return false;

        VersionedUri that = (VersionedUri) o;
        // Equality compares version and base only, so two uris that differ just in local name are
        // equal.
        return safeEquals(this.version, that.version) && this.base.equals(that.base);
    }

    private static boolean safeEquals(Object o1, Object o2)
    {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    @Override
    public String toString()
    {
        return getFullUri();
    }

    public String getFullUri()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        // The delimiter is written only when a version is present, and parse reads a uri without
        // it as having no version.
        if (version.length() > 0)
            sb.append(DELIMITER);
        sb.append(version).append('#').append(localName);
        return sb.toString();
    }

    public String getSimpleUri()
    {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        if (version.length() > 0)
            sb.append(DELIMITER);
        sb.append(version);
        if (localName.length() > 0)
            sb.append('#').append(localName);
        return sb.toString();
    }
}
