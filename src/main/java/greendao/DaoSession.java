/*
 * Builds one data-access object per entity table for a single session. Each entity's configuration
 * is cloned from the master's map before its identity scope is set. Each DAO is then built from
 * its clone and registered against its entity class, so the base session can route generic calls
 * by class. The public fields and the getters return the same instances.
 */
package greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {
	public final MeasurementDao measurementDao;
	public final RoutineDao     routineDao;
	public final WorkoutDao     workoutDao;
	public final WorkSetDao     workSetDao;
	public final SetDesignDao   setDesignDao;
	public final ExerciseDao    exerciseDao;
	private final DaoConfig measurementConfig;
	private final DaoConfig routineConfig;
	private final DaoConfig workoutConfig;
	private final DaoConfig workSetConfig;
	private final DaoConfig setDesignConfig;
	private final DaoConfig exerciseConfig;

	public DaoSession (SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		super(db);
		// Cloning keeps initIdentityScope from changing the map's own config, which other sessions
		// built from the same master reuse. For a DAO class the master never registered, get
		// returns null and clone throws.
		this.measurementConfig  = daoConfigMap.get(MeasurementDao.class).clone();
		this.measurementConfig.initIdentityScope(type);
		this.routineConfig      = daoConfigMap.get(RoutineDao.class).clone();
		this.routineConfig.initIdentityScope(type);
		this.workoutConfig      = daoConfigMap.get(WorkoutDao.class).clone();
		this.workoutConfig.initIdentityScope(type);
		this.workSetConfig      = daoConfigMap.get(WorkSetDao.class).clone();
		this.workSetConfig.initIdentityScope(type);
		this.setDesignConfig    = daoConfigMap.get(SetDesignDao.class).clone();
		this.setDesignConfig.initIdentityScope(type);
		this.exerciseConfig     = daoConfigMap.get(ExerciseDao.class).clone();
		this.exerciseConfig.initIdentityScope(type);
		this.measurementDao     = new MeasurementDao(this.measurementConfig, this);
		this.routineDao         = new RoutineDao(this.routineConfig, this);
		this.workoutDao         = new WorkoutDao(this.workoutConfig, this);
		this.workSetDao         = new WorkSetDao(this.workSetConfig, this);
		this.setDesignDao       = new SetDesignDao(this.setDesignConfig, this);
		this.exerciseDao        = new ExerciseDao(this.exerciseConfig, this);
		// Registration needs the DAOs already built, so it comes after every constructor call
		// above.
		registerDao(Measurement.class, this.measurementDao);
		registerDao(Routine.class, this.routineDao);
		registerDao(Workout.class, this.workoutDao);
		registerDao(WorkSet.class, this.workSetDao);
		registerDao(SetDesign.class, this.setDesignDao);
		registerDao(Exercise.class, this.exerciseDao);
	}

	public MeasurementDao getMeasurementDao() { return measurementDao; }
	public RoutineDao getRoutineDao() { return routineDao; }
	public WorkoutDao getWorkoutDao() { return workoutDao; }
	public WorkSetDao getWorkSetDao() { return workSetDao; }
	public SetDesignDao getSetDesignDao() { return setDesignDao; }
	public ExerciseDao getExerciseDao() { return exerciseDao; }
}
