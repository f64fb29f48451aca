/*
 * Holds the parameters of one printer port as plain mutable fields behind getters and setters,
 * with no validation or logic of its own. Unset values default to ConnectionType.Unknown, empty
 * strings, 0 or false. usbPath, deviceName and context start null, so readers must check those
 * three before use. setContext stores the given Context, which stays referenced for as long as
 * this object lives.
 */
package port.model;

import android.content.Context;

public class PortConfig {
    private ConnectionType connectionType=ConnectionType.Unknown;
    private String address="";
    private String usbPath;
    private String deviceName;
    private int timeoutMillis=0;
    private int retryCount=0;
    public String getMacAddress() {
        return macAddress;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public int getPort() {
        return port;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getUsbPath() {
        return usbPath;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getAddress() {
        return address;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setConnectionType(ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    public void setUsbPath(String usbPath) {
        this.usbPath = usbPath;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * These fields belong to the same object as those at the top; Java allows the accessors above
     * to use them before their declaration.
     */
    private int port=0;
    private String name="";
    private String macAddress="";
    private boolean connected=false;
    private Context context=null;
    private boolean autoReconnect=false;
}
