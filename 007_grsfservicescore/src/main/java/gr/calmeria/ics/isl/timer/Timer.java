package gr.calmeria.ics.isl.timer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Named stopwatches: the time between start(key) and stop(key) adds up under the key. A report on
 * a key sums every key that starts with it, so a report on a prefix gives the total of its parts.
 */
public class Timer {

    private static final Map<String, Long> started = new ConcurrentHashMap<>();
    private static final Map<String, Long> elapsed = new ConcurrentHashMap<>();

    /** Starts (or restarts) the stopwatch of the key. */
    public static void start(String key) {
        started.put(key, System.nanoTime());
    }

    /** Adds the time since the last start of the key to its total; a key never started is left as it is. */
    public static void stop(String key) {
        Long start = started.remove(key);
        if (start != null) {
            elapsed.merge(key, System.nanoTime() - start, Long::sum);
        }
    }

    /** The total time of every key that starts with the given one, e.g. "1 h 2 m 3 s 45 ms". */
    public static String reportHumanFriendly(String key) {
        long millis = elapsed.entrySet().stream().filter(entry -> entry.getKey().startsWith(key))
                .mapToLong(Map.Entry::getValue).sum() / 1_000_000;
        return (millis / 3_600_000) + " h " + (millis / 60_000 % 60) + " m " + (millis / 1000 % 60) + " s " + (millis % 1000) + " ms";
    }
}
