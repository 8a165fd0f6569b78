/*
 * Declares callbacks that deliver errors, failures, received message lists, log text at three
 * levels, requests and responses between two ends, and peer connect or disconnect events.
 */
package app.messenger;

import java.util.List;

import pl.solberia.messenger.data.ImmutableRequest;
import pl.solberia.messenger.data.ImmutableResponse;

public interface MessageCallback {
    void onError(Throwable error);
    void onMessagesReceived(List<String> msgs);
    void onWarning(String msg);
    void onDebug(String msg);
    void onInfo(String msg);
    void onFailure(Throwable error);
    /**
     * The interface sets no format for from and to beyond being strings.
     */
    void onRequest(ImmutableRequest request, String from, String to);
    void onResponse(ImmutableResponse response, String from, String to);
    void onConnected(String peer);
    void onDisconnected(String peer);
}
