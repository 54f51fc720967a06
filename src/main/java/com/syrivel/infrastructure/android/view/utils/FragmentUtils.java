/*
 * Runs startActivityForResult, startIntentSenderForResult and permission requests through a
 * headless fragment added just for that call, then delivers the outcome to a callback. Each helper
 * stores its callback in a static field, adds a new fragment with commitAllowingStateLoss and runs
 * the transaction at once, so the fragment is attached before the request is made. When the result
 * arrives the fragment flags itself and removes itself on its next onResume. Since callbacks are
 * static, a new request of the same kind replaces the callback of any earlier one still pending.
 */
package com.syrivel.infrastructure.android.view.utils;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class FragmentUtils {

    public static void startActivityForResult(FragmentActivity activity, Intent intent, int requestCode, ActivityResultCallback activityResultCallback) {
        ActivityForResultFragment.init(activityResultCallback);
        Fragment fragment = addFragment(activity, new ActivityForResultFragment());
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startIntentSenderForResult(FragmentActivity activity, IntentSender intent, int requestCode, ActivityResultCallback activityResultCallback) throws IntentSender.SendIntentException {
        ActivityForResultFragment.init(activityResultCallback);
        Fragment fragment = addFragment(activity, new ActivityForResultFragment());
        // No flag mask or values, an empty fill-in intent and an empty options bundle.
        fragment.startIntentSenderForResult(intent, requestCode, new Intent(), 0, 0, 0, new Bundle());
    }

    public static void requestPermissionsResult(FragmentActivity activity, String[] permissions, int requestCode, RequestPermissionsResultCallback requestPermissionsResultCallback) {
        RequestPermissionsFragment.init(requestPermissionsResultCallback);
        Fragment fragment = addFragment(activity, new RequestPermissionsFragment());
        fragment.requestPermissions(permissions, requestCode);
    }

    private static Fragment addFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().add(fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        // Running the transaction now attaches the fragment; its startActivityForResult and
        // requestPermissions throw IllegalStateException on a detached fragment.
        fragmentManager.executePendingTransactions();
        return fragment;
    }

    private static void removeFragment(FragmentActivity activity, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Removal is skipped when the fragment manager is already destroyed.
        if (!fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction().remove(fragment).commit();
        }
    }

    public interface ActivityResultCallback {
        void onInit();

        void onResult(int requestCode, int resultCode, Intent data);
    }

    public static class ActivityForResultFragment extends Fragment {

        private static ActivityResultCallback callback;
        private static boolean canRemoveFragment;

        /**
         * onInit runs synchronously here, before the fragment is added or the activity started.
         */
        public static void init(ActivityResultCallback activityResultCallback) {
            callback = activityResultCallback;
            callback.onInit();
            canRemoveFragment = false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback != null) {
                callback.onResult(requestCode, resultCode, data);
            }
            // Removal waits for onResume, which the framework calls after onActivityResult when
            // returning to the activity.
            canRemoveFragment = true;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (canRemoveFragment) {
                removeFragment(getActivity(), this);
                canRemoveFragment = false;
            }
        }
    }

    public interface RequestPermissionsResultCallback {
        void onResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public static class RequestPermissionsFragment extends Fragment {

        private static RequestPermissionsResultCallback callback;
        private static boolean canRemoveFragment;

        /**
         * Unlike ActivityForResultFragment.init, no onInit-style call is made.
         */
        public static void init(RequestPermissionsResultCallback activityResultCallback) {
            callback = activityResultCallback;
            canRemoveFragment = false;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // There is no null check here; requestPermissionsResult always calls init before the
            // request.
            callback.onResult(requestCode, permissions, grantResults);
            canRemoveFragment = true;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Same deferred removal as ActivityForResultFragment, after the permission result
            // arrives.
            if (canRemoveFragment) {
                removeFragment(getActivity(), this);
                canRemoveFragment = false;
            }
        }
    }
}
