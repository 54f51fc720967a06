/*
 * Assigns each message a coarse age range relative to a given day, renders that range as divider
 * text, and interleaves divider items into a message list wherever the range changes. Messages
 * must be tagged by resolveTimelineTags before segmentByDateDividers, which otherwise logs and
 * returns the list unchanged. The locale-bound formatters and string resources come from a Context
 * obtained through Koin.
 */
package com.syrivel.android.messaging.conversation

import android.content.Context
import com.syrivel.android.community.data.model.ConversationItem
import com.syrivel.android.community.data.model.DateDivider
import com.syrivel.android.community.data.model.TimelineTag
import com.syrivel.android.community.data.network.Message
import com.syrivel.android.messaging.R
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.time.temporal.ChronoUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

private val injector = object : KoinComponent {}
private val context: Context by injector.inject()
/**
 * Read on each access, so it follows the current first configured locale; the lazy formatters
 * capture it once on first use.
 */
private val locale get() = context.resources.configuration.locales[0]

private val dateDividerFormatMedium by lazy {
    DateTimeFormatter
        .ofLocalizedDate(FormatStyle.MEDIUM)
        .withLocale(locale)
}
private val dateDividerFormatDayOfWeek by lazy {
    DateTimeFormatter
        .ofPattern("cccc")
        .withLocale(locale)
}
private val currentYear =
    LocalDate.now().year.toString()

fun Message.resolveTimelineTag(now: LocalDate): Message {
    // Messages that already have a tag keep it, even when now has moved on.
    if (timelineTag != null) return this
    val date = sentTime
        .toInstant()
        .atZone(ZoneId.systemDefault())
        .toLocalDate()

    val year = date.year
    // A message from an earlier calendar year is EARLIER only when it is also more than 7 days
    // old; for example, 4 days back across the new year falls through and becomes THIS_WEEK.
    val tag = if (year < now.year &&
        ChronoUnit.DAYS.between(date, now) > ChronoUnit.WEEKS.duration.toDays()
    ) {
        TimelineTag(TimelineTag.Range.EARLIER, date)
    } else {
        val numDays = ChronoUnit.DAYS.between(date, now)
        when {
            numDays > ChronoUnit.WEEKS.duration.toDays() ->
                TimelineTag(TimelineTag.Range.THIS_YEAR, date)
            // 2 to 7 days gives THIS_WEEK; 1 day gives YESTERDAY; 0 or a negative count (a sent
            // time after now) gives TODAY, and these last two carry no date.
            numDays > 1 ->
                TimelineTag(TimelineTag.Range.THIS_WEEK, date)
            numDays > 0 ->
                TimelineTag(TimelineTag.Range.YESTERDAY, null)
            else ->
                TimelineTag(TimelineTag.Range.TODAY, null)
        }
    }
    return copy(
        timelineTag = tag
    )
}

fun List<Message>.resolveTimelineTags(now: LocalDate = LocalDate.now()) =
    map { it.resolveTimelineTag(now) }

fun TimelineTag.formatDate(): String = when (range) {
    TimelineTag.Range.TODAY -> context.getString(R.string.conversation_date_divider_today)
    TimelineTag.Range.YESTERDAY -> context.getString(R.string.conversation_date_divider_yesterday)
    TimelineTag.Range.THIS_WEEK -> {
        dateDividerFormatDayOfWeek.format(date)
            .run {
                // Day names that some locales write in lowercase get their first letter
                // titlecased.
                if (isEmpty()) {
                    this
                } else if (first().isLowerCase()) {
                    first().titlecase(locale) + substring(1)
                } else {
                    this
                }
            }
    }
    TimelineTag.Range.THIS_YEAR,
    TimelineTag.Range.EARLIER
    -> {
        val formattedDate = dateDividerFormatMedium.format(date)
        if (range == TimelineTag.Range.EARLIER) {
            formattedDate
        } else {
            // Drop the current year and any separating commas left at the ends
            formattedDate
                .replace(currentYear, "")
                .trim()
                .run {
                    trim(',')
                }
        }
    }
}

/**
 * An empty list, or any untagged message, is logged and returned as is, without dividers.
 */
fun List<Message>.segmentByDateDividers(): List<ConversationItem> {
    try {
        if (isEmpty()) {
            throw IllegalArgumentException("Provided list of messages is empty.")
        }

        if (any { it.timelineTag == null }) {
            throw IllegalArgumentException(
                "One or more messages in the provided list are missing a non-null" +
                        " TimelineTag value."
            )
        }
    } catch (exception: IllegalArgumentException) {
        Timber.e(exception)
        return this
    }

    val items = toMutableList<ConversationItem>()
    var numInserted = 0
    // A divider goes after the last message of each run of equal tags; numInserted shifts the
    // index past earlier dividers. For tags A, A, B: index 1 inserts at 2, giving A, A, D(A), B;
    // index 2 inserts at 4, giving A, A, D(A), B, D(B).
    forEachIndexed { index, message ->
        val tag = message.timelineTag!!
        val nextTag = getOrNull(index + 1)?.timelineTag

        if (tag != nextTag || index == size - 1) {
            items.add(
                index + numInserted + 1,
                DateDivider(tag)
            )
            ++numInserted
        }
    }
    return items
}

/**
 * True only when the first item is a tagged Message whose tag differs from the new message's tag;
 * a divider or an empty collection in first place gives false.
 */
fun Collection<ConversationItem>.shouldSegmentForNewMessage(message: Message): Boolean {
    val messageTag = message.timelineTag
    val conversationTopMessage = firstOrNull()
    val topMessageTag = conversationTopMessage?.timelineTag
    return messageTag != null &&
            conversationTopMessage is Message &&
            topMessageTag != null && messageTag != topMessageTag
}
