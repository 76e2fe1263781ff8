package com.callator.mobile.sdk.model;

/**
 * Base of the stored entities: the row id, null until the entity is stored.
 */
public class DataObject {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
