/*
 * Enumerates the profile tabs, each carrying the string resource id that is resolved to give the
 * tab its visible label.
 */
package com.syrivel.android.community.profile

import androidx.annotation.StringRes
import com.syrivel.android.community.R

internal enum class ProfileTab(@StringRes val label: Int) {
  About(R.string.community_user_profile_about_section_title),
  Contact(R.string.community_user_profile_contact_section_title),
  Connections(R.string.community_user_profile_connections_section_title),
}
