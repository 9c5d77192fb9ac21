package com.valtalia.model.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

/**
 * Times are plain longs with no unit enforced here; duration is stored on its own and is not
 * computed from startTime and endTime.
 */
public class RealmWorkout extends RealmObject{

	public RealmWorkout() {
	}

	// Variables
	private RealmRoutine routine; // routine where workout was created from
	private RealmList<RealmSetGroup> groups;
	private boolean finished; // true when workout was finished
	private Date date; // date of finished workout
	private long lastModified; // Detecting when it was last modified
	private long startTime; // Time when workout was started
	private long duration; // duration of the workout
	/**
	 * finished and date are separate fields; setting one does not change the other.
	 */
	private long endTime;

	public long getLastModified() {
		return lastModified;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	// Getters
	public RealmRoutine getRoutine() {
		return this.routine;
	}

	public RealmList<RealmSetGroup> getGroups() {
		return this.groups;
	}

	public boolean isFinished() {
		return this.finished;
	}

	public Date getDate() {
		return this.date;
	}

	// Setters
	public void setRoutine(RealmRoutine routine) {
		this.routine = routine;
	}

	public void setGroups(RealmList<RealmSetGroup> groups) {
		this.groups = groups;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

}
