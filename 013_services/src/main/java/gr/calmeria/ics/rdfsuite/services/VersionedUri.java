package gr.calmeria.ics.rdfsuite.services;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB fills the fields directly. An instance built by the no-argument constructor has null fields
 * until then.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VersionedUri {

    /**
     * The non-version-specific part of the URIs of the namespace. This should
     * not include the hash symbol ('#').
     */
    private String base;
    /**
     * The version ID of the version which a URI belongs to.
     */
    private String version;
    /**
     * The local name of the resource represented by the URI.
     */
    private String localName;
    /**
     * The delimiter between the (non-version-specific) base URI of a namespace
     * and the version ID.
     */
    static final String DELIMITER = "~_~";
    private static final String NULL_VERSION = "";

    /**
     * Null parts become empty strings, so the URI builders can call length() on every part.
     */
    private static String maskNull(String s) {
        return s == null ? NULL_VERSION : s;
    }

    /**
     * An empty constructor for use in XML serialization
     */
    @Deprecated
    public VersionedUri() {
    }


    public VersionedUri(String baseUri, String version, String localName) {
        this(baseUri, version, localName, true);
    }

    private VersionedUri(String baseUri, String version, String localName, boolean check) {
        if (check) {
            baseUri = maskNull(baseUri);
            localName = maskNull(localName);
            version = maskNull(version);

            // Remove a trailing '#' character from base
            if (baseUri.endsWith("#")) {
                baseUri = baseUri.substring(0, baseUri.length() - 1);
            }

            // Remove a leading '#' character from localName
            if (localName.startsWith("#")) {
                localName = localName.substring(1);
            }
        }

        if (baseUri.contains("#")) {
            throw new IllegalArgumentException("Base URI cannot contain a '#' character inside. Was: base URI='" + baseUri + "', version='" + version + "', local name='" + localName + "'");
        }

        this.base = baseUri;
        this.localName = localName;
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    private void setVersion(String version) {
        if (version == null) {
            version = "";
        }
        this.version = version;
    }

    public String getBase() {
        return base;
    }

    public String getLocalName() {
        return localName;
    }

    // Alternative constructor methods
    public VersionedUri stripVersion() {
        return new VersionedUri(getBase(), null, getLocalName());
    }

    /**
     * The local name becomes "", so getFullUri ends in '#' and getSimpleUri ends at the version.
     */
    public VersionedUri stripLocalName() {
        return new VersionedUri(getBase(), getVersion(), null);
    }

    public VersionedUri withVersion(String newVersionId) {
        return new VersionedUri(getBase(), newVersionId, getLocalName());
    }

    public VersionedUri withLocalName(String newLocalName) {
        return new VersionedUri(getBase(), getVersion(), newLocalName);
    }

    public VersionedUri withBase(String newBase) {
        return new VersionedUri(newBase, getVersion(), getLocalName());
    }

    /**
     * Parses the full URI of a VersionedURI object and returns the respective
     * VersionedUri
     *
     * @param uri
     * @return
     */
    public static VersionedUri parse(String uri) {
        String localName;
        String versionId;
        int sharpIndex = uri.lastIndexOf('#');
        if (sharpIndex == -1) {
            // No local name
            localName = "";
            sharpIndex = uri.length();
        } else {
            localName = uri.substring(sharpIndex + 1);
        }
        // The search starts at the '#', so a "~_~" inside the local name is never taken as the
        // delimiter.
        int delimiterIndex = uri.lastIndexOf(DELIMITER, sharpIndex);
        if (delimiterIndex == -1) {
            // No version
            versionId = "";
            delimiterIndex = sharpIndex;
        } else {
            versionId = uri.substring(delimiterIndex + DELIMITER.length(), sharpIndex);
        }
        String base = uri.substring(0, delimiterIndex);
        try {
            // The check is skipped because substrings are never null and no '#' remains to trim
            // around the split points.
            return new VersionedUri(base, versionId, localName, false);
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("Could not parse URI: '" + uri + "'", e);
        }
    }

    @Override
    public int hashCode() {
        return version == null ? 0 : (37 * version.hashCode()) + base == null ? 0 : (11 * base.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof VersionedUri == false) {
            return false;
        }
        VersionedUri that = (VersionedUri) o;
        return safeEquals(version, that.version) && base.equals(that.base);
    }

    private static boolean safeEquals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    @Override
    public String toString() {
        return getFullUri();
    }

    /**
     * Returns the identifying URI of the request version, which is the
     * concatenation of {@link #getBase()}, {@linkplain #DELIMITER a predefined
     * delimiter} (only if the version is not empty), {@link #getVersion()}, '#'
     * and {@link #getLocalName()} of the request object, in this particular order.
     *
     * @return the identifying URI of the request version
     */
    public String getFullUri() {
        StringBuilder sb = new StringBuilder();
        sb.append(base);
        if (this.version.length() > 0) {
            sb.append(DELIMITER);
        }
        sb.append(version).append('#').append(localName);
        return sb.toString();
    }

    /**
     * Gets the 'simple URI' of this URI, which is like the full URI but omits
     * the '#' separator when the local name is empty.
     * @return The simple URI of this URI.
     */
    public String getSimpleUri()
    {
    	StringBuilder sb = new StringBuilder();
    	sb.append(base);
    	if (this.version.length() > 0)
    	{
    		sb.append(DELIMITER);
    	}
    	sb.append(version);
    	if (this.localName.length() > 0)
    	{
    		sb.append('#').append(localName);
    	}
    	return sb.toString();
    }
}
