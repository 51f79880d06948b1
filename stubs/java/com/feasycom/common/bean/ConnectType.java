// Stand-in for the Feasycom Bluetooth SDK (not served by the registry): kind of a connection.
package com.feasycom.common.bean;

public enum ConnectType {
    SPP
}
