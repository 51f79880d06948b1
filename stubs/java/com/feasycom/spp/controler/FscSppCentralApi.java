// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): scan, connect and send over SPP.
package com.feasycom.spp.controler;

public interface FscSppCentralApi {

    boolean initialize();

    void isShowLog(boolean show);

    void setCallbacks(FscSppCentralCallbacks callbacks);

    boolean connect(String mac);

    void disconnect();

    void disconnect(String address);

    boolean isEnabled();

    void startScan();

    void stopScan();

    boolean isConnected(String address);

    boolean send(byte[] data);
}
