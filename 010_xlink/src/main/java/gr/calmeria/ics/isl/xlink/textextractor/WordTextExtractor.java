/*
 * Extracts plain text from Word documents. The lowercased suffix chooses the parser: .docx files
 * go through the OOXML package reader, and .doc files go through the POI binary file-system
 * reader. The constructor rejects other suffixes. Both private readers catch every exception, log
 * it, and return "" so that callers never see a parse failure.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.extractor.WordExtractor;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;

public class WordTextExtractor implements TextExtractor {
    private String filepath;

    public WordTextExtractor(String filepath) throws FalseFileTypeException {
        this.filepath = filepath;
        // "Report.DOCX" passes after lowercasing. "report.rtf" throws before any file access.
        if (!filepath.toLowerCase().endsWith("docx") && !filepath.toLowerCase().endsWith("doc"))
            throw new FalseFileTypeException(filepath);
    }

    public String extractText(){
        String text;
        // A ".docx" path does not end in "doc", so this single test selects the parser.
        if (filepath.toLowerCase().endsWith("docx"))
            text = extractText_docx();
        else
            text = extractText_doc();
        return text;
    }

    private String extractText_docx(){
        String text = "";

        // try-with-resources closes the input stream after the package has been read, whether or
        // not parsing succeeds.
        try (InputStream stream = new FileInputStream(filepath)) {
            XWPFDocument hdoc = new XWPFDocument(OPCPackage.open(stream));
            XWPFWordExtractor extractor = new XWPFWordExtractor(hdoc);
            text = extractor.getText();

        } catch (IOException e) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (Exception ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }
        return text;
    }

    private String extractText_doc() {
        String text = "";

        try {
            // The catch-all below also traps runtime errors from a malformed binary document,
            // leaving text as "".
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(filepath));
            HWPFDocument hdoc = new HWPFDocument(fs);
            WordExtractor extractor = new WordExtractor(hdoc);
            text = extractor.getText();

        } catch (IOException e) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, e);
        }
        catch (Exception ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

        return text;
    }

    @Override
    public String extractPath() {
        return filepath;
    }

}
