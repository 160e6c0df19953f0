/*
 * Drives ImageActivity for the served photos: which image size is loaded, the owner and licence
 * details, drag and pinch on the zoom view, saving, setting the wallpaper, the about dialog, and
 * the two download failures. openLoaded treats an enabled save button as the sign that the photo
 * has arrived. Toast text is read from activity.toastView. Failures are produced by stopping
 * FlickrStandIn at the right moment.
 */
package galvedor.wallpaper.flickr.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import galvedor.library.imagezoomview.ZoomState;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PhotoScreenTest extends StandInTestBase {

    private static ImageActivity openLoaded(int i) throws InterruptedException {
        ImageActivity activity = openPhoto(i);
        waitFor(() -> activity.saveButton.isEnabled());
        return activity;
    }

    private static String toast(ImageActivity activity) {
        return activity.toastView.getText().toString();
    }

    @Test
    public void photoScreenShowsTheLargestSizeUnder1200Wide() throws Exception {
        ImageActivity activity = openLoaded(0);
        // The served photo is 1600 wide, and 1024 is the size the photo screen is expected to
        // pick.
        assertEquals(1024, activity.bitmap.getWidth());
        assertTrue(activity.wallpaperButton.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayoutInfo2).getVisibility());
        View zoomView = activity.findViewById(R.id.zoomview);
        Bitmap screen = Bitmap.createBitmap(zoomView.getWidth(), zoomView.getHeight(), Bitmap.Config.ARGB_8888);
        zoomView.draw(new Canvas(screen));
        assertTrue(shows(screen, color(0)));
    }

    @Test
    public void detailsShowOwnerOrUsernameLicenceAndOpenThePage() throws Exception {
        ImageActivity activity = openPhoto(0);
        waitFor(() -> activity.infoText.getText().toString().equals("Photo by Owner 0\n"));
        Bitmap cc4 = ((BitmapDrawable) activity.getDrawable(R.drawable.cc4)).getBitmap();
        // Licence 4 from the served properties must show the cc4 drawable.
        assertTrue(((BitmapDrawable) activity.photoView.getDrawable()).getBitmap().sameAs(cc4));
        activity.infoText.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://www.flickr.com/photos/user0/" + IDS[0] + "/", page.getDataString());

        ImageActivity noRealName = openPhoto(1);
        // Photo 1 has no real name, so the credit falls back to the username.
        waitFor(() -> noRealName.infoText.getText().toString().equals("Photo by user1\n"));
    }

    private static void touch(View view, int action, float... xy) {
        // Takes x, y pairs, one per pointer; pointer ids equal their index, and the event goes
        // through dispatchTouchEvent as a real touch would.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void dragPansPinchZoomsAndResetRestores() throws Exception {
        ImageActivity activity = openLoaded(0);
        View view = activity.findViewById(R.id.zoomview);
        ZoomState state = activity.zoomModel.getZoomState();

        touch(view, MotionEvent.ACTION_DOWN, 200, 100);
        // Moving the finger 100 px left and 50 px down pans toward the right and top of the image,
        // so panX goes up and panY goes down.
        touch(view, MotionEvent.ACTION_MOVE, 100, 150);
        touch(view, MotionEvent.ACTION_UP, 100, 150);
        assertTrue(state.getPanX() > 0.5f);
        assertTrue(state.getPanY() < 0.46f);

        touch(view, MotionEvent.ACTION_DOWN, 60, 100);
        // A pointer-down whose action index is 1, meaning the second finger touches while the
        // first stays down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(view, secondDown, 60, 100, 260, 100);
        // The fingers move apart from 200 to 240 to 300 px, so the detector reports factors above
        // 1.
        touch(view, MotionEvent.ACTION_MOVE, 40, 100, 280, 100);
        touch(view, MotionEvent.ACTION_MOVE, 10, 100, 310, 100);
        assertTrue(state.getZoom() > 2f);

        activity.findViewById(R.id.imageButtonReset).performClick();
        // These are the values the test expects from the reset button, with no tolerance allowed.
        assertEquals(0.50f, state.getPanX(), 0f);
        assertEquals(0.46f, state.getPanY(), 0f);
        assertEquals(2f, state.getZoom(), 0f);
    }

    @Test
    public void saveWritesTheJpegOrSaysItFailed() throws Exception {
        ImageActivity activity = openLoaded(0);
        activity.baseDir = folder.getRoot() + "/";
        activity.saveButton.performClick();
        // The path is built from the activity's own fields, so the test follows any change to
        // where files are saved.
        File saved = new File(activity.baseDir + activity.categoryDir + activity.filePrefix + IDS[0] + ".jpg");
        Bitmap bmp = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(1024, bmp.getWidth());
        assertTrue(shows(bmp, color(0)));
        assertEquals("File saved: " + saved, toast(activity));
        // The toast has to hide by itself before the second save, so the second message is read
        // from a fresh toast.
        waitFor(() -> activity.toastView.getVisibility() == View.GONE);

        // A directory under a regular file cannot be created, so this save has to fail.
        activity.baseDir = saved + "/";
        activity.saveButton.performClick();
        assertEquals("Error saving image", toast(activity));
    }

    @Test
    public void wallpaperBecomesThePhoto() throws Exception {
        ImageActivity activity = openLoaded(0);
        activity.wallpaperButton.performClick();
        assertEquals("Changing Wallpaper...", toast(activity));
        waitFor(() -> toast(activity).equals("Wallpaper changed"));
        // Robolectric's WallpaperManager shadow keeps the bitmap that was set, and it is compared
        // with the loaded photo pixel for pixel.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertTrue(wallpaper.sameAs(activity.bitmap));
    }

    @Test
    public void logoOpensTheAboutPage() {
        assertAboutOpens(openPhoto(0));
    }

    @Test
    public void failedPhotoDownloadShowsOnTheInfoText() throws Exception {
        // Holds the fetch tasks until the activity stands, then lets them answer before the
        // stand-in stops, so that only the photo's own download fails.
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        ImageActivity activity = openPhoto(0);
        // Queued after everything the activity had submitted by this point; SERIAL_EXECUTOR runs
        // tasks one at a time in order, so get() returns only after those have finished.
        FutureTask<Void> fetched = new FutureTask<Void>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched);
        hold.countDown();
        fetched.get();
        flickr.stop();
        waitFor(() -> activity.infoText.getText().toString().equals("Could not get remote high resolution image"));
    }

    @Test
    public void failedSizesFetchSaysSoAndHidesTheInfoPanel() throws Exception {
        // Stopping the server before the activity opens makes the first fetch, for the size list,
        // fail.
        flickr.stop();
        ImageActivity activity = openPhoto(0);
        waitFor(() -> activity.findViewById(R.id.linearLayoutInfo2).getVisibility() == View.GONE);
        assertEquals("Error loading image...", toast(activity));
    }
}
