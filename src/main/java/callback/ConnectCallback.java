package callback;

/**
 * Result of a connect, disconnect or send request.
 */
public interface ConnectCallback {
    void onSuccess();

    void onFailure();
}
