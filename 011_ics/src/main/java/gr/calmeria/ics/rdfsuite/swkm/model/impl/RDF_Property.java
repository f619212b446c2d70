/*
 * An RDF property. Its subproperty, domain and range triples are kept by the model that its
 * namespace belongs to; this class reads them from there.
 */
package gr.calmeria.ics.rdfsuite.swkm.model.impl;

import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Domain;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Model;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Namespace;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Property;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_Range;
import gr.calmeria.ics.rdfsuite.swkm.model.IRDF_SubProperty;

import java.util.ArrayList;
import java.util.Collection;

public class RDF_Property extends RDF_Schema_Resource<IRDF_Property, IRDF_SubProperty> implements IRDF_Property {

	public RDF_Property(String uri, IRDF_Namespace namespace) {
		super(uri, namespace);
	}

	private IRDF_Model model() {
		return getNamespace().getModel();
	}

	/**
	 * The triples in which this property is the subproperty.
	 */
	public Collection<IRDF_SubProperty> getSuperPropertiesTriples() {
		return model().getSubProperty(this);
	}

	/**
	 * The triples in which this property is the superproperty.
	 */
	public Collection<IRDF_SubProperty> getSubPropertiesTriples() {
		return model().getSuperProperty(this);
	}

	protected Collection<IRDF_SubProperty> getSubsumptionTriples(boolean upward) {
		return upward ? getSuperPropertiesTriples() : getSubPropertiesTriples();
	}

	public Collection<IRDF_Domain> getDomainsTriples() {
		return model().getDomain(this);
	}

	public Collection<IRDF_Range> getRangesTriples() {
		return model().getRange(this);
	}

	public Collection getDomains() {
		Collection c = new ArrayList();
		for (IRDF_Domain t : getDomainsTriples())
			c.add(t.getObject());
		return c;
	}

	public Collection getRanges() {
		Collection c = new ArrayList();
		for (IRDF_Range t : getRangesTriples())
			c.add(t.getObject());
		return c;
	}

	/**
	 * True when uri names this property or one of its ancestors.
	 */
	public boolean isSubPropertyOf(IRDF_Model model, String uri) {
		if (getURI().equals(uri))
			return true;
		for (IRDF_Property p : getAncestors())
			if (p.getURI().equals(uri))
				return true;
		return false;
	}
}
