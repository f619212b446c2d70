/*
 * Runs a top task sleeping 100 ms then five nested 50 ms tasks, each finished in a finally block
 * so the monitor's pending task is restored even if the work throws.
 */
package example;

import gr.calmeria.ics.taskmonitor.Monitor;
import gr.calmeria.ics.taskmonitor.SimpleTask;
import gr.calmeria.ics.taskmonitor.Task;

public class Example {

  private static final Monitor monitor = new Monitor();

  public static void main(String[] args) {
    Task task = monitor.startTask("Top task");
    boolean completed = false;
    try {
      longWork();
      completed = true;
    } finally {
      // If longWork throws, completed stays false and the record says the task did not finish
      // normally.
      task.finished(completed);
    }
  }

  private static void longWork() {
    nap(100);
    for (int i = 0; i < 5; i++) {
      longSubWork(i);
    }
  }

  private static void longSubWork(int index) {
    Task task = monitor.startTask(new SimpleTask("Inner task", index));
    boolean completed = false;
    try {
      nap(50);
      completed = true;
    } finally {
      task.finished(completed);
    }
  }

  private static void nap(long time) {
    try {
      Thread.sleep(time);
    } catch (InterruptedException ignored) {
    }
  }
}
