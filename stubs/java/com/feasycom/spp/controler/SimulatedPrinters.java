// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): the simulated printers
// that FscSppCentralApiImp finds, connects to and sends bytes to, since no radio exists in tests.
package com.feasycom.spp.controler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SimulatedPrinters {

    /** A simulated printer: answers the bytes it receives (null or empty = no answer). */
    public interface Device {
        byte[] answer(byte[] received);
    }

    record Entry(String mac, String name, int rssi, Device device) {
    }

    private static final Map<String, Entry> PRINTERS = new LinkedHashMap<>();

    static {
        add("00:11:22:33:44:55", "U20-0001", -48, received -> null);
    }

    private SimulatedPrinters() {
    }

    public static synchronized void add(String mac, String name, int rssi, Device device) {
        String key = mac.toUpperCase(Locale.ROOT);
        PRINTERS.put(key, new Entry(key, name, rssi, device));
    }

    public static synchronized void clear() {
        PRINTERS.clear();
    }

    static synchronized List<Entry> all() {
        return new ArrayList<>(PRINTERS.values());
    }

    static synchronized Entry find(String mac) {
        return mac == null ? null : PRINTERS.get(mac.toUpperCase(Locale.ROOT));
    }
}
