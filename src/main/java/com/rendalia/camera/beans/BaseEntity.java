package com.rendalia.camera.beans;

/**
 * Base of the store's items: an id and a name.
 */
public class BaseEntity {

    public int id;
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
