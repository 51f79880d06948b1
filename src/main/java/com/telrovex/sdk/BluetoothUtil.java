/*
 * Keeps one link over the Feasycom SPP central API to a single target MAC address, held in
 * deviceAddress, and sends bytes over it. It passes the API's events out to the registered
 * listener set, and can reconnect on its own after a drop. init must run before getInstance, or
 * getInstance returns null. connect records the target under LOCK_RECONNECT and then dials on a
 * new thread; the outcome arrives through SppCallbacksImp. Those callbacks update deviceAddress,
 * connectedDevice, tryConnecting and the reconnect timestamps, which the public methods also read.
 * Listeners are called on the handler's thread, each time holding LOCK_REMOVE_LISTENER.
 */
package com.telrovex.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.feasycom.common.bean.ConnectType;
import com.feasycom.common.bean.FscDevice;
import com.feasycom.spp.controler.FscSppCentralApi;
import com.feasycom.spp.controler.FscSppCentralApiImp;
import com.feasycom.spp.controler.FscSppCentralCallbacks;
import com.telrovex.sdk.callback.DeviceFoundImp;
import com.telrovex.sdk.callback.OnDataReceiveListener;
import com.telrovex.sdk.callback.PutySppCallbacksImp;
import com.telrovex.sdk.utils.LogUtils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BluetoothUtil {
	private static final String TAG = "BluetoothUtil";

	private static BluetoothUtil mInstance;

	/**
	 * feasycom spp api
	 */
	private static FscSppCentralApi fscSppApi;

	/**
	 * callback handler
	 */
	private Handler handler;

	//spp callbacks
	private Set<PutySppCallbacksImp> putySppCallbacks;

	/**
	 * Guards putySppCallbacks: add, remove and every listener loop posted by SppCallbacksImp hold
	 * it, so the set is never changed from another thread during a loop.
	 */
	private final Object LOCK_REMOVE_LISTENER  = new Object();

	//MAC address of the current connection
	private String deviceAddress;

	//current connected device
	private BluetoothDevice connectedDevice;

	private DeviceFoundImp deviceFoundImp;

	private OnDataReceiveListener onDataReceiveListener;

	//application start to reconnect time
	private long reconnectStartTime = 0;

	//Last reconnection time
	//used to keep at least RECONNECT_DELAY between two reconnect attempts
	private long lastReconnectTime = 0;

	//whether to reconnect automatically
	//set it to false when user calls closeConnection()
	private boolean reconnectFlag = true;

	//reconnection lock, better not to double start a connection task
	private static final Object LOCK_RECONNECT = new Object();

	//max reconnect time
	private static final long MAX_RECONNECT_TIME = 300000;

	//auto reconnect delay，unit：ms
	private static final long RECONNECT_DELAY = 500;

	//connect start set it to true; connect success/disconnect set it to false
	private boolean tryConnecting = false;

	/**
	 * The API is static, so it is created and initialized only by the first instance, but each new
	 * instance installs its own SppCallbacksImp on it, so events go to the newest instance. new
	 * Handler() binds to the looper of the thread calling init.
	 */
	private BluetoothUtil(Context context) {
		if (fscSppApi == null) {
			fscSppApi = FscSppCentralApiImp.getInstance(context);
			fscSppApi.initialize();
			fscSppApi.isShowLog(false);
		}
		handler = new Handler();
		putySppCallbacks = new HashSet<>();
		fscSppApi.setCallbacks(new SppCallbacksImp());
	}

	public static void init(Context context) {
		// Each call replaces the singleton, and the previous instance's listener set is no longer
		// reachable through getInstance.
		mInstance = new BluetoothUtil(context);
	}

	public static BluetoothUtil getInstance() {
		return mInstance;
	}

	void setDataRecieved(OnDataReceiveListener listener) {
		onDataReceiveListener = listener;
	}

	/**
	 * build connection
	 * @param mac MAC address of printer
	 * @param reconnectFlag whether to reconnect automatically
	 */
	public void connect(String mac, boolean reconnectFlag) {
		// Returns silently when Bluetooth is off or no address is given; nothing is reported to
		// listeners.
		if (!isBtEnabled() || TextUtils.isEmpty(mac)) {
			return;
		}
		synchronized (LOCK_RECONNECT) {
			boolean isConnected = isConnected();
			// The same address is already connected or being dialled, so no new attempt starts.
			// The reconnect window restarts instead, giving a running reconnect loop a fresh
			// MAX_RECONNECT_TIME budget, and the next attempt waits at least RECONNECT_DELAY.
			if (TextUtils.equals(mac, deviceAddress) && (isConnected || tryConnecting)) {
				reconnectStartTime = lastReconnectTime = System.currentTimeMillis();
				return;
			}
			LogUtils.i(TAG, "printer instance start connect ,mac:" + mac + ",isConnected:" + isConnected + ",当前设备：" + deviceAddress);
			// State is set under the lock before the thread starts, so a second connect for the
			// same address arriving meanwhile sees tryConnecting and returns.
			this.reconnectFlag = reconnectFlag;
			tryConnecting = true;
			deviceAddress = mac;

		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Drops any current link first; a failure here is ignored so the connect below
					// still runs.
					fscSppApi.disconnect();
				} catch (Exception ignored) { }

				LogUtils.i(TAG, "fsc spp connect:" + mac);
				fscSppApi.connect(mac);
			}
		}).start();
	}

	/**
	 * auto reconnect
	 */
	private void reconnectAuto() {
		synchronized (LOCK_RECONNECT) {
			long now = System.currentTimeMillis();
			// An attempt needs reconnectFlag, more than 500 ms since the last attempt, and less
			// than 300000 ms since the first drop. Example: a drop 200 ms after an attempt fails
			// the 500 ms test (200 ≤ 500), so a retry is posted 500 ms later.
			if ((reconnectFlag) && (now - lastReconnectTime > RECONNECT_DELAY) && (now - reconnectStartTime < MAX_RECONNECT_TIME)) {
				LogUtils.i(TAG, "reconnect :" + deviceAddress + ",用时：" + (now - reconnectStartTime));
				lastReconnectTime = now;
				connect(deviceAddress, true);
			} else if (reconnectFlag && now - reconnectStartTime < MAX_RECONNECT_TIME) {
				// Too soon after the last attempt: tries again once the delay has passed.
				handler.postDelayed(this::reconnectAuto, RECONNECT_DELAY);
			} else {
				LogUtils.i(TAG, "reconnect finish," + (now - reconnectStartTime));
			}
		}
	}

	/**
	 * disconnect
	 */
	public void closeConnection() {
		// Cleared before disconnecting, so the disconnect callback this produces ends in the
		// "reconnect finish" branch. A later connect sets the flag again from its argument.
		reconnectFlag = false;
		LogUtils.i(TAG, "fsc spp api close:" + deviceAddress);
		fscSppApi.disconnect();
	}

	public void setDeviceFoundImp(DeviceFoundImp deviceFoundImp) {
		this.deviceFoundImp = deviceFoundImp;
	}

	/**
	 * add PutySppCallbacksImp instance
	 */
	public void addPutySppCallbacksImp(PutySppCallbacksImp putySppCallbacksImp) {
		if (putySppCallbacks != null) {
			synchronized (LOCK_REMOVE_LISTENER) {
				putySppCallbacks.add(putySppCallbacksImp);
			}
		}
	}

	/**
	 * remove PutySppCallbacksImp instance
	 */
	public void removePutySppCallbacksImp(PutySppCallbacksImp putySppCallbacksImp) {
		synchronized (LOCK_REMOVE_LISTENER) {
			putySppCallbacks.remove(putySppCallbacksImp);
		}
	}

	/**
	 * check if the bt is enabled
	 */
	public boolean isBtEnabled() {
		return fscSppApi != null && fscSppApi.isEnabled();
	}

	/**
	 * start scan
	 */
	public void startScan() {
		if (isBtEnabled()) {
			LogUtils.i("fsc start scan");
			fscSppApi.startScan();
		} else {
			LogUtils.i("启动扫描出错");
		}
	}

	/**
	 * stop scan
	 */
	public void stopScan() {
		if (isBtEnabled()) {
			LogUtils.i("fsc stop scan");
			fscSppApi.stopScan();
		} else {
			LogUtils.i("停止扫描出错");
		}
	}

	/**
	 * is the current printer connected
	 */
	public boolean isConnected() {
		// All three must hold: Bluetooth enabled, the API reports the target address connected,
		// and connectedDevice is set. connectedDevice is set only by the connected callback and
		// cleared on disconnect.
		return isBtEnabled() && fscSppApi.isConnected(deviceAddress) && connectedDevice != null;
	}

	/**
	 * 发送数据到蓝牙打印机
	 * @param data 数据内容
	 */
	public void send(byte[] data) {
		// Null or empty data, or no live connection, is dropped without any result to the caller.
		if (data != null && data.length > 0 && isConnected()) {
			fscSppApi.send(data);
		}
	}

	/**
	 * Receives the API's events. onDataReceiveListener is called directly on the API's calling
	 * thread, while listeners in the set are called later through the handler.
	 */
	class SppCallbacksImp implements FscSppCentralCallbacks {

		@Override
		public void packetReceived(final String addr, final String stringData, final String hexadecimalData, final byte[] rawData) {
			LogUtils.i(TAG, "packetReceived=0x:" + hexadecimalData);
			LogUtils.d("PrintStatus", "packetReceived=0x" + hexadecimalData);
			if (onDataReceiveListener != null) {
				onDataReceiveListener.onDataReceive(rawData);
			}
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (LOCK_REMOVE_LISTENER) {
						for (PutySppCallbacksImp imp : putySppCallbacks) {
							imp.packetReceived(addr, stringData, hexadecimalData, rawData);
						}
					}
				}
			});
		}

		@Override
		public void sppPeripheralConnected(final BluetoothDevice blueDevice, ConnectType connectType) {
			// A link to any device other than the target is torn down at once and no listener is
			// told.
			if (!TextUtils.equals(deviceAddress, blueDevice.getAddress())) {
				fscSppApi.disconnect(blueDevice.getAddress());
				return;
			}
			LogUtils.i(TAG, "sppConnectd:" + blueDevice.getAddress());
			// Success zeroes both timestamps and turns auto reconnect back on. The next drop then
			// starts a fresh window, and its first retry passes the delay check at once.
			lastReconnectTime = 0;
			reconnectStartTime = 0;
			connectedDevice = blueDevice;
			tryConnecting = false;
			reconnectFlag = true;
			//callback --- sppConnected
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (LOCK_REMOVE_LISTENER) {
						for (PutySppCallbacksImp imp : putySppCallbacks) {
							imp.sppConnected(blueDevice);
						}
					}
				}
			});
		}

		@Override
		public void sppPeripheralDisconnected(final String address) {
			LogUtils.i(TAG, "sppDisconnected :" + address);
			// Drops of devices other than the target are only logged.
			if (!TextUtils.equals(deviceAddress, address)) {
				LogUtils.i(TAG, "sppDisconnected other device:" + deviceAddress);
				return;
			}
			//callback --- sppDisconnected
			if (connectedDevice != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						synchronized (LOCK_REMOVE_LISTENER) {
							for (PutySppCallbacksImp imp : putySppCallbacks) {
								imp.sppDisconnected(address);
							}
						}
					}
				});
			}
			tryConnecting = false;
			// Only the first drop records the start time, so the five-minute budget counts from it
			// across repeated failed attempts.
			if (reconnectStartTime == 0) {
				reconnectStartTime = System.currentTimeMillis();
			}
			connectedDevice = null;
			reconnectAuto();
		}

		@Override
		public void sppPeripheralFound(FscDevice fScDevice, int rssi) {
			//callback --- sppDeviceFound
			if (deviceFoundImp != null) {
				// Listeners get the wrapped BluetoothDevice from the FscDevice together with the
				// signal strength.
				deviceFoundImp.sppDeviceFound(fScDevice.getDevice(), rssi);
			}
		}

		@Override
		public void sendPacketProgress(final String addr, final int percentage, final byte[] packet) {
			LogUtils.i(TAG, "packetSend percentage:" + percentage + "," + packet.length);
			handler.post(new Runnable() {
				@Override
				public void run() {
					synchronized (LOCK_REMOVE_LISTENER) {
						for (PutySppCallbacksImp imp : putySppCallbacks) {
							imp.sendPacketProgress(addr, percentage, packet);
						}
					}
				}
			});
		}
	}

}
