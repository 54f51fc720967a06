package com.syrivel.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * [get]'s first non-null value, the main looper run meanwhile for a bounded time (a screen's endless
 * animation, such as a progress indicator, would keep idle() from returning; downloads and answers come
 * in the background), or null after [seconds].
 */
fun <T> waitFor(seconds: Int = 30, get: () -> T?): T? {
    repeat(seconds * 5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        get()?.let { return it }
        Thread.sleep(200)
    }
    return null
}

/** What a screen shows: the texts of its views and of its Compose nodes. */
object ScreenTexts {

    /** The visible texts of [activity]: TextViews and Compose text nodes. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /** The screen's texts once they hold all of [wanted] (answers come in the background), or after [seconds]. */
    fun waitForTexts(activity: Activity, vararg wanted: String, seconds: Int = 20): List<String> {
        var texts = emptyList<String>()
        waitFor(seconds) { texts(activity).also { texts = it }.takeIf { it.containsAll(wanted.toList()) } }
        return texts
    }

    /**
     * Taps the clickable view, else the clickable Compose node, that holds [text] (as the user's tap
     * would run its click); false if none.
     */
    fun tap(activity: Activity, text: String): Boolean = tap(activity.window.decorView, text)

    /** Taps the clickable that holds [text] in the latest dialog (its own window, as a Compose AlertDialog's). */
    fun tapInDialog(text: String): Boolean = tap(ShadowDialog.getLatestDialog().window!!.decorView, text)

    private fun tap(root: View, text: String): Boolean {
        if (!clickViewHolding(root, text)) {
            val node = roots(root).firstNotNullOfOrNull { clickableHolding(it, text, null) } ?: return false
            node.config[SemanticsActions.OnClick].action?.invoke()
        }
        settle()
        return true
    }

    /** Long-presses the Compose node that holds [text] (its OnLongClick, as the user's long press would run it); false if none. */
    fun longTap(activity: Activity, text: String): Boolean {
        val node = roots(activity.window.decorView).firstNotNullOfOrNull { clickableHolding(it, text, null) } ?: return false
        node.config.getOrNull(SemanticsActions.OnLongClick)?.action?.invoke() ?: return false
        settle()
        return true
    }

    /** Types [text] into the [n]th editable Compose node, the first by default; n < 0 counts from the last (as the keyboard would set it). */
    fun type(activity: Activity, text: String, n: Int = 0) {
        val fields = roots(activity.window.decorView).flatMap { editables(it) }
        fields[if (n < 0) fields.size + n else n].config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
        settle()
    }

    private fun editables(node: SemanticsNode): List<SemanticsNode> =
        if (node.config.getOrNull(SemanticsActions.SetText) != null) listOf(node) else node.children.flatMap { editables(it) }

    /** Taps the [n]th clickable Compose node that shows no text (an icon button without a description); n < 0 counts from the last. */
    fun tapIcon(activity: Activity, n: Int) {
        val icons = roots(activity.window.decorView).flatMap { iconButtons(it) }
        icons[if (n < 0) icons.size + n else n].config[SemanticsActions.OnClick].action?.invoke()
        settle()
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    private fun clickViewHolding(view: View, text: String): Boolean {
        if (!view.isShown) return false
        if (view.isClickable && holds(view, text)) return view.performClick()
        return view is ViewGroup && (0 until view.childCount).any { clickViewHolding(view.getChildAt(it), text) }
    }

    private fun holds(view: View, text: String): Boolean = view is TextView && view.text.toString() == text ||
        view is ViewGroup && (0 until view.childCount).any { holds(view.getChildAt(it), text) }

    private fun iconButtons(node: SemanticsNode): List<SemanticsNode> =
        if (node.config.getOrNull(SemanticsActions.OnClick) != null && texts(node).isEmpty()) listOf(node)
        else node.children.flatMap { iconButtons(it) }

    private fun texts(node: SemanticsNode): List<String> = mutableListOf<String>().also { collect(node, it) }

    private fun clickableHolding(node: SemanticsNode, text: String, clickable: SemanticsNode?): SemanticsNode? {
        val here = if (node.config.getOrNull(SemanticsActions.OnClick) != null) node else clickable
        val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        if (text in shown && here != null) return here
        return node.children.firstNotNullOfOrNull { clickableHolding(it, text, here) }
    }

    private fun roots(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        // a Compose root, then those of the views it holds (AndroidView, AndroidViewBinding)
        else -> listOfNotNull((view as? RootForTest)?.semanticsOwner?.unmergedRootSemanticsNode) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && !view.text.isNullOrBlank()) texts += view.text.toString()
        if (view is RootForTest) collect(view.semanticsOwner.unmergedRootSemanticsNode, texts)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }

    private fun collect(node: SemanticsNode, texts: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { if (it.isNotBlank()) texts += it.text }
        node.config.getOrNull(SemanticsProperties.EditableText)?.let { if (it.isNotBlank()) texts += it.text }
        node.children.forEach { collect(it, texts) }
    }
}
