/*
 * Serializable routine holding a name and an ordered list of exercises, which are added to the end
 * and read by position.
 */
package com.valtalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Routine implements Serializable{

    public String name;
    public List<Exercise> exercises;

    public Routine() {
        super();
    }

    /**
     * Only this constructor creates the list; after the no-arg constructor, exercises stays null
     * until it is assigned.
     */
    public Routine(String name) {
        this.name = name;
        exercises = new ArrayList<>();
    }

    public final void addExercise(Exercise e) {
        exercises.add(e);
    }

    public final Exercise getExercise(int index) {
        return exercises.get(index);
    }
}
