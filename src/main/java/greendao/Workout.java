/*
 * Holds one WORKOUT row as public fields and loads its work sets on demand through the DaoSession
 * that WorkoutDao.attachEntity sets. The session is transient, so a deserialized or never-attached
 * Workout throws DaoException from getWorkSets.
 */
package greendao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Workout implements Serializable {
    transient DaoSession daoSession;
    public Date dateCompleted;
    public Long endTime;
    public Long id;
    public String name;
    public long routineId;
    public Long startTime;
    transient WorkoutDao workoutDao;
    private List<WorkSet> workSets;

    public Workout() {
    }

    public Workout(Long id, String name, Date dateCompleted, Long startTime, Long endTime, long routineId) {
        this.id = id;
        this.name = name;
        this.dateCompleted = dateCompleted;
        this.startTime = startTime;
        this.endTime = endTime;
        this.routineId = routineId;
    }

    /**
     * Needs id to be set, as it is after an insert or a load, because a null id fails at
     * longValue. Once workSets is non-null, the stored list is returned without querying again.
     */
    public final List<WorkSet> getWorkSets() {
        if (this.workSets == null) {
            if (this.daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            List<WorkSet> list = this.daoSession.workSetDao.findByWorkoutId(this.id.longValue());
            synchronized (this) {
                // Checked again under the lock because two threads may both have run the query.
                // The first list stored wins and the other is dropped.
                if (this.workSets == null) {
                    this.workSets = list;
                }
            }
        }
        return this.workSets;
    }
}
