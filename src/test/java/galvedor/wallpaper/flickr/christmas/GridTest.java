package galvedor.wallpaper.flickr.christmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Checks MainActivity's grid of six thumbnails per page against the photos StandInTestBase serves
 * for the first page (slots 0..5) and the last (48..53). Paging wraps, so Prev on page 0 goes to
 * page 8, whose slots start at 8 * 6 = 48. A tap starts ImageActivity with that slot's photo id.
 * The wait helpers pump the main looper while loads finish on other threads.
 */
public class GridTest extends StandInTestBase {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static Bitmap slot(MainActivity activity, int i) {
        return ((BitmapDrawable) activity.thumbnails[i].getDrawable()).getBitmap();
    }

    private static boolean pageShows(MainActivity activity, int offset) {
        for (int i = 0; i < 6; i++) {
            // Slot i on a page with offset o must show color(o + i); for example, page 8's slot 2
            // must show color(50).
            if (!shows(slot(activity, i), color(offset + i))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void gridShowsTheFirstPagesThumbnails() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> pageShows(activity, 0));
        // Thumbnails keep their downloaded width of 75 pixels rather than being scaled to the
        // slot.
        assertEquals(75, slot(activity, 0).getWidth());
    }

    @Test
    public void pagesWrapAndShowTheirPhotos() throws Exception {
        MainActivity activity = launch();
        waitFor(() -> pageShows(activity, 0));
        Bitmap loading = ((BitmapDrawable) activity.getDrawable(R.drawable.loading)).getBitmap();

        activity.findViewById(R.id.imageButtonNext).performClick();
        assertEquals(1, activity.pageIndex);
        for (int i = 0; i < 6; i++) {
            // Slots 6..11 are not served, so right after the page turns every slot shows the
            // loading bitmap.
            assertTrue(slot(activity, i).sameAs(loading));
        }

        activity.findViewById(R.id.imageButtonPrev).performClick();
        activity.findViewById(R.id.imageButtonPrev).performClick();
        assertEquals(8, activity.pageIndex);
        waitFor(() -> pageShows(activity, 48));

        // Page 0 again: its thumbnails come from the loaders' caches at once.
        activity.findViewById(R.id.imageButtonNext).performClick();
        assertEquals(0, activity.pageIndex);
        assertTrue(pageShows(activity, 0));
    }

    @Test
    public void tapOpensThatSlotsPhotoWithItsCachedThumbnail() throws Exception {
        MainActivity activity = launch();
        activity.findViewById(R.id.imageButtonPrev).performClick();
        waitFor(() -> pageShows(activity, 48));

        activity.thumbnails[2].performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), intent.getComponent().getClassName());
        // Slot 2 on page 8 is index 48 + 2 = 50.
        assertEquals(IDS[50], intent.getLongExtra("photoid", 0));

        // The photo screen is opened after the server stops, so any pixels it draws must come from
        // the thumbnail already cached.
        flickr.stop();
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        Bitmap screen = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Gives the zoom view a 200 x 200 size by hand so it has an area to draw into before its
        // centre pixel is checked.
        image.findViewById(R.id.zoomview).layout(0, 0, 200, 200);
        image.findViewById(R.id.zoomview).draw(new android.graphics.Canvas(screen));
        assertTrue(shows(screen, color(50)));
    }

    @Test
    public void logoOpensTheAboutPage() {
        assertAboutOpens(launch());
    }
}
