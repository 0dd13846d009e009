/*
 * Checks Second end to end. Two favourites are saved as "sound1" and "sound2", and Second is
 * opened with the intent that Third's favourites item started. It must list the favourites in key
 * order under their string labels. Tapping the second row must end the player made in onCreate and
 * start a looping player on that row's raw resource, and a repeat tap must pause it.
 */
package com.garvivik.goosecall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TableLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SecondTest {

    @Test
    public void listsSavedFavouritesInOrderAndPlaysThem() {
        // commit writes synchronously, so both entries exist before Second's onCreate reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("Mypref", 0).edit()
                .putString("sound1", "a0110").putString("sound2", "a0201").commit();
        Third third = ThirdTest.start();
        shadowOf(third).clickMenuItem(R.id.action_favorites);
        Second second = Robolectric.buildActivity(Second.class, shadowOf(third).getNextStartedActivity()).setup().get();
        assertEquals(2, ((TableLayout) second.findViewById(R.id.table)).getChildCount());
        assertEquals("Flock", ((TextView) ThirdTest.cell(second, 0, 0)).getText());
        assertEquals("Quack", ((TextView) ThirdTest.cell(second, 1, 0)).getText());
        var first = second.mySound;
        ThirdTest.cell(second, 1, 0).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.raw.a0201, shadowOf(second.mySound).getSourceResId());
        assertTrue(second.mySound.isPlaying() && second.mySound.isLooping());
        ThirdTest.cell(second, 1, 0).performClick();
        assertFalse(second.mySound.isPlaying());
    }
}
