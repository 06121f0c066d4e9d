/*
 * Checks that the start activity, once built and set up, has the title Downloader, that its
 * navigation drawer opens, and that the drawer lists exactly the seven named parts in menu order.
 */
package com.zenbedex.downloader;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startOpensWithItsDrawerOfOneItemPerPart() {
        AVD_MainActivity_sms activity = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().get();
        assertEquals("Downloader", activity.getSupportActionBar().getTitle().toString());

        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Passing false opens the drawer without animation, so isDrawerOpen is true at once rather
        // than after an animation that never runs here.
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(AVD_MainActivity_sms.navigationView));

        Menu menu = AVD_MainActivity_sms.navigationView.getMenu();
        String[] parts = {"Post downloader", "Status saver", "Latest", "Videos", "Folders", "Search", "Settings"};
        // The size is compared first because the loop alone would let an extra trailing item pass.
        assertEquals(parts.length, menu.size());
        for (int i = 0; i < parts.length; i++) {
            assertEquals(parts[i], menu.getItem(i).getTitle().toString());
        }
    }
}
