/*
 * Maps a community user between three shapes: the network type, the storage entity and the app
 * model CommunityUser. Each mapper copies the scalar fields one to one and rebuilds the picture as
 * the target's own file resource type. Each mapper also converts both users inside ourConnection
 * by calling the same direction's mapper again, so the depth of the conversion follows how deeply
 * connections are nested. The three mappers differ only in how they handle the direct message
 * group.
 */
package com.syrivel.android.community.data.model

import com.syrivel.android.community.data.local.entities.CommunityUserEntity
import com.syrivel.android.community.data.network.CommunityUserConnection
import com.syrivel.android.community.data.network.NetworkCommunityUser
import com.syrivel.android.community.data.network.NetworkFileResource

/**
 * Network to storage: the direct message group object collapses to its uid string, so the entity
 * keeps only that reference. A null group stays null.
 */
fun NetworkCommunityUser.asEntity(): CommunityUserEntity = CommunityUserEntity(
  uid = uid,
  firstName = firstName,
  lastName = lastName,
  jobTitle = jobTitle,
  employerName = employerName,
  pictureFileResource = pictureFileResource?.let { CommunityUserEntity.FileResourceEntity(
    schemaCode = it.schemaCode,
    path = it.path,
    createdTime = it.createdTime
  ) },
  ourConnection = ourConnection?.let { CommunityUserEntity.OurConnectionEntity(it.uid, it.linkState, it.deleted, it.user?.asEntity(), it.connectedUser.asEntity()) },
  ourDirectMessageGroup = ourDirectMessageGroup?.uid,
  isRecommendedForMe = isRecommendedForMe,
  isBlockedByMe = isBlockedByMe,
  isBlockedByThem = isBlockedByThem
)


/**
 * Users inside ourConnection are converted recursively.
 */
fun CommunityUserEntity.asExternalModel(): CommunityUser = CommunityUser(
  uid = uid,
  firstName = firstName,
  lastName = lastName,
  jobTitle = jobTitle,
  employerName = employerName,
  pictureFileResource = pictureFileResource?.let { FileResource(
    schemaCode = it.schemaCode,
    path = it.path,
    createdTime = it.createdTime,
  ) },
  ourConnection = ourConnection?.let { OurConnection(it.uid, it.linkState, it.deleted, it.user?.asExternalModel(), it.connectedUser.asExternalModel()) },
  ourDirectMessageGroup = ourDirectMessageGroup,
  isRecommendedForMe = isRecommendedForMe,
  isBlockedByMe = isBlockedByMe,
  isBlockedByThem = isBlockedByThem
)

/**
 * Conversion from the external model to the network model is uncommon. This is provided as a
 * convenience/bridge method.
 */
@Deprecated(message = "Conversion from external to network model is uncommon. "
  + "This is provided as a convenience/bridge method while the external model is being migrated to use the external model.")
/**
 * Model to network: ourDirectMessageGroup is not passed to the network constructor here.
 * Connection users, including the required connectedUser, go through this same function.
 */
fun CommunityUser.asNetworkModel(): NetworkCommunityUser = NetworkCommunityUser(
  uid = uid,
  firstName = firstName,
  lastName = lastName,
  jobTitle = jobTitle,
  employerName = employerName,
  pictureFileResource = pictureFileResource?.let { NetworkFileResource(
    schemaCode = it.schemaCode,
    path = it.path,
    createdTime = it.createdTime,
  ) },
  ourConnection = ourConnection?.let { CommunityUserConnection(it.uid, it.linkState, it.deleted, it.user?.asNetworkModel(), it.connectedUser.asNetworkModel()) },
  isRecommendedForMe = isRecommendedForMe,
  isBlockedByMe = isBlockedByMe,
  isBlockedByThem = isBlockedByThem
)

/**
 * Model to storage: the group is copied as is, since the model already holds it as the uid string.
 * The arguments are in a different order, but all are named, so each value still lands in its
 * matching field.
 */
fun CommunityUser.asEntity(): CommunityUserEntity = CommunityUserEntity(
  uid = uid,
  firstName = firstName,
  lastName = lastName,
  pictureFileResource = pictureFileResource?.let { CommunityUserEntity.FileResourceEntity(
    schemaCode = it.schemaCode,
    path = it.path,
    createdTime = it.createdTime
  ) },
  jobTitle = jobTitle,
  employerName = employerName,
  ourConnection = ourConnection?.let { CommunityUserEntity.OurConnectionEntity(it.uid, it.linkState, it.deleted, it.user?.asEntity(), it.connectedUser.asEntity()) },
  ourDirectMessageGroup = ourDirectMessageGroup,
  isRecommendedForMe = isRecommendedForMe,
  isBlockedByMe = isBlockedByMe,
  isBlockedByThem = isBlockedByThem
)
