/*
 * Holds one exercise record: an id, a name, a body-weight flag and two text fields, all set by the
 * constructor.
 */
package greendao;

public class Exercise {

	public Long exerciseId;
	public String name;
	Boolean isBodyWeight;
	String action;
	String bodyPart;

	public Exercise(Long exerciseId, String name, Boolean isBodyWeight, String action, String bodyPart) {
		this.exerciseId = exerciseId;
		this.name = name;
		this.isBodyWeight = isBodyWeight;
		this.action = action;
		this.bodyPart = bodyPart;
	}
}
