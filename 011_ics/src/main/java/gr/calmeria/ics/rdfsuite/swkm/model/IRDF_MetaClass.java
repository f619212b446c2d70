/*
 * A class with an int kind, tested through isMetaClass and isMetaProperty.
 */
package gr.calmeria.ics.rdfsuite.swkm.model;

public interface IRDF_MetaClass extends IRDF_Class {
int getKind();
void setKind(int kind);
boolean isMetaClass();
boolean isMetaProperty();
}
