package velrono.eRQL.gui;

import java.io.File;

/**
 * Helpers of the window's file filters.
 */
public class Utils {

    /**
     * The extension of the file's name in lower case, or null when the name has none.
     */
    public static String getExtension(File f) {
        if (f != null) {
            String filename = f.getName();
            int i = filename.lastIndexOf('.');
            if ((i>0) && (i<filename.length()-1)) {
                return filename.substring(i+1).toLowerCase();
            }
        }

        return null;
    }
}
