/*
 * Extracts plain text from PowerPoint files. The suffix, lowercased, chooses the parser: .pptx
 * files go through the OOXML package reader, and .ppt files go through the older POI file-system
 * reader. The constructor rejects any other suffix. The extractText method dispatches to one
 * private reader, and each reader logs its failures and returns an empty string instead of
 * throwing.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.poi.hslf.extractor.PowerPointExtractor;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XSLFSlideShow;
import org.apache.poi.xslf.extractor.XSLFPowerPointExtractor;
import org.apache.xmlbeans.XmlException;

public class PowerPointTextExtractor implements TextExtractor {
    private String filepath;

    public PowerPointTextExtractor(String filepath) throws FalseFileTypeException {
        this.filepath = filepath;
        // Lowercasing first makes "Slides.PPTX" acceptable. A path that ends in neither suffix
        // throws before any file access.
        if (!filepath.toLowerCase().endsWith("pptx") && !filepath.toLowerCase().endsWith("ppt"))
            throw new FalseFileTypeException(filepath);
    }

    public String extractText() {
        String text;
        // A ".pptx" path never ends in "ppt", so this test alone decides which parser is used.
        if (filepath.toLowerCase().endsWith("pptx"))
            text = extractText_pptx();
        else
            text = extractText_ppt();
        return text;
    }

    private String extractText_pptx(){
        String text = "";
        OPCPackage pkg = null;
        XSLFSlideShow slideShow;
        XSLFPowerPointExtractor extractor;
        try {
            // Opening by path gives a package that must be released. The finally block below does
            // this even after a parse failure.
            pkg = OPCPackage.open(filepath);

            slideShow = new XSLFSlideShow(pkg);
            extractor = new XSLFPowerPointExtractor(slideShow);
            text = extractor.getText();

        } catch (OpenXML4JException ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (XmlException ex) {
            Logger.getLogger(PDFTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            // pkg stays null if open itself failed, so revert runs only on a package that was
            // actually opened; revert releases it without writing changes back to the file.
            if (pkg != null)
                pkg.revert();
        }

        return text;
    }

    private String extractText_ppt() {
        String text = "";

        try {
            // Any failure, whether I/O or a parsing error from the binary format, is caught below,
            // leaving text as "".
            POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(filepath));
            PowerPointExtractor extractor = new PowerPointExtractor(fs);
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
