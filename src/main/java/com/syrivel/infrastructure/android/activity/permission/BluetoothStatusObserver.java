/*
 * Tracks the Bluetooth adapter for PermissionManager: whether an adapter exists, whether it is on,
 * and a way to ask the user to turn it on. Once start() registers the receiver, each adapter state
 * broadcast is relayed to the manager. start() and stop() are paired through the started flag, so
 * repeated calls register or unregister the receiver at most once.
 */
package com.syrivel.infrastructure.android.activity.permission;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.syrivel.editionsmanager.domain.ConfigurationRepository;

/**
 * Watches the Bluetooth adapter, which the beacons and indoor positioning need.
 */
class BluetoothStatusObserver {

    private final PermissionManager permissionManager;
    /**
     * Forwards the new adapter state; a broadcast without the extra is reported as STATE_OFF.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            permissionManager.fireBluetoothStatusChanged(
                    intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        }
    };
    private boolean started;

    BluetoothStatusObserver(@NonNull PermissionManager permissionManager, @Nullable PermissionCallbacks callback) {
        this.permissionManager = permissionManager;
    }

    /**
     * The edition turns proximity alerts (beacons) on in its configuration.
     */
    static boolean featureIncluded() {
        return ConfigurationRepository.INSTANCE.getNomadConfigurationProvider().getCurrentConfig().getProximityAlertsEnabled();
    }

    /**
     * Looked up from the system service on each call rather than kept; null when the device has no
     * Bluetooth service or no adapter.
     */
    @Nullable
    private BluetoothAdapter adapter() {
        final BluetoothManager manager = (BluetoothManager) permissionManager.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    boolean adapterExists() {
        return adapter() != null;
    }

    boolean enabled() {
        final BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    void start() {
        // The flag keeps the receiver from being registered twice. stop() checks it for the same
        // reason, since unregistering a receiver that is not registered throws.
        if (!started) {
            ContextCompat.registerReceiver(permissionManager.getContext(), receiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
            started = true;
        }
    }

    void stop() {
        if (started) {
            permissionManager.getContext().unregisterReceiver(receiver);
            started = false;
        }
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes back through the state broadcast.
     */
    @SuppressLint("MissingPermission")
    void enable() {
        if (adapterExists()) {
            // NEW_TASK is added because the manager's context need not be an activity. Without an
            // adapter nothing is started, and the outcome arrives later as a state broadcast.
            permissionManager.getContext().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
