/*
 * Maps SetDesign objects to rows of the SET_DESIGN SQLite table through greenDAO's AbstractDao.
 * AbstractDao calls bindValues to write a row, and calls readKey and readEntity to turn a cursor
 * row back into an object. The column order in createTable, the ordinals in Properties, the bind
 * indices and the cursor offsets must all agree: ordinal n is cursor offset n and bind index n+1.
 * createTable has to run before any insert or query. findByRoutineId builds one filtered query on
 * first use and reuses it on every later call.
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

import java.util.List;

public class SetDesignDao extends AbstractDao<SetDesign, Long> {
    public static final String TABLENAME = "SET_DESIGN";
    private DaoSession daoSession;
    /**
     * Stays null until the first findByRoutineId call builds it, then is kept for the life of the
     * DAO.
     */
    private Query<SetDesign> routineQuery;

    /**
     * The first argument is the column's position, which is also its cursor offset, and the last
     * is the SQL column name. Here POSITION is ordinal 6 and SET_NUMBER is 7, the reverse of
     * WORK_SET, so offsets cannot be copied between the two DAOs.
     */
    public static class Properties {
        public static final Property id = new Property(0, Long.class, "id", true, "_id");
        public static final Property weight = new Property(1, Float.class, "Weight", false, "WEIGHT");
        public static final Property isTimedSet = new Property(2, Boolean.class, "isTimedSet", false, "IS_TIMED_SET");
        public static final Property reps = new Property(3, Integer.class, "Reps", false, "REPS");
        public static final Property rest = new Property(4, Integer.class, "Rest", false, "REST");
        public static final Property time = new Property(5, Float.class, "Time", false, "TIME");
        public static final Property position = new Property(6, Integer.class, "Position", false, "POSITION");
        public static final Property setNumber = new Property(7, Integer.class, "SetNumber", false, "SET_NUMBER");
        public static final Property exerciseId = new Property(8, Long.class, "exerciseId", false, "EXERCISE_ID");
        /**
         * Long.TYPE matches the NOT NULL column, which is why both readEntity methods read offset
         * 9 without an isNull check.
         */
        public static final Property routineId = new Property(9, Long.TYPE, "routineId", false, "ROUTINE_ID");
    }

    /**
     * Because _id is declared INTEGER PRIMARY KEY it is SQLite's rowid, so the rowId of the insert
     * is the new key. Storing it on the entity lets getKey return it afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(SetDesign entity, long rowId) {
        ((SetDesign) entity).id = Long.valueOf(rowId);
        return Long.valueOf(rowId);
    }

    public SetDesignDao(DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Without IF NOT EXISTS, execSQL throws if SET_DESIGN already exists, so this suits a fresh
     * database or a run after dropTable. ROUTINE_ID is the only column besides _id that rejects
     * NULL.
     */
    public static void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder().append("CREATE TABLE ");
        sql.append("").append("'SET_DESIGN' (");
        sql.append("'_id' INTEGER PRIMARY KEY ,");
        sql.append("'WEIGHT' REAL,");
        sql.append("'IS_TIMED_SET' INTEGER,");
        sql.append("'REPS' INTEGER,");
        sql.append("'REST' INTEGER,");
        sql.append("'TIME' REAL,");
        sql.append("'POSITION' INTEGER,");
        sql.append("'SET_NUMBER' INTEGER,");
        sql.append("'EXERCISE_ID' INTEGER,");
        db.execSQL(sql.append("'ROUTINE_ID' INTEGER NOT NULL );").toString());
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'SET_DESIGN'");
    }

    /**
     * Fields are bound to columns by index, not by name. flag goes to IS_TIMED_SET, minReps to
     * REPS, maxReps to REST, weightStep to TIME, restSeconds to POSITION, sortOrder to SET_NUMBER
     * and position to ROUTINE_ID, and readEntity reads them back into the same fields.
     */
    @Override
    protected final void bindValues(SQLiteStatement statement, SetDesign entity) {
        SetDesign setDesign = (SetDesign) entity;
        // A null field skips its bind, so without clearing, that index would keep whatever value
        // an earlier binding of the same statement left there instead of NULL.
        statement.clearBindings();
        Long id = setDesign.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns a fresh rowid on insert, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Float weight = setDesign.weight;
        if (weight != null) {
            // The float is widened to a double for the REAL column, and readEntity narrows it back
            // with getFloat.
            statement.bindDouble(2, weight.floatValue());
        }
        Boolean isTimedSet = setDesign.flag;
        if (isTimedSet != null) {
            // Any nonzero stored value reads back as true, because readEntity compares getShort
            // with 0.
            statement.bindLong(3, isTimedSet.booleanValue() ? 1 : 0);
        }
        Integer reps = setDesign.minReps;
        if (reps != null) {
            statement.bindLong(4, reps.intValue());
        }
        Integer rest = setDesign.maxReps;
        if (rest != null) {
            statement.bindLong(5, rest.intValue());
        }
        Float time = setDesign.weightStep;
        if (time != null) {
            statement.bindDouble(6, time.floatValue());
        }
        Integer position = setDesign.restSeconds;
        if (position != null) {
            statement.bindLong(7, position.intValue());
        }
        Integer setNumber = setDesign.sortOrder;
        if (setNumber != null) {
            statement.bindLong(8, setNumber.intValue());
        }
        Long exerciseId = setDesign.exerciseId;
        if (exerciseId != null) {
            statement.bindLong(9, exerciseId.longValue());
        }
        // Always bound, because position (the routine id) is primitive and the column is NOT NULL.
        statement.bindLong(10, setDesign.position);
    }

    /**
     * Gives the entity this session and the session's SetDesignDao. The DAO reference is null when
     * there is no session.
     */
    @Override
    protected final void attachEntity(SetDesign entity) {
        SetDesign setDesign = (SetDesign) entity;
        super.attachEntity(setDesign);
        setDesign.daoSession = this.daoSession;
        setDesign.setDesignDao = this.daoSession != null ? this.daoSession.setDesignDao : null;
    }

    @Override
    public final Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }

    /**
     * Refreshes an existing entity in place. Each nullable column is checked with isNull first,
     * because getInt and getFloat return 0 for NULL. For example, a NULL REPS column sets minReps
     * to null rather than 0.
     */
    @Override
    protected final void readEntity(Cursor cursor, SetDesign entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.weight = cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1);
        entity.flag = cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0;
        entity.minReps = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.maxReps = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.weightStep = cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5);
        entity.restSeconds = cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6);
        entity.sortOrder = cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7);
        entity.exerciseId = cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8);
        entity.position = cursor.getLong(offset + 9);
    }

    @Override
    protected final Long getKey(SetDesign entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Passes the same values as the in-place readEntity positionally to the SetDesign constructor,
     * so that constructor's parameter order must match offsets 0 to 9.
     */
    @Override
    public final SetDesign readEntity(Cursor cursor, int offset) {
        return new SetDesign(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Float.valueOf(cursor.getFloat(offset + 1)), cursor.isNull(offset + 2) ? null : Boolean.valueOf(cursor.getShort(offset + 2) != 0), cursor.isNull(offset + 3) ? null : Integer.valueOf(cursor.getInt(offset + 3)), cursor.isNull(offset + 4) ? null : Integer.valueOf(cursor.getInt(offset + 4)), cursor.isNull(offset + 5) ? null : Float.valueOf(cursor.getFloat(offset + 5)), cursor.isNull(offset + 6) ? null : Integer.valueOf(cursor.getInt(offset + 6)), cursor.isNull(offset + 7) ? null : Integer.valueOf(cursor.getInt(offset + 7)), cursor.isNull(offset + 8) ? null : Long.valueOf(cursor.getLong(offset + 8)), cursor.getLong(offset + 9));
    }

    /**
     * Returns every row whose ROUTINE_ID equals routineId, or an empty list when none match.
     */
    public final List<SetDesign> findByRoutineId(long routineId) {
        // The query is built once and reused per thread
        synchronized (this) {
            if (this.routineQuery == null) {
                QueryBuilder builder = QueryBuilder.internalCreate(this);
                // eq(null) leaves parameter 0 as a placeholder, so one built query can serve any
                // routine id.
                builder.where(Properties.routineId.eq(null));
                this.routineQuery = builder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setting parameter 0 here cannot
        // change the value another thread's query is running with.
        Query<SetDesign> query = this.routineQuery.forCurrentThread();
        query.setParameter(0, Long.valueOf(routineId));
        return query.list();
    }
}
