package com.syrivel.domain.entity.userdata;

/**
 * Creates an empty entity for each user_data row a query reads.
 */
public interface UserDataFactory<T extends IUserDataEntity> {
    T create();
}
