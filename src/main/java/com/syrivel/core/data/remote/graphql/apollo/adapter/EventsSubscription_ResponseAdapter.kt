/*
 * Converts the JSON payload of the events subscription into EventsSubscription model objects and
 * back. Data reads the top-level events field and passes it to Events. Events reads type, success
 * and a data object, and hands that object to Data1. Data1 reads __typename first, then rewinds
 * the buffered reader and parses the same object again with whichever type-specific adapter
 * matches. Those adapters pass nested objects and lists to smaller adapters such as User, Group
 * and the PictureFileResource variants; each fromJson accepts fields in any order, while each
 * toJson writes them in a fixed order.
 */
package com.syrivel.core.data.remote.graphql.apollo.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes
import com.syrivel.core.data.remote.graphql.apollo.EventsSubscription
import com.syrivel.core.data.remote.graphql.apollo.type.EventEnum
import com.syrivel.core.data.remote.graphql.apollo.type.GroupTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.MessageTypeEnum
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.EventEnum_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.GroupTypeEnum_ResponseAdapter
import com.syrivel.core.data.remote.graphql.apollo.type.adapter.MessageTypeEnum_ResponseAdapter

/**
 * Groups one Adapter object per response shape. None of the objects holds mutable state, so the
 * same instance serves every call and every nested use.
 */
public object EventsSubscription_ResponseAdapter {
  public object Data : Adapter<EventsSubscription.Data> {
    /**
     * These are the field names this adapter reads. selectName returns the position of a name in
     * this list, so the numbered when branches depend on the order of entries. The same holds for
     * every RESPONSE_NAMES in this file: adding or reordering a name means renumbering the
     * branches that match it.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "events",
    )

    /**
     * No beginObject is issued here, so the caller must already have opened the root object. The
     * loop ends when selectName returns a number outside the list, which the Apollo readers do at
     * the end of the object. Names not in the list are skipped along the way.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): EventsSubscription.Data {
      var _events: EventsSubscription.Events? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Events.obj() opens and closes the nested JSON object around Events.fromJson. If events
          // appears twice, the later value overwrites the earlier one.
          0 -> _events = Events.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A payload with no events field fails here with a NullPointerException from !!, rather than
      // producing a Data with a missing value.
      return EventsSubscription.Data(
        events = _events!!
      )
    }

    /**
     * Writes only the events name and its value. The braces of the root object are left to the
     * caller, mirroring fromJson.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.Data
    ) {
      // The name must be written before the value, since JsonWriter pairs each value with the name
      // written just before it.
      writer.name("events")
      Events.obj().toJson(writer, customScalarAdapters, value.events)
    }
  }

  /**
   * Parses the envelope of one event: the event kind, a success flag and the data object whose
   * shape varies. All three fields are required.
   */
  public object Events : Adapter<EventsSubscription.Events> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "type",
      "success",
      "data",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.Events {
      var _type: EventEnum? = null
      var _success: Boolean? = null
      var _data: EventsSubscription.Data1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _type = EventEnum_ResponseAdapter.fromJson(reader, customScalarAdapters)
          1 -> _success = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the whole nested object in memory before Data1 reads it. Data1
          // depends on this, because it calls reader.rewind() to read the same object more than
          // once.
          2 -> _data = Data1.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each of the three fields is required. For example, a payload holding type and success but
      // no data ends with a NullPointerException, even though the other two were read.
      return EventsSubscription.Events(
        type = _type!!,
        success = _success!!,
        `data` = _data!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.Events
    ) {
      // Field order on output is type, success, data, regardless of the order in which fromJson
      // received them.
      writer.name("type")
      EventEnum_ResponseAdapter.toJson(writer, customScalarAdapters, value.type)

      writer.name("success")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.success)

      // The same buffered obj(true) wrapper is used on output. Data1.toJson writes only fields;
      // the wrapper adds the braces.
      writer.name("data")
      Data1.obj(true).toJson(writer, customScalarAdapters, value.data)
    }
  }

