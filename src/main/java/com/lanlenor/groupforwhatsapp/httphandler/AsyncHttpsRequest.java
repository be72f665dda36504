/*
 * Works in the three AsyncTask steps. onPreExecute shows the modal dialog. doInBackground builds
 * the form body, POSTs it and reads the whole reply. onPostExecute closes the dialog and passes
 * the result and code to completeTask. The listener, code and dialog are fixed at construction, so
 * each instance serves one execution.
 */
package com.lanlenor.groupforwhatsapp.httphandler;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * POSTs the pairs as a form to the URL given to execute(), with a progress dialog showing the text
 * while it runs. The reply body and the request code go to the listener on the main thread; a
 * failed request hands on an empty string, which every caller's JSON parsing rejects.
 */
public class AsyncHttpsRequest extends AsyncTask<String, Void, String> {
    private final List<Pair<String, String>> params;
    private final CompleteTaskListner listener;
    /**
     * Returned unchanged with the reply, so one listener serving several requests can tell which
     * reply arrived.
     */
    private final int code;
    private final ProgressDialog dialog;

    public AsyncHttpsRequest(String text, Context context, List<Pair<String, String>> params,
                             CompleteTaskListner listener, int code, boolean flag) {
        this.params = params;
        this.listener = listener;
        this.code = code;
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        // Not cancelable, so the back key cannot dismiss it while the request runs.
        dialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        dialog.show();
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> pair : params) {
                // A separator goes before every pair but the first: [(a,1),(b,2)] gives a=1&b=2.
                if (form.length() > 0) form.append('&');
                // A null value (a category not yet chosen) is sent empty.
                form.append(URLEncoder.encode(pair.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.second == null ? "" : pair.second, "UTF-8"));
            }
            // Only the first URL given to execute() is used.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an error status such as 404, getInputStream throws an IOException, so those
            // replies also end in the empty result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            connection.disconnect();
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            // Any I/O failure, a malformed URL included, yields an empty string rather than an
            // exception.
            return "";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Runs on the main thread, so the listener may update views directly.
        listener.completeTask(result, code);
    }
}
