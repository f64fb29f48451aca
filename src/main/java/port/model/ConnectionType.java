/*
 * Kinds of link a port can use; Unknown is the unset default.
 */
package port.model;

public enum ConnectionType {
    Unknown,
    USB,
    Bluetooth,
    Ethernet,
    Serial
}
