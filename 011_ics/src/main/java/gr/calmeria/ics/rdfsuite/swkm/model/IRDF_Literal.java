/*
 * A literal held as a plain Object, with a language string and a type string, each having a getter
 * and a setter.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;



public interface IRDF_Literal{
    
    Object getValue();
    
    void setValue(Object value);
    
    String getLanguage();
    
    void setLanguage(String language);
    
    String getType();
    
    void setType(String type);
    
    
    String toString();
}
