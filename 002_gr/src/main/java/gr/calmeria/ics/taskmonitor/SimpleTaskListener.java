/*
 * Prints finished task trees to a writer using a pluggable formatter, defaulting to standard
 * output and a tree layout.
 */
package gr.calmeria.ics.taskmonitor;

import gr.calmeria.ics.taskmonitor.format.TaskRecordFormatter;
import gr.calmeria.ics.taskmonitor.format.TreeFormatter;
import gr.calmeria.ics.util.Args;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public class SimpleTaskListener implements TaskListener {

  private final PrintWriter out;
  private final TaskRecordFormatter formatter;

  public SimpleTaskListener() {
    this(System.out, new TreeFormatter());
  }

  public SimpleTaskListener(OutputStream out) {
    this(new PrintWriter(out), new TreeFormatter());
  }

  public SimpleTaskListener(OutputStream out, TaskRecordFormatter formatter) {
    this(new PrintWriter(out), formatter);
  }

  public SimpleTaskListener(Writer out) {
    this(out, new TreeFormatter());
  }

  public SimpleTaskListener(Writer out, TaskRecordFormatter formatter) {
    Args.notNull(formatter);
    // An existing PrintWriter is used as is rather than wrapped again.
    if (out instanceof PrintWriter) {
      this.out = (PrintWriter) out;
    } else {
      this.out = new PrintWriter(out);
    }
    this.formatter = formatter;
  }

  public void record(Monitor monitor, TaskRecord record) {
    // finished restores the parent before calling record, so null means a top task has ended and
    // its whole tree prints once.
    if (monitor.currentTask() == null) {
      final StringBuilder sb = new StringBuilder();
      formatter.format(record, sb);
      out.println(sb);
      // PrintWriters built here from a stream do not autoflush, so each tree is flushed.
      out.flush();
    }
  }
}
