/*
 * Declares the import side of the repository: one store call takes RdfDocument versions together
 * with Deps information, and reports label, namespace, validation and parsing failures as separate
 * checked exceptions.
 */
package gr.calmeria.ics.rdfsuite.services;

import gr.calmeria.ics.rdfsuite.services.exceptions.LabelCreationException;
import gr.calmeria.ics.rdfsuite.services.exceptions.NamespaceStoringException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ParsingException;
import gr.calmeria.ics.rdfsuite.services.exceptions.ValidationException;

import java.util.Collection;

/**
 * The wildcard parameter type lets callers pass a Collection of any RdfDocument subclass without
 * first building a Collection<RdfDocument>.
 */
public interface Importer
{
    /**
     * Imports the specified RDF documents (versions) in the repository.
     *
     * @param versions the set of versions to import into the system
     * @param addDependencyInfo the dependency information to use upon import
     * @throws LabelCreationException if the catalog labels cannot be created
     * @throws NamespaceStoringException if a namespace cannot be stored
     * @throws ValidationException if a document fails validation
     * @throws ParsingException if a document cannot be parsed
     */
    public void store(Collection<? extends RdfDocument> versions, Deps addDependencyInfo)
            throws LabelCreationException, NamespaceStoringException, ValidationException,
            ParsingException;
}