  /**
   * Models a data object whose shape is chosen by __typename. It carries the typename plus one
   * nullable slot per known shape. At most one slot is filled on parse, because each check below
   * names a different single type.
   */
  public object Data1 : Adapter<EventsSubscription.Data1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    /**
     * Reads the same buffered object in two passes. The first pass picks out only __typename and
     * skips every other field. The second pass, for the matching type, rewinds and does a full
     * read with that type's adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.Data1 {
      var __typename: String? = null
      // These five stay null unless the matching possibleTypes check below passes.
      var onEventGroupOutput: EventsSubscription.OnEventGroupOutput? = null
      var onEventMessageOutput: EventsSubscription.OnEventMessageOutput? = null
      var onEventGroupStateOutput: EventsSubscription.OnEventGroupStateOutput? = null
      var onEventErrorOutput: EventsSubscription.OnEventErrorOutput? = null
      var onUserOutput: EventsSubscription.OnUserOutput? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is selected in this pass. Other fields such as uid or content are
          // skipped here and read after the rewind by the type-specific adapter.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // __typename is the only field required at this level. Without it, check throws
      // IllegalStateException with the message below, and no type-specific parsing is attempted.
      check(__typename != null) {
        "__typename was not found"
      }

      // possibleTypes with one name evaluates to true only when __typename equals that name. For
      // example, a typename of EventMessageOutput fails this check and passes the next one.
      if (possibleTypes("EventGroupOutput").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
      )) {
        // rewind moves the reader back to the start of the buffered object, so OnEventGroupOutput
        // sees every field, including those skipped in the typename pass. Without it the reader
        // would sit at the end of the object, and every field would come back null.
        reader.rewind()
        onEventGroupOutput = OnEventGroupOutput.fromJson(reader, customScalarAdapters)
      }

      // Each check repeats the same rewind-and-read steps. The checks are separate if statements
      // rather than else branches, so their order does not change which slot gets filled.
      if (possibleTypes("EventMessageOutput").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
      )) {
        reader.rewind()
        onEventMessageOutput = OnEventMessageOutput.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("EventGroupStateOutput").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
      )) {
        reader.rewind()
        onEventGroupStateOutput = OnEventGroupStateOutput.fromJson(reader, customScalarAdapters)
      }

      if (possibleTypes("EventErrorOutput").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
      )) {
        reader.rewind()
        onEventErrorOutput = OnEventErrorOutput.fromJson(reader, customScalarAdapters)
      }

      // A typename outside these five, for example Foo, matches none of the checks. The result
      // then carries only __typename, with every slot null.
      if (possibleTypes("UserOutput").evaluate(
          customScalarAdapters.adapterContext.variables(),
          __typename,
          customScalarAdapters.adapterContext,
          null,
      )) {
        reader.rewind()
        onUserOutput = OnUserOutput.fromJson(reader, customScalarAdapters)
      }

      return EventsSubscription.Data1(
        __typename = __typename,
        onEventGroupOutput = onEventGroupOutput,
        onEventMessageOutput = onEventMessageOutput,
        onEventGroupStateOutput = onEventGroupStateOutput,
        onEventErrorOutput = onEventErrorOutput,
        onUserOutput = onUserOutput
      )
    }

    /**
     * Writes __typename and then the fields of each non-null slot directly into the same object.
     * This flattens the value back into the single-object shape that fromJson read. The braces
     * come from the obj(true) wrapper used in Events.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.Data1
    ) {
      // __typename goes first so that a reader reading this output can pick out the type before
      // the other fields.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Slot adapters write fields without opening an object of their own. For an
      // EventMessageOutput value, the output is one object holding __typename followed by uid,
      // schemaCode and the other message fields.
      if (value.onEventGroupOutput != null) {
        OnEventGroupOutput.toJson(writer, customScalarAdapters, value.onEventGroupOutput)
      }

      if (value.onEventMessageOutput != null) {
        OnEventMessageOutput.toJson(writer, customScalarAdapters, value.onEventMessageOutput)
      }

      if (value.onEventGroupStateOutput != null) {
        OnEventGroupStateOutput.toJson(writer, customScalarAdapters,
            value.onEventGroupStateOutput)
      }

      if (value.onEventErrorOutput != null) {
        OnEventErrorOutput.toJson(writer, customScalarAdapters, value.onEventErrorOutput)
      }

      if (value.onUserOutput != null) {
        OnUserOutput.toJson(writer, customScalarAdapters, value.onUserOutput)
      }
    }
  }

  /**
   * Reads group-shaped event data. Every field is nullable here, so a missing field, a JSON null
   * or an absent list all become null rather than failing the parse.
   */
  public object OnEventGroupOutput : Adapter<EventsSubscription.OnEventGroupOutput> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "groupType",
      "tempId",
      "users",
      "inactiveUsers",
      "messageGroupStates",
      "createdTime",
      "updatedTime",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.OnEventGroupOutput {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _groupType: GroupTypeEnum? = null
      var _tempId: String? = null
      var _users: List<EventsSubscription.User>? = null
      var _inactiveUsers: List<EventsSubscription.InactiveUser>? = null
      var _messageGroupStates: List<EventsSubscription.MessageGroupState>? = null
      var _createdTime: String? = null
      var _updatedTime: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null into null before GroupTypeEnum_ResponseAdapter is asked
          // to map a value to the enum.
          2 -> _groupType = GroupTypeEnum_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          3 -> _tempId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null gives a null list, and an empty array gives an empty list. Each element is
          // parsed with User.obj(), which opens and closes that element's object. There is no
          // nullable wrapper on the elements, so array entries are expected to be objects.
          4 -> _users = User.obj().list().nullable().fromJson(reader,
              customScalarAdapters)
          5 -> _inactiveUsers = InactiveUser.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          // Each group state entry carries only a uid. See MessageGroupState.
          6 -> _messageGroupStates = MessageGroupState.obj().list().nullable()
              .fromJson(reader, customScalarAdapters)
          7 -> _createdTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          8 -> _updatedTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Values pass through exactly as read. No defaults are filled in for absent fields.
      return EventsSubscription.OnEventGroupOutput(
        uid = _uid,
        schemaCode = _schemaCode,
        groupType = _groupType,
        tempId = _tempId,
        users = _users,
        inactiveUsers = _inactiveUsers,
        messageGroupStates = _messageGroupStates,
        createdTime = _createdTime,
        updatedTime = _updatedTime
      )
    }

