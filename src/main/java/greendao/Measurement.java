/*
 * Holds one measurement record: id, date, name, type, a float value with its units, and notes, all
 * set by the constructor.
 */
package greendao;

import java.util.Date;

public class Measurement {

	Long measurementId;
	Date date;
	String name;
	String type;
	Float value;
	String units;
	String notes;

	public Measurement(Long measurementId, Date date, String name, String type, Float value, String units, String notes) {
		this.measurementId = measurementId;
		this.date = date;
		this.name = name;
		this.type = type;
		this.value = value;
		this.units = units;
		this.notes = notes;
	}
}
