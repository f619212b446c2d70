/*
 * Appends a textual rendering of one task record to a supplied buffer.
 */
package gr.calmeria.ics.taskmonitor.format;

import gr.calmeria.ics.taskmonitor.TaskRecord;

public interface TaskRecordFormatter {
  void format(TaskRecord record, StringBuilder out);
}
