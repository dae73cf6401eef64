/*
 * An AsyncTask base whose completion notifies an optional DialogHandle. onPostExecute casts the
 * result to String and passes it to handleResult, which clears the handle's pendingTask before
 * calling onTaskFinished.
 */
package unnamed;

import android.os.AsyncTask;

public abstract class ResultAsyncTask extends AsyncTask {
    public DialogHandle callback;
    public final Dependency holder;

    public ResultAsyncTask(Dependency dependency) {
        this.holder = dependency;
    }

    public void handleResult(String str) {
        DialogHandle dialogHandle = this.callback;
        if (dialogHandle != null) {
            dialogHandle.pendingTask = null;
            dialogHandle.onTaskFinished();
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(Object obj) {
        handleResult((String) obj);
    }
}
