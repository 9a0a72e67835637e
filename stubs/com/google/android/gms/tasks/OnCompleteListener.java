/* Stand-in for the Play services tasks library: called with a task once it has finished. */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
