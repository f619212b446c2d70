/*
 * A container resource with an int kind, members reachable as member triples or as resources and
 * looked up by URI, and a link back to its model.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

import java.util.Collection;

public interface IRDF_Container extends IRDF_Resource{
    
    
    int getKind();
    
    void setKind(int kind);
    
    
    Collection<IRDF_Member> getMembersTriples();
    
    IRDF_Member getMemberTriple(String uri);
    
    Collection<IRDF_Resource> getMembers();
    
    /**
     * Returns Object, whereas getMembers returns IRDF_Resource values.
     */
    Object getMember(String uri);
    
    boolean hasMember(String uri);
    
    boolean isBag();
    
    
    boolean isSequence();
    
    boolean isAlternative();
    
    
    IRDF_Model getModel();
    
}
