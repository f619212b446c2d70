package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.util.Args;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * JAXB reads and writes the two sets directly through the fields, with no getters or setters
 * involved.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TripleDelta extends Delta
{
	private Set<TripleValue> added;
	private Set<TripleValue> deleted;
	
	/**
	 * No-argument constructor for JAXB. It starts with empty sets so the getters never wrap null.
	 */
	@SuppressWarnings("unused")
	private TripleDelta()
	{
		added = new HashSet<TripleValue>();
		deleted = new HashSet<TripleValue>();
	}

	/**
	 * TODO: This constructor should make an immutable copy of added and deleted and then store the copy, 
	 * instead of storing directly the references received as parameters.
	 * 
	 * @param added
	 * @param deleted
	 */
	public TripleDelta(Set<TripleValue> added, Set<TripleValue> deleted)
	{
		Args.notNull(added, deleted);
		this.added = added;
		this.deleted = deleted;
	}
	


	@Override
	public Set<TripleValue> getAdded()
	{
		// Returns a read-only view of the stored set, not a copy.
		return Collections.unmodifiableSet(added);
	}

	@Override
	public Set<TripleValue> getDeleted()
	{
		return Collections.unmodifiableSet(deleted);
	}
	
	/**
	 * The stream variants return the same read-only views as getAdded and getDeleted.
	 */
	@Override
	public Iterable<TripleValue> getAddedStream()
	{
		return Collections.unmodifiableSet(added);
	}
	
	@Override
	public Iterable<TripleValue> getDeletedStream()
	{
		return Collections.unmodifiableSet(deleted);
	}
	
		
}
