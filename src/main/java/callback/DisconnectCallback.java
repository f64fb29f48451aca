package callback;

/**
 * Told when an open link is lost.
 */
public interface DisconnectCallback {
    void onDisconnected();
}
