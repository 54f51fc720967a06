package com.syrivel.android.uicomponents.menu.style;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.syrivel.android.R;
import com.syrivel.android.uicomponents.menu.MenuItemStyle;

/**
 * Badge of the settings menu item: shows "!" in the R.id.counter badge while notifications are
 * disabled for the app (the settings screen shows the same warning on its push entry).
 */
class SettingWarningBadgeMenuItemStyle implements MenuItemStyle {

    private static final String WARNING_BADGE = "!";

    private final Context context;

    SettingWarningBadgeMenuItemStyle(Context context) {
        this.context = context;
    }

    @Override
    public View applyTo(View view) {
        TextView counterView = view.findViewById(R.id.counter);
        if (counterView != null) {
            if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                counterView.setVisibility(View.GONE);
            } else {
                counterView.setVisibility(View.VISIBLE);
                counterView.setText(WARNING_BADGE);
            }
        }
        return view;
    }
}
