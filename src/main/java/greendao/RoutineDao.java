/*
 * Maps Routine objects to the ROUTINE table: id, name, last-completed date and vault flag. It also
 * gives each entity it attaches a link back to the session, which Routine needs to load its set
 * designs. bindValues fills statements, the readEntity pair reads rows, and updateKeyAfterInsert
 * copies an insert's row id back.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class RoutineDao extends AbstractDao<Routine, Long> {
	public static final String TABLENAME = "ROUTINE";
	private DaoSession daoSession;

	public RoutineDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
		// The session is kept so that attachEntity can hand it to each Routine.
		this.daoSession = daoSession;
	}

	@Override
	protected final Long updateKeyAfterInsert(Routine entity, long rowId) {
		( (Routine) entity).id = rowId;
		return rowId;
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, Routine entity) {
		Routine routine = (Routine) entity;
		stmt.clearBindings();
		Long id = routine.id;

		if (id != null)
			stmt.bindLong(1, id);

		String name = routine.name;

		if (name != null)
			stmt.bindString(2, name);

		Date lastCompleted = routine.lastCompleted;

		// lastCompleted is stored as epoch milliseconds and rebuilt with new Date on read. A null
		// date is left unbound, so it is stored as NULL.
		if (lastCompleted != null)
			stmt.bindLong(3, lastCompleted.getTime());

		Boolean isInVault = routine.isInVault;

		if (isInVault != null)
			stmt.bindLong(4, isInVault ? 1 : 0);
	}

	@Override
	public final Routine readEntity(Cursor cursor, int offset) {
		return new Routine(
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
			cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)),
			!cursor.isNull(offset + 3) ? Boolean.valueOf(cursor.getShort(offset + 3) != 0) : null
		);
	}

	/**
	 * After the base attach, the routine receives this session and its RoutineDao. A routine that
	 * never passes through here keeps a null session, and getSetDesigns throws the detached-entity
	 * exception.
	 */
	@Override
	protected final void attachEntity(Routine entity) {
		Routine routine = (Routine) entity;
		super.attachEntity(routine);
		DaoSession session = this.daoSession;
		routine.daoSession = session;
		routine.routineDao = session != null ? session.routineDao : null;
	}

	@Override
	public final Long readKey(Cursor cursor, int offset) {
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	@Override
	protected final void readEntity(Cursor cursor, Routine entity, int offset) {
		entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
		entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
		entity.lastCompleted = cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2));
		// Any nonzero stored short reads as true, so 1 or 2 both give true, and a NULL column
		// gives null.
		entity.isInVault = cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0;
	}

	@Override
	protected final Long getKey(Routine entity) {
		return entity != null ? entity.id : null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(new StringBuilder("CREATE TABLE ").append("").append("'ROUTINE' ('_id' INTEGER PRIMARY KEY ,'NAME' TEXT,'LAST_COMPLETED' INTEGER,'IS_IN_VAULT' INTEGER);").toString());
	}

	public static void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS 'ROUTINE'");
	}

	public static class Properties {
		/**
		 * The key property routineId maps to the _id column, while the entity field it stands for
		 * is named id.
		 */
		public static final Property routineId     = new Property(0, Long.class, "id", true, "_id");
		public static final Property name          = new Property(1, String.class, "Name", false, "NAME");
		public static final Property lastCompleted = new Property(2, Date.class, "LastCompleted", false, "LAST_COMPLETED");
		public static final Property isInVault     = new Property(3, Boolean.class, "isInVault", false, "IS_IN_VAULT");
	}
}
