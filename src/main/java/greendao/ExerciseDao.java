/*
 * Maps Exercise objects to the EXERCISE table. bindValues writes an entity into a prepared
 * statement, the two readEntity methods build or refill an entity from a cursor row, and
 * updateKeyAfterInsert copies the new row id back. Every path uses the same column order: id,
 * name, body-weight flag, action, body part, matching Properties indexes 0 to 4.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExerciseDao extends AbstractDao<Exercise, Long> {

	public static final String TABLENAME = "EXERCISE";

	public ExerciseDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * The SQLite row id becomes the entity's exerciseId, so a newly inserted exercise gains its
	 * key.
	 */
	@Override protected final Long updateKeyAfterInsert(Exercise entity, long rowId) {
		( (Exercise) entity).exerciseId = rowId;
		return rowId;
	}

	@Override protected final void bindValues(SQLiteStatement stmt, Exercise entity) {
		Exercise exercise = (Exercise) entity;
		// Null fields skip binding. Clearing first makes those slots NULL instead of keeping the
		// previous entity's value in a reused statement.
		stmt.clearBindings();
		Long exerciseId = exercise.exerciseId;

		if (exerciseId != null)
			stmt.bindLong(1, exerciseId);

		String name = exercise.name;

		if (name != null)
			stmt.bindString(2, name);

		Boolean isBodyWeight = exercise.isBodyWeight;

		// The Boolean is stored as 1 or 0 in an INTEGER column, and on read any nonzero short
		// becomes true.
		if (isBodyWeight != null)
			stmt.bindLong(3, isBodyWeight ? 1 : 0);

		String action = exercise.action;

		if (action != null)
			stmt.bindString(4, action);

		String bodyPart = exercise.bodyPart;

		if (bodyPart != null)
			stmt.bindString(5, bodyPart);
	}

	@Override public final Exercise readEntity(Cursor cursor, int offset) {

		return new Exercise(
		cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
		cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
		cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0,
		cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
		cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)
		);
	}

	@Override public final Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected final void readEntity(Cursor cursor, Exercise entity, int offset) {
		entity.exerciseId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.isBodyWeight = cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0;
		entity.action = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
		entity.bodyPart = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
	}

	@Override
	protected final Long getKey(Exercise entity) {
		return entity != null ? entity.exerciseId : null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public static void createTable(SQLiteDatabase db) {
		// With _id as INTEGER PRIMARY KEY, SQLite assigns the key when exerciseId is null and slot
		// 1 is left unbound.
		db.execSQL(new StringBuilder ("CREATE TABLE ").append("").append("'EXERCISE' ('_id' INTEGER PRIMARY KEY ,'NAME' TEXT,'IS_BODY_WEIGHT' INTEGER,'ACTION' TEXT,'BODY_PART' TEXT);").toString());
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS 'EXERCISE'");
	}

	public static class Properties {
		public static final Property exerciseId    = new Property(0, Long.class, "id", true, "_id");
		public static final Property name          = new Property(1, String.class, "Name", false, "NAME");
		public static final Property isBodyWeight  = new Property(2, Boolean.class, "isBodyWeight", false, "IS_BODY_WEIGHT");
		public static final Property action        = new Property(3, String.class, "Action", false, "ACTION");
		public static final Property bodyPart      = new Property(4, String.class, "BodyPart", false, "BODY_PART");
	}
}
