package gr.calmeria.ics.vrp.corevrp.model;

/**
 * A literal is identified by: VALUE@LANG^^TYPE
 * LANG	is optional and may be filled or not. If it is filled, it holds a non-empty language code as defined by RFC 3066  
 * TYPE	is optional and may be filled or not. If it is filled, it holds a URI
 */

public class Literal {
	private String value; // The value of the literal.
	private String lang;
	private String type;

	/** Constructor for Literal */
	public Literal() {
	}

	public Literal(String value) {
		setvalue(value);
	}

	public Literal(String value, String lang, String type) {
		setvalue(value);
		setlang(lang);
		settype(type);
	}

	/** Returns the value of the literal. */
	public String getvalue() {
		// The getters turn null into "", so equals compares a null field and "" as the same.
		if (value == null)
			return "";
		else
			return value;
	}

	/** Sets the new value of the literal. */
	public void setvalue(String value) {
		this.value = value;
	}

	/** Returns language. Language must be a valid "language" value [RFC 3066]*/
	public String getlang() {
		if (lang == null)
			return "";
		return lang;
	}

	/** Sets a language. Language must be a valid "language" value [RFC 3066]*/
	public void setlang(String lang) {
		this.lang = lang;
	}

	/** Returns literal datatype URI. */
	public String gettype() {
		if (type == null)
			return "";
		else
			return type;
	}

	/** Sets a literal datatype URI. */
	public void settype(String type) {
		this.type = type;
	}

	public String toString() {
		if (getlang().equals("")) {
			if (gettype().equals(""))
				return ("\"" + value + "\"");
			else
				return ("\"" + value + "\"" + "^^<" + type + ">");
		} else {
			if (gettype().equals(""))
				return ("\"" + value + "\"" + "@" + getlang());
			else
				return ("\"" + value + "\"" + "@" + getlang() + "^^<" + type + ">");
		}
	}

	/**
	 * This overloads Object.equals rather than overriding it, so HashSet and ArrayList.contains
	 * still compare Literals by identity. A null argument throws NullPointerException.
	 */
	public boolean equals(Literal o) {
		if (o.getvalue().equals(this.getvalue()) && o.getlang().equals(this.getlang())
				&& o.gettype().equals(this.gettype())) {
			return true;
		}
		return false;
	}
}
