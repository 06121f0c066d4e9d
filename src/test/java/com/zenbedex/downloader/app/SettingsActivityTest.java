/*
 * Drives the settings screen reached from the start activity's drawer. Each preference must write
 * both the default shared preferences and the matching static field on BaseActivity. The share,
 * rate and update entries must fire intents carrying the store link. Closing the screen must
 * relaunch the start activity in a fresh task only in the cases the second test walks through. The
 * static fields live outside any activity instance, so they are reset before each test to give
 * every screen the same starting values.
 */
package com.zenbedex.downloader.app;

import android.app.Activity;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.zenbedex.downloader.AVD_MainActivity_sms;
import com.zenbedex.downloader.BaseActivity;
import com.zenbedex.downloader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static final String STORE_LINK = "https://market.android.com/details?id=com.zenbedex.downloader";

    private ActivityController<SettingsActivity> controller;
    private PreferenceFragment fragment;

    @Before
    public void resetSettings() {
        // Layout 3 here is also the value the closing test picks again, to show that re-choosing
        // the current layout still restarts.
        BaseActivity.sLayout = 3;
        BaseActivity.is_SleepMode = false;
        BaseActivity.is_PortraitMode = false;
        BaseActivity.is_SwitchNextVideo = false;
        BaseActivity.is_BuiltInVideoViewer = false;
    }

    /** Opens the settings screen the way the app does: from the start's drawer. */
    private void openFromDrawer() {
        AVD_MainActivity_sms start = Robolectric.buildActivity(AVD_MainActivity_sms.class).setup().get();
        // This runs the drawer item's handler as a tap would. Robolectric only records the started
        // intent, so the settings activity is then built from that intent by hand.
        AVD_MainActivity_sms.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        // Idling the main looper lets any work posted during setup finish, such as a fragment
        // transaction, before the preference fragment is looked up in the content view.
        shadowOf(getMainLooper()).idle();
        fragment = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    private void toggle(String key) {
        // Preference.onClick is not public, so it is called reflectively to flip a two-state
        // preference as a tap would. That stores the new value and calls its change listener.
        ReflectionHelpers.callInstanceMethod(fragment.findPreference(key), "onClick");
    }

    private void chooseLayout(String value) {
        ListPreference layout = (ListPreference) fragment.findPreference("layout");
        // Mirrors a pick from the list dialog: the change listener may veto the value, and only an
        // accepted value is stored with setValue.
        if (layout.getOnPreferenceChangeListener().onPreferenceChange(layout, value)) {
            layout.setValue(value);
        }
    }

    /** Closes the screen and tells whether it restarted the app at the start, in a new task. */
    private boolean closeRestarts() {
        Activity settings = controller.get();
        // The activity is kept in a local before the close lifecycle runs, because any restart is
        // expected from pause, stop or destroy. Its recorded intent is read only after destroy.
        controller.pause().stop().destroy();
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        assertEquals(AVD_MainActivity_sms.class.getName(), next.getComponent().getClassName());
        // Both flags are required: NEW_TASK together with CLEAR_TASK discards the existing task,
        // so the relaunched start activity is left alone in it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        return true;
    }

    @Test
    public void settingsScreenStoresEachPreferenceAndSharesTheStoreLink() {
        openFromDrawer();
        ListPreference layout = (ListPreference) fragment.findPreference("layout");
        assertEquals("Grid, 2 columns", layout.getSummary().toString());

        // Picking layout 0 must update the summary at once, as well as the static field, not only
        // the stored string.
        chooseLayout("0");
        assertEquals("List", layout.getSummary().toString());
        assertEquals(0, BaseActivity.sLayout);
        // Each checkbox starts unset in this test's preferences, so a single toggle must store
        // true.
        for (String key : new String[]{"sleep_mode_off", "switch_to_next_video", "portrait_mode_off", "main_video_viewer"}) {
            toggle(key);
            assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean(key, false));
        }
        assertEquals("0", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("layout", null));
        assertTrue(BaseActivity.is_SleepMode && BaseActivity.is_SwitchNextVideo
                && BaseActivity.is_PortraitMode && BaseActivity.is_BuiltInVideoViewer);

        Preference share = fragment.findPreference("share_app");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT, so the link is checked on that
        // inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        // Rate and update both open the same store link directly with ACTION_VIEW, without a
        // chooser.
        for (String key : new String[]{"rate_app", "check_for_update"}) {
            Preference link = fragment.findPreference(key);
            link.getOnPreferenceClickListener().onPreferenceClick(link);
            Intent view = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(STORE_LINK, view.getDataString());
        }
    }

    @Test
    public void closingRestartsOnlyAfterALayoutChangeOrANewSleepOrPortraitValue() {
        openFromDrawer();
        // Every round opens a fresh screen and closes it. With nothing changed, no activity may be
        // started.
        assertFalse("nothing changed", closeRestarts());

        openFromDrawer();
        toggle("switch_to_next_video");
        toggle("main_video_viewer");
        // The next-video and built-in viewer switches are expected to take effect without a
        // restart.
        assertFalse("applied in place", closeRestarts());

        openFromDrawer();
        chooseLayout("3");
        // Layout is already 3 from resetSettings, yet choosing it again still counts as a change.
        assertTrue("layout chosen, even the same one", closeRestarts());

        openFromDrawer();
        toggle("sleep_mode_off");
        assertTrue("sleep mode differs", closeRestarts());

        openFromDrawer();
        // With the field already true, the toggle stores true, equal to the running value, so
        // there is no restart. The next round toggles the stored value back to false, which
        // differs from the field and restarts.
        BaseActivity.is_PortraitMode = true;
        toggle("portrait_mode_off");
        assertFalse("portrait mode stored equal to the current value", closeRestarts());

        openFromDrawer();
        toggle("portrait_mode_off");
        assertTrue("portrait mode differs", closeRestarts());
    }
}
