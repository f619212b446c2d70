package gr.calmeria.ics.isl.stellaclustering.stemmer.greek;

/** This is a class to represent the values of each ending of a word.
  * Each ending is mapped to a string representation of ending's value
  **/

public class EndingValues
{
  private String firstend,lastend;//the first and last pattern used for searching the words
  private boolean is_verb;

  /**
   * No setters exist, so each instance keeps these three values for its whole lifetime.
   */
  public EndingValues(String firstend, String lastend,boolean is_verb)
  {
    this.firstend=firstend;
    this.lastend=lastend;
    this.is_verb=is_verb;
  }

  public String getFisrtEnd()
  {
    return firstend;
  }

   public String getLastEnd()
  {
    return lastend;
  }

  public boolean getIsVerb()
  {
    return is_verb;
  }
}
