/*
 * Lists the home screen's sections. Each one ties together a position, a navigation destination
 * id, and title, icon and accessibility string resources. navigateToSection uses the id.
 */
package com.syrivel.android.messaging.home

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

import com.syrivel.android.messaging.R

enum class MessagingHomeSection(
    val index: Int,
    @IdRes val id: Int,
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @StringRes val contentDescription: Int,
) {
    Inbox(
        index = 0,
        id = R.id.nav_inbox,
        title = R.string.inbox_title,
        icon = com.syrivel.android.design.R.drawable.ic_fa_comment_dots,
        contentDescription = R.string.inbox_nav_item,
    ),
    CommunityUsers(
        index = 1,
        id = R.id.nav_community_users,
        title = R.string.community_users_title,
        icon = com.syrivel.android.design.R.drawable.ic_fa_user_group,
        contentDescription = R.string.community_users_nav_item,
    );

    internal companion object {
        val defaultTab = Inbox
    }
}
