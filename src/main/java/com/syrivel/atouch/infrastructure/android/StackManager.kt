/*
 * Tracks page navigation on top of the Koin-provided ActivityStackManager.
 * addPageToNavigationHistory pushes a page unless it is the login page or equals the current top.
 * It then trims the oldest entry at the size cap, clears the back flag and posts an
 * OnOpenPageEvent. popLastPage sets the back flag and removes the top, and resetPages seeds
 * history with the main page. activityStackManagerModule must be loaded for the injected stack to
 * resolve.
 */
package com.syrivel.atouch.infrastructure.android

import android.app.Activity
import android.content.Context

import com.syrivel.android.R
import com.syrivel.atouch.infrastructure.android.application.event.BaseEventBus
import com.syrivel.atouch.infrastructure.android.application.event.OnOpenPageEvent
import com.syrivel.common.MAX_HISTORY_HEAP

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.dsl.module

object StackManager : KoinComponent {

    private val stack by inject<ActivityStackManager>()

    var currentActivity: Activity?
        get() = stack.currentActivity
        set(activity) {
            stack.currentActivity = activity
        }

    /**
     * Set on each add and read when choosing which page id to announce.
     */
    private var currentPageIsLoginPage: Boolean = false

    /**
     * Resolved from the Koin Context on first use, then compared against each added id.
     */
    private val loginPage by lazy { get<Context>().resources.getString(R.string.login_required_page_id) }

    /**
     * An empty history yields an "Application" page with an empty parameter, the same id AppState
     * starts with.
     */
    val currentPage: PageHistory
        get() = if (stack.historyOfPages.isEmpty()) {
            PageHistory("Application", "")
        } else {
            stack.historyOfPages.lastElement()
        }

    fun resetPages() {
        stack.historyOfPages.clear()
        stack.historyOfPages.add(PageHistory(get<Context>().resources.getString(R.string.main_page_id), ""))
    }

    fun popLastPage(): String {
        return try {
            AppState.backButtonPressed = true
            // lastIndexOf(lastElement()) is the top index, so the top is removed. The result is
            // the new top's id, or "" when lastElement throws because history was or became empty.
            // Example: [main, A] returns "main", and [A] returns "". backButtonPressed stays true
            // even on the empty path.
            stack.historyOfPages.removeAt(stack.historyOfPages.lastIndexOf(stack.historyOfPages.lastElement()))
            stack.historyOfPages.lastElement().pageId
        } catch (e: NoSuchElementException) {
            ""
        }
    }

    fun addPageToNavigationHistory(id: String?, hasSlideView: Boolean, parameterId: String?) {
        AppState.hasSlideView = hasSlideView

        // A missing or empty id resets history to the main page.
        if (id.isNullOrEmpty()) {
            currentPageIsLoginPage = false
            resetPages()
        } else {
            val page = PageHistory(id, parameterId)
            currentPageIsLoginPage = id == loginPage
            // The login page is never pushed, and a page equal to the current top is not pushed a
            // second time.
            if (!currentPageIsLoginPage && (stack.historyOfPages.empty() || currentPage != page)) {
                stack.historyOfPages.add(page)
            }
        }
        // This runs after every add or reset: when the size equals MAX_HISTORY_HEAP, the oldest
        // entry at index 0 is dropped.
        if (stack.historyOfPages.size == MAX_HISTORY_HEAP) {
            stack.historyOfPages.removeAt(0)
        }

        AppState.backButtonPressed = false

        // The login page is announced by its raw id because it was not pushed. Other calls
        // announce the current top, which is the main page after an empty-id reset.
        BaseEventBus.post(
            if (currentPageIsLoginPage) OnOpenPageEvent(id, parameterId) else OnOpenPageEvent(currentPage.pageId, parameterId)
        )
    }

    fun previousPageDoesntExist(): Boolean {
        // True when history has fewer than two entries or the second-from-top id is empty.
        // Example: [main, A] gives false, while [A] gives true.
        val previousPageId =
                if (stack.historyOfPages.size >= 2)
                    stack.historyOfPages[stack.historyOfPages.size - 2].pageId
                else
                    ""
        return previousPageId.isEmpty()
    }
}

/**
 * Registers a single ActivityStackManager, so every injection of the stack shares the same history
 * and current Activity.
 */
val activityStackManagerModule = module {
    single { ActivityStackManager() }
}
