/*
 * Names the three formats RdfIO handles, each bound to its Rio RDFFormat.
 */
package gr.calmeria.ics.swkm.model2.io;

import org.openrdf.rio.RDFFormat;

public enum Format {
    RDFXML(RDFFormat.RDFXML), NTRIPLES(RDFFormat.NTRIPLES), TRIG(RDFFormat.TRIG);

    final RDFFormat rioFormat;

    Format(RDFFormat rioFormat) {
        this.rioFormat = rioFormat;
    }
}
