/*
 * Downloads one URL into a NailArt folder on external storage without blocking the UI, and reports
 * the outcome with toasts. AsyncTask runs onPreExecute, then doInBackground off the main thread,
 * then onPostExecute on the main thread. The failed flag carries the result of the background step
 * to the final toast.
 */
package app.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloadTask extends AsyncTask<Void, Void, Void> {

    public Context context;
    public String url;
    public boolean failed;

    public FileDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        Toast.makeText(context, "Download Started....", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        if (failed) {
            Toast.makeText(context, "Download Failed!\nPlease try again later", Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(context, "Download Completed!\nYour image saved to: sdcard/NailArt", Toast.LENGTH_LONG).show();
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            URL u = new URL(url);
            // The name is taken from the last slash onward, so it keeps that leading slash: for a
            // URL ending in img/a.jpg it is /a.jpg.
            String filename = url.substring(url.lastIndexOf("/"), url.length());
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();


            File rootDirectory = new File(Environment.getExternalStorageDirectory() + "/NailArt/");
            if (!rootDirectory.exists()) {
                rootDirectory.mkdir();
            } else {
                Log.d("error", "dir. already exists");
            }

            File direct = new File(rootDirectory, filename);
            FileOutputStream f = new FileOutputStream(direct);
            InputStream in = c.getInputStream();

            byte[] buffer = new byte[2018];
            int len1 = 0;


            // Copies until read signals the end of the stream; each write uses only the len1 bytes
            // actually read, not the whole buffer.
            while ((len1 = in.read(buffer)) > 0) {
                f.write(buffer, 0, len1);
            }
            f.close();
            in.close();
            c.disconnect();

            // Asks the media scanner to index the new file so that gallery apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(direct)));

        } catch (MalformedURLException e) {
            e.printStackTrace();
            failed = true;
        } catch (IOException e) {
            e.printStackTrace();
            failed = true;
        }
        return null;
    }
}
