/* Called by a type 8 GamesCallbacksStub when code 5016 arrives. */
package unnamed;

public interface CallbackListener {
    void onCallback();
}
