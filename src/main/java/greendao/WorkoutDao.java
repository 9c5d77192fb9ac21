/*
 * Maps Workout objects to rows of the WORKOUT table through greenDAO's AbstractDao. bindValues
 * writes a row by parameter index, readKey and readEntity rebuild objects from cursor offsets, and
 * attachEntity hands each entity the DaoSession that Workout.getWorkSets uses. Property ordinal n
 * is cursor offset n and bind index n+1, so Properties, createTable, bindValues and both
 * readEntity methods must change together.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

public class WorkoutDao extends AbstractDao<Workout, Long> {
    public static final String TABLENAME = "WORKOUT";
    private DaoSession daoSession;

    /**
     * Ordinal 0 is the _id primary key. The last argument of each entry is the SQL column name
     * used in createTable.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property name = new Property(1, String.class, "Name", false, "NAME");
        /**
         * The Date is stored as INTEGER milliseconds and rebuilt with new Date(long) on read.
         */
        public static final Property dateCompleted = new Property(2, Date.class, "DateCompleted", false, "DATE_COMPLETED");
        public static final Property startTime = new Property(3, Long.class, "StartTime", false, "START_TIME");
        public static final Property endTime = new Property(4, Long.class, "EndTime", false, "END_TIME");
        public static final Property routineId = new Property(5, Long.TYPE, "routineId", false, "ROUTINE_ID");
    }

    /**
     * The _id column is INTEGER PRIMARY KEY, making it SQLite's rowid, so rowId is the assigned
     * key and is written back to the entity.
     */
    @Override
    protected final Long updateKeyAfterInsert(Workout entity, long rowId) {
        ((Workout) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public WorkoutDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Has no IF NOT EXISTS, so it throws when WORKOUT already exists. ROUTINE_ID is the only
     * column other than _id that is NOT NULL.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE ");
        sql.append("").append("'WORKOUT' (");
        sql.append("'_id' INTEGER PRIMARY KEY ,");
        sql.append("'NAME' TEXT,");
        sql.append("'DATE_COMPLETED' INTEGER,");
        sql.append("'START_TIME' INTEGER,");
        sql.append("'END_TIME' INTEGER,");
        db.execSQL(sql.append("'ROUTINE_ID' INTEGER NOT NULL );").toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'WORKOUT'");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, Workout entity) {
        Workout workout = (Workout) entity;
        // Clearing first means every field skipped below for being null is written as NULL, not as
        // a value left from an earlier binding.
        statement.clearBindings();
        Long id = workout.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid on insert.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        String name = workout.name;
        if (name != null) {
            statement.bindString(2, name);
        }
        Date dateCompleted = workout.dateCompleted;
        if (dateCompleted != null) {
            statement.bindLong(3, dateCompleted.getTime());
        }
        Long startTime = workout.startTime;
        if (startTime != null) {
            statement.bindLong(4, startTime.longValue());
        }
        Long endTime = workout.endTime;
        if (endTime != null) {
            statement.bindLong(5, endTime.longValue());
        }
        // routineId is a primitive long, so it is always bound, as 0 if never set, which satisfies
        // the NOT NULL column.
        statement.bindLong(6, workout.routineId);
    }

    /**
     * Gives the entity this session and the session's WorkoutDao, or null for the DAO when the
     * session is null.
     */
    @Override
    protected final void attachEntity(Workout entity) {
        Workout workout = (Workout) entity;
        super.attachEntity(workout);
        workout.daoSession = this.daoSession;
        workout.workoutDao = this.daoSession != null ? this.daoSession.workoutDao : null;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Fills an existing entity from the row at offset. NULL columns become null through the isNull
     * checks, so a NULL START_TIME gives startTime null rather than 0.
     */
    @Override
    protected final void readEntity(Cursor cursor, Workout entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.dateCompleted = cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2));
        entity.startTime = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.endTime = cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4);
        entity.routineId = cursor.getLong(offset + 5);
    }

    @Override
    protected final Long getKey(Workout entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The values follow the Workout constructor's parameter order, which matches offsets 0 to 5.
     */
    @Override
    public final Workout readEntity(Cursor cursor, int offset) {
        return new Workout(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)), cursor.isNull(offset + 3) ? null : Long.valueOf(cursor.getLong(offset + 3)), cursor.isNull(offset + 4) ? null : Long.valueOf(cursor.getLong(offset + 4)), cursor.getLong(offset + 5));
    }
}
