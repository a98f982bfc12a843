package com.rendalia.camera.beans;

import com.google.gson.annotations.SerializedName;

/**
 * Id and name shared by the config-served store entries.
 */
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
