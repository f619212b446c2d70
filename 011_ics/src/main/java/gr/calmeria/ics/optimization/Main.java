/*
 * Defines an empty entry point; running the program does nothing.
 */
package gr.calmeria.ics.optimization;

public class Main {

    public static void main(String[] args) {
    }
}
