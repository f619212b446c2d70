/*
 * Models a metaclass resource as an RDF_Class with a kind flag that tells whether it classifies
 * classes or properties. The two predicates compare the flag with METACLASS (0) and METAPROPERTY
 * (1).
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_MetaClass;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;

import org.apache.log4j.Logger;

/**
 * Implementation of the metaclass resoures in rdf
 *
 */
public class RDF_MetaClass extends RDF_Class implements IRDF_MetaClass {
	/** 
	 * Values of the kind attribute: the resource is either a metaclass
	 * or a metaproperty
	 */
	public static int METACLASS =0;
	public static int METAPROPERTY =1;
	
	/**
	 * Any value other than 0 or 1 makes both isMetaClass and isMetaProperty return false, since
	 * neither the constructor nor setKind checks the range.
	 */
	int kind;

	// Definition of the logger
	protected static final Logger log = Logger.getLogger(RDF_MetaClass.class);

	public RDF_MetaClass(String uri, IRDF_Namespace namespace, int kind) {
		super(uri, namespace);
		this.kind=kind;
	}

	/** returns the value of the kind attribute of the metaclass
	 * 
	 * @return the kind attribute of the metaclass
	 */
	public int getKind() {
		return kind;
	}

	/**
	 * returns true if the resource is a metaclass
	 */
	public boolean isMetaClass() {
		return kind==METACLASS;
	}

	/**
	 * returns true if the resource is a metaproperty
	 */
	public boolean isMetaProperty() {
		return kind==METAPROPERTY;
	}
	
	/** sets the value of the kind attribute
	 * 
	 * @param kind the kind of the resource
	 */
	public void setKind(int kind) {
		this.kind=kind;
	}

}
