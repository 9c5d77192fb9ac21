/*
 * Sets up a greenDAO schema at version 6 over six entity tables. The master registers each DAO
 * class and opens sessions from its configurations, and its open helpers create or rebuild the
 * tables. OpenHelper creates all tables when the database is first made. DevOpenHelper handles a
 * version change by dropping every table and creating them again, so stored rows are lost on
 * upgrade.
 */
package greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
	public DaoMaster(SQLiteDatabase db) {
		super(db, 6);
		registerDaoClass(MeasurementDao.class);
		registerDaoClass(RoutineDao.class);
		registerDaoClass(WorkoutDao.class);
		registerDaoClass(WorkSetDao.class);
		registerDaoClass(SetDesignDao.class);
		registerDaoClass(ExerciseDao.class);
	}

	public static void createAllTables(SQLiteDatabase db) {
		MeasurementDao.createTable(db);
		RoutineDao.createTable(db);
		WorkoutDao.createTable(db);
		WorkSetDao.createTable(db);
		SetDesignDao.createTable(db);
		ExerciseDao.createTable(db);
	}

	public static void dropAllTables(SQLiteDatabase db) {
		MeasurementDao.dropTable(db);
		RoutineDao.dropTable(db);
		WorkoutDao.dropTable(db);
		WorkSetDao.dropTable(db);
		SetDesignDao.dropTable(db);
		ExerciseDao.dropTable(db);
	}

	/**
	 * The no-argument overload always uses a session-wide identity scope; the other overload lets
	 * the caller choose the scope.
	 */
	public final DaoSession newSession() {
		return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
	}

	public DaoSession newSession(IdentityScopeType type) {
		return new DaoSession(db, type, daoConfigMap);
	}

	public static class DevOpenHelper extends DaoMaster.OpenHelper {
		public DevOpenHelper(Context context, String name) {
			super(context, name);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			// Tables are dropped before onCreate because createTable issues a plain CREATE TABLE,
			// which fails while the table still exists.
			DaoMaster.dropAllTables(db);
			this.onCreate(db);
		}
	}

	public abstract static class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name) {
			super(context, name, null, 6);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.i("greenDAO", "Creating tables for schema version 6");
			DaoMaster.createAllTables(db);
		}
	}
}
