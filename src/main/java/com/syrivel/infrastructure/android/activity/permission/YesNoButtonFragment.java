/*
 * Onboarding page that adds a yes and a no button to the view built by ResourceImageFragment. It
 * labels them with localized strings and reports clicks to the host context when that context
 * implements YesNoButtonListener.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.syrivel.android.R;
import com.syrivel.editionsmanager.utils.LocalizableResourceUtils;
import com.syrivel.presentation.ResourceImageFragment;

public class YesNoButtonFragment extends ResourceImageFragment {

    public interface YesNoButtonListener {
        void onYes();
        void onNo();
    }

    private YesNoButtonListener buttonListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Check if the host context implements Listener
        if (context instanceof YesNoButtonListener) {
            buttonListener = (YesNoButtonListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {

        // The superclass builds the layout. A null view is returned unchanged, and a button
        // missing from the layout is skipped instead of failing.
        final View onboardingView = super.onCreateView(inflater, container, savedInstanceState);
        if (onboardingView != null) {

            final Button yesButton = onboardingView.findViewById(R.id.onboarding_button_yes);
            if(yesButton != null) {
                yesButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("permission_ok_button"));

                // The listener field is read at click time, so it reflects the latest attach.
                yesButton.setOnClickListener(view -> {
                    if (buttonListener != null) buttonListener.onYes();
                });
            }

            final Button noButton = onboardingView.findViewById(R.id.onboarding_button_no);
            if(noButton != null) {
                noButton.setText(LocalizableResourceUtils.INSTANCE.getLocalizedString("permission_no_thanks_button"));

                noButton.setOnClickListener(view -> {
                    if (buttonListener != null) buttonListener.onNo();
                });
            }
        }
        return onboardingView;
    }
}
