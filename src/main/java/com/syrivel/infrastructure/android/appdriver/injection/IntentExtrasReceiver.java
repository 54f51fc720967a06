package com.syrivel.infrastructure.android.appdriver.injection;

/**
 * A view whose fields annotated with InjectIntentExtraString / InjectIntentExtraArray are filled
 * from its activity's intent extras by IntentExtrasInjector.
 */
public interface IntentExtrasReceiver {
    /**
     * Called once every annotated field has been set.
     */
    void onInjectionDone();
}
