/*
 * Serializable set holding its design name and a rep count, which starts at zero when the set is
 * created from a design.
 */
package com.valtalia.model;

import java.io.Serializable;

public class Set implements Serializable {

    private String setDesign;

    private int repCount;


    public Set() {
        super();
    }

    public Set(String setDesign) {
        this.repCount = 0;
        this.setDesign = setDesign;
    }
}
