/*
 * Renders a record and its sub-records as a text tree, one line each, with the line text from a
 * delegate formatter; printSubNodes recurses depth-first, keeping one flag per ancestor level that
 * says whether a vertical bar continues there.
 */
package gr.calmeria.ics.taskmonitor.format;

import gr.calmeria.ics.taskmonitor.TaskRecord;
import gr.calmeria.ics.util.Args;

import java.util.ArrayList;

public class TreeFormatter implements TaskRecordFormatter {

  private static final String CONNECT = "+-";

  private final TaskRecordFormatter formatter;

  public TreeFormatter() {
    this(new TaskRecordFormatter() {
      public void format(TaskRecord record, StringBuilder out) {
        out.append(record.getTaskId());
        if (!record.finishedNormally())
          out.append("##FAILED## ");
        out.append(", total=").append(record.getElapsedTime()).append("ns")
           .append(", pure=").append(record.getPureElapsedTime()).append("ns");
      }
    });
  }

  public TreeFormatter(TaskRecordFormatter formatDelegate) {
    Args.notNull(formatDelegate);
    this.formatter = formatDelegate;
  }

  private void printSubNodes(TaskRecord node, ArrayList<Boolean> activeColumns, StringBuilder out) {
    if (node.getSubRecords().isEmpty())
      return;

    // Each ancestor level adds "| " if it still has siblings to come, or two spaces otherwise.
    final StringBuilder buf = new StringBuilder();
    for (boolean activeColumn : activeColumns) {
      buf.append(activeColumn ? "| " : "  ");
    }

    activeColumns.add(true);
    final int lastIndex = node.getSubRecords().size() - 1;
    int i = 0;
    TaskRecord last = null;
    // Children before the last print inside the loop, so with three sub-records two print here and
    // the third prints after the loop.
    for (TaskRecord subNode : node.getSubRecords()) {
      if (i == lastIndex) {
        last = subNode;
        break;
      }
      out.append(buf).append(CONNECT);
      formatter.format(subNode, out);
      out.append('\n');
      printSubNodes(subNode, activeColumns, out);
      i++;
    }

    // Clearing this level's flag before the last child drops the bar beneath it.
    activeColumns.set(activeColumns.size() - 1, false);
    buf.append(CONNECT);
    out.append(buf);
    formatter.format(last, out);
    out.append('\n');
    printSubNodes(last, activeColumns, out);
    // Removing the flag restores the list for the caller's level.
    activeColumns.remove(activeColumns.size() - 1);
  }

  public void format(TaskRecord record, StringBuilder out) {
    formatter.format(record, out);
    out.append('\n');
    printSubNodes(record, new ArrayList<Boolean>(), out);
  }
}
