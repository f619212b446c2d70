package gr.calmeria.ics.taskmonitor;

import java.util.Collection;

/**
 * <p>A TaskRecord is an immutable record of a single run of a task.</p>
 */
public abstract class TaskRecord {

  /**
   * @return the id of the task associated with this record.
   */
  public abstract Object getTaskId();

  /**
   * @return The time at which this task started.
   */
  public abstract long getStartTime();

  /**
   * @return The time at which this task finished.
   */
  public abstract long getEndTime();

  /**
   * @return The time elapsed between start and end. That is:
   *         <code>getEndTime() - getStartTime()</code>.
   */
  public abstract long getElapsedTime();

  /**
   * <p>If this is <code>false</code>, then the task might have
   * have been cancelled or failed.</p>
   *
   * @return whether the task finished normally or not.
   */
  public abstract boolean finishedNormally();

  /**
   * @return The thread that executed this task.
   */
  public abstract Thread getThread();

  /**
   * @return The set of tasks that were executed as part of this task.
   */
  public abstract Collection<TaskRecord> getSubRecords();

  /**
   * @return the time spent by this record, excluding the time spent
   *         on child records, if they have executed on same thread.
   */
  public abstract long getPureElapsedTime();
}
