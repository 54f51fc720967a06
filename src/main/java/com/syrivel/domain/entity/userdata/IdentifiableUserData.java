package com.syrivel.domain.entity.userdata;

/**
 * Holds the sherpa_key of the row an entity was read from or written to; null while unsaved.
 */
public abstract class IdentifiableUserData implements IUserDataEntity {
    private String id;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
}
