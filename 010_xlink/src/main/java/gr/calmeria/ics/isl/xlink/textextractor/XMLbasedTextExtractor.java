/*
 * Reads a local file line by line and strips markup to leave plain text. Each tag is replaced by a
 * space, and each line is trimmed and ended with '\n'. Unlike the other file extractors, the
 * constructor does not check the suffix. Read failures are logged and give "".
 */
package gr.calmeria.ics.isl.xlink.textextractor;

import gr.calmeria.ics.isl.xlink.exceptions.FalseFileTypeException;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class XMLbasedTextExtractor implements TextExtractor {
    private String filepath;

    public XMLbasedTextExtractor(String filepath) throws FalseFileTypeException {
        this.filepath = filepath;
    }

    @Override
    public String extractText() {
        String text = "";
        // FileReader uses the platform default charset, and the reader is closed by
        // try-with-resources on every path.
        try (BufferedReader br = new BufferedReader(new FileReader(filepath))) {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();

            while (line != null) {
                // Replace markup tags with spaces
                line = line.replaceAll("\\<.*?\\>", " ").trim();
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
