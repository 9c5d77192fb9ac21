/*
 * Realm-stored pairing of one exercise with its ordered list of sets. Routines hold these groups,
 * and the editor removes a group once its set list becomes empty.
 */
package com.valtalia.model.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmSetGroup extends RealmObject{

	public RealmSetGroup() {
	}
	
	//Variables
	private RealmExercise exercise;
	private RealmList<RealmSet> sets;
	
	//Getters

	public RealmExercise getExercise(){
		return this.exercise;
	}
	
	public RealmList<RealmSet> getSets(){
		return this.sets;
	}
	
	//Setters
	public void setExercise(RealmExercise exercise){
		this.exercise = exercise;
	}
	
	public void setSets(RealmList<RealmSet> sets){
		this.sets = sets;
	}
	
	
}
