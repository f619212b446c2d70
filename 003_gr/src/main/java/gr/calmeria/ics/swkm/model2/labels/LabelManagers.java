package gr.calmeria.ics.swkm.model2.labels;

import gr.calmeria.ics.swkm.model2.Model;

public final class LabelManagers {

    private LabelManagers() {
    }

    /**
     * Keeps no labels of its own: the in-memory model answers subsumption by walking the
     * hierarchy, so updating is a no-op.
     */
    public static class MainMemoryManagerOptimized implements LabelManager {

        private final Model model;
        private final Labeler labeler;

        public MainMemoryManagerOptimized(Model model, Labeler labeler) {
            this.model = model;
            this.labeler = labeler;
        }

        @Override
        public void updateLabels(PredefinedLabels labels) {
        }
    }
}
