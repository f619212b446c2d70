/*
 * Records a line, column and optional comment, keeping the file as an index into a static name
 * list shared by all instances. The name is read from the parser at construction, so a Position
 * belongs to whatever file the parser reports at that moment.
 */
package gr.calmeria.ics.vrp.corevrp;

import gr.calmeria.ics.vrp.corevrp.parser.parser;

import java.util.Vector;

/**
 * Registrates a position within a parsed file
 *
 *
 */
public class Position {

    /**
     * The shown code only appends to this list, each name once, so a stored filenr keeps pointing
     * at its name.
     */
    public static Vector files = new Vector();
    int line;
    int column;
    String comment = "";
    int filenr;

    public Position(int line, int column) {
        this.line = line;
        this.column = column;
        this.fileConnection();
    }

    public Position(int line, int column, String comment) {
        this.line = line;
        this.column = column;
        this.comment = comment;
        this.fileConnection();
    }

    private void fileConnection() {
        String f = parser.getFilename();
        if (!files.contains(f)) {
            files.addElement(f);
        }
        this.filenr = files.indexOf(f);
    }

    /**
     * Returns the column
     *
     * @return int
     */
    public int getColumn() {
        return this.column;
    }

    /**
     * Returns the line
     *
     * @return int
     */
    public int getLine() {
        return this.line;
    }

    @Override
    public String toString() {
        String file_url = "of " + files.get(this.filenr).toString() + ": ";
        return line + "(" + column + ") " + file_url + comment;
    }

    /**
     * Returns the comment.
     *
     * @return String
     */
    public String getComment() {
        return comment;
    }

    /**
     * Sets the comment.
     *
     * @param string The comment to set
     */
    public void setComment(String string) {
        comment = string;
    }
}
