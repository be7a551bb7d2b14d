/*
 * Holds one name string with a getter and no setter.
 */
package com.garvotro.app.model.persistent;

public class SchoolModel {

    private String name;

    public String getName() {
        return name;
    }
}
