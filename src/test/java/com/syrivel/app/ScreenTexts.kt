package com.syrivel.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** What a screen shows: the texts of its views and of its Compose nodes. */
object ScreenTexts {

    /** The visible texts of [activity]: TextViews and Compose text nodes. */
    fun texts(activity: Activity): List<String> = mutableListOf<String>().also { collect(activity.window.decorView, it) }

    /** The screen's texts once they hold all of [wanted] (answers come in the background), or after [seconds]. */
    fun waitForTexts(activity: Activity, vararg wanted: String, seconds: Int = 20): List<String> {
        var texts = emptyList<String>()
        repeat(seconds * 5) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = texts(activity)
            if (texts.containsAll(wanted.toList())) return texts
            Thread.sleep(200)
        }
        return texts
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
