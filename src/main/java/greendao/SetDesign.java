/*
 * SetDesign entity holding one planned set's values and a to-one link to an Exercise by
 * exerciseId. getExercise resolves that link through the attached DaoSession.
 */
package greendao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;

public class SetDesign implements Serializable {
	Long id;
	public Float weight;
	public Boolean flag;
	public Integer minReps;
	public Integer maxReps;
	public long position;
	public Integer sortOrder;
	public Long exerciseId;
	Float weightStep;
	public Integer restSeconds;

	transient DaoSession daoSession;
	private Exercise exercise;
	private Long cachedExerciseId;
	transient SetDesignDao setDesignDao;

	public SetDesign() {}

	public SetDesign(
		Long    id,
		Float   weight,
		Boolean flag,
		Integer minReps,
		Integer maxReps,
		Float   weightStep,
		Integer restSeconds,
		Integer sortOrder,
		Long    exerciseId,
		long    position
	) {
		this.id = id;
		this.weight = weight;
		this.flag = flag;
		this.minReps = minReps;
		this.maxReps = maxReps;
		this.weightStep = weightStep;
		this.restSeconds = restSeconds;
		this.sortOrder = sortOrder;
		this.exerciseId = exerciseId;
		this.position = position;
	}

	public final Exercise getExercise() {
		Long __key = this.exerciseId;
		// The exercise is reloaded whenever exerciseId differs from the cached key, so changing
		// exerciseId and calling again fetches the new target. With a null exerciseId the cache
		// check always fails, so every call goes to load.
		if (cachedExerciseId == null || !cachedExerciseId.equals(__key)) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			ExerciseDao targetDao = daoSession.exerciseDao;
			Exercise exerciseNew = targetDao.load(__key);
			synchronized (this) {
				exercise = exerciseNew;
				cachedExerciseId = __key;
			}
		}
		return exercise;
	}
}
