package gr.calmeria.ics.taskmonitor;

import java.util.Objects;

/**
 * A task id made of a name and an argument, such as "Export Namespace" and the namespace's URI.
 */
public class SimpleTask {

  private final String name;
  private final Object arg;

  public SimpleTask(String name, Object arg) {
    this.name = name;
    this.arg = arg;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof SimpleTask)) {
      return false;
    }
    SimpleTask other = (SimpleTask) o;
    return Objects.equals(name, other.name) && Objects.equals(arg, other.arg);
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, arg);
  }

  @Override
  public String toString() {
    return name + "(" + arg + ")";
  }
}
