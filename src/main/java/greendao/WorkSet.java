/*
 * Holds one WORK_SET row as public fields and loads its exercise on demand through the DaoSession
 * that WorkSetDao.attachEntity sets. The session fields are transient, so a WorkSet that was
 * deserialized or never attached throws DaoException from getExercise.
 */
package greendao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;

public class WorkSet implements Serializable {
    transient DaoSession daoSession;
    public Exercise exercise;
    public Long exerciseId;
    public Date date;
    public Integer position;
    public Integer reps;
    public Integer rest;
    public Integer setNumber;
    public Float weight;
    transient WorkSetDao workSetDao;
    public long workoutId;
    public Boolean isTimedSet;
    public Long id;
    Float time;
    /**
     * The exerciseId value that exercise was last loaded for. getExercise compares it with
     * exerciseId to decide whether the cached exercise is stale.
     */
    public Long resolvedExerciseId;

    public WorkSet() {
    }

    public WorkSet(Long id, Float weight, Boolean isTimedSet, Integer reps, Integer rest, Float time, Integer setNumber, Integer position, Date date, Long exerciseId, long workoutId) {
        this.id = id;
        this.weight = weight;
        this.isTimedSet = isTimedSet;
        this.reps = reps;
        this.rest = rest;
        this.time = time;
        this.setNumber = setNumber;
        this.position = position;
        this.date = date;
        this.exerciseId = exerciseId;
        this.workoutId = workoutId;
    }

    public final Exercise getExercise() {
        Long currentId = this.exerciseId;
        // Reload only when the exercise id changed since the last lookup
        if (this.resolvedExerciseId == null || !this.resolvedExerciseId.equals(currentId)) {
            if (this.daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // When exerciseId is null, resolvedExerciseId is set back to null, so every later call
            // repeats this lookup.
            Exercise loaded = this.daoSession.exerciseDao.load(currentId);
            // Both fields are written under one lock so that exercise always matches the id it was
            // loaded for.
            synchronized (this) {
                this.exercise = loaded;
                this.resolvedExerciseId = currentId;
            }
        }
        return this.exercise;
    }
}
