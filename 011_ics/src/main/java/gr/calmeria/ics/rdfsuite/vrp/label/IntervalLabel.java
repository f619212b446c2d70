/*
 * Holds an integer pair (index, post) for one node's interval in a postorder labeling, with a
 * containment test, ordering by post and a length. Equality, ordering and hashCode look only at
 * post.
 */
package gr.calmeria.ics.rdfsuite.vrp.label;

import org.apache.log4j.Logger;

/**
 * Creates a class that represents a keeps a start and an end identifiers
 * representing a subtree by its first and last offsets, i.e.: [first,
 * last].
 * 
 */
public class IntervalLabel implements Comparable{

	private int index = 0;

	private int post = 0;

	final protected static Logger log = Logger.getLogger(IntervalLabel.class);

	public IntervalLabel() {

	}

	public IntervalLabel(int index, int post) {
		this.index = index;
		this.post = post;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getPost() {
		String prefix = "LabelPair.getPost ";

		return post;
	}

	public void setPost(int post) {
		this.post = post;
	}

	/**
	 * True when the argument's interval encloses this one: its post is at least this post and its
	 * index at most this index. For example, new IntervalLabel(4,7).isContained(new
	 * IntervalLabel(2,9)) is true, since 9 >= 7 and 2 <= 4.
	 */
	public boolean isContained(IntervalLabel label) {
		return (label.getPost() >= getPost() && label.getIndex() <= getIndex());
	}

	public String toString() {
		return "[" + index + "," + post + "]";
	}

	/**
	 * Compares the postorders of two labels.
	 *  @param other , the label to which this is compared to.
	 * @return a negative integer iff the post order of other is bigger than this,
	 *         zero iff the post orders of the two labels are equal, a positive
	 *         integer iff the post order of other is less than this.
	 */
	public int compareTo(Object other) {
		return this.getPost() - ((IntervalLabel) other).getPost();
	}

	/**
	 * Returns the length of this label, i.e. post-index.
	 * @return the length of this label, i.e. post-index
	 */
	public int getLength() {
		// Plain difference with no inclusive +1, so [4,7] gives 3 and [5,5] gives 0.
		return this.post - this.index;
	}

	/**
	 * Returns the equality of this and another label. Two labels are equals
	 * iff their post order is equal.
	 * 
	 * @param that
	 *            , the object to compare.
	 * 
	 * @return true iff their post order is equal.
	 */
	public boolean equals(Object that) {
		String prefix = "IntervalLabel.equals ";
		// Index plays no part in the result, so [1,5] and [3,5] count as equal.
		IntervalLabel thatlabel = (IntervalLabel) that;
		if (that != null) {

			if (log.isInfoEnabled()) {
				log.info(prefix + this + "-" + that);

			}
			if (this.post == thatlabel.post) {
				if (log.isInfoEnabled()) {
					log.info(prefix + "EQUALS");
				}
				return true;
			} else {

				if (log.isInfoEnabled()) {
					log.info(prefix + "NOT EQUALS");
				}
				return false;
			}
		} else {
			if (log.isInfoEnabled()) {
				log.info(prefix + "that null");
				log.info(prefix + "NOT EQUALS");
			}
			return false;
		}
	}

	public int hashCode() {
		// Uses post only, matching equals, so [3,5] hashes to 5.
		return this.post;
	}

}
