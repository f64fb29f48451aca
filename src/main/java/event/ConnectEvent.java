package event;

/**
 * Connection status posted on the "EVENT_CONNECT_STATUS" bus key: whether the printer is
 * connected and the string resource that describes the change.
 */
public class ConnectEvent {
    private final boolean connected;
    private final int message;
    private boolean consumed;

    public ConnectEvent(boolean connected, int message) {
        this.connected = connected;
        this.message = message;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getMessage() {
        return message;
    }

    /**
     * Marks the event as handled by the screen that acted on it.
     */
    public void consume() {
        consumed = true;
    }
}
