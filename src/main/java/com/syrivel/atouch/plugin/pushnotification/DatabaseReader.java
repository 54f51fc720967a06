/*
 * Keeps a push token record in local user data storage: saving updates or inserts it, and removing
 * deletes it. Both public methods build a DatabaseToken stamped with the current date. Each then
 * queries storage for records of that token's class and group whose first string parameter equals
 * the token's content. The query gets a result strategy that decides what to write, plus a factory
 * that builds DatabaseToken objects for the results. The insert strategy refreshes the found
 * record or inserts the new token on failure; the delete strategy removes the found record and
 * otherwise does nothing.
 */
package com.syrivel.atouch.plugin.pushnotification;

import android.content.Context;

import com.syrivel.domain.entity.userdata.UserDataFactory;
import com.syrivel.domain.entity.userdata.annotation.DataField;
import com.syrivel.infrastructure.android.dataprovider.UserDataProvider;
import com.syrivel.infrastructure.android.dataprovider.query.UserDataQuery;

import java.util.Date;

public class DatabaseReader {

    private final Context context;

    public DatabaseReader(Context context) {
        this.context = context;
    }

    public void onSaveToken(String token) {
        DatabaseToken databaseToken = new DatabaseToken(token, new Date());

        // Filtering on PARAM_STRING_1 matches the record that already holds this token's content,
        // so saving the same token again goes through onSuccess and updates that record.
        UserDataQuery
                .newQuery(context)
                .forClass(databaseToken.getClassType())
                .andGroupName(databaseToken.getGroupType())
                .filter(DataField.ColumnType.PARAM_STRING_1, databaseToken.getContent())
                .execute(
                    createUserDataResultInsertStrategy(databaseToken),
                    createUserDataFactory()
                );
    }

    public void onRemoveToken(String token) {
        DatabaseToken databaseToken = new DatabaseToken(token, new Date());

        UserDataQuery
                .newQuery(context)
                .forClass(databaseToken.getClassType())
                .andGroupName(databaseToken.getGroupType())
                .filter(DataField.ColumnType.PARAM_STRING_1, databaseToken.getContent())
                .execute(
                        createUserDataResultDeleteStrategy(databaseToken),
                        createUserDataFactory()
                );
    }

    /**
     * The found record (data) comes from the query through the factory, while newData is the
     * caller's freshly built token, used only when the lookup fails.
     */
    private UserDataProvider.ResultStrategy<DatabaseToken> createUserDataResultInsertStrategy(final DatabaseToken newData) {
        return new UserDataProvider.ResultStrategy<DatabaseToken>() {
            @Override
            public void onSuccess(DatabaseToken data) {
                data.setLastEdit(new Date());
                UserDataProvider.update(data);
            }

            @Override
            public void onFail() {
                UserDataProvider.insert(newData);
            }
        };
    }

    /**
     * When the lookup fails, onFail is empty, so removing a token that was never stored changes
     * nothing.
     */
    private UserDataProvider.ResultStrategy<DatabaseToken> createUserDataResultDeleteStrategy(final DatabaseToken newData) {
        return new UserDataProvider.ResultStrategy<DatabaseToken>() {
            @Override
            public void onSuccess(DatabaseToken data) {
                UserDataProvider.delete(data);
            }

            @Override
            public void onFail() {
            }
        };
    }

    /**
     * The constructor reference lets the query produce DatabaseToken instances, which is what both
     * strategies receive in onSuccess.
     */
    private static UserDataFactory createUserDataFactory() {
        return DatabaseToken::new;
    }

}
