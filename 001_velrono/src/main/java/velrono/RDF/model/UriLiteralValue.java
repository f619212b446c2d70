/*
 * A URI-valued literal whose equality and hash depend only on the parsed URI. A fragment, when
 * present, becomes the local name, and the URI without it becomes the namespace; otherwise the
 * whole input string is the local name and the namespace stays null.
 */
package velrono.RDF.model;

import velrono.RDF.util.UriFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Hashtable;

public class UriLiteralValue extends LiteralValue
{
  private static Hashtable namespaceCache = new Hashtable();

  private URI namespace;
  private URI uri;
  private String localName;

  public UriLiteralValue(String uri) throws URISyntaxException
  {
    this.uri = UriFactory.getURI(uri);
    String frag = this.uri.getFragment();
    if (frag == null)
      localName = uri;
    else
      localName = frag;
    if (frag != null) {
      // For urn:a:b#c the scheme urn and the part a:b rejoin as namespace urn:a:b, and the local
      // name is c.
      String namespace = (this.uri.getScheme() == null ? "" : this.uri.getScheme() + ":") + this.uri.getSchemeSpecificPart();
      this.namespace = UriFactory.getURI(namespace);
    }
  }

  public URI getURI() { return uri; }
  public URI getNamespace() { return namespace; }
  public String getLocalName() { return localName; }

  public String toString() { return uri.toString(); }

  public int hashCode() { return uri.hashCode(); }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof UriLiteralValue)) return super.equals(obj);
    UriLiteralValue cmp = (UriLiteralValue)obj;
    return cmp.uri.equals(uri);
  }
}
