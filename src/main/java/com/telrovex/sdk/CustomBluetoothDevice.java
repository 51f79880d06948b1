/*
 * Adapts the printing library's IBluetoothDevice to the PrinterInstance singleton. Outgoing bytes
 * are split into packets whose size and spacing depend on the speed mode. Incoming data and
 * disconnects are passed to the callback handler only between StartListen and StopListen, which
 * register and unregister this object with PrinterInstance.
 */
package com.telrovex.sdk;

import android.util.Log;

import com.telrovex.fastPrint.sdk.interfaces.IBluetoothDevice;
import com.telrovex.fastPrint.sdk.interfaces.IBluetoothEventCallbackHandler;
import com.telrovex.sdk.utils.BytesUtils;
import com.telrovex.sdk.utils.LogUtils;

public class CustomBluetoothDevice  implements IBluetoothDevice {
	private IBluetoothEventCallbackHandler _callbackHandler;
	private int speedMode = 0;
	private int timeInterval= 50;
	private int packetSize = 512;


	public CustomBluetoothDevice(){
	}

	@Override
	public boolean SendBytes (byte[] bytes) {
		// Mode 0 sends 255-byte packets with interval 45; any other mode sends 512-byte packets
		// with interval 50. Both fields are reset on every call.
		if(speedMode==0){
			timeInterval= 45;
			packetSize = 255;
		}else{
			timeInterval= 50;
			packetSize = 512;
		}
		LogUtils.d("PrintStatus","timeInterval="+timeInterval+" packetSize="+packetSize);

		// True only when the reported count equals the whole length, for example 1000 of 1000
		// bytes.
		return PrinterInstance.getInstance().sendBytesData(bytes,timeInterval,packetSize) == bytes.length;
	}

	@Override
	public boolean SendByte(byte data){
		byte [] tmp = new byte[1];
		tmp[0] = data;
		// A single byte goes as one 1-byte packet with interval 10, and the call succeeds only if
		// exactly 1 byte is reported sent.
		int result = PrinterInstance.getInstance().sendBytesData(tmp,10,1) ;
		LogUtils.d("PrintStatus","发送指令："+BytesUtils.bytes2HexString(tmp));
		return result == 1;
	}
	@Override
	public void setSpeedMode(int mode){
		speedMode = mode;
	}
	@Override
	public void SetCallbackHandler(IBluetoothEventCallbackHandler callbackHandler) {
		_callbackHandler = callbackHandler;
	}

	public void OnDataCallback(byte[] bytes) {
		Log.i("fastPrint", "dataReceived:"+bytes.length);
		// Events are dropped when no handler is set or listening has stopped.
		if (_callbackHandler != null && _isListening) {
			_callbackHandler.OnDataCallback(bytes);
		}
	}

	public void OnDisconnected(){
		if(_callbackHandler!=null && _isListening){
			_callbackHandler.OnDisconnected();
		}
	}

	private boolean _isListening = false;

	@Override
	public void StartListen() {
		_isListening = true;
		PrinterInstance.getInstance().setBluetoothDevice(this);
	}

	@Override
	public void StopListen() {
		_isListening = false;
		PrinterInstance.getInstance().setBluetoothDevice(null);
	}
}
