package gr.calmeria.ics.isl.xlink.resultexporter;

/**
 * The path and entities are fixed at construction, so this call takes no arguments.
 */
public interface ResultExporter {
    /**
     * Export the provided entities in the specified filepath.
     */
    public void exportResults();
}
