/*
 * Holds a community member's profile as a list entity that reports the participant data type, icon
 * index 0 and no shortlisting. It builds the picture URL on each access from the community
 * configuration's file-server base URL and the picture resource.
 */
package com.syrivel.android.uicomponents.entitylistview.items

import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.MessageGroup
import com.syrivel.android.community.data.network.NetworkFileResource
import com.syrivel.editionsmanager.domain.ConfigurationRepository
import com.syrivel.features.appdriver.data.model.DataTypeEnum
import com.syrivel.network.extensions.ensureEndsWithTrailingSlash
import org.koin.core.component.KoinComponent

/**
 * Sherpa-Community specific entity.
 */
data class CommunityUser(
    val uid: String,
    val jobTitle: String?,
    val employerName: String?,
    val pictureFileResource: NetworkFileResource?,
    val _isRecommendedForMe: Boolean,
    val _ourDirectMessageGroup: MessageGroup?,
    val _ourConnection: CommunityUserConnection?
) : AbstractEntity(), KoinComponent {
    override fun getDataType() = DataTypeEnum.PARTICIPANT

    override fun getIconIndex() = 0

    override fun isShortlistable(): Boolean = false

    // The schema code placeholder is only resolved in the file server base URL.
    val pictureFilePath: String
        get() = pictureFileResource?.let {
            // The base URL gets a trailing slash before the placeholder is replaced, and the
            // leading slashes are trimmed from the path, so the join has exactly one slash. For
            // example, a base "host/${schemaCode}" with schemaCode "abc" and path "/img/a.png"
            // gives "host/abc/img/a.png". A null resource gives "".
            ConfigurationRepository.getCommunityConfigurationProvider().currentConfig.baseUrlCommunityFileServer.ensureEndsWithTrailingSlash().replace(
                "\${schemaCode}", it.schemaCode) + it.path.trimStart('/')
        } ?: ""
}
