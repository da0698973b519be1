package api;

/** Receives a response body on the main thread, or null when the request failed. */
public interface ApiCallback {
    void onResponse(String response);
}
