/*
 * Shows a full-screen consent page for the statistics permission, with localized title, body,
 * checkbox label and footer text fetched at runtime, a tappable checkbox row, a privacy-policy
 * footer and a continue button. The checkbox icon mirrors the permission held by
 * GdprPolicyManager: initToggle draws it once on creation, and toggle flips the stored value and
 * redraws it. Pressing continue records that the page has been displayed and closes it. Back
 * presses are ignored, so continue is the only exit the page itself offers.
 */
package com.syrivel.infrastructure.android.activity.policy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.data.local.configurations.EditionPackageResources;
import com.syrivel.editionsmanager.domain.ConfigurationRepository;
import com.syrivel.editionsmanager.utils.GdprPolicyManager;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;

public class PolicyMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called right after super.onCreate so the slide animation applies to this activity's
        // entrance; finish reuses the same pair on the way out.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        setContentView(R.layout.policy_activity);
        EditionPackageResources resources = EditionPackageResources.Companion.getInstance();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final ImageView userIcon = findViewById(R.id.policy_checkbox_app_user_icon);
        userIcon.setColorFilter(resources.getTone6());
        // Draws the initial icon from the stored permission before any tap can change it.
        initToggle(userIcon);

        final View container = findViewById(R.id.policy_checkbox_app_container);
        // The whole row, not just the icon, toggles the permission.
        container.setOnClickListener(v -> toggle(userIcon));

        final Button button = findViewById(R.id.policy_button_continue);
        button.setBackgroundColor(resources.getTone6());
        button.setOnClickListener(v -> {
            // Only this button marks the page as shown, since back presses are swallowed below.
            GdprPolicyManager.INSTANCE.setHasBeenDisplayed();
            finish();
        });

        TextView footer = findViewById(R.id.policy_setting_footer);
        // LinkMovementMethod makes link spans inside the localized footer text clickable, in
        // addition to the footer's own click listener set further down.
        footer.setMovementMethod(LinkMovementMethod.getInstance());

        String gdprConditionText = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_title");
        ((TextView) findViewById(R.id.policy_text_title)).setText(gdprConditionText);

        gdprConditionText = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_text");
        ((TextView) findViewById(R.id.policy_text_main)).setText(gdprConditionText);

        gdprConditionText = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_preference_checkbox_app_user_information");
        ((TextView) findViewById(R.id.policy_checkbox_app_user_information)).setText(gdprConditionText);

        gdprConditionText = LocalizableResourceUtils.INSTANCE.getLocalizedString("policy_main_footer");
        footer.setText(gdprConditionText);
        footer.setOnClickListener(view -> {
            // The privacy URL is read from the current configuration at tap time, not when the
            // page was created.
            String baseUrl = ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig().getPrivacyURL();
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(baseUrl)));
        });
    }

    private void initToggle(final ImageView userIcon) {
        if (GdprPolicyManager.INSTANCE.getHasPermissionForStatistics()) {
            userIcon.setImageResource(R.drawable.checkbox_optin);
        } else {
            userIcon.setImageResource(R.drawable.checkbox_optout);
        }
    }

    public void toggle(final ImageView userIcon) {
        // Reads the stored value, writes its inverse and draws the icon for the new state. For
        // example, stored true leads to setPermission(false) and the opt-out icon.
        boolean hasPermission = GdprPolicyManager.INSTANCE.getHasPermissionForStatistics();
        GdprPolicyManager.INSTANCE.setPermission(!hasPermission);
        if (hasPermission) {
            userIcon.setImageResource(R.drawable.checkbox_optout);
        } else {
            userIcon.setImageResource(R.drawable.checkbox_optin);
        }
    }

    /**
     * Leaving this empty means back does nothing, keeping the user on the page until continue is
     * pressed.
     */
    @Override
    public void onBackPressed() {
        // Disable backpress
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that closing plays the same slide animation as opening.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
    }
}
