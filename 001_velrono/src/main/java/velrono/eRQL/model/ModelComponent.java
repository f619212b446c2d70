package velrono.eRQL.model;

public abstract class ModelComponent {
	public ModelComponent() {
		
	}
	public String toString() {
		// Simple class name: "velrono.eRQL.model.Conjunction" gives "Conjunction".
		return this.getClass().getName().substring(this.getClass().getName().lastIndexOf('.')+1);
	}
}
