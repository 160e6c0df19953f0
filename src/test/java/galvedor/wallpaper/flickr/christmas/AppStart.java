/*
 * Runs the whole app under Robolectric against FlickrStandIn reading stubs/photos, then saves PNG
 * screenshots. First it waits until all six grid slots have left the loading bitmap and writes the
 * grid; then it taps the first thumbnail, starts the activity that this click requested, and
 * writes it once the photo and its info have arrived. FlickrStandIn is stopped in finally, even
 * when a wait fails.
 */
package galvedor.wallpaper.flickr.christmas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flickr.FlickrStandIn;

/**
 * The start, not a test: launches MainActivity as Android's launcher does, with the Flickr
 * stand-in serving the sample photos in stubs/photos, and writes the grid to
 * target/screen-grid.png; then opens the first photo and writes target/screen-photo.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        FlickrStandIn flickr = new FlickrStandIn(new File("stubs/photos"));
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
            Bitmap loading = ((BitmapDrawable) main.getDrawable(R.drawable.loading)).getBitmap();
            StandInTestBase.waitFor(() -> {
                for (int i = 0; i < 6; i++) {
                    // A slot still showing the same pixels as the loading drawable has not
                    // received its thumbnail yet.
                    if (((BitmapDrawable) main.thumbnails[i].getDrawable()).getBitmap().sameAs(loading)) {
                        return false;
                    }
                }
                return true;
            });
            write(main, "target/screen-grid.png");

            main.thumbnails[0].performClick();
            // Robolectric does not start activities by itself, so the intent recorded by the click
            // is built here by hand.
            ImageActivity photo = Robolectric.buildActivity(ImageActivity.class,
                    shadowOf(main).getNextStartedActivity()).setup().get();
            StandInTestBase.waitFor(() -> photo.saveButton.isEnabled() && photo.infoText.getText().length() > 0);
            write(photo, "target/screen-photo.png");
        } finally {
            flickr.stop();
        }
    }

    private static void write(Activity activity, String path) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // Draws the whole window, decor included, into a bitmap of its current size; PNG is
        // lossless, so the quality argument has no effect.
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path);
    }
}
