/*
 * Robolectric tests for Third, plus helpers that SecondTest reuses. start opens Third for category
 * "1" as MainActivity would, after giving every media source a length so that ShadowMediaPlayer
 * can create and play it. cell, shown and click locate a table cell, read which drawable resource
 * a view displays, and tap a view by its text and return the activity that tap started. Third and
 * Second use the same "Mypref" preferences, so favourites saved in one are what the other lists.
 */
package com.garvivik.goosecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ThirdTest {

    /**
     * Mode 0 is MODE_PRIVATE; Robolectric gives each test a fresh application, so these
     * preferences start empty.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", 0);

    // Third as MainActivity opens it for category 1, with media set up.
    static Third start() {
        // ShadowMediaPlayer needs media info for a source before it can be used; this gives any
        // source 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Third reads the category from the "button" string extra, which MainActivity's
        // openCategory fills from the view's tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Third.class).putExtra("button", "1");
        return Robolectric.buildActivity(Third.class, intent).setup().get();
    }

    // Child c of table row n.
    static View cell(Activity activity, int n, int c) {
        return ((ViewGroup) ((TableLayout) activity.findViewById(R.id.table)).getChildAt(n)).getChildAt(c);
    }

    static int shown(View view) {
        // An ImageView shows its drawable and other views show their background; either way the
        // shadow reports the resource id it was created from.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground())
                .getCreatedFromResId();
    }

    static Intent click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // The match is a case-insensitive substring match, and only the first view found is
        // clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // This is null when the click starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsPictureAndOneRowPerSoundWithSavedStars() {
        prefs.edit().putString("sound1", "a0110").commit();
        Third third = start();
        // Row 0 holds the category picture, so sound rows start at 1: row 1 is "Greeting" and row
        // 10 plays a0110, "Flock".
        assertEquals(R.drawable.a01, shown(cell(third, 0, 0)));
        assertEquals(11, ((TableLayout) third.findViewById(R.id.table)).getChildCount());
        assertEquals("Greeting", ((TextView) cell(third, 1, 0)).getText());
        assertEquals("Flock", ((TextView) cell(third, 10, 0)).getText());
        assertEquals(android.R.drawable.btn_star_big_off, shown(cell(third, 1, 1)));
        assertEquals(android.R.drawable.btn_star_big_on, shown(cell(third, 10, 1)));
    }

    @Test
    public void playSoundLoopsTheRowsSoundAndSecondTapPauses() {
        Third third = start();
        ((TextView) cell(third, 1, 0)).append("");
        cell(third, 1, 0).performClick();
        // Kept so the test can check that the first tap's player is released, not merely replaced,
        // when another row is tapped.
        var first = third.mySound;
        cell(third, 10, 0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.a0110, shadowOf(third.mySound).getSourceResId());
        assertTrue(third.mySound.isPlaying() && third.mySound.isLooping());
        // The row now playing is highlighted while the previously tapped row reverts to the idle
        // background.
        assertEquals(R.drawable.custom_btn_arsenic, shown(cell(third, 10, 0)));
        assertEquals(R.drawable.custom_btn_sandrift, shown(cell(third, 1, 0)));
        cell(third, 10, 0).performClick();
        assertFalse(third.mySound.isPlaying());
        assertEquals(R.drawable.custom_btn_sandrift, shown(cell(third, 10, 0)));
    }

    @Test
    public void starSavesNextFreeSlotAndSecondTapRemovesIt() {
        Third third = start();
        cell(third, 3, 1).performClick();
        cell(third, 10, 1).performClick();
        // Stars fill the first free slot in tap order: row 3 and then row 10 give a0103 in sound1
        // and a0110 in sound2.
        assertEquals("a0103", prefs.getString("sound1", ""));
        assertEquals("a0110", prefs.getString("sound2", ""));
        assertEquals(android.R.drawable.btn_star_big_on, shown(cell(third, 3, 1)));
        cell(third, 3, 1).performClick();
        // Removing sound1 moves the later entry down and leaves no gap, which matters because
        // Second stops listing at the first empty key.
        assertEquals("a0110", prefs.getString("sound1", ""));
        assertEquals("", prefs.getString("sound2", ""));
        assertEquals(android.R.drawable.btn_star_big_off, shown(cell(third, 3, 1)));
    }

    @Test
    public void shareOpensChooserAndAppsOpensStore() {
        Third third = start();
        shadowOf(third).clickMenuItem(R.id.action_share);
        // The chooser wraps the share intent in EXTRA_INTENT, so the subject and text are read
        // from that inner intent.
        Intent share = shadowOf(third).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(third.getString(R.string.ShareSub), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(third.getString(R.string.ShareBody), share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(third).clickMenuItem(R.id.action_apps);
        assertTrue(shadowOf(third).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));
        // The on-screen view labelled Share builds the same share text as the menu item.
        share = click(third, "Share").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(third.getString(R.string.ShareBody), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backHomeAndFavouritesNavigate() {
        Third third = start();
        // Back starts MainActivity explicitly as well as finishing Third.
        third.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        assertTrue(third.isFinishing());
        third = start();
        shadowOf(third).clickMenuItem(R.id.action_favorites);
        assertEquals(Second.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
        // The on-screen Favourites view also opens Second, here on a fresh Third.
        assertEquals(Second.class.getName(), click(start(), "Favourites").getComponent().getClassName());
        third = start();
        click(third, "Home");
        assertTrue(third.isFinishing());
    }

    @Test
    public void freeBuildShowsTheAdWithARequest() {
        AdView ad = (AdView) start().findViewById(R.id.adView);
        assertEquals(View.VISIBLE, ad.getVisibility());
        // A request set here means Third has called loadAd on the ad view.
        assertNotNull(ad.request);
    }
}
