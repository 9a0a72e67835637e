/*
 * Waits in a task's listenerQueue; once the task is complete it runs the continuation on the
 * executor and completes the continuation task with what it returns or throws.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationListener<T, R> implements OnCompleteListener<T> {
    private final Executor executor;
    private final Continuation<T, R> continuation;
    private final TaskImpl<R> next;

    public ContinuationListener(Executor executor, Continuation<T, R> continuation, TaskImpl<R> next) {
        this.executor = executor;
        this.continuation = continuation;
        this.next = next;
    }

    @Override
    public void onComplete(Task<T> task) {
        executor.execute(() -> {
            R result;
            try {
                result = continuation.then(task);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            next.setResult(result);
        });
    }
}
