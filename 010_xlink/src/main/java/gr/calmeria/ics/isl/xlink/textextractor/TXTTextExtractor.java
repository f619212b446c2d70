/*
 * Reads a local .txt file line by line and returns its contents with every line ending normalised
 * to '\n'. The constructor checks the lowercased suffix. Any read failure is logged, and the
 * method returns "" rather than throwing.
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TXTTextExtractor implements TextExtractor {
    private String filepath;

    public TXTTextExtractor(String filepath) throws FalseFileTypeException {
        this.filepath = filepath;
        // Accepts "notes.TXT" because of lowercasing. Any other suffix throws before the file is
        // touched.
        if (!filepath.toLowerCase().endsWith("txt"))
            throw new FalseFileTypeException(filepath);
    }

    @Override
    public String extractText() {
        String text = "";
        // FileReader decodes with the platform default charset, and try-with-resources closes the
        // reader on every path.
        try (BufferedReader br = new BufferedReader(new FileReader(filepath))) {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            // readLine strips terminators, so "a\r\nb" becomes "a\nb\n". An empty file gives "".
            while (line != null) {
                sb.append(line);
                sb.append('\n');
                line = br.readLine();
            }
            text = sb.toString();

            br.close();

        } catch (FileNotFoundException ex) {
            Logger.getLogger(TXTTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(TXTTextExtractor.class.getName()).log(Level.SEVERE, null, ex);
        }

        return text;
    }

    @Override
    public String extractPath() {
        return filepath;
    }
    
}
