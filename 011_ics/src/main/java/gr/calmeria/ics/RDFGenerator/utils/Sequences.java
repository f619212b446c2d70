/*
 * Holds the Dout and Din lists given to the constructor and returns those same list objects from
 * its getters, without copying or checking them.
 */
package gr.calmeria.ics.RDFGenerator.utils;

import java.util.ArrayList;

public class Sequences {

  private ArrayList<Integer> Dout = null;
  private ArrayList<Integer> Din = null;

  public Sequences(ArrayList<Integer> Dout, ArrayList<Integer> Din) {
    this.Dout = Dout;
    this.Din = Din;
  }

  public ArrayList<Integer> getDin() {
    return Din;
  }

  public ArrayList<Integer> getDout() {
    return Dout;
  }

}
