/*
 * Defers a task until a view is on screen. Listeners on the view tree observer recompute
 * visibility on every scroll change and global layout. A task given while the view is hidden is
 * held, then posted to the view once a recomputation finds it visible. Callers must call destroy
 * to detach the listeners.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class VisibilityCheckDelegate {

    private final View view;
    private Runnable pendingRunnable;
    /**
     * Last computed state; it stays false until the first scroll or layout callback, so an early
     * call is deferred even for a view already showing.
     */
    private boolean viewVisible;
    private ViewTreeObserver.OnScrollChangedListener onScrollChange;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayout;
    
    public VisibilityCheckDelegate(View view) {
        this.view = view;
        addEventListeners();
    }

    public void destroy() {
        clearPendingRunnable();
        removeEventListeners();
    }

    public void runWhenVisible(Runnable runnable) {

        // Only one task is held; a second call while the view is hidden replaces the first, which
        // then never runs.
        if(viewVisible)
            run(runnable);
        else
            setPendingRunnable(runnable);
    }

    private void run(Runnable runnable) {
        // Posted to the view's message queue so it runs on the UI thread
        view.post(runnable);
    }

    /**
     * Removes all event listeners associated with VisibilityCheckDelegate
     */
    private void removeEventListeners() {
        view.getViewTreeObserver()
                .removeOnScrollChangedListener(onScrollChange);
        view.getViewTreeObserver()
                .removeOnGlobalLayoutListener(onGlobalLayout);
    }

    private void setPendingRunnable(Runnable pendingRunnable) {
        this.pendingRunnable = pendingRunnable;
    }

    private void addEventListeners() {
        // The method will be executed when changing the position of the view
        onScrollChange = this::updateAppearance;

        // The method will be executed in the event of a change in the displayed elements
        onGlobalLayout = this::updateAppearance;
        // The listener objects are kept in fields because removal in destroy needs the same
        // instances that were added.
        view.getViewTreeObserver()
                .addOnScrollChangedListener(onScrollChange);
        view.getViewTreeObserver()
                .addOnGlobalLayoutListener(onGlobalLayout);
    }

    private void updateAppearance() {
        updateVisibilityStatus();
        resolvePendingMessage();
    }

    private void resolvePendingMessage() {

        if(viewVisible && hasPendingRunnable()) {
            run(pendingRunnable);
            // Cleared after posting so later layout or scroll callbacks do not run the task again.
            clearPendingRunnable();
        }
    }

    private void updateVisibilityStatus() {
        final Rect scrollBounds = new Rect();
        final View scrollParent = (View) view.getParent();
        if(scrollParent != null) 
            scrollParent.getHitRect(scrollBounds);
        
        // getGlobalVisibleRect returns true when any part of the view is visible and writes that
        // area into scrollBounds, replacing the parent hit rect set above.
        viewVisible = view.getGlobalVisibleRect(scrollBounds);
    }

    private boolean hasPendingRunnable() {
        return pendingRunnable != null;
    }

    private void clearPendingRunnable() {
        setPendingRunnable(null);
    }
}
