/*
 * Maps Measurement objects to the MEASUREMENT table in seven columns: id, date, name, type, value,
 * units and notes, indexed 0 to 6 in Properties. Writes go through bindValues into a prepared
 * statement. Reads go through the two readEntity methods from a cursor row starting at offset.
 * After an insert, updateKeyAfterInsert hands the new row id back.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class MeasurementDao extends AbstractDao<Measurement, Long> {

	public static final String TABLENAME = "MEASUREMENT";

	public MeasurementDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * Writing rowId into measurementId lets the caller see the key SQLite chose for the inserted
	 * row.
	 */
	@Override protected final Long updateKeyAfterInsert(Measurement entity, long rowId) {
		( (Measurement) entity).measurementId = rowId;
		return rowId;
	}

	@Override protected final void bindValues(SQLiteStatement stmt, Measurement entity) {
		Measurement measurement = (Measurement) entity;
		// Unset bindings become NULL, and clearing first keeps a null field from inheriting a
		// value bound for the previous entity.
		stmt.clearBindings();
		Long measurementId = measurement.measurementId;

		if (measurementId != null)
			stmt.bindLong(1, measurementId);

		Date date = measurement.date;

		// Dates are stored as epoch milliseconds from getTime and rebuilt with new Date(long). For
		// example, a stored 1500 reads back as a Date 1500 ms after the epoch.
		if (date != null)
			stmt.bindLong(2, date.getTime());

		String name = measurement.name;

		if (name != null)
			stmt.bindString(3, name);

		String type = measurement.type;

		if (type != null)
			stmt.bindString(4, type);

		Float value = measurement.value;

		// The Float is widened to double for the REAL column and narrowed back with getFloat on
		// read, so it returns as the same float value.
		if (value != null)
			stmt.bindDouble(5, value);

		String units = measurement.units;

		if (units != null)
			stmt.bindString(6, units);

		String notes = measurement.notes;

		if (notes != null)
			stmt.bindString(7, notes);
	}

	@Override public final Measurement readEntity(Cursor cursor, int offset) {

		// When a column is NULL, isNull makes the matching field null rather than a default such
		// as 0 or false.
		return new Measurement(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
			cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)),
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
			cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6)
		);
	}

	@Override public final Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected final void readEntity(Cursor cursor, Measurement entity, int offset) {
		entity.measurementId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.date = cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1));
		entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
		entity.type = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.value = cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4);
		entity.units = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
		entity.notes = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
	}

	@Override
	protected final Long getKey(Measurement entity) {
		return entity != null ? entity.measurementId : null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public static void createTable(SQLiteDatabase db) {
		// VALUE is REAL and DATE is INTEGER, matching bindDouble and bindLong. _id as INTEGER
		// PRIMARY KEY lets SQLite assign the key when measurementId is null.
		db.execSQL(new StringBuilder ("CREATE TABLE ").append("").append("'MEASUREMENT' ('_id' INTEGER PRIMARY KEY ,'DATE' INTEGER,'NAME' TEXT,'TYPE' TEXT,'VALUE' REAL,'UNITS' TEXT,'NOTES' TEXT);").toString());
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS 'MEASUREMENT'");
	}

	public static class Properties {
		public static final Property measurementId = new Property(0, Long.class, "id", true, "_id");
		public static final Property date          = new Property(1, Date.class, "date", false, "DATE");
		public static final Property name          = new Property(2, String.class, "name", false, "NAME");
		public static final Property type          = new Property(3, String.class, "type", false, "TYPE");
		public static final Property value         = new Property(4, Float.class, "value", false, "VALUE");
		public static final Property units         = new Property(5, String.class, "units", false, "UNITS");
		public static final Property notes         = new Property(6, String.class, "notes", false, "NOTES");
	}
}
