package gr.calmeria.ics.isl.xlink;

public class EntityPair implements Comparable<EntityPair> {

    public Entity a;
    public Entity b;

    public EntityPair(Entity a, Entity b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public String toString() {
        return "Entity a {name: " + a.getName() + " category: " + a.getCategoryName() + " }"
                + "\nEntity b {name: " + b.getName() + " category: " + b.getCategoryName() + " }";
    }

    /**
     * Pairs holding the same two name+category strings in swapped order compare equal,
     * case-insensitively: (Paris/city, Rome/city) equals (Rome/city, Paris/city). Otherwise pairs
     * are ordered by the lowercased concatenation of their two parts, smaller part first.
     */
    @Override
    public int compareTo(EntityPair t) {
        String m = a.getName() + a.getCategoryName() + b.getName() + b.getCategoryName();
        String n = t.a.getName() + t.a.getCategoryName() + t.b.getName() + t.b.getCategoryName();

        String partAa = a.getName() + a.getCategoryName();
        String partAb = b.getName() + b.getCategoryName();

        String partBa = t.a.getName() + t.a.getCategoryName();
        String partBb = t.b.getName() + t.b.getCategoryName();

        return canonicalKey(partAa, partAb).compareTo(canonicalKey(partBa, partBb));
    }

    private static String canonicalKey(String x, String y) {
        String p = x.toLowerCase();
        String q = y.toLowerCase();
        return p.compareTo(q) <= 0 ? p + q : q + p;
    }
}
