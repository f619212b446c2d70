package gr.calmeria.ics.taskmonitor;

import gr.calmeria.ics.util.Args;

import java.util.Collection;
import java.util.Collections;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class Monitor {

  /**
   * ConcurrentHashMap rejects null keys, so registering or looking up with a null key throws.
   */
  private static final ConcurrentHashMap<Object, Monitor> sharedMonitors = new ConcurrentHashMap<Object, Monitor>();
  /**
   * Inheritable, so a thread started while a task is pending begins with that task as its current
   * one and its tasks become its subtasks.
   */
  private final ThreadLocal<TaskImpl> pendingTask = new InheritableThreadLocal<TaskImpl>();
  private final TaskListener taskListener;

  public Monitor() {
    this(new SimpleTaskListener());
  }

  public Monitor(TaskListener taskListener) {
    Args.notNull(taskListener);
    this.taskListener = taskListener;
  }

  public static void registerMonitor(Object key, Monitor monitor) {
    Args.notNull(monitor);
    sharedMonitors.put(key, monitor);
  }

  public static Monitor getMonitor(Object key) {
    return sharedMonitors.get(key);
  }

  public TaskListener getTaskListener() {
    return taskListener;
  }

  /**
   * @param taskId the task id.
   * @deprecated use {@link #startTask(Object)} instead
   */
  @Deprecated
  public Task monitor(Object taskId) {
    Args.notNull(taskId);
    final TaskImpl task = new TaskImpl(pendingTask.get(), taskId);
    pendingTask.set(task);
    return task;
  }

  /**
   * <p>Must be followed by a call to {@link Task#finished(boolean)}
   * or may cause this monitor to not function correctly.</p>
   *
   * @param taskId an object that uniquely represents the encapsulated task.
   * @return The task that is being started.
   */
  public Task startTask(Object taskId) {
    Args.notNull(taskId);
    // The task currently pending on this thread becomes the parent, so tasks form a per-thread
    // stack.
    final TaskImpl task = new TaskImpl(pendingTask.get(), taskId);
    pendingTask.set(task);
    return task;
  }

  public Task currentTask() {
    return pendingTask.get();
  }

  /**
   * <p>Binds the given task to this monitor.</p>
   * <p>Further subtasks started in the thread of the current task will be registered as part
   * of the that task.</p>
   *
   * @param task the task to bind.
   */
  public void bindTo(Task task) {
    // Accepts only tasks created by a Monitor; any other Task implementation fails the cast. Null
    // clears the current task.
    pendingTask.set((TaskImpl)task);
  }

  public static Monitor emptyMonitor() {
    // Records are discarded, but nesting and finish order are still enforced.
    return new Monitor(new TaskListener() {
      public void record(Monitor monitor, TaskRecord record) {
      }
    });
  }

  private static class TaskRecordImpl extends TaskRecord {

    final long start;
    final long end;
    final Object taskId;
    final Thread thread;
    final boolean completed;
    final Collection<TaskRecord> subRecords;

    TaskRecordImpl(long start, long end, Object taskId, Thread thread, boolean completed,
                   Collection<TaskRecord> subRecords) {
      this.start = start;
      this.end = end;
      this.taskId = taskId;
      this.thread = thread;
      this.completed = completed;
      this.subRecords = subRecords;
    }

    @Override
    public long getStartTime() {
      return start;
    }

    @Override
    public long getEndTime() {
      return end;
    }

    @Override
    public Object getTaskId() {
      return taskId;
    }

    @Override
    public long getElapsedTime() {
      return end - start;
    }

    @Override
    public boolean finishedNormally() {
      return completed;
    }

    @Override
    public Thread getThread() {
      return thread;
    }

    @Override
    public Collection<TaskRecord> getSubRecords() {
      return Collections.unmodifiableCollection(subRecords);
    }

    @Override
    public long getPureElapsedTime() {
      // Only same-thread children are subtracted; other-thread children may overlap. Example:
      // total 350 with two same-thread children of 50 gives 250.
      long time = getElapsedTime();
      for (TaskRecord subRecord : subRecords) {
        if (subRecord.getThread() == getThread())
          time -= subRecord.getElapsedTime();
      }
      return time;
    }

    @Override
    public String toString() {
      return "[Request: " + taskId + ", " + (completed ? "completed" : "aborted") + " in " +
          (getElapsedTime() / 1000000L) + "ms, on Thread: " + thread + "]";
    }
  }

  private class TaskImpl implements Task {

    private final long start;
    private boolean stopped = false;
    private final TaskImpl parent;
    private final Object taskId;
    /**
     * Concurrent queue because subtasks finishing on inherited child threads add here from other
     * threads.
     */
    private final Queue<TaskRecord> subRecords = new ConcurrentLinkedQueue<TaskRecord>();
    private final Thread workerThread = Thread.currentThread();

    TaskImpl(TaskImpl parent, Object taskId) {
      this.parent = parent;
      this.taskId = taskId;
      // nanoTime values are only meaningful as differences, so start and end times are not
      // wall-clock times.
      start = System.nanoTime();
    }

    final TaskImpl getParent() {
      return parent;
    }

    public Object getId() {
      return taskId;
    }

    @Override public String toString() {
      return String.valueOf(taskId);
    }

    void addSubRecord(TaskRecord record) {
      subRecords.add(record);
    }

    Queue<TaskRecord> getSubRecords() {
      return subRecords;
    }

    /**
     * <p>This <strong>MUST</strong> be called or this monitor may not function properly.</p>
     * <p>Must be called from the same Thread as the one that started the task.</p>
     * <p> Note that this method must be called only once, when the task ends.
     * This is not suitable for multiple invocations. If you need to do this, you
     * can use intermediate nested tasks.</p>
     */
    public void finished(boolean normally) {
      // Taken before the checks so the end time is not inflated by them.
      final long now = System.nanoTime();
      if (stopped) {
        throw new IllegalStateException("This task is already finished");
      }
      checkThread();
      // Subtasks must finish innermost first; on failure the task stays unfinished and can be
      // finished later.
      if (this != pendingTask.get()) {
        throw new IllegalStateException("This task: '" + this + "' cannot finish before the " +
            "following subtask finishes: " + "'" + pendingTask.get() + "'");
      }
      stopped = true;
      final TaskRecord record = new TaskRecordImpl(start, now, taskId, Thread.currentThread(),
          normally, subRecords);
      // Popped before the listener runs, so the listener sees the parent as current, or null for a
      // top-level task.
      pendingTask.set(parent);
      taskListener.record(Monitor.this, record);
      if (parent != null) {
        // Added after the listener call, so the parent's record only gains it once it is finished.
        parent.addSubRecord(record);
      }
    }

    private void checkThread() {
      if (Thread.currentThread() != workerThread) {
        throw new IllegalStateException("This can be called only from the thread that created " +
            "the task");
      }
    }
  }
}
