package gr.calmeria.ics.swkmclient.util;

import gr.calmeria.ics.rdfsuite.services.Deps;
import gr.calmeria.ics.rdfsuite.services.Format;
import gr.calmeria.ics.rdfsuite.services.RdfDocument;
import gr.calmeria.ics.rdfsuite.services.util.IOUtils;
import gr.calmeria.ics.swkmclient.Client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A dump of the SWKM database into a set of {@link RdfDocument}s written in files and directories in the filesystem.
 *
 * The dump is a unique set of documents, where for each {@link RdfDocument#getURI() base URI} there exists only one
 * {@link RdfDocument} with that URI.
 *
 */
public class DatabaseDump {

    /**
     * The caller's map is held by reference and not copied. Later changes to that map show up in
     * this dump, including through the read-only view from getDocuments.
     */
    private final Map<String, RdfDocument> docs;
    private static final String URI_PROPERTIES_FILE = "fileToUriIndex.properties";
    /**
     * Marks the index entry that holds a file's format, stored beside the file's URI entry. A file
     * whose name ends with "$FORMAT" would be skipped by readFrom.
     */
    private static final String FORMAT_SUFFIX = "$FORMAT";

    /**
     * Creates a new {@link DatabaseDump} with the provided <tt>docs</tt> mapped by their URIs.
     *
     * The caller should provide for no repetitions of the {@link RdfDocument docs'} base URIs. Otherwise repetitions
     * will be arbitrarily discarded.
     *
     * @param docs the {@link RdfDocument docs} that comprise this dump.
     */
    public DatabaseDump(Map<String, RdfDocument> docs) {
        if (docs == null) {
            throw new NullPointerException("Null documents");
        }
        this.docs = docs;
    }

    /**
     * Retrieves the unmodifiable {@link Map} with the {@link RdfDocument}s of this dump mapped by their base URI.
     *
     * @return the unmodifiable {@link Map} with the {@link RdfDocument}s of this dump mapped by their base URI.
     */
    public Map<String, RdfDocument> getDocuments() {
        return Collections.unmodifiableMap(docs);
    }

    /**
     * Imports the contents of this dump into a SWKM store denoted by the given parameters.
     *
     * @param c the {@link Client} to use for importing.
     */
    public void reimport(Client c) {
        // All documents are stored in a single call, without dependencies. The map keys are
        // ignored, because each document carries its own URI.
        c.importer().store(docs.values(), Deps.WITHOUT);
    }

    /**
     * Writes this dump into the given <tt>folder</tt>, using default namings for files.
     *
     * @param folder the filesystem directory into which the dump should be written.
     * @return the index file of the written dump.
     * @throws IOException if an I/O error occurs during file creation and writing.
     */
    public File writeInto(File folder) throws IOException {
        // Default names are document0.rdf, document1.trig and so on. The counter lives in this
        // anonymous namer, so numbering restarts at 0 on every call.
        return writeInto(folder, new FileNamer() {

            int counter = 0;

            @Override
            public String filenameForDocument(RdfDocument doc) {
                // Only RDF_XML gets ".rdf". Every other format gets ".trig".
                String suffix = (doc.getFormat() == Format.RDF_XML ? ".rdf" : ".trig");
                return "document" + counter++ + suffix;
            }
        });
    }

    /**
     * Writes this dump into filesystem using the provided <tt>fileNamer</tt> to produce convenient names for files.
     *
     * @param folder the filesystem directory into which the dump should be written.
     * @param fileNamer the {@link FileNamer} in charge for creating upon request file names for the documents to be written.
     * @return the index file of the written dump.
     * @throws IOException if an I/O error occurs during file creation and writing.
     */
    public File writeInto(File folder, FileNamer fileNamer) throws IOException {
        checkFolder(folder);
        if (fileNamer == null) {
            throw new NullPointerException("Null FileNamer");
        }

        Properties props = new Properties();
        for (RdfDocument doc : docs.values()) {
            // Names from the namer must be unique within the dump. A repeated name overwrites the
            // earlier file and its index entries.
            File file = new File(folder, fileNamer.filenameForDocument(doc));
            // PrintWriter(File) writes with the platform default charset.
            PrintWriter out = new PrintWriter(file);
            out.write(doc.getContent());
            out.close();
            // Keys are bare file names, which readFrom resolves against the index file's folder.
            // The "" concatenation turns a null URI into the text "null".
            props.put(file.getName(), doc.getURI() + "");
            props.put(file.getName() + FORMAT_SUFFIX, doc.getFormat().toString());
        }
        //now let's create the fileToUriIndex
        File propertiesFile = new File(folder, URI_PROPERTIES_FILE);
        OutputStream out = new BufferedOutputStream(new FileOutputStream(propertiesFile));
        try {
            props.store(out, "Contains an entry for each file with its respective base URI");
            out.flush();
        } finally {
            out.close();
        }
        return propertiesFile;
    }

    /**
     * Reads a {@link DatabaseDump} from the filesystem described by the given parameter.
     *
     * The given <tt>indexFile</tt> should support the respective format that matches the one of this class.
     *
     * @param indexFile the file containing the index of a previously created {@link DatabaseDump}.
     * @return a new {@link DatabaseDump} with all the information contained in the filesystem denoted by the given
     * <tt>indexFile</tt>.
     * @throws IOException if an I/O error occurs during file opening or reading.
     */
    public static DatabaseDump readFrom(File indexFile) throws IOException {
        Properties props = new Properties();
        InputStream in = new BufferedInputStream(new FileInputStream(indexFile));
        try {
            props.load(in);
        } finally {
            in.close();
        }
        Map<String, RdfDocument> docs = new HashMap<>();

        // Properties iteration order is unspecified. The result is keyed by URI, so when two files
        // share a URI only one of them survives.
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            String file = entry.getKey().toString();
            // format entries are read alongside their file entry
            if (file.endsWith(FORMAT_SUFFIX)) {
                continue;
            }
            // For example, the file "document0.rdf" needs the key "document0.rdf$FORMAT". A
            // missing key aborts the whole read.
            String formatProperty = file + FORMAT_SUFFIX;
            String fmt = props.getProperty(formatProperty);
            if (fmt == null) {
                throw new RuntimeException("No format specified for file: " + file + ", expected" + " a property '" + formatProperty + "'");
            }
            // The stored text is turned back into a Format with valueOf. writeInto stored it with
            // toString.
            Format format = Format.valueOf(fmt);
            String uri = entry.getValue().toString();
            // Paths are resolved against the index file's parent folder, so a dump folder can be
            // moved as a whole.
            docs.put(uri, new RdfDocument(uri, IOUtils.readFileAsString(new File(indexFile.getParentFile(), file)), format));
        }
        return new DatabaseDump(docs);
    }

    private static void checkFolder(File folder) {
        // A null folder throws NullPointerException here, before the namer is checked.
        if (!folder.exists()) {
            // mkdirs also creates missing parent folders. If the path is an existing plain file,
            // the check below rejects it.
            folder.mkdirs();
        }
        if (!folder.isDirectory()) {
            throw new IllegalArgumentException("Not a folder: " + folder);
        }
    }

    /**
     * The interface for a class that can produce file names for storing documents to the filesystem.
     *
     */
    public interface FileNamer {

        /**
         * Generates a filename for the given <tt>doc</tt>.
         *
         * @param doc the {@link RdfDocument} for which the filename is requested.
         * @return the filename for the given <tt>doc</tt>.
         */
        String filenameForDocument(RdfDocument doc);
    }
}
