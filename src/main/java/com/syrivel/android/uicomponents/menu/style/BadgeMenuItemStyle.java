/*
 * Shows a menu item's counter badge for one counter id, reading the value from CounterList each
 * time the style is applied.
 */
package com.syrivel.android.uicomponents.menu.style;

import android.view.View;
import android.widget.TextView;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;
import com.syrivel.android.uicomponents.menu.parsing.CounterList;
import com.syrivel.features.login.data.local.UserLocalDataSource;

class BadgeMenuItemStyle implements MenuItemStyle {
    private TextView counterView;
    private final String counterId;

    BadgeMenuItemStyle(String counterId) {
        this.counterId = counterId;
    }

    @Override
    public View applyTo(View view) {
        counterView = view.findViewById(R.id.counter);
        updateCounterView();
        return view;
    }

    private void updateCounterView() {
        int counterNumber = 0;
        // Without a logged-in user the count stays 0, which hides the badge.
        boolean showCounter = counterView != null && UserLocalDataSource.INSTANCE.isUserLogged();
        if (showCounter) {
            counterNumber = CounterList.getCounterResult(this.counterId);
        }

        if (counterView != null) {
            // Zero hides the view entirely. Any other value is shown as text; for a SUM counter
            // that value is the whole notification total.
            if (counterNumber == 0) {
                counterView.setVisibility(View.GONE);
            } else {
                counterView.setVisibility(View.VISIBLE);
                counterView.setText(String.valueOf(counterNumber));
            }
        }
    }
}
