/* The name GamesCallbacksStub gives a TaskSource. */
package unnamed;

public final class ResultSource<T> extends TaskSource<T> {
}
