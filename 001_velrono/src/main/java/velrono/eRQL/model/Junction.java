/*
 * Holds an ordered list of child values for the junction types that combine their results. The
 * list grows through add and is pruned by compact.
 */
package velrono.eRQL.model;

public abstract class Junction extends Value {
	protected Value[] values;
	public Junction() {
		values = new Value[0];
	}
	public Junction(Value[] values) {
		// Keeps the caller's array itself, so changes the caller makes to it show here until add
		// or compact swaps in a new array.
		this.values = values;
	}
	public Junction(Value value) {
		this.values = new Value[1];
		this.values[0] = value;
	}
	public Junction(Value value1, Value value2) {
		this.values = new Value[2];
		this.values[0] = value1;
		this.values[1] = value2;
	}
	public void add(Value value) {
        // Each call copies into an array one slot longer, so adding n children costs work that
        // grows with the square of n.
        Value[] new_values = new Value[values.length + 1];
        System.arraycopy(values, 0, new_values, 0, values.length);
        new_values[values.length] = value;
        this.values = new_values;
	}
	public Value compact() {
		int count_null = 0;
		for (int i = this.values.length-1; i >= 0; i--) {
			this.values[i] = this.values[i].compact();
			if (this.values[i] == null)
				count_null++;
		}
		
		if (count_null > 0) {
	        Value[] new_values = new Value[this.values.length - count_null];
	        int pos = new_values.length-1;
			// Fills the new array from the end so that the kept children stay in their order: [A,
			// null, B] becomes [A, B].
			for (int i = this.values.length-1; i >= 0; i--) {
				if (this.values[i] != null) {
					new_values[pos--] = this.values[i];
				}
			}
	        this.values = new_values;
		}

		// An empty junction disappears (null), and a junction with one child is replaced by that
		// child.
		if (this.values.length == 0)
			return null;
		if (this.values.length == 1)
			return this.values[0];
		return this;
	}
	public String toString() {
		String result = super.toString() + "[ ";
		// Children are printed from last to first.
		for (int i = this.values.length-1; i >= 0; i--) {
			result += this.values[i].toString();
			if (i>0)
				result += " ";
		}
		result += " ]";
		return result;
	}
}
