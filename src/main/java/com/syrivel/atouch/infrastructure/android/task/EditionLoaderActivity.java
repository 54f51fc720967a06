/*
 * Walks through the screens shown after an edition is opened. onCreate resets the edition-level
 * Koin scopes and builds a queue: onboarding, an optional notification opt-in, an optional GDPR
 * policy screen, then HomeActivity. start shows any splash screens first. Their result, like the
 * result of each queued screen, comes back through onActivityResult, which calls showStartupScreen
 * for the next entry. The last entry opens in a fresh task, the decorated intent is then
 * processed, and the loader finishes.
 */
package com.syrivel.atouch.infrastructure.android.task;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.syrivel.android.R;
import com.syrivel.common.di.KoinScopes;
import com.syrivel.container.data.local.sharedpreferences.EditionPreferences;
import com.syrivel.editionsmanager.utils.GdprPolicyManager;
import com.syrivel.features.onboarding.presentation.OnboardingActivity;
import com.syrivel.features.permissions.PushNotificationsOptInActivity;
import com.syrivel.features.splahscreen.data.SplashScreenRepository;
import com.syrivel.features.splahscreen.data.model.Splashscreen;
import com.syrivel.infrastructure.android.activity.HomeActivity;
import com.syrivel.infrastructure.android.activity.policy.PolicyMainActivity;
import com.syrivel.infrastructure.android.broadcastreceiver.decorator.intent.DecoratedIntent;
import com.syrivel.sharedpreferences.repository.ApplicationPreferences;

import java.util.ArrayList;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Runs the screens shown once an edition is loaded: the show's commercial splash screens,
 * onboarding, the optional push notification opt-in and GDPR policy screens, then the home screen.
 *
 * @see OnboardingActivity
 * @see HomeActivity
 */
public class EditionLoaderActivity extends AppCompatActivity {

    /**
     * Request code for queued screens; onActivityResult also accepts the splash screen request
     * code.
     */
    private static final int STARTUP_EDITION_FINISHED_REQUEST_CODE = 3653;
    DecoratedIntent decoratedIntent;
    /**
     * Queue consumed from the front; onCreate builds it so that it always ends with HomeActivity.
     */
    private List<Class> startupActivities;

    @Override
    protected void onStart() {
        setTheme(R.style.Theme_SherpaCore_AppCompat);
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both edition Koin scopes are reset before the splash screen repository or any queued
        // screen is fetched.
        KoinScopes.INSTANCE.getEdition().reset();
        KoinScopes.INSTANCE.getEditionPackage().reset();

        // The opt-in screen is queued only on API 33 or later, when the user has not opted in
        // through the app and the POST_NOTIFICATIONS runtime permission is currently denied.
        boolean optInNotifications = (Build.VERSION.SDK_INT >= 33 && !ApplicationPreferences.INSTANCE.getPushNotificationsOptedIn()
                && ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED);

        // Onboarding comes first, then the opt-in and GDPR policy screens when needed, and
        // HomeActivity last, so the final-screen branch always opens home.
        startupActivities = new ArrayList<Class>() {{
            add(OnboardingActivity.class);
            if (optInNotifications)
                add(PushNotificationsOptInActivity.class);
            if (GdprPolicyManager.INSTANCE.getShouldDisplayGDPRScreen()) {
                add(PolicyMainActivity.class);
            }
            add(HomeActivity.class);
        }};

        start();
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    private void start() {

        // The splash-screen-displayed flag is cleared on every edition load, before this edition's
        // splash screens are fetched.
        EditionPreferences.INSTANCE.setSplashscreenDisplayed(false);
        decoratedIntent = getIntent().getParcelableExtra(DecoratedIntent.class.toString());
        // The show's commercial splash screens come first; their result goes on with the startup screens.
        SplashScreenRepository splashScreenRepository = KoinJavaComponent.get(SplashScreenRepository.class);
        List<Splashscreen> splashscreens = splashScreenRepository.getSplashScreens();
        // With no splash screens the queue starts at once. Otherwise the repository displays them,
        // and its result, matched by its request code in onActivityResult, resumes the queue.
        if (splashscreens.isEmpty()) {
            showStartupScreen();
        } else {
            splashScreenRepository.displaySplashscreens(this, splashscreens);
        }
    }

    private void showStartupScreen() {

        // Example with no opt-in and no GDPR screen: the queue is Onboarding, Home. The first call
        // removes Onboarding, leaving one entry, so Onboarding starts for a result. The next call
        // removes Home, leaving none.
        Class nextActivity = startupActivities.size() == 0 ? HomeActivity.class : startupActivities.remove(0);
        Intent intent = new Intent(this, nextActivity);

        // Let's start the home activity
        if (startupActivities.size() == 0) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // The decorated intent, if one was passed, is processed after home is started and
            // before the loader finishes.
            if (decoratedIntent != null) {
                decoratedIntent.processIntent(this);
            }
            finish();
        } else {
            startActivityForResult(intent, STARTUP_EDITION_FINISHED_REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == STARTUP_EDITION_FINISHED_REQUEST_CODE
                || requestCode == SplashScreenRepository.DISPLAY_SPLASH_SCREENS_REQUEST_CODE) {
            showStartupScreen();
        }
    }
}
