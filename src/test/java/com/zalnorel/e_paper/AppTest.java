/*
 * Drives the three screens and ImageWorker under Robolectric against a local HTTP service started
 * once for the class, then checks what the views show and which activity each click starts.
 * Requests run on real background threads, while posted main-thread work runs only when the looper
 * is idled, so every test waits in idleUntil for the state it checks. The expected names, counts
 * and paths come from the folder of issues the service serves.
 */
package com.zalnorel.e_paper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalnorel.e_paper.constant.Constants;
import com.zalnorel.e_paper.entity.EncodeURL;
import com.zalnorel.e_paper.imageutil.ImageFetcher;
import com.zalnorel.e_paper.imageutil.ImageWorker;
import com.zalnorel.e_paper.models.NameValuePairModel;
import com.zalnorel.e_paper.ui.MainActivity;
import com.zalnorel.e_paper.ui.ModuleDetailActivity;
import com.zalnorel.e_paper.ui.ModulesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Starts the service stand-in on the port of MainUrl, serving stubs/data or the folder that the
     * system property dataDir names.
     */
    @BeforeClass
    public static void startService() throws Exception {
        // MainUrl must carry an explicit port, since getPort gives -1 otherwise; the app's own
        // requests then reach this server unchanged.
        String port = String.valueOf(URI.create(BuildConfig.MainUrl).getPort());
        // Found by name in the default package, so this class needs no compile-time reference to
        // it; main returns once the server has started, and it keeps serving in the background.
        // StartApp calls this method too.
        Class.forName("ServiceStub").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{port, System.getProperty("dataDir", "stubs/data")});
    }

    /**
     * Runs the main looper until done holds, for at most ten seconds.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any sleep, so one that already holds returns at once
        // without idling.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // A load that never completes fails the test with timed out instead of hanging it.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            // Runs what the background threads posted, such as runOnUiThread answers and
            // ImageWorker results, which is what lets the condition change.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The activity that was started next, and the extras that it was given. */
    private static String started(Activity activity, String... extras) {
        // The started intent is consumed here, so each call sees the next one; if nothing was
        // started, the null intent fails the test below.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The short name is relative to the app package, hence the leading dot in the expected
        // strings, e.g. .ui.MainActivity.
        StringBuilder started = new StringBuilder(intent.getComponent().getShortClassName());
        for (String extra : extras) {
            started.append(' ').append(intent.getStringExtra(extra));
        }
        return started.toString();
    }

    @Test
    public void homeShowsModulesAndOpensDetail() throws Exception {
        ModulesActivity activity = Robolectric.setupActivity(ModulesActivity.class);
        LinearLayout sections = activity.findViewById(R.id.linearLayout_modules);
        // Four children means two modules have a title and a row each; the first row must also
        // have laid out both its cards.
        idleUntil(() -> sections.getChildCount() == 4 && ((RecyclerView) sections.getChildAt(1)).getChildCount() == 2);

        assertEquals("Weekly", ((TextView) sections.getChildAt(2)).getText().toString());
        // Child 1 is the first module's row, and its child 1 the second card.
        View card = ((RecyclerView) sections.getChildAt(1)).getChildAt(1);
        assertEquals("State", text(card, R.id.textView_module_moduleName));
        idleUntil(() -> ((ImageView) card.findViewById(R.id.imageView_module_thumbImage)).getDrawable() != null);
        card.performClick();
        // Expected: the target activity, then Module, ModuleName, Date and Url, in the order the
        // names are given to started.
        assertEquals(".ui.ModuleDetailActivity Daily State 2026-12-15 Daily/State/2026-12-15/sd/1.png",
                started(activity, "Module", "ModuleName", "Date", "Url"));
    }

    @Test
    public void detailListsIssuesAndOpensReader() throws Exception {
        Intent start = new Intent().putExtra("Module", "Daily").putExtra("ModuleName", "City")
                .putExtra("Date", "2026-12-15").putExtra("Url", "Daily/City/2026-12-15/sd/1.png");
        ModuleDetailActivity activity = Robolectric.buildActivity(ModuleDetailActivity.class, start).setup().get();
        GridView grid = activity.findViewById(R.id.gridView_moduleDetail);
        // Two cells means both issues of that name are bound.
        idleUntil(() -> grid.getChildCount() == 2);

        assertEquals("City 2026-12-15", activity.getTitle().toString());
        // Cell 1 holds the older issue, as GetModuleItems lists the newest first.
        assertEquals("2026-12-14", text(grid.getChildAt(1), R.id.textView_module_date));
        grid.getChildAt(1).performClick();
        // The reader is started without a Url; only these three extras are compared.
        assertEquals(".ui.MainActivity Daily City 2026-12-14", started(activity, "Module", "ModuleName", "Date"));
    }

    @Test
    public void readerShowsPagesAndTapHidesActionBar() throws Exception {
        Intent start = new Intent().putExtra("Module", "Daily").putExtra("ModuleName", "City").putExtra("Date", "2026-12-15");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager_main);
        // Three children means the current page and its two neighbours exist; the wait lasts until
        // each page's state and progress bar reach what is checked.
        idleUntil(() -> pager.getChildCount() == 3 && !text(pager.getChildAt(0), R.id.section_state).equals("0")
                && text(pager.getChildAt(1), R.id.section_state).equals("1")
                && pager.getChildAt(2).findViewById(R.id.progressBar_viewPageFragment).getVisibility() == View.GONE);

        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.progressBar_viewPageFragment).getVisibility());
        assertEquals("0", text(pager.getChildAt(2), R.id.section_state));
        ImageView page = pager.getChildAt(2).findViewById(R.id.zoomImageView);
        // Robolectric records the path a bitmap was decoded from, which proves the page came from
        // the SD cache file, whose name is its form-encoded URL.
        String shown = shadowOf(((BitmapDrawable) page.getDrawable()).getBitmap()).getCreatedFromPath();
        assertTrue(shown, shown.contains(Constants.SD_IMAGE_CACHE_DIR) && shown.endsWith("sd%2F3.png"));
        // The tap reaches the activity's onClick, which hides the bar that setup left showing.
        page.performClick();
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void cancelledLoadSetsNoImageAndTellsNoListener() throws Exception {
        ImageFetcher fetcher = new ImageFetcher(RuntimeEnvironment.getApplication(), Constants.HD_IMAGE_CACHE_DIR);
        String url = Constants.MAIN_URL + "Weekly/Sunday/2026-12-13/hd/1.png";
        ImageView cancelled = new ImageView(RuntimeEnvironment.getApplication());
        boolean[] told = new boolean[2];
        // Both loads are queued before any result is handled, so the first task may not have
        // started, may be running or may have finished when cancelWork removes its entry; in every
        // case its result is dropped.
        fetcher.loadImage(url, cancelled, (success, drawable) -> told[0] = true);
        fetcher.loadImage(url, new ImageView(RuntimeEnvironment.getApplication()), (success, drawable) -> told[1] = success);
        // cancel runs the first task's done at once, so its post is queued no later than the one
        // that sets told[1].
        ImageWorker.cancelWork(cancelled);
        idleUntil(() -> told[1]);

        assertFalse(told[0]);
        // No loading bitmap was set, so a view whose only load was cancelled has no drawable at
        // all.
        assertNull(cancelled.getDrawable());
    }

    @Test
    public void encodedUrlJoinsPairsAndEncodesValues() throws Exception {
        ArrayList<NameValuePairModel> pairs = new ArrayList<>(Arrays.asList(
                new NameValuePairModel("Module", "Daily News"), new NameValuePairModel("Date", "15/12&x")));
        // Values are form-encoded, a space as a plus sign, a slash and an ampersand as percent
        // codes; pairs follow the method name and a question mark, joined by ampersands.
        assertEquals(Constants.BASE_URL + "GetPages?Module=Daily+News&Date=15%2F12%26x", new EncodeURL().getEncodedURL(pairs, "GetPages"));
        // With no pairs, no question mark is added.
        assertEquals(Constants.BASE_URL + "GetModules", new EncodeURL().getEncodedURL(new ArrayList<>(), "GetModules"));
    }
}
