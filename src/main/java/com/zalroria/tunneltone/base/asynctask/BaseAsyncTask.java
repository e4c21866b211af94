/*
 * Base for background tasks that can show a loading dialog while they run. A constructor builds
 * the dialog when showProgress is true, onPreExecute shows it, and onPostExecute or onCancelled
 * dismisses it. Subclasses supply doInBackground and must call these overrides through super, or
 * the dialog stays visible. Parameters, progress and result are all plain Object, so subclasses
 * cast them as needed.
 */
package com.zalroria.tunneltone.base.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.zalroria.tunneltone.R;

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
    /**
     * Static, so all tasks share one dialog. Each constructor with showProgress true replaces it,
     * and any task's onPostExecute or onCancelled dismisses whichever dialog is current.
     */
    protected static ProgressDialog progressDialog;
    protected Context context;
    protected boolean showProgress;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Checks this task's own showProgress, so a task built with false never shows a dialog
        // that another task created.
        if (this.showProgress && progressDialog != null) {
            progressDialog.show();
        }
    }

    protected BaseAsyncTask(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            // The message comes from a string resource, and touching outside never closes the
            // dialog; the second constructor lets the caller choose both.
            progressDialog.setMessage(context.getString(R.string.drop_down_list_header_loading_text));
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    protected BaseAsyncTask(Context context, String message, boolean showProgress, boolean cancelOnTouchOutside) {
        this.context = context;
        this.showProgress = showProgress;
        if (showProgress) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(message);
            // With cancelOnTouchOutside true, touching outside the dialog may close it.
            if (!cancelOnTouchOutside) {
                progressDialog.setCanceledOnTouchOutside(false);
            }
        }
    }

    @Override
    protected void onPostExecute(Object data) {
        super.onPostExecute(data);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
