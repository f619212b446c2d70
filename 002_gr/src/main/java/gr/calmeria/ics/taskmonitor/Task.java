package gr.calmeria.ics.taskmonitor;

public interface Task {

  /**
   * @return the id of this task.
   */
  Object getId();

  /**
   * Call exactly once, from the starting thread, after all its subtasks on that thread have
   * finished.
   */
  void finished(boolean normally);
}
