package gr.calmeria.ics.swkm.model2.repair.utils;

import gr.calmeria.ics.swkm.model2.repair.deltas.RepairingDelta;

import java.util.ArrayList;

/**
 * This is a class that keeps all the necessary elements in order to
 * move from a certain point in the deltas exploration tree to another.
 * It basically consists of the Chosen Delta for repairing along with
 * the remaining ones that can be used for exploring other possible
 * resolution paths.
 **/

public class DeltaOptions {
	// Chosen Delta for repairing
	private RepairingDelta chosenDelta;
	// Remaining unresolved Deltas
	private ArrayList remainingDeltas;
	
	
	public RepairingDelta getChosenDelta() {
		return chosenDelta;
	}
	public void setChosenDelta(RepairingDelta chosenDelta) {
		this.chosenDelta = chosenDelta;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller show up here.
	 */
	public ArrayList getRemainingDeltas() {
		return remainingDeltas;
	}
	public void setRemainingDeltas(ArrayList remainingDeltas) {
		this.remainingDeltas = remainingDeltas;
	}
	
	
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		// Both fields must be set first; a null field throws NullPointerException.
		sb.append("Chosen Delta: " +  chosenDelta.toString() + "\n");
		sb.append("Remaining Deltas:\n" + remainingDeltas.toString());
		return sb.toString();
	}
	
	
	
	
}
