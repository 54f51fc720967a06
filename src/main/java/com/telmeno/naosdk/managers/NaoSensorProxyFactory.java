/*
 * Creates one sensor object per sensor type for a native caller, caches it in a field, and on
 * later requests only swaps its observer. It also passes motion start and end to the engine,
 * relays Wi-Fi access point and BLE beacon counts to an optional location listener, and gates
 * wakelock requests. Sensor fields start null and are filled lazily by create, so methods that
 * touch a sensor skip it until it exists, and stopAllSensors quits the ones that were built.
 */
package com.telmeno.naosdk.managers;

import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telmeno.sensors.BleSensor43;
import com.telmeno.sensors.BleSensorBase;
import com.telmeno.sensors.CellIdSensor;
import com.telmeno.sensors.CellInfoSensor;
import com.telmeno.sensors.MagnetoSensor;
import com.telmeno.sensors.MemsSensor;
import com.telmeno.sensors.OsLocSensor;
import com.telmeno.sensors.SensorController;
import com.telmeno.sensors.WifiSensor;
import com.telmeno.helpers.Log;
import com.telmeno.helpers.MotionTimer;
import com.telmeno.helpers.ProxyListener;
import com.telmeno.models.BleBeaconsModel;
import com.telmeno.models.ModelObserver;
import com.telmeno.models.SensorModel;
import com.telmeno.models.WifiApsModel;
import com.telmeno.naosdk.api.ISensorObserver;
import com.telmeno.naosdk.api.ISensorProxy;
import com.telmeno.naosdk.api.ISensorProxyFactory;
import com.telmeno.naosdk.api.LoggerNaoLocationListener;
import com.telmeno.naosdk.api.TSENSORTYPE;
import com.telmeno.naosdk.api.UuidMap;
import com.telmeno.naosdk.controllers.PowerPolicy;

import java.util.ArrayList;

/**
 *  @brief Factory allowing to create an ISensorProxy for each kind of sensor (wifi, BLE...)
 *  
 *	@details ISensorProxy exposes sensorProxy APIs to a sensorProxy client 
 */
