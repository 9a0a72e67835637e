/* Holds the listener that a type 8 GamesCallbacksStub calls. */
package unnamed;

public final class ListenerWrapper {
    public final Object listener;

    public ListenerWrapper(Object listener) {
        this.listener = listener;
    }
}
