package com.syrivel.domain.entity.userdata;

/**
 * A user_data row. The id is the row's sherpa_key; class and group select the kind of row.
 */
public interface IUserDataEntity {
    String getId();

    void setId(String id);

    String getClassType();

    String getGroupType();
}
