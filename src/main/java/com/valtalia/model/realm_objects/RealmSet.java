/*
 * Realm-stored single set: weight, repetition count, completion and warm-up flags, a date and two
 * long time fields. In the routine editor, the rest spinner's seconds are written to createdAt and
 * read back from it. restTime is only copied from the previous set when a set is added.
 */
package com.valtalia.model.realm_objects;

import io.realm.RealmObject;

import java.util.Date;

public class RealmSet extends RealmObject {

	public RealmSet() {
	}

	// Variables
	private float weight;
	private int reps;
	/**
	 * A new set starts neither completed nor warm-up.
	 */
	private boolean completed = false;
	private Date date;
	private long restTime;
	private long createdAt;
	private boolean warmup = false;

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	// Getters

	public float getWeight() {
		return weight;
	}

	public void setWeight(float weight) {
		this.weight = weight;
	}

	public int getReps() {
		return reps;
	}

	public void setReps(int reps) {
		this.reps = reps;
	}

	public boolean isCompleted() {
		return completed;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public long getRestTime() {
		return restTime;
	}

	public void setRestTime(long restTime) {
		this.restTime = restTime;
	}

	public boolean isWarmup() {
		return warmup;
	}

	public void setWarmup(boolean warmup) {
		this.warmup = warmup;
	}
}
