package com.syrivel.android.messaging.peopleselector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.syrivel.android.community.data.model.mocks.testUsers
import com.syrivel.android.design.community.theme.Community
import com.syrivel.android.messaging.R

/**
 * Holds each composable lambda in a val, so every use shares one instance instead of building a
 * new one. Lambdas 3 and 5 wrap lambdas 2 and 4 in a Surface. Those two differ only in
 * peopleSelectorType. Both take users from testUsers in its values order, grant blue tick access,
 * and ignore selection and back clicks.
 */
@Suppress("FunctionName")
internal object PeopleSelectorSingletons {

    //region lambda-1

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        val context = LocalContext.current
        val browseConnections = context.getString(R.string.community_users_browse_connection)
        Text(
            text = browseConnections,
            color = Community.Colors.primaryBlue,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = Community.Type.Styles.paragraph1,
        )
    }

    //endregion
    //region lambda-2

    internal val lambda_2: @Composable () -> Unit = {
        PeopleSelector(
            state = rememberPeopleSelectorState(
                users = testUsers.values.toList(),
                selectorType = PeopleSelectorType.CreateConversation,
                enableOpenCommunityUsers = true,
            ),
            onSelectedUsersChange = {},
            onBrowseCommunityUsers = {},
        )
    }

    //endregion
    //region lambda-3

    internal val lambda_3: @Composable () -> Unit = {
        Surface(content = lambda_2)
    }

    //endregion
    //region lambda-4

    internal val lambda_4: @Composable () -> Unit = {
        PeopleSelector(
            state = rememberPeopleSelectorState(
                users = testUsers.values.toList(),
                selectorType = PeopleSelectorType.AddMembers,
                enableOpenCommunityUsers = true,
            ),
            onSelectedUsersChange = {},
            onBrowseCommunityUsers = {},
        )
    }

    //endregion
    //region lambda-5

    internal val lambda_5: @Composable () -> Unit = {
        Surface(content = lambda_4)
    }

    //endregion
}
