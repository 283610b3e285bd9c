/*
 * Starts the app on the local server's data and waits until every laid-out category card has
 * loaded its image or settled as a card without one. It then prints the texts shown and renders
 * the decor view into an ARGB bitmap, which it writes out as a PNG.
 */
package com.nailart.videos;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * README's start (not one of the tests): starts MainActivity against the stub API server, waits for
 * the first screen's data, prints the texts shown and saves the screen to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startMain();
        RecyclerView grid = find(activity.getSupportFragmentManager(), CategoryFragment.class).recyclerView;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView image = grid.getChildAt(i).findViewById(R.id.imgCardCategory);
            // CENTER_INSIDE marks a card with no image, which never loads one, so waiting only for
            // loaded would time out.
            waitFor(() -> loaded(image) || image.getScaleType() == ImageView.ScaleType.CENTER_INSIDE);
        }
        View screen = activity.getWindow().getDecorView();
        System.out.println("Shown: " + texts(screen));
        // Native graphics mode makes drawing produce real pixels; the target directory must
        // already exist or FileOutputStream throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }
}
