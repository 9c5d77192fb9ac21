package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class RoutineDao extends AbstractDao {
	public static final String TABLENAME = "ROUTINE";
	private DaoSession daoSession;

	public RoutineDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		this.daoSession = daoSession;
	}

	@Override
	protected final Object a(Object entity, long rowId) {
		( (Routine) entity).id = rowId;
		return rowId;
	}

	@Override
	protected final void a(SQLiteStatement stmt, Object entity) {
		Routine routine = (Routine) entity;
		stmt.clearBindings();
		Long id = routine.id;

		if (id != null)
			stmt.bindLong(1, id);

		String name = routine.name;

		if (name != null)
			stmt.bindString(2, name);

		Date lastCompleted = routine.lastCompleted;

		if (lastCompleted != null)
			stmt.bindLong(3, lastCompleted.getTime());

		Boolean isInVault = routine.isInVault;

		if (isInVault != null)
			stmt.bindLong(4, isInVault ? 1 : 0);
	}

	@Override
	public final Object b(Cursor cursor) {
		return new Routine(
			cursor.isNull(0) ? null : cursor.getLong(0),
			cursor.isNull(1) ? null : cursor.getString(1),
			cursor.isNull(2) ? null : new Date(cursor.getLong(2)),
			!cursor.isNull(3) ? Boolean.valueOf(cursor.getShort(3) != 0) : null
		);
	}

	@Override
	protected final void b(Object entity) {
		Routine routine = (Routine) entity;
		super.b(routine);
		DaoSession session = this.daoSession;
		routine.daoSession = session;
		routine.routineDao = session != null ? session.routineDao : null;
	}

	@Override
	public final Object c(Cursor cursor) {
		return cursor.isNull(0) ? null : cursor.getLong(0);
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("'ROUTINE' ('_id' INTEGER PRIMARY KEY ,'NAME' TEXT,'LAST_COMPLETED' INTEGER,'IS_IN_VAULT' INTEGER);").toString());
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS 'ROUTINE'");
	}

	public static class Properties {
		/**
		 * Property ordinals equal the 0-based cursor indexes used when reading a row.
		 */
		public static final Property routineId     = new Property(0, Long.class, "id", true, "_id");
		public static final Property name          = new Property(1, String.class, "Name", false, "NAME");
		public static final Property lastCompleted = new Property(2, Date.class, "LastCompleted", false, "LAST_COMPLETED");
		public static final Property isInVault     = new Property(3, Boolean.class, "isInVault", false, "IS_IN_VAULT");
	}
}
