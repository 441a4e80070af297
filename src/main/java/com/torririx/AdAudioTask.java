/*
 * Downloads an audio ad file on a background thread and hands a numeric status back to the
 * controller on the UI thread. doInBackground fetches the first URL over HTTP and writes the body
 * into app-private storage under a fixed file name. onPostExecute then passes the status to the
 * controller's audioAdRetrieved method.
 */
package com.torririx;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Receives the status once the download ends.
     */
    private AdController controller;
    private Context context;

    public AdAudioTask(AdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    /**
     * Status values reach the controller through onPostExecute; 0 means the file was fully
     * written.
     */
    private final int statusSuccess = 0;
    private final int statusMalformedUrl = 2;
    private final int statusIoError = 3;
    private final int statusNotFound = 4;
    /**
     * Opened in MODE_PRIVATE, so each successful download replaces the previous file.
     */
    private final String fileName = "audioads.mp3";

    // Downloads the audio ad into app-private storage and returns a status code.
    @Override
    protected Integer doInBackground(String... urls) {

        HttpURLConnection connection = null;

        try {
            // Only the first URL is used; an empty argument list throws inside the try and is
            // reported as an I/O error.
            URL url = new URL(urls[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(AdController.decodeString(""));
            // A connect timeout raises an IOException, giving statusIoError.
            connection.setConnectTimeout(5000);
            connection.connect();

            switch (connection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK:
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

                    int read;
                    byte[] buffer = new byte[128];

                    try {
                        // Copies in 128-byte chunks until read returns -1 at end of stream.
                        while ((read = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, read);
                        }
                    } finally {
                        try {
                            // A failed input close is ignored so the output file is still flushed
                            // and closed.
                            inputStream.close();
                        } catch (IOException ignore) {

                        } finally {
                            // Errors while flushing or closing the file count as I/O errors
                            outputStream.flush();
                            outputStream.close();
                        }
                    }
                    break;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return statusNotFound;
                default:
                    // Any other answer downloaded nothing.
                    return statusIoError;
            }

        } catch (MalformedURLException ignore) {
            return statusMalformedUrl;
        } catch (IOException ignore) {
            return statusIoError;
        } catch (Exception ignore) {
            // Runtime failures also map to a status, so the controller always gets a code.
            return statusIoError;
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached only through the HTTP 200 branch's break.
        return statusSuccess;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {

    }

    @Override
    protected void onPostExecute(Integer result) {
        controller.audioAdRetrieved(result);
    }

    @Override
    protected void onCancelled() {
        // On cancellation onPostExecute does not run, so the controller gets no status.
        AdLog.d("LBAdController", AdRequest.decodeString(""));
        super.onCancelled();
    }

}
