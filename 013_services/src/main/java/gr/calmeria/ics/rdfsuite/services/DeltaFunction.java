package gr.calmeria.ics.rdfsuite.services;

/**
 * From a comprehensive set of metadata/validity update operations, SWKM offers a minimum set
 * to be implemented by systems offering delta computation, enabling reasoning directly
 * at the level of the deltas. These delta-computation operations
 * are defined by the following set of delta-functions.
 */
public enum DeltaFunction {
	
	/**
	 * where <i>dM-</i> is the explicit deleted triples and <i>dM+</i> is the explicit added triples. 
	 */
	Delta_explicit,

	/**
	 * where <i>dMc-</i> is the implicit deleted triples and <i>dMc+</i> is the implicit added triples. 
	 */
	Delta_closure,

	/**
	 * where <i>dMd-</i> is the dense deleted after conversion and <i>dMc+</i> is the dense added after conversion.  
	 */
	Delta_dense,

	/**
	 * where <i>dMd-</i> is the implicit deleted after conversion and <i>dMc+</i> is the implicit added after conversion.
	 */
	Delta_dense_and_closure,

	/**
	 * Passed to DiffGenerator.diff to choose which of these deltas is computed.
	 */
	Delta_explicit_and_dense
}
