/*
 * These Robolectric tests cover the quotes screens: Latest opened from the drawer, quotes by
 * category, and the collection detail pager. Servers are started before each test and stopped
 * after. Grids page in from them on background threads, so idle sleeps and then moves the main
 * looper's clock, and settle waits for an exact row count. Two tests run a page loader's
 * doInBackground and onPostExecute by hand to show the grid changes only in onPostExecute. The
 * collection test writes PNG files 10, 20 and 30 pixels wide, so the shown width tells which image
 * is on screen.
 */
package com.zenbedex.downloader;

import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbedex.downloader.example.Item.CategoryItem;
import com.zenbedex.downloader.example.utilss.Constantss;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The quotes screens against the quotes stand-in: 35 latest quotes, 25 of them in category 1.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    @Before
    public void startServers() throws Exception {
        StandInServers.start();
    }

    @After
    public void stopServers() {
        StandInServers.stop();
    }

    /** Lets the background threads and the main looper, 100 ms of its clock a time, run. */
    private static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            Thread.sleep(20);
            // idleFor moves the looper clock forward, so delayed posts such as image loads and
            // debounced paging run as well.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Waits for the grid to hold rows (its loading row counted), and 3 s more for any page asked for. */
    private static void settle(RecyclerView grid, int rows) throws InterruptedException {
        // The adapter may not exist yet, so it is checked for null before counting.
        for (int i = 0; i < 250 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() != rows); i++) {
            idle(1);
        }
        idle(30);
        assertEquals(rows, grid.getAdapter().getItemCount());
    }

    private static int width(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    private static String text(View tile) {
        return ((TextView) tile.findViewById(R.id.text_quote)).getText().toString();
    }

    /** Opens the start's Latest item and waits for the grid's first page. */
    private static AVD_MainActivity_sms openLatest() throws InterruptedException {
        AVD_MainActivity_sms start = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().get();
        AVD_MainActivity_sms.navigationView.getMenu().performIdentifierAction(R.id.nav_latest, 0);
        for (int i = 0; i < 250 && start.findViewById(R.id.recyclerView_latest) == null; i++) {
            idle(1);
        }
        // The 21 rows are the first 20 quotes plus the loading row.
        settle((RecyclerView) start.findViewById(R.id.recyclerView_latest), 21);
        return start;
    }

    @Test
    public void latestFromTheDrawerShowsTheFirst20QuotesInTwoColumnsThenPagesOnceEachTimeTheEndIsReached() throws Exception {
        AVD_MainActivity_sms start = openLatest();
        RecyclerView grid = (RecyclerView) start.findViewById(R.id.recyclerView_latest);
        assertEquals("Latest", start.getSupportActionBar().getTitle().toString());
        // Index 2 of the drawer menu is the Latest item, and it stays checked after opening.
        assertTrue(AVD_MainActivity_sms.navigationView.getMenu().getItem(2).isChecked());
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // Quotes come newest first. Equal tops on the first two tiles show they share a row, which
        // means two columns.
        assertEquals("Friendship quote 35", text(first));
        assertEquals("Life quote 34", text(second));
        assertEquals(first.getTop(), second.getTop());
        View image = first.findViewById(R.id.image_quote);
        // The image arrives after the text. A width of 60 means the server's picture has replaced
        // whatever placeholder was shown.
        for (int i = 0; i < 250 && width(image) != 60; i++) {
            idle(1);
        }
        assertEquals(60, width(image));

        // At the end twice while the page loads: one page of 10 (two would ask for 40 and get 35).
        grid.scrollBy(0, 100000);
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100000);
        // The first page held quotes 35 down to 16, so one more page of 10 puts quote 15 at
        // position 20. That makes 30 quotes plus the loading row, 31 rows.
        settle(grid, 31);
        assertEquals("Life quote 15", text(grid.getLayoutManager().findViewByPosition(20)));
        grid.scrollBy(0, 100000);
        // 36 rows are all 35 quotes plus the loading row. The next end-of-list finds nothing,
        // shows the toast and drops the loading row, leaving 35.
        settle(grid, 36);
        grid.scrollBy(0, 100000);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        assertEquals(35, grid.getAdapter().getItemCount());
    }

    @Test
    public void categoryShowsItsNameAnd20QuotesThenTheRestAndSaysNoMoreDataOnce() throws Exception {
        // There is no cname extra here, so the title must come from the category list this entry
        // is added to.
        Constantss.arrayList_categoryItem.add(new CategoryItem("1", "Life"));
        Am_QuotesByCategory_sms screen = Robolectric.buildActivity(Am_QuotesByCategory_sms.class,
                new Intent().putExtra("cid", "1")).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView_image_by_cat);
        settle(grid, 21);
        assertEquals("Life", screen.getSupportActionBar().getTitle().toString());
        assertEquals("Life quote 34", text(grid.getChildAt(0)));

        grid.scrollBy(0, 100000);
        // 26 rows are all 25 quotes in category 1 plus the loading row.
        settle(grid, 26);
        assertEquals("Life quote 6", text(grid.getLayoutManager().findViewByPosition(20)));
        grid.scrollBy(0, 100000);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
        // Reaching the end again after scrolling back must not repeat the toast. The count stays
        // at 1, and the loading row is gone, leaving 25.
        grid.scrollBy(0, -300);
        grid.scrollBy(0, 100000);
        idle(30);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(25, grid.getAdapter().getItemCount());
    }

    @Test
    public void aLaterPageJoinsTheGridsListOnTheMainThreadAndTheGridIsTold() throws Exception {
        AVD_MainActivity_sms start = openLatest();
        RecyclerView grid = (RecyclerView) start.findViewById(R.id.recyclerView_latest);
        AVD_FragmentLatest_sms latest = (AVD_FragmentLatest_sms) start.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // page is set by hand before the loader runs. This page adds ten quotes, taking the grid
        // from 21 rows to 31.
        latest.page = 30;
        AVD_FragmentLatest_sms.LoadLatest more = latest.new LoadLatest();
        more.doInBackground();
        // doInBackground runs on the test thread and leaves the grid alone. Only onPostExecute,
        // which normally runs on the main thread, joins the page to the list.
        assertEquals(21, grid.getAdapter().getItemCount());
        more.onPostExecute(null);
        assertEquals(31, grid.getAdapter().getItemCount());

        Am_QuotesByCategory_sms screen = Robolectric.buildActivity(Am_QuotesByCategory_sms.class,
                new Intent().putExtra("cid", "1").putExtra("cname", "Life")).setup().get();
        grid = (RecyclerView) screen.findViewById(R.id.recyclerView_image_by_cat);
        settle(grid, 21);
        final int[] told = {0};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0]++;
            }
        });
        Am_QuotesByCategory_sms.LoadQuotes page = screen.new LoadQuotes();
        page.doInBackground();
        assertEquals(21, grid.getAdapter().getItemCount());
        page.onPostExecute(null);
        assertEquals(26, grid.getAdapter().getItemCount());
        // Exactly one onChanged call means the grid got a single full-change notice, not range
        // notices, which would not call onChanged.
        assertEquals(1, told[0]);
    }

    @Test
    public void shortCategoryNamedInTheIntentEndsAfterItsFirstPage() throws Exception {
        Am_QuotesByCategory_sms screen = Robolectric.buildActivity(Am_QuotesByCategory_sms.class,
                new Intent().putExtra("cid", "2").putExtra("cname", "Friendship")).setup().get();
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyclerView_image_by_cat);
        // Category 2 has ten quotes, so 11 rows hold them plus the loading row. The first scroll
        // to the end already ends the list.
        settle(grid, 11);
        assertEquals("Friendship", screen.getSupportActionBar().getTitle().toString());
        grid.scrollBy(0, 100000);
        assertEquals("No more data", ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the pager's page to show the image of that width, which tells the test images apart. */
    private static void assertShows(int width, ViewPager pager) throws InterruptedException {
        int shown = 0;
        for (int i = 0; i < 250 && shown != width; i++) {
            idle(1);
            for (int c = 0; c < pager.getChildCount(); c++) {
                // Pages are tagged with their position as an Integer. Matching the current item
                // picks the visible page out of the neighbours the pager keeps.
                if (Integer.valueOf(pager.getCurrentItem()).equals(pager.getChildAt(c).getTag())) {
                    shown = width(pager.getChildAt(c));
                }
            }
        }
        assertEquals(width, shown);
    }

    @Test
    public void collectionPagesThroughImagesAndSharesSetsAndDeletesTheOneOnScreen() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int size = 10; size <= 30; size += 10) {
            File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), size + ".png");
            ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", file);
            paths.add(file.getPath());
        }
        Am_MyCollectionDetail_sms screen = Robolectric.buildActivity(Am_MyCollectionDetail_sms.class,
                new Intent().putExtra("pos", 1).putStringArrayListExtra("array", new ArrayList<>(paths))).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager_extended_mycollection);
        assertShows(20, pager);

        screen.findViewById(R.id.button_mycoll_share_image).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Sharing sends the on-screen image as a file URI built from its path.
        assertEquals(Uri.parse("file://" + paths.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));

        pager.setCurrentItem(2);
        assertShows(30, pager);
        screen.findViewById(R.id.button_mycoll_setwallpaper).performClick();
        // The wallpaper is set from the image now on screen, the 30-pixel one.
        assertEquals(30, shadowOf(WallpaperManager.getInstance(screen)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());

        screen.findViewById(R.id.button_mycoll_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertTrue(new File(paths.get(2)).exists());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        assertFalse(new File(paths.get(2)).exists());
        // Deleting the last image leaves two, and the pager moves back to the 20-pixel image.
        assertEquals(2, pager.getAdapter().getCount());
        assertShows(20, pager);
        assertEquals(4, pager.getChildCount());
        // The remaining images are deleted at index 1 and then 0. Once none are left, the screen
        // finishes.
        for (int left = 1; left >= 0; left--) {
            screen.findViewById(R.id.button_mycoll_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1);
            assertFalse(new File(paths.get(left)).exists());
        }
        assertTrue(screen.isFinishing());
    }
}
