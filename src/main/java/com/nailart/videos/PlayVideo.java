/*
 * Builds a vertical layout with the HTML-decoded title and the plain description from the Intent.
 * It then hands video_id to the YouTube app through a vnd.youtube: URI.
 */
package com.nailart.videos;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the video's title and description and plays video_id in the YouTube app.
 */
public class PlayVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(Html.fromHtml(getIntent().getStringExtra("title")));
        TextView description = new TextView(this);
        description.setText(getIntent().getStringExtra("description"));
        layout.addView(title);
        layout.addView(description);
        setContentView(layout);
        // Runs only on first creation, so a rotation doesn't open the video again.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + getIntent().getStringExtra("video_id")));
            // setPackage limits the intent to the YouTube app; if that app is missing,
            // startActivity throws ActivityNotFoundException.
            intent.setPackage("com.google.android.youtube");
            startActivity(intent);
        }
    }
}
