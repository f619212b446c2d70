/*
 * Runs a set of ranges as nested loops, like an odometer: the last range in the array turns
 * fastest, and when it runs out it restarts at its first hit while the range before it advances.
 * bindModel must run before nextHit, and both keep the shared hasMoreHits flag current.
 */
package velrono.RQL.model;

import velrono.RQL.engine.NoModelBoundException;
import velrono.RQL.engine.SymbolTable;
import velrono.RQL.engine.VariableAlreadyBoundException;

import gr.calmeria.ics.vrp.corevrp.model.Model;

import java.net.URISyntaxException;
import java.util.NoSuchElementException;

/**
 * Holds a list of Range objects.<br>
 */

public class RangeList {

  private Range[] ranges;
  private boolean hasMoreHits;

  public RangeList() {
    ranges = new Range[0];
  }

  public RangeList(Range range) {
    ranges = new Range[1];
    ranges[0] = range;
  }

  public int getLength() {
    return ranges.length;
  }

  public Range get(int i) {
    return ranges[i];
  }

  /**
   * Moves every range except the last onto its first hit, so the list's first nextHit yields the
   * first combination; any empty range makes the list report no hits.
   */
  public void bindModel(Model model) {
    hasMoreHits = true;
    for (int i = ranges.length - 1; i >= 0; i--) {
      ranges[i].bindModel(model);
      try {
        if (ranges[i].hasMoreHits()) {
          if (i < ranges.length - 1) ranges[i].nextHit(); // to advance next range
        } else {
          hasMoreHits = false;
        }
      } catch (NoModelBoundException ex) {
        System.out.println(ex.toString());
      }
    }
  }

  public boolean hasMoreHits() throws NoModelBoundException {
    return hasMoreHits;
  }

  public void bindSymbols(SymbolTable symbol) throws NoModelBoundException, NoSuchElementException, VariableAlreadyBoundException, URISyntaxException {
    for (int i = ranges.length - 1; i >= 0; i--) {
      ranges[i].bindSymbols(symbol);
    }
  }

  /**
   * With ranges A and B of two hits each, successive calls give (A1,B1) and (A1,B2); then B is
   * reset to B1 while A moves to A2, giving (A2,B1) and (A2,B2). It throws once no range can
   * advance.
   */
  public void nextHit() throws
      NoModelBoundException, NoSuchElementException {
    boolean advanced = false;
    hasMoreHits = false;
    // next hits dynamically adjust the level within which they advance,
    // according to whether scopes move as well or not.
    for (int i = ranges.length - 1; i >= 0; i--) {
      Range t = ranges[i];
      if (!advanced) {
        if (t.hasMoreHits()) {
          advanced = true;
        } else {
          t.reset();
        }
        t.nextHit(); // for those from which you start
      }
      if (!hasMoreHits) {
        hasMoreHits = t.hasMoreHits();
      }
    }
    if (!advanced)
      throw new NoSuchElementException();
  }

  /**
   * Copies into an array one longer, so each add costs linear time.
   */
  public void add(Range range) {
    Range[] oldRanges = ranges;
    ranges = new Range[oldRanges.length + 1];
    System.arraycopy(oldRanges, 0, ranges, 0, oldRanges.length);
    ranges[ranges.length - 1] = range;
  }

  public String toString() {
    String tmp1 = " RangeList[";
    for (int i = ranges.length - 1; i >= 0; i--) {
      Range range = ranges[i];
      tmp1 += range.toString();
    }
    tmp1 += "]";
    return tmp1;
  }

}
