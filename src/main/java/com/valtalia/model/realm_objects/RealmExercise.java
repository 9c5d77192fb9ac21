/*
 * Realm-stored exercise record: a name, a muscle group, a description and a checked flag, each
 * read and written through plain accessors. The list adapter reads only the name, which it shows
 * as the title of a set group.
 */
package com.valtalia.model.realm_objects;

import io.realm.RealmObject;

public class RealmExercise extends RealmObject{
	
	public RealmExercise(){
	}
	
	//Variables
	private String name;
	private String muscleGroup;
	private String description;
	/**
	 * A newly built exercise starts unchecked until setChecked changes it.
	 */
	private boolean checked = false;
	
	//Getters
	public String getName(){
		return name;
	}
	
	//Setters
	public void setName(String name){
		this.name = name;
	}
	
	public boolean isChecked(){
		return this.checked;
	}
	public void setChecked(boolean set){
		this.checked = set;
	}
	public String getMuscleGroup() {
		return muscleGroup;
	}

	public void setMuscleGroup(String muscleGroup) {
		this.muscleGroup = muscleGroup;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	
	
	
}
