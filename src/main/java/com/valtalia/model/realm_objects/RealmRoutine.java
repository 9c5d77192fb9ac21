/*
 * Realm-stored workout routine: a name, an active flag, a date and an ordered list of set groups,
 * each pairing an exercise with its sets. The list adapter edits the list returned by getGroups in
 * place, swapping entries to reorder exercises and deleting emptied ones.
 */
package com.valtalia.model.realm_objects;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class RealmRoutine extends RealmObject{

	public RealmRoutine() {
	}
	
	private String name;
	private RealmList<RealmSetGroup> groups;
	private boolean active;
	private Date date;
	
	//Getters
	public String getName() {
		return name;
	}
	
	public RealmList<RealmSetGroup> getGroups() {
		return groups;
	}
	
	public boolean isActive(){
		return active;
	}
	
	public Date getDate(){
		return this.date;
	}
	//Setters
	public void setName(String name) {
		this.name = name;
	}
	
	public void setGroups(RealmList<RealmSetGroup> routineDay) {
		this.groups = routineDay;
	}
	
	public void setActive(boolean isActive){
		this.active = isActive;
	}
	
	public void setDate(Date date){
		this.date = date;
	}

}
