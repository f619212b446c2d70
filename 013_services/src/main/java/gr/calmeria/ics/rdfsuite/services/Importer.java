package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NamespaceStoringException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NamespaceUriFormatException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ValidationException;

import java.util.Collection;

/**
 * Both overloads declare the same five checked exceptions. The two-argument form always validates,
 * and the three-argument form leaves validation to the validate flag.
 */
public interface Importer {

	/**
	 * Stores documents, always validating them.
	 * 
	 * @param documents
	 * @param deps
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.NamespaceStoringException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ValidationException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException	 
	 */
	public void store(final Collection<? extends RdfDocument> documents, Deps deps) throws LabelCreationException, NamespaceStoringException, ValidationException, ParsingException, NamespaceUriFormatException;
	
	/**
	 * Stores documents.
	 * 
	 * @param documents
	 * @param deps
	 * @param validate Flag of forced validation.
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException	 
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.NamespaceStoringException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ValidationException
	 * @throws gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException
	 */
	public void store(final Collection<? extends RdfDocument> documents, Deps deps, boolean validate) throws LabelCreationException, NamespaceStoringException, ValidationException, ParsingException, NamespaceUriFormatException;
	
}
