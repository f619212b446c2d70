/*
 * Cuts a text file into runs of whitespace-separated words and writes each run that contains a
 * given entity string to its own numbered file. The input is expected three folders below a
 * data-set root, and pieces go to the same category and entity folders under another top folder.
 */
package gr.calmeria.ics.isl.xlink.experiments.createdataset;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits the documents of the data set (WholeText/category/entity/name.txt) into pieces of a given
 * number of words, written as name__1.txt, name__2.txt ... in the same place under another
 * granularity folder (e.g. Per200Words/category/entity/); pieces without the entity's name are
 * left out.
 */
public class SplitDocument {

    public static int countWords(File file) throws IOException {
        return words(file).size();
    }

    public static void splitPerNumberOfWords(File file, String entity, int wordsPerPiece, String granularityFolder) throws IOException {
        List<String> words = words(file);
        File entityFolder = file.getParentFile();
        // Three parents up from the entity folder: for D/WholeText/Mammals/Lion/a.txt this is D.
        File datasetFolder = entityFolder.getParentFile().getParentFile().getParentFile();
        File folder = new File(new File(new File(datasetFolder, granularityFolder), entityFolder.getParentFile().getName()), entityFolder.getName());
        folder.mkdirs();
        String name = file.getName().replaceAll("\\.txt$", "");
        // At least one word per piece, so start always advances; zero or a negative size would
        // otherwise loop forever.
        int size = Math.max(1, wordsPerPiece);
        for (int start = 0, piece = 1; start < words.size(); start += size) {
            String text = String.join(" ", words.subList(start, Math.min(words.size(), start + size)));
            // Case-insensitive substring test, so a name split across two pieces is found in
            // neither.
            if (!text.toLowerCase().contains(entity.toLowerCase())) {
                continue;
            }
            // The piece number grows only for written pieces, so kept pieces 1 and 3 become __1
            // and __2.
            try (PrintWriter writer = new PrintWriter(new File(folder, name + "__" + piece++ + ".txt"), "UTF-8")) {
                writer.println(text);
            }
        }
    }

    private static List<String> words(File file) throws IOException {
        List<String> words = new ArrayList<>();
        // Trimming first avoids an empty leading token; an empty file still yields one empty
        // string, dropped below.
        for (String word : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim().split("\\s+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        return words;
    }
}
