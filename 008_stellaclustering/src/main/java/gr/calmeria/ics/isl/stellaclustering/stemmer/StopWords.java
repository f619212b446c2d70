/*
 * Loads a stop-word list once into a static set and answers membership queries against it. The
 * first call to Initialize, or to either query method, builds the single instance. Its constructor
 * reads the whole STOPLIST file as UTF-8 and splits it on whitespace. If Resources.useStopWords is
 * false at that moment, or reading fails, the set stays empty for the rest of the run, because
 * nothing rebuilds it.
 */
package gr.calmeria.ics.isl.stellaclustering.stemmer;

import gr.calmeria.ics.isl.stellaclustering.resources.Resources;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.StringTokenizer;

public class StopWords
{
    private BufferedReader br;
    private StringBuffer strBuf;
    private static HashSet<String> words;
    private static StopWords m_stopWords = null;

    private StopWords()
    {
        words = new HashSet<String>();
        if (Resources.useStopWords) {
            try {
                // The path in Resources.STOPLIST is read when the instance is built. UTF-8 is used
                // whatever encoding the analyzer is set to.
                br = new BufferedReader(new InputStreamReader(new FileInputStream(Resources.STOPLIST), "utf-8"));
                strBuf = new StringBuffer();
                while (true) {
                    int ch = br.read();
                    if (ch == -1)
                        break;
                    strBuf.append((char) ch);
                }
                // The default delimiters are space, tab, newline, carriage return and form feed,
                // so the file may list words one per line or separated by spaces. Words are stored
                // as written, without case folding.
                StringTokenizer strTok = new StringTokenizer(strBuf.toString());
                while (strTok.hasMoreTokens()) {
                    final String word = strTok.nextToken();	//word is the next token, read as utf-8
                    words.add(word);
                }
            } catch (FileNotFoundException ex) {
                System.out.println("FileNotFoundException found! File" + Resources.STOPLIST);
            } catch (final IOException ex) {
                System.out.println("IOException found!");
            } finally {
                // br stays null when opening the file throws, so close is attempted only on a
                // stream that was actually opened.
                if (br != null) {
                    try {
                        br.close();
                    } catch (final IOException ex) {
                        System.out.println("IOException found!");
                    }
                }
            }
        }
    }

    public static void Initialize()
    {
        m_stopWords = (m_stopWords == null) ? new StopWords() : m_stopWords;
    }

    /**
     * Checks if a given word is a StopWord.
     * @param word The word to search for.
     * @return True if the word is a StopWord, else false.
     */
    public static boolean isStopWord(String word) {
        Initialize();
        // The lookup is exact, so "Και" and "και" are different entries.
        if ((words.contains(word)))
        {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isOpWord(String word) {
        // The list is loaded here even though this check does not use it. Matching ignores case,
        // so "AND", "Or" and "not" all return true.
        Initialize();
        if (word.compareToIgnoreCase("and") == 0
                || word.compareToIgnoreCase("or") == 0
                || word.compareToIgnoreCase("not") == 0) {
            return true;
        } else {
            return false;
        }
    }
}
