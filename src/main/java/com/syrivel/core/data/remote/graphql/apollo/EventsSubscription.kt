/*
 * Declares a GraphQL subscription that sends a token and receives events, each with a type, a
 * success flag and a payload that can be one of five shapes. An EventsSubscription instance holds
 * only the token. serializeVariables passes it to the variables adapter, and adapter() returns the
 * response adapter that builds the nested Data tree. document(), id() and name() return the
 * companion constants, so the query text, its id and these Kotlin classes have to change together.
 * Nested classes get a number suffix when the same shape appears under a different path in the
 * query.
 */
package com.syrivel.core.data.remote.graphql.apollo

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Subscription
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import com.syrivel.core.data.remote.graphql.apollo.adapter.EventsSubscription_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.adapter.EventsSubscription_VariablesAdapter
import com.syrivel.core.data.remote.graphql.apollo.selections.EventsSubscriptionSelections
import com.syrivel.core.data.remote.graphql.apollo.type.EventEnum
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum

/**
 * The token is non-null to match the String! type of $token in OPERATION_DOCUMENT, and it is the
 * only variable this operation sends.
 */
data class EventsSubscription(val token: String) : Subscription<EventsSubscription.Data> {
  /**
   * Returns the minimized query text, not the readable copy shown in the companion's comment.
   */
  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Returns the fixed OPERATION_ID string, which is kept separately from the document text.
   */
  override fun id(): String = OPERATION_ID

  /**
   * Matches the operation name written after the subscription keyword in OPERATION_DOCUMENT.
   */
  override fun name(): String = OPERATION_NAME

