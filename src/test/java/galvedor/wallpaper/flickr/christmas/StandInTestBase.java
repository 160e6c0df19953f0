/*
 * Shared setup for the Robolectric tests. Before each test it writes twelve JPEGs and their
 * properties files into a temporary folder and starts FlickrStandIn on that folder; after the test
 * it stops FlickrStandIn. It also provides the colour scheme that tells photos apart, a pixel
 * check with tolerance, a wait that pumps the main looper, and helpers for the about dialog and
 * for opening a photo.
 */
package galvedor.wallpaper.flickr.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import flickr.FlickrStandIn;

/**
 * Serves photos made here for the first page (slots 0..5) and the last (48..53) from the Flickr
 * stand-in; photo i has colour color(i), is 1600 x 1067, licence 4, owner "user<i>" named
 * "Owner <i>", but photo 1 has no real name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestBase {

    /**
     * Reads the ids from an instance of the app's activity, so the tests always use the same list
     * as the app; slots 0..53 are used.
     */
    static final long[] IDS = new MainActivity().photoIds;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    FlickrStandIn flickr;

    @Before
    public void serve() throws IOException {
        File dir = folder.newFolder("photos");
        for (int i : new int[] {0, 1, 2, 3, 4, 5, 48, 49, 50, 51, 52, 53}) {
            Bitmap bmp = Bitmap.createBitmap(1600, 1067, Bitmap.Config.ARGB_8888);
            // One flat colour per image, so the centre pixel alone identifies the photo.
            bmp.eraseColor(color(i));
            try (FileOutputStream out = new FileOutputStream(new File(dir, IDS[i] + ".jpg"))) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Photo 1's realname is written blank, which is what the no-real-name checks rely on.
            Files.writeString(new File(dir, IDS[i] + ".properties").toPath(), "username=user" + i
                    + "\nrealname=" + (i == 1 ? "" : "Owner " + i) + "\nlicense=4\ntitle=Photo " + i + "\n");
        }
        flickr = new FlickrStandIn(dir);
    }

    @After
    public void stop() {
        flickr.stop();
    }

    static int color(int i) {
        // Example: color(0) is rgb(0, 240, 40) and color(50) is rgb(40, 200, 200); neighbouring
        // slots differ by 40 across red and green, and the first and last pages also differ by 160
        // in blue.
        return Color.rgb(20 * (i % 12), 240 - 20 * (i % 12), i < 48 ? 40 : 200);
    }

    /** Whether the middle of the bitmap has colour c, give or take JPEG's loss. */
    static boolean shows(Bitmap bmp, int c) {
        int p = bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
        // A limit of 24 allows for JPEG error but stays below the 40 between neighbouring colours,
        // so a wrong slot does not match.
        return Math.abs(Color.red(p) - Color.red(c)) + Math.abs(Color.green(p) - Color.green(c))
                + Math.abs(Color.blue(p) - Color.blue(c)) < 24;
    }

    /** Runs the main looper while the app's threads work, until done holds or 10 s pass. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s limit.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Checked once more after the loop, so a timeout fails with an assertion error.
        assertTrue(done.getAsBoolean());
    }

    /** The logo opens a dialog titled app_name that shows about.html and closes on Ok. */
    static void assertAboutOpens(Activity activity) {
        activity.findViewById(R.id.imageButtonLogo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.app_name), shadowOf(dialog).getTitle());
        WebView web = dialog.findViewById(R.id.webView1);
        assertEquals("file:///android_asset/about.html", shadowOf(web).getLastLoadedUrl());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dismissal runs from the main looper, so it is pumped before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    static ImageActivity openPhoto(int i) {
        // The intent carries only the photoid extra, as MainActivity's tap does.
        return Robolectric.buildActivity(ImageActivity.class,
                new Intent().putExtra("photoid", IDS[i])).setup().get();
    }
}
