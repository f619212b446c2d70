package gr.calmeria.ics.util;

/**
 * Argument checks shared by the parts.
 */
public class Args {

  private Args() {
  }

  /**
   * @throws NullPointerException if any of the given arguments is null.
   */
  public static void notNull(Object... args) {
    for (int i = 0; i < args.length; i++) {
      if (args[i] == null) {
        throw new NullPointerException("argument " + (i + 1) + " is null");
      }
    }
  }
}
