/*
 * Reads a local PDF with the iText reader and joins the text of each page, separated by newlines,
 * into one string. The path is checked only by its suffix when the object is built. Read errors
 * are logged, not thrown.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class PDFTextExtractor implements TextExtractor {
    private String filepath;

    public PDFTextExtractor(String filepath) throws FalseFileTypeException {
        this.filepath = filepath;
        // The check is case-sensitive: "report.pdf" passes, but "report.PDF" throws.
        if (!filepath.endsWith("pdf"))
            throw new FalseFileTypeException(filepath);
    }

    @Override
    public String extractText() {
	String text = "";

        try {
            PdfReader reader = new PdfReader(filepath);
            try {
                int n = reader.getNumberOfPages();
                // Pages are numbered from 1, so a 3-page file yields "p1\np2\np3\n". If a page
                // fails, the IOException skips the rest, and the text gathered so far is returned.
                for (int i = 1; i <= n; i++) {
                    text += new PdfTextExtractor(reader).getTextFromPage(i) + "\n"; //Extracting the content from the different pages
                }
            } finally {
                // Closing in finally releases the reader even when a page extraction throws.
                reader.close();
            }

        } catch (IOException ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

	return text;
    }

    public String extractPath() {
        return filepath;
    }

}
