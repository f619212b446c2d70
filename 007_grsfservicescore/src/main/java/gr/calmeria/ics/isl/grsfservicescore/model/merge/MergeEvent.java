/*
 * Records one merge: its URI, its time, the master record, and the records taking part, each held
 * as a left/right string pair. Records are added one by one into a HashSet, so a duplicate pair is
 * kept only once. They can then be listed with or without the master, and the merge time can be
 * checked against a waiting period in hours.
 */
package gr.calmeria.ics.isl.grsfservicescore.model.merge;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.lang3.tuple.Pair;

@Data
public class MergeEvent {
    private String mergeEventUri;
    private Date mergeTimestamp;
    private Pair<String, String> masterRecord;
    private Collection<Pair<String, String>> recordsUnderMerging = new HashSet<>();

    public void addRecordUnderMerging(Pair<String, String> recordUnderMerging) {
        recordsUnderMerging.add(recordUnderMerging);
    }

    /**
     * Parses text in the default time zone; text that does not fit the pattern throws
     * ParseException before the field is assigned, leaving the old timestamp in place.
     */
    public void setMergeTimestamp(String timestampString) throws ParseException {
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mergeTimestamp = simpleDataFormat.parse(timestampString);
    }

    /**
     * With false, every pair whose left value equals the master's left value is dropped, whatever
     * its right value; this case needs masterRecord to be set. The result is a new set.
     */
    public Collection<Pair<String, String>> getRecordsUnderMerging(boolean includingMasterRecord) {
        return recordsUnderMerging.stream()
                .filter(recordPair -> includingMasterRecord || !recordPair.getLeft().equals(masterRecord.getLeft()))
                .collect(Collectors.toSet());
    }

    // True once the given number of hours have passed since the merge
    public boolean isApplicable(int hours) {
        Calendar currentTimestamp = Calendar.getInstance();
        Calendar eventTimestamp = Calendar.getInstance();
        eventTimestamp.setTime(mergeTimestamp);
        // For example, a merge at 10:00 with hours 24 becomes applicable only after 10:00 the next
        // day, because before() is strict. Needs mergeTimestamp to be set.
        eventTimestamp.add(Calendar.HOUR_OF_DAY, hours);
        return eventTimestamp.before(currentTimestamp);
    }
}
