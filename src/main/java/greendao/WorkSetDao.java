/*
 * Stores WorkSet objects in the WORK_SET table through greenDAO's AbstractDao. bindValues writes a
 * row, readKey and readEntity rebuild objects from a cursor, and attachEntity gives each entity
 * the shared DaoSession that WorkSet.getExercise needs. Property ordinals, the column order in
 * createTable, bind indices (ordinal + 1) and cursor offsets must all agree. findByWorkoutId,
 * which Workout.getWorkSets calls, runs one cached query on WORKOUT_ID.
 */
package greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.Date;
import java.util.List;

public class WorkSetDao extends AbstractDao<WorkSet, Long> {
    public static final String TABLENAME = "WORK_SET";
    private DaoSession daoSession;
    /**
     * Despite its name, holds the WORKOUT_ID query. findByWorkoutId builds it once while holding
     * the lock on this DAO.
     */
    private Query<WorkSet> routineQuery;

    /**
     * SET_NUMBER is ordinal 6 and POSITION is 7, reversed from SET_DESIGN. Always take offsets
     * from this class.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property weight = new Property(1, Float.class, "Weight", false, "WEIGHT");
        public static final Property isTimedSet = new Property(2, Boolean.class, "isTimedSet", false, "IS_TIMED_SET");
        public static final Property reps = new Property(3, Integer.class, "Reps", false, "REPS");
        public static final Property rest = new Property(4, Integer.class, "Rest", false, "REST");
        public static final Property time = new Property(5, Float.class, "Time", false, "TIME");
        public static final Property setNumber = new Property(6, Integer.class, "SetNumber", false, "SET_NUMBER");
        public static final Property position = new Property(7, Integer.class, "Position", false, "POSITION");
        /**
         * The Date is kept in an INTEGER column as milliseconds.
         */
        public static final Property date = new Property(8, Date.class, "Date", false, "DATE");
        public static final Property exerciseId = new Property(9, Long.class, "exerciseId", false, "EXERCISE_ID");
        /**
         * A primitive long backs the NOT NULL WORKOUT_ID column, so it is read without an isNull
         * check.
         */
        public static final Property workoutId = new Property(10, Long.TYPE, "workoutId", false, "WORKOUT_ID");
    }

    /**
     * _id is INTEGER PRIMARY KEY and therefore the rowid, so rowId is the new key. Writing it to
     * the entity lets getKey and Workout.getWorkSets use it.
     */
    @Override
    protected final Long updateKeyAfterInsert(WorkSet entity, long rowId) {
        ((WorkSet) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public WorkSetDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Fails if WORK_SET already exists, because there is no IF NOT EXISTS. WORKOUT_ID is the only
     * column besides _id declared NOT NULL.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE ");
        sql.append("").append("'WORK_SET' (");
        sql.append("'_id' INTEGER PRIMARY KEY ,");
        sql.append("'WEIGHT' REAL,");
        sql.append("'IS_TIMED_SET' INTEGER,");
        sql.append("'REPS' INTEGER,");
        sql.append("'REST' INTEGER,");
        sql.append("'TIME' REAL,");
        sql.append("'SET_NUMBER' INTEGER,");
        sql.append("'POSITION' INTEGER,");
        sql.append("'DATE' INTEGER,");
        sql.append("'EXERCISE_ID' INTEGER,");
        db.execSQL(sql.append("'WORKOUT_ID' INTEGER NOT NULL );").toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'WORK_SET'");
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, WorkSet entity) {
        WorkSet workSet = (WorkSet) entity;
        // Each null field below skips its bind, so clearing first is what makes those parameters
        // NULL. Otherwise a value from an earlier binding of the statement would be written.
        statement.clearBindings();
        Long id = workSet.id;
        // A null id leaves parameter 1 NULL, and SQLite then picks a new rowid on insert.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Float weight = workSet.weight;
        if (weight != null) {
            // Widening to double is exact, so getFloat on read narrows back to the same float. For
            // example, 0.1f is stored and read back as 0.1f.
            statement.bindDouble(2, weight.floatValue());
        }
        Boolean isTimedSet = workSet.isTimedSet;
        if (isTimedSet != null) {
            // Stored as 1 or 0. On read, getShort(...) != 0 turns any nonzero value into true.
            statement.bindLong(3, isTimedSet.booleanValue() ? 1 : 0);
        }
        Integer reps = workSet.reps;
        if (reps != null) {
            statement.bindLong(4, reps.intValue());
        }
        Integer rest = workSet.rest;
        if (rest != null) {
            statement.bindLong(5, rest.intValue());
        }
        Float time = workSet.time;
        if (time != null) {
            statement.bindDouble(6, time.floatValue());
        }
        Integer setNumber = workSet.setNumber;
        if (setNumber != null) {
            statement.bindLong(7, setNumber.intValue());
        }
        Integer position = workSet.position;
        if (position != null) {
            statement.bindLong(8, position.intValue());
        }
        Date date = workSet.date;
        if (date != null) {
            // getTime() gives milliseconds. readEntity turns them back into a Date with new
            // Date(long).
            statement.bindLong(9, date.getTime());
        }
        Long exerciseId = workSet.exerciseId;
        if (exerciseId != null) {
            statement.bindLong(10, exerciseId.longValue());
        }
        // Always bound because workoutId is primitive. A WorkSet built with the no-arg constructor
        // and never given a workout id is stored with 0.
        statement.bindLong(11, workSet.workoutId);
    }

    /**
     * After super.attachEntity, gives the entity this session and the session's WorkSetDao, or
     * null for the DAO when there is no session.
     */
    @Override
    protected final void attachEntity(WorkSet entity) {
        WorkSet workSet = (WorkSet) entity;
        super.attachEntity(workSet);
        workSet.daoSession = this.daoSession;
        workSet.workSetDao = this.daoSession != null ? this.daoSession.workSetDao : null;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Overwrites every field of an existing entity from the row at offset. isNull guards keep NULL
     * columns as null, because getInt, getFloat and getLong would return 0.
     */
    @Override
    protected final void readEntity(Cursor cursor, WorkSet entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.weight = cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1);
        entity.isTimedSet = cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0;
        entity.reps = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.rest = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.time = cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5);
        entity.setNumber = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.position = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.date = cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8));
        entity.exerciseId = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.workoutId = cursor.getLong(offset + 10);
    }

    @Override
    protected final Long getKey(WorkSet entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The WorkSet constructor takes its arguments in column order, id through workoutId, so the
     * values here go to offsets 0 to 10 in sequence.
     */
    @Override
    public final WorkSet readEntity(Cursor cursor, int offset) {
        return new WorkSet(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Float.valueOf(cursor.getFloat(offset + 1)), cursor.isNull(offset + 2) ? null : Boolean.valueOf(cursor.getShort(offset + 2) != 0), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Float.valueOf(cursor.getFloat(offset + 5)), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)), cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)), cursor.isNull(offset + 9) ? null : Long.valueOf(cursor.getLong(offset + 9)), cursor.getLong(offset + 10));
    }

    /**
     * Returns all WorkSet rows with this WORKOUT_ID, or an empty list when there are none.
     */
    public final List<WorkSet> findByWorkoutId(long workoutId) {
        // The query is built once and reused per thread
        synchronized (this) {
            if (this.routineQuery == null) {
                QueryBuilder builder = QueryBuilder.internalCreate(this);
                // eq(null) registers parameter 0 as a placeholder, which setParameter fills on
                // each call.
                builder.where(Properties.workoutId.eq(null));
                this.routineQuery = builder.build();
            }
        }
        // Each thread gets its own query instance, so concurrent calls with different workout ids
        // do not overwrite each other's parameter.
        Query<WorkSet> query = this.routineQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(workoutId));
        return query.list();
    }
}
