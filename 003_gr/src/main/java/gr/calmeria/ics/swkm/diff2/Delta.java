/*
 * Describes a change as two untyped sets, one of added items and one of deleted items.
 */
package gr.calmeria.ics.swkm.diff2;

import java.util.Set;

public interface Delta {

	Set getAddedSet();
	
	Set getDeletedSet();

}
