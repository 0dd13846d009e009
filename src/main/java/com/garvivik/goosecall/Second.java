/*
 * Lists the sounds saved as favourites under the numbered keys "sound1", "sound2" and so on in the
 * "Mypref" preferences, then plays a tapped one on a loop. onCreate inflates one row per stored
 * name, labels its button with the string resource of that name and tags it with the name.
 * playSound later turns that tag into a raw resource id. A single MediaPlayer is shared by every
 * tap, together with the last sound id and the last button, so that each tap can tell whether it
 * repeats the sound that is playing.
 */
package com.garvivik.goosecall;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatActivity;

public class Second extends AppCompatActivity {

    SharedPreferences sPref;
    MediaPlayer mySound;
    int oldsoundID;
    View previousbutton = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);
        sPref = getSharedPreferences("Mypref", MODE_PRIVATE);
        // Created before any tap, so mySound is never null and the first playSound has a player to
        // query with isPlaying and then release.
        mySound = MediaPlayer.create(this, R.raw.a0101);
        TableLayout table = findViewById(R.id.table);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String fName;
        int i = 0;
        // one row per favourite saved by Third.Star, up to the first empty "soundN"
        while (!(fName = sPref.getString("sound" + Integer.toString(++i), "")).equals("")) {
            TableRow row = (TableRow) inflater.inflate(R.layout.table_row, null);
            Button b = (Button) row.getChildAt(0);
            b.setText(getString(getResources().getIdentifier(fName, "string", getPackageName())));
            b.setTag(fName);
            table.addView(row);
        }
    }

    // Plays the row's sound looping; a second tap on the playing row pauses it, as in Third.
    public void playSound(View view) {
        int sound = getResources().getIdentifier(view.getTag().toString(), "raw", getPackageName());
        // The reset comes before the branch, so a pausing tap also returns the same button to the
        // idle background; only a tap that starts a sound highlights it again.
        if (previousbutton != null) previousbutton.setBackgroundResource(R.drawable.custom_btn_sandrift);
        // A tap on a paused row fails isPlaying and falls to the else branch, so it restarts the
        // sound from the beginning rather than resuming it.
        if (mySound.isPlaying() && oldsoundID == sound) {
            mySound.pause();
        } else {
            mySound.release();
            mySound = MediaPlayer.create(this, sound);
            mySound.setLooping(true);
            mySound.start();
            view.setBackgroundResource(R.drawable.custom_btn_arsenic);
        }
        oldsoundID = sound;
        previousbutton = view;
    }
}