public class NaoSensorProxyFactory extends ISensorProxyFactory
		implements ModelObserver, ProxyListener {
	/**
	 * Created in the constructor with this factory added as a listener.
	 */
	protected SensorController sensorController;
	protected WifiSensor wifiSensor;
	protected CellIdSensor cellIdSensor;
	protected CellInfoSensor cellInfoSensor;
	protected OsLocSensor osLocSensor;
	protected MagnetoSensor magnetoSensor;
	protected MemsSensor memsSensor;
	/**
	 * Stays null when Bluetooth permission is missing, but stays set when the device lacks BLE
	 * support.
	 */
	protected BleSensorBase bleSensor;

	private ContextWrapper context;
	private MotionTimer motionTimer;

	private LoggerNaoLocationListener locationListener;
	/**
	 * Serializes the listener notifications in onSensorModelUpdate.
	 */
	private Object lock = new Object();

	/**
	 * Checks permissions according to the device's API level before the BLE sensor is built.
	 */
	private boolean hasBluetoothPermission(ContextWrapper context) {
		// Below API 31, both BLUETOOTH and BLUETOOTH_ADMIN must be granted, and if either is
		// missing the method returns false.
		if (Build.VERSION.SDK_INT < 31) {
			int highAPIStatus = context.getApplicationContext()
					.checkCallingOrSelfPermission(
							"android.permission.BLUETOOTH");
			int lowAPIStatus = context.getApplicationContext()
					.checkCallingOrSelfPermission(
							"android.permission.BLUETOOTH_ADMIN");
			if (highAPIStatus != PackageManager.PERMISSION_GRANTED
					|| lowAPIStatus != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		} else {
			// for Android12, we need to ask PERMISSION at run-time
			int isGranted = context.getApplicationContext()
					.checkCallingOrSelfPermission("android.permission.BLUETOOTH_SCAN");
			// On API 31 and up, a missing BLUETOOTH_SCAN is only logged and the method still
			// returns true.
			if (isGranted != PackageManager.PERMISSION_GRANTED) {
				Log.writeToLog("h", "Android12 BLUETOOTH_SCAN permission not granted");
			}
		}
		return true;
	}

	/**
	 * Returns true only when permission passes and the new sensor reports BLE support.
	 */
	private boolean initBleSensor(ContextWrapper context,
								  ISensorObserver destination) {
		if (!hasBluetoothPermission(context)) {
			// permission denied...
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"BLUETOOTH permission not granted to the given package ...");
			return false;
		}

		Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
				"Device on version >= 4.3  -> Create BleSensor43");
		// Built before the support check, so an unsupported device leaves bleSensor set while this
		// method returns false.
		bleSensor = new BleSensor43(context, destination);

		if (bleSensor.isBleSupported() == false) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"BlueTooth LE not suported for this device: "
							+ Build.MODEL);
			return false;
		}
		return true;

	}

	/**
	 * Only stores the context and builds the controller, because sensors are made later by create.
	 */
	public NaoSensorProxyFactory(ContextWrapper context) {
		this.context = context;
		if (sensorController == null) {
			sensorController = new SensorController(this.context, null);
			sensorController.addListener(this);
		}
	}
	
	public SensorController getSensorController() {
		return sensorController;
	}

	@Override
	public void stopMotion() {
		// Sets the engine motion event to 0, pairing with startMotion setting it to 1.
		NaoServiceManager.getService().getNaoContext().engine.setMotionEvent(0);

		Log.logDebugLine(context, "[MOTION] END");
	}

	@Override
	public void onSensorModelUpdate(SensorModel updatedSensor) {
		synchronized (lock) {
			// An exact class match is used, so subclasses of these models fall through and are
			// ignored.
			if (updatedSensor.getClass() == WifiApsModel.class) {
				int wifiApCount = ((WifiApsModel)updatedSensor).getApCount();
				// The listener is optional, and counts are dropped when none is set.
				if (locationListener != null) 	locationListener.NotifyWifiAPsNumberUpdate(wifiApCount);
			} else if (updatedSensor.getClass() == BleBeaconsModel.class) {
				int bleBeaconCount = ((BleBeaconsModel)updatedSensor).getBeaconCount();
				if (locationListener != null) 	locationListener.NotifyBleBeaconsNumberUpdate(bleBeaconCount);
			}
		}

	}

	/**
	 * Passing null stops the count notifications.
	 */
	public void setLocationListener(LoggerNaoLocationListener locationListener) {
		this.locationListener = locationListener;
	}

	@Override
	public void setSensorActive(boolean isActive) {
	}

	@Override
	public void startMotion() {
		// The first call creates the timer with 60 and registers this factory as its listener, and
		// later calls restart the same timer with 60.
		if (motionTimer == null)  {
			motionTimer = new MotionTimer(60);
			motionTimer.setListener(this);
		} else 
			motionTimer.restart(60);

		NaoServiceManager.getService().getNaoContext().engine.setMotionEvent(1);
		Log.logDebugLine(context, "[MOTION] START");


	}

	@Override
	public void bleResetEnabled(boolean enabled) {
		// Does nothing until create has built the BLE sensor.
		if (bleSensor != null) {
			bleSensor.setResetEnabled(enabled);
		}
	}

	/**
	 * Quits each sensor that create has built, but the fields are not cleared, so a later create
	 * reuses the quit instance and only resets its observer.
	 */
	public void stopAllSensors() {
		if (wifiSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit wifi sensor  .....");
			wifiSensor.quit();
		}
		if (bleSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(), "quit ble sensor  .....");
			bleSensor.quit();
		}
		if (osLocSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit osloc sensor  .....");
			osLocSensor.quit();
		}
		if (memsSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit mems sensor  .....");
			memsSensor.quit();
		}
		if (magnetoSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit mems magneto sensor  .....");
			magnetoSensor.quit();
		}
		if (cellIdSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit wifi cellId sensor  .....");
			cellIdSensor.quit();
		}
		if (cellInfoSensor != null) {
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"quit cellInfo sensor  .....");
			cellInfoSensor.quit();
		}
	}

	@Override
	public ISensorProxy create(TSENSORTYPE type, ISensorObserver destination) {
		Log.restricted(NaoSensorProxyFactory.class.getName(),
				"Create ISensorProxy from native : " + type);

		// Each case builds its sensor on first request and otherwise swaps the observer, so
		// repeated requests return the same instance.
		switch (type) {
		case WIFI:

			if (wifiSensor == null) {
				wifiSensor = new WifiSensor(context, destination, false);
			} else {
				wifiSensor.setObserver(destination);
			}
			// The model observer is set on both paths so that access point counts reach
			// onSensorModelUpdate.
			wifiSensor.setModelObserver(this);
			return wifiSensor;

		case LOCOS:

			if (osLocSensor == null) {
				osLocSensor = new OsLocSensor(context, destination);
			} else {
				osLocSensor.setObserver(destination);
			}
			return osLocSensor;

		case MEMS:

			if (memsSensor == null) {
				memsSensor = new MemsSensor(context, destination);
			} else {
				memsSensor.setObserver(destination);
			}
			return memsSensor;

		case BLE:
			if (bleSensor == null) {
				// If init fails, bleSensor is either null when permission is missing or set
				// without a model observer when BLE is unsupported, and that value is returned as
				// it is.
				if (initBleSensor(context, destination)) {
					bleSensor.setModelObserver(this);
				}
			} else {
				bleSensor.setObserver(destination);
				bleSensor.setModelObserver(this);
			}
			// A BLE request also makes a cell info sensor with no observer, so a later CELLINFO
			// request takes the reuse branch and configure is never called.
			if (cellInfoSensor == null) {
				cellInfoSensor = new CellInfoSensor(context,null);
			}
			return bleSensor;

		case MEMS_MAGNETO:
			if (magnetoSensor == null) {
				// Built from memsSensor, which is null unless MEMS was requested first, and
				// destination is used only when an existing sensor is reused.
				magnetoSensor = new MagnetoSensor(context, memsSensor);
			} else {
				magnetoSensor.setObserver(destination);
			}
			return magnetoSensor;
			
		case CELLID:
			
			if (cellIdSensor == null) {
	    		cellIdSensor = new CellIdSensor(context, destination);
			} else {
				cellIdSensor.setObserver(destination);
			}	
			return cellIdSensor;

		case CELLINFO:
			if (cellInfoSensor == null) {
				cellInfoSensor = new CellInfoSensor(context, destination);
				// configure(0, 0) runs only when this case creates the sensor.
				cellInfoSensor.configure(0, 0);
			} else {
				cellInfoSensor.setObserver(destination);
			}
			return cellInfoSensor;

		default:
			Log.alwaysWarn(NaoSensorProxyFactory.class.getName(),
					"sensorType problem ...");
			// Unknown types return null to the native caller.
			return null;
		}
	}

	@Override
	public void releaseWakelock(boolean bleOnly) {
		// bleOnly is not read here, so the release is unconditional.
		NaoServiceManager.releaseWakeLock();
	}

	@Override
	public void requestWakelock(boolean bleOnly) {
		// Non-BLE requests always acquire the wakelock, and BLE-only requests acquire it only when
		// PowerPolicy allows it for this context.
		if (!bleOnly || PowerPolicy.isWakelockAllowed(context)) {
			NaoServiceManager.acquireWakeLock(context.getApplicationContext());
		}
	}

	@Override
	public void setBLEDevicesScanFilter(ArrayList<String> uuids) {
		// The filter is dropped until create has built the BLE sensor, and once it exists a null
		// list throws at size().
		if (bleSensor != null) {
			Log.alwaysWarn("SCANFILTER", "size: " + uuids.size());
			bleSensor.setScanFilter(uuids);
		}
	}

    @Override
    public void setUuidMap(UuidMap uuidMap) {
        // Ignored until create has built the BLE sensor, so the map must be set again after that.
        if (bleSensor != null) {
            bleSensor.setUuidMap(uuidMap);
        }
    }

}
