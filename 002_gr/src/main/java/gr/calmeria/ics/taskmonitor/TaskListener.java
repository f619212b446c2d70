package gr.calmeria.ics.taskmonitor;

/**
 * Called on the finishing thread, after the task is popped and before its record joins the parent.
 */
public interface TaskListener {

  /**
   * <p>Callback to this listener when a task finishes.</p>
   * <p>Records can be inspected for elapsed times etc.</p>
   *
   * @param record the record of the task.
   */
  void record(Monitor monitor, TaskRecord record);
}
