/*
 * Routine entity with a to-many list of SetDesign rows. The list is loaded on first access through
 * the session that RoutineDao attaches.
 */
package greendao;

import de.greenrobot.dao.DaoException;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Routine implements Serializable {

	public Long id;
	public String name;
	public Date lastCompleted;
	public Boolean isInVault;

	transient DaoSession daoSession;
	transient RoutineDao routineDao;
	private List<SetDesign> setDesigns;

	public Routine() {
	}

	public Routine(Long id, String name, Date lastCompleted, Boolean isInVault) {
		this.id = id;
		this.name = name;
		this.lastCompleted = lastCompleted;
		this.isInVault = isInVault;
	}

	/** To-many relationship, resolved on first access. */
	public final List<SetDesign> getSetDesigns() {
		// The query runs outside the lock and only the first stored list is kept, so concurrent
		// callers may both query but all get one list. After that the list is never reloaded. A
		// routine with no session throws, and a null id fails at longValue.
		if (setDesigns == null) {
			if (daoSession == null) {
				throw new DaoException("Entity is detached from DAO context");
			}
			List<SetDesign> setDesignsNew = daoSession.setDesignDao.findByRoutineId(id.longValue());
			synchronized (this) {
				if(setDesigns == null) {
					setDesigns = setDesignsNew;
				}
			}
		}
		return setDesigns;
	}
}