  /**
   * Serialization is handed to the variables adapter, which receives this whole instance, so any
   * new constructor property also needs handling there.
   */
  override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters) {
    EventsSubscription_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so it reads the response as a JSON object.
   */
  override fun adapter(): Adapter<Data> = EventsSubscription_ResponseAdapter.Data.obj()

  /**
   * The schema's Subscription type is fully qualified because the simple name Subscription in this
   * file refers to the imported Apollo interface.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = com.syrivel.core.data.remote.graphql.apollo.type.Subscription.type
  ).selections(EventsSubscriptionSelections.__root).build()

  /**
   * This holds the output data after a  subscribe()
   */
  data class Data(
    val events: Events
  ) : Subscription.Data

  /**
   * Holds one event. The payload sits in data, typed Data1 because the name Data already belongs
   * to the top-level result.
   */
  data class Events(
    val type: EventEnum,
    val success: Boolean,
    val data: Data1
  )

  /**
   * The query selects __typename together with five inline fragments, and each nullable On…
   * property corresponds to one of those fragments.
   */
  data class Data1(
    val __typename: String,
    val onEventGroupOutput: OnEventGroupOutput?,
    val onEventMessageOutput: OnEventMessageOutput?,
    val onEventGroupStateOutput: OnEventGroupStateOutput?,
    val onEventErrorOutput: OnEventErrorOutput?,
    val onUserOutput: OnUserOutput?
  )

  /**
   * groupType holds the server field type, renamed by the alias groupType: type in the document.
   * Renaming this property therefore also means editing that alias.
   */
  data class OnEventGroupOutput(
    val uid: String?,
    val schemaCode: String?,
    val groupType: GroupTypeEnum?,
    val tempId: String?,
    val users: List<User>?,
    val inactiveUsers: List<InactiveUser>?,
    val messageGroupStates: List<MessageGroupState>?,
    val createdTime: String?,
    val updatedTime: String?
  )

  /**
   * User, InactiveUser and User1 are separate types even where their fields overlap, so code that
   * handles all of them has to map each one on its own.
   */
  data class User(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val jobTitle: String?,
    val pictureFileResource: PictureFileResource?
  )

  data class PictureFileResource(
    val uid: String,
    val schemaCode: String,
    val path: String,
    val createdTime: String?
  )

  /**
   * This selection leaves out jobTitle, unlike User, so the two classes are not interchangeable.
   */
  data class InactiveUser(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val pictureFileResource: PictureFileResource1?
  )

  data class PictureFileResource1(
    val uid: String,
    val schemaCode: String,
    val path: String,
    val createdTime: String?
  )

  data class MessageGroupState(
    val uid: String
  )

  /**
   * messageType comes from the alias messageType: type in the query. senttime keeps the server's
   * lowercase spelling because properties mirror field names.
   */
  data class OnEventMessageOutput(
    val uid: String?,
    val schemaCode: String?,
    val messageType: MessageTypeEnum?,
    val tempId: String?,
    val senttime: String?,
    val user: User1?,
    val subject: String?,
    val content: String?,
    val toUserView: Boolean?,
    val toUserRead: Boolean?,
    val group: Group?
  )

  data class User1(
    val uid: String,
    val firstName: String,
    val lastName: String,
    val pictureFileResource: PictureFileResource2?
  )

  data class PictureFileResource2(
    val uid: String,
    val schemaCode: String,
    val path: String,
    val createdTime: String?
  )

  data class Group(
    val uid: String
  )

  /**
   * group and user carry only uid, as selected in the EventGroupStateOutput fragment.
   * lastReadTimestamp is read as a Kotlin Int.
   */
  data class OnEventGroupStateOutput(
    val uid: String?,
    val schemaCode: String?,
    val lastReadTimestamp: Int?,
    val group: Group1?,
    val user: User2?
  )

  data class Group1(
    val uid: String
  )

  data class User2(
    val uid: String
  )

  /**
   * Both fields are non-null, unlike those of the other fragment classes, because the fragment
   * selects them as required.
   */
  data class OnEventErrorOutput(
    val message: String,
    val payload: String
  )

  /**
   * Mirrors the UserOutput fragment, which selects only uid and the two name fields, all nullable
   * here.
   */
  data class OnUserOutput(
    val uid: String?,
    val firstName: String?,
    val lastName: String?
  )

  companion object {
    // Returned as-is by id(). Editing OPERATION_DOCUMENT leaves this value unchanged.
    const val OPERATION_ID: String =
        "8d3e5e9c334afeb0dda2d67ca53553731b20104c1e619392b4dcda84740cae96"

    // Returned by name() and equal to the name declared in the document text.
    const val OPERATION_NAME: String = "events"

    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * subscription events($token: String!) {
     *   events(token: $token) {
     *     type
     *     success
     *     data {
     *       __typename
     *       ... on EventGroupOutput {
     *         uid
     *         schemaCode
     *         groupType: type
     *         tempId
     *         users {
     *           uid
     *           firstName
     *           lastName
     *           jobTitle
     *           pictureFileResource {
     *             uid
     *             schemaCode
     *             path
     *             createdTime
     *           }
     *         }
     *         inactiveUsers {
     *           uid
     *           firstName
     *           lastName
     *           pictureFileResource {
     *             uid
     *             schemaCode
     *             path
     *             createdTime
     *           }
     *         }
     *         messageGroupStates {
     *           uid
     *         }
     *         createdTime
     *         updatedTime
     *       }
     *       ... on EventMessageOutput {
     *         uid
     *         schemaCode
     *         messageType: type
     *         tempId
     *         senttime
     *         user {
     *           uid
     *           firstName
     *           lastName
     *           pictureFileResource {
     *             uid
     *             schemaCode
     *             path
     *             createdTime
     *           }
     *         }
     *         subject
     *         content
     *         toUserView
     *         toUserRead
     *         group {
     *           uid
     *         }
     *       }
     *       ... on EventGroupStateOutput {
     *         uid
     *         schemaCode
     *         lastReadTimestamp
     *         group {
     *           uid
     *         }
     *         user {
     *           uid
     *         }
     *       }
     *       ... on EventErrorOutput {
     *         message
     *         payload
     *       }
     *       ... on UserOutput {
     *         uid
     *         firstName
     *         lastName
     *       }
     *     }
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String = "subscription events(\$token: String!) { events(token: \$token) { type success data { __typename ... on EventGroupOutput { uid schemaCode groupType: type tempId users { uid firstName lastName jobTitle pictureFileResource { uid schemaCode path createdTime } } inactiveUsers { uid firstName lastName pictureFileResource { uid schemaCode path createdTime } } messageGroupStates { uid } createdTime updatedTime } ... on EventMessageOutput { uid schemaCode messageType: type tempId senttime user { uid firstName lastName pictureFileResource { uid schemaCode path createdTime } } subject content toUserView toUserRead group { uid } } ... on EventGroupStateOutput { uid schemaCode lastReadTimestamp group { uid } user { uid } } ... on EventErrorOutput { message payload } ... on UserOutput { uid firstName lastName } } } }"
  }
}
