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

        /** False while its link is lost: it drops the connection and refuses new ones. */
        default boolean linkUp() {
            return true;
        }
    }

    record Entry(String mac, String name, int rssi, Device device) {
    }

    private static final Map<String, Entry> PRINTERS = new LinkedHashMap<>();

    static {
        reset();
    }

    private SimulatedPrinters() {
    }

    /** One printer of each model the app tells apart, in their first state. */
    public static synchronized void reset() {
        clear();
        add("00:11:22:33:44:01", "PT26Pro-0001", -60, new SimulatedPrinter(true, 0, 0, 78));
        add("00:11:22:33:44:02", "P5800-0002", -70, new SimulatedPrinter(false, 0, 0, 80));
        add("00:11:22:33:44:03", "U10-0003", -55, new SimulatedPrinter(false, 0, 0, 37));
        add("00:11:22:33:44:04", "U20-0004", -48, new SimulatedPrinter(false, 12, 0, 38));
        add("00:11:22:33:44:05", "T32-0005", -65, new SimulatedPrinter(false, 0, 25, 80));
    }

    public static synchronized void add(String mac, String name, int rssi, Device device) {
        String key = mac.toUpperCase(Locale.ROOT);
        PRINTERS.put(key, new Entry(key, name, rssi, device));
    }

    public static synchronized void clear() {
        PRINTERS.clear();
    }

    /** The simulated printer whose name starts with the given one, or null. */
    public static synchronized SimulatedPrinter get(String name) {
        for (Entry entry : PRINTERS.values()) {
            if (entry.name().startsWith(name) && entry.device() instanceof SimulatedPrinter) {
                return (SimulatedPrinter) entry.device();
            }
        }
        return null;
    }

    /** Loses or restores the link of a printer; a lost link drops its connection at once. */
    public static void setLinkLost(String name, boolean lost) {
        get(name).linkLost = lost;
        for (Entry entry : all()) {
            if (lost && entry.name().startsWith(name)) {
                FscSppCentralApiImp.dropLink(entry.mac());
            }
        }
    }

    static synchronized List<Entry> all() {
        return new ArrayList<>(PRINTERS.values());
    }

    static synchronized Entry find(String mac) {
        return mac == null ? null : PRINTERS.get(mac.toUpperCase(Locale.ROOT));
    }
}