    /**
     * Writes all nine names, including those whose value is null. A round trip therefore turns an
     * absent field into an explicit null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.OnEventGroupOutput
    ) {
      // Each nullable adapter writes a JSON null when its value is null, so the name written just
      // before it always gets a value.
      writer.name("uid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("groupType")
      GroupTypeEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.groupType)

      writer.name("tempId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tempId)

      writer.name("users")
      User.obj().list().nullable().toJson(writer, customScalarAdapters,
          value.users)

      writer.name("inactiveUsers")
      InactiveUser.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.inactiveUsers)

      writer.name("messageGroupStates")
      MessageGroupState.obj().list().nullable().toJson(writer,
          customScalarAdapters, value.messageGroupStates)

      writer.name("createdTime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdTime)

      writer.name("updatedTime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.updatedTime)
    }
  }

  /**
   * An entry in a group's users list. uid, firstName and lastName are required; jobTitle and the
   * picture are optional.
   */
  public object User : Adapter<EventsSubscription.User> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "firstName",
      "lastName",
      "jobTitle",
      "pictureFileResource",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.User {
      var _uid: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _jobTitle: String? = null
      var _pictureFileResource: EventsSubscription.PictureFileResource? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _jobTitle = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null picture gives null. A present picture object must contain uid, schemaCode
          // and path, or the parse fails.
          4 -> _pictureFileResource = PictureFileResource.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A user entry missing uid, firstName or lastName throws NullPointerException. The exception
      // is not caught here, the enclosing list adapter or Data1, so it ends the parse of the whole
      // event.
      return EventsSubscription.User(
        uid = _uid!!,
        firstName = _firstName!!,
        lastName = _lastName!!,
        jobTitle = _jobTitle,
        pictureFileResource = _pictureFileResource
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.User
    ) {
      // Required strings go through StringAdapter, so a null value cannot be written for them.
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("jobTitle")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jobTitle)

      writer.name("pictureFileResource")
      PictureFileResource.obj().nullable().toJson(writer, customScalarAdapters,
          value.pictureFileResource)
    }
  }

  /**
   * The picture of an active group user. PictureFileResource1 and PictureFileResource2 have the
   * same fields and rules and differ only in the model class they build.
   */
  public object PictureFileResource : Adapter<EventsSubscription.PictureFileResource> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "path",
      "createdTime",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.PictureFileResource {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _path: String? = null
      var _createdTime: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _path = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // uid, schemaCode and path must be present; createdTime may be absent or null. For example,
      // an object with only uid and path fails on schemaCode.
      return EventsSubscription.PictureFileResource(
        uid = _uid!!,
        schemaCode = _schemaCode!!,
        path = _path!!,
        createdTime = _createdTime
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.PictureFileResource
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("path")
      StringAdapter.toJson(writer, customScalarAdapters, value.path)

      writer.name("createdTime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdTime)
    }
  }

  /**
   * Same as User but without jobTitle. Its picture is parsed into PictureFileResource1.
   */
  public object InactiveUser : Adapter<EventsSubscription.InactiveUser> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "firstName",
      "lastName",
      "pictureFileResource",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.InactiveUser {
      var _uid: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      // Absent or null pictures stay null; only a present picture object is checked for its
      // required fields.
      var _pictureFileResource: EventsSubscription.PictureFileResource1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pictureFileResource = PictureFileResource1.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.InactiveUser(
        uid = _uid!!,
        firstName = _firstName!!,
        lastName = _lastName!!,
        pictureFileResource = _pictureFileResource
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.InactiveUser
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("pictureFileResource")
      PictureFileResource1.obj().nullable().toJson(writer, customScalarAdapters,
          value.pictureFileResource)
    }
  }

  /**
   * Picture variant used by InactiveUser; the same required and optional rules apply as in
   * PictureFileResource.
   */
  public object PictureFileResource1 : Adapter<EventsSubscription.PictureFileResource1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "path",
      "createdTime",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.PictureFileResource1 {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _path: String? = null
      var _createdTime: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _path = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.PictureFileResource1(
        uid = _uid!!,
        schemaCode = _schemaCode!!,
        path = _path!!,
        createdTime = _createdTime
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.PictureFileResource1
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("path")
      StringAdapter.toJson(writer, customScalarAdapters, value.path)

      writer.name("createdTime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdTime)
    }
  }

  /**
   * Reads only a required uid from each message group state entry. Any other field in the entry is
   * skipped by selectName.
   */
  public object MessageGroupState : Adapter<EventsSubscription.MessageGroupState> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.MessageGroupState {
      var _uid: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // An entry without uid fails the whole group event with NullPointerException.
      return EventsSubscription.MessageGroupState(
        uid = _uid!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.MessageGroupState
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)
    }
  }

  /**
   * Reads message-shaped event data. All eleven fields are nullable, including the nested user and
   * group, so partial payloads parse without error. Fields inside user and group become required
   * only once those objects are present.
   */
  public object OnEventMessageOutput : Adapter<EventsSubscription.OnEventMessageOutput> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "messageType",
      "tempId",
      "senttime",
      "user",
      "subject",
      "content",
      "toUserView",
      "toUserRead",
      "group",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.OnEventMessageOutput {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _messageType: MessageTypeEnum? = null
      var _tempId: String? = null
      // senttime is kept as the raw string from the payload, like createdTime elsewhere. No time
      // parsing happens in this file.
      var _senttime: String? = null
      var _user: EventsSubscription.User1? = null
      var _subject: String? = null
      var _content: String? = null
      var _toUserView: Boolean? = null
      var _toUserRead: Boolean? = null
      var _group: EventsSubscription.Group? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _messageType = MessageTypeEnum_ResponseAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          3 -> _tempId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _senttime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null user gives null. A present user object must contain uid, firstName and
          // lastName, or the parse fails.
          5 -> _user = User1.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> _subject = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          7 -> _content = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // NullableBooleanAdapter keeps three states: true, false, or null when the field is
          // missing or null. Callers must not read null as false.
          8 -> _toUserView = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          9 -> _toUserRead = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // group carries only the group's uid, which is required once the object is present.
          10 -> _group = Group.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.OnEventMessageOutput(
        uid = _uid,
        schemaCode = _schemaCode,
        messageType = _messageType,
        tempId = _tempId,
        senttime = _senttime,
        user = _user,
        subject = _subject,
        content = _content,
        toUserView = _toUserView,
        toUserRead = _toUserRead,
        group = _group
      )
    }

    /**
     * Writes the eleven names in list order and emits null for every empty value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.OnEventMessageOutput
    ) {
      writer.name("uid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("messageType")
      MessageTypeEnum_ResponseAdapter.nullable().toJson(writer, customScalarAdapters,
          value.messageType)

      writer.name("tempId")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.tempId)

      writer.name("senttime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.senttime)

      writer.name("user")
      User1.obj().nullable().toJson(writer, customScalarAdapters, value.user)

      writer.name("subject")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.subject)

      writer.name("content")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.content)

      writer.name("toUserView")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.toUserView)

      writer.name("toUserRead")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.toUserRead)

      writer.name("group")
      Group.obj().nullable().toJson(writer, customScalarAdapters, value.group)
    }
  }

  /**
   * The sender of a message. uid and both names are required; the optional picture is parsed into
   * PictureFileResource2.
   */
  public object User1 : Adapter<EventsSubscription.User1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "firstName",
      "lastName",
      "pictureFileResource",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.User1 {
      var _uid: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      var _pictureFileResource: EventsSubscription.PictureFileResource2? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _pictureFileResource = PictureFileResource2.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.User1(
        uid = _uid!!,
        firstName = _firstName!!,
        lastName = _lastName!!,
        pictureFileResource = _pictureFileResource
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.User1
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("firstName")
      StringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      StringAdapter.toJson(writer, customScalarAdapters, value.lastName)

      writer.name("pictureFileResource")
      PictureFileResource2.obj().nullable().toJson(writer, customScalarAdapters,
          value.pictureFileResource)
    }
  }

  /**
   * Picture variant used by User1; the same required and optional rules apply as in
   * PictureFileResource.
   */
  public object PictureFileResource2 : Adapter<EventsSubscription.PictureFileResource2> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "path",
      "createdTime",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.PictureFileResource2 {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _path: String? = null
      var _createdTime: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _path = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdTime = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.PictureFileResource2(
        uid = _uid!!,
        schemaCode = _schemaCode!!,
        path = _path!!,
        createdTime = _createdTime
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.PictureFileResource2
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      StringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("path")
      StringAdapter.toJson(writer, customScalarAdapters, value.path)

      writer.name("createdTime")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.createdTime)
    }
  }

  /**
   * A reference to the group a message belongs to, holding only its required uid.
   */
  public object Group : Adapter<EventsSubscription.Group> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.Group {
      var _uid: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.Group(
        uid = _uid!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.Group
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)
    }
  }

  /**
   * Reads group-state event data: an optional uid, schemaCode and lastReadTimestamp, plus optional
   * references to a group and a user. Each reference carries only a uid.
   */
  public object OnEventGroupStateOutput : Adapter<EventsSubscription.OnEventGroupStateOutput> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "schemaCode",
      "lastReadTimestamp",
      "group",
      "user",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.OnEventGroupStateOutput {
      var _uid: String? = null
      var _schemaCode: String? = null
      var _lastReadTimestamp: Int? = null
      var _group: EventsSubscription.Group1? = null
      var _user: EventsSubscription.User2? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _schemaCode = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // lastReadTimestamp is read as a nullable Int, unlike the time fields elsewhere in this
          // file, which stay strings.
          2 -> _lastReadTimestamp = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _group = Group1.obj().nullable().fromJson(reader, customScalarAdapters)
          4 -> _user = User2.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.OnEventGroupStateOutput(
        uid = _uid,
        schemaCode = _schemaCode,
        lastReadTimestamp = _lastReadTimestamp,
        group = _group,
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.OnEventGroupStateOutput
    ) {
      writer.name("uid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("schemaCode")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.schemaCode)

      writer.name("lastReadTimestamp")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.lastReadTimestamp)

      writer.name("group")
      Group1.obj().nullable().toJson(writer, customScalarAdapters, value.group)

      writer.name("user")
      User2.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  /**
   * Same shape as Group, but builds Group1, the group reference used by group-state events.
   */
  public object Group1 : Adapter<EventsSubscription.Group1> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.Group1 {
      var _uid: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.Group1(
        uid = _uid!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.Group1
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)
    }
  }

  /**
   * The user reference in a group-state event. When the object is present, only its uid is read,
   * and that uid is required.
   */
  public object User2 : Adapter<EventsSubscription.User2> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.User2 {
      var _uid: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.User2(
        uid = _uid!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.User2
    ) {
      writer.name("uid")
      StringAdapter.toJson(writer, customScalarAdapters, value.uid)
    }
  }

  /**
   * Reads error event data. Both message and payload are required, so an error event missing
   * either one fails to parse instead of producing a partly empty error.
   */
  public object OnEventErrorOutput : Adapter<EventsSubscription.OnEventErrorOutput> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "message",
      "payload",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.OnEventErrorOutput {
      var _message: String? = null
      var _payload: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _message = StringAdapter.fromJson(reader, customScalarAdapters)
          // payload is read with StringAdapter, like message, so it is held as text rather than
          // split into fields.
          1 -> _payload = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.OnEventErrorOutput(
        message = _message!!,
        payload = _payload!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.OnEventErrorOutput
    ) {
      writer.name("message")
      StringAdapter.toJson(writer, customScalarAdapters, value.message)

      writer.name("payload")
      StringAdapter.toJson(writer, customScalarAdapters, value.payload)
    }
  }

  /**
   * Reads user-shaped event data. All three fields are optional, so even an empty object produces
   * an OnUserOutput with every field null.
   */
  public object OnUserOutput : Adapter<EventsSubscription.OnUserOutput> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "uid",
      "firstName",
      "lastName",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        EventsSubscription.OnUserOutput {
      var _uid: String? = null
      var _firstName: String? = null
      var _lastName: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _uid = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _firstName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _lastName = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return EventsSubscription.OnUserOutput(
        uid = _uid,
        firstName = _firstName,
        lastName = _lastName
      )
    }

    /**
     * Writes uid, firstName and lastName even when they are null, so the output always contains
     * all three names.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: EventsSubscription.OnUserOutput
    ) {
      writer.name("uid")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.uid)

      writer.name("firstName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.firstName)

      writer.name("lastName")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.lastName)
    }
  }
}
