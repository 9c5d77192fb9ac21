package com.valtalia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Exercise is a part of a routine and has a specific set count, set method and time for rest.
 */
public class Exercise implements Serializable{

    /**
     * Stays null when the no-arg constructor is used.
     */
    private List<Set> workSets;

    public String name;
    public int setCount;
    public int reps;
    public String rest;
    public String setDesign;

    public  Exercise() {
        super();
    }

    /**
     * Defaults to 3 sets of 10 reps with "1:00" rest. One Set is created per setCount, each with
     * the given set design.
     */
    public Exercise(String name, String setMethod) {
        this.name = name;
        this.setCount = 3;
        this.reps = 10;
        this.rest = "1:00";
        this.setDesign = setMethod;
        workSets = new ArrayList<>();
        for(int i = 0; i < setCount; i++)
            workSets.add(new Set(setDesign));
    }

}
