package gr.calmeria.ics.swkm.model2;

/**
 * The name of a resource. Absolute URIs and the bare names that the experiments use (such as
 * "G1_C2" or the wildcards "**_POS1") are both accepted; a name that is empty or holds white space
 * or one of the characters {@code <>"{}|\^`} is not.
 */
public final class Uri {

    private final String value;

    private Uri(String value) {
        this.value = value;
    }

    public static Uri parse(String value) throws UriFormatException {
        if (value == null || value.isEmpty()) {
            throw new UriFormatException("Empty URI");
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isWhitespace(c) || "<>\"{}|\\^`".indexOf(c) >= 0) {
                throw new UriFormatException("Illegal character in URI: " + value);
            }
        }
        return new Uri(value);
    }

    /**
     * The namespace is the part up to and including the last '#' or '/'; a name with neither has
     * the empty namespace.
     */
    public String getNamespace() {
        int pos = Math.max(value.lastIndexOf('#'), value.lastIndexOf('/'));
        return value.substring(0, pos + 1);
    }

    public boolean hasEqualNamespace(Uri other) {
        return getNamespace().equals(other.getNamespace());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uri && ((Uri) o).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }

    public static class UriFormatException extends RuntimeException {
        public UriFormatException(String message) {
            super(message);
        }
    }
}
