/*
 * Shared base of the store's entries: Gson fills the public id and name from the JSON keys "id"
 * and "name", and the getters and setters only read and write those two fields.
 */
package com.rendalia.camera.beans;

import com.google.gson.annotations.SerializedName;

/** What the store's entries have in common: the id and the name the store gives them. */
public class BaseEntity {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
