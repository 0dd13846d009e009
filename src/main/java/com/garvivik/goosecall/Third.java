/*
 * Shows one sound category as a picture followed by a column of buttons, each playing a looping
 * sound, with a star to mark it as a favorite. onCreate reads the category number from the intent
 * extra "button" and zero-pads it. It then builds rows by probing string resources named
 * a<group><nn> until one is missing; the raw resource with the same name is that row's sound. One
 * shared MediaPlayer is swapped by playSound, and the exit handlers that leave this screen release
 * it. Favorites live in SharedPreferences "Mypref" as a packed list sound1, sound2, ... that
 * addrow reads and Star rewrites.
 */
package com.garvivik.goosecall;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Third extends AppCompatActivity 
                    {
	
	/**
	 * Favorites list shared by addrow and Star; the keys sound1, sound2, ... hold resource names
	 * such as a0302.
	 */
	SharedPreferences sPref;
	/**
	 * Next row number, starting at 1; addrow gives each star this value as its tag and tag+100 as
	 * its view id, so Star can map a tap back to that row's sound name.
	 */
	int tag = 1;
	
	/**
	 * Single player for the whole screen; playSound releases it and creates a new one, so only one
	 * sound is loaded at a time.
	 */
	MediaPlayer mySound;
	/**
	 * Raw resource id of the last sound chosen, compared in playSound to tell a repeat tap from a
	 * new sound.
	 */
	int oldsoundID;
	/**
	 * Button tapped last, reset to the idle background before the new tap is highlighted.
	 */
	View previousbutton = null;
	/**
	 * Two-digit category code, used as the middle part of every resource name.
	 */
	String groupId;
	
	
 
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third);
        
        //set portrait 
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
      //favorites storage
        sPref = getSharedPreferences("Mypref",MODE_PRIVATE);
        overridePendingTransition(0, 0);
        //get category
        groupId = getIntent().getStringExtra("button");     
        // Pads single digits so names line up with resources: extra "3" gives "03", while "12"
        // stays "12". A missing or non-numeric extra makes Integer.valueOf throw.
        if (Integer.valueOf(groupId)<10) groupId="0"+groupId;
        //add big-picture
        addimage();
        // init player
        mySound = MediaPlayer.create(this, R.raw.a0101);
        int i=0;
        int j=0;
        
        //add rows until no string resource is found
        do 
        {
              String s;
              // Row indexes below 10 get a leading zero: group 03 with i=7 gives a0307, and i=12
              // gives a0312.
              if (++i < 10) s = "a"+groupId+"0"+Integer.toString(i);
				else s = "a"+groupId+Integer.toString(i);
              // getIdentifier returns 0 when no resource has that name, which both skips addrow
              // and ends the loop. With a0301..a0304 present, i runs 1..5 and four rows are added.
              j = getResources().getIdentifier(s, "string", getPackageName());
              if (j != 0) addrow(j, s);
        }        
    	while (j !=0);
    	
            	//adview
      if(getString(R.string.paid).equals("1"))
        {
            // Paid build: hide the ad and instead give the list a fixed 170 pixel top margin.
            ScrollView scroll = findViewById(R.id.scrollView1);
            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams)scroll.getLayoutParams();
 			params1.setMargins(0, 170, 0, 0);
 			scroll.setLayoutParams(params1);
 			findViewById(R.id.adView).setVisibility(View.GONE);
        }
        else 
          {
        	
        	// Free build: load a banner into the ad view, with one test device registered on the
        	// request.
        	AdView adView = findViewById(R.id.adView);
        	AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();

            adView.loadAd(adRequest);
          }
      
      Toolbar toolbar = findViewById(R.id.toolbar);
     
      // Installs the toolbar as the action bar so the menu from onCreateOptionsMenu appears on it.
      setSupportActionBar(toolbar);

    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Create new menu
	    MenuInflater inflater = getMenuInflater();
	    // Returning true shows the inflated menu; its items are handled in onOptionsItemSelected.
	    inflater.inflate(R.menu.menu_main, menu);
	    return true;
	}	
	
	   @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        // check selected menu item
	        if (item.getItemId() == R.id.action_favorites) {
	  			// Favorites: stop and free the player before leaving for Second, because this
	  			// activity is finished here.
	  			mySound.pause();
	  			mySound.release();
	  			mySound = null;
	  			finish();
	  			Intent intent = new Intent(this, Second.class);
	  		    startActivity(intent);
	            return true;
	        }
	      
	        if (item.getItemId() == R.id.action_share) {
	        	// Share: hands a plain-text subject and body to the system chooser, and the player
	        	// keeps running.
	        	Intent shareIntent = new Intent(Intent.ACTION_SEND);
	            shareIntent.setType("text/plain");		
	    		String shareSub = getString(R.string.ShareSub);
	    		String shareText = getString(R.string.ShareBody);

	    		shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
	    		shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
	    		startActivity(Intent.createChooser(shareIntent, "Share using"));

	            return true;
	        }
	        if (item.getItemId() == R.id.action_apps) {
	        	// Opens the store page in whatever app handles the link.
	        	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
	        startActivity(intent);
	           
	            return true;
	        }
	        
	        // Items not matched above fall back to default handling.
	        return super.onOptionsItemSelected(item);
	    }
    
    
@Override
public void onBackPressed()
{
	// Back frees the player and then starts MainActivity explicitly rather than returning through
	// the back stack.
	mySound.release();
	Intent intent = new Intent(this, MainActivity.class);
    startActivity(intent);
	finish();
}
    
    
public void addimage()
{
		 // Adds the category picture as a table row; it is called before the sound rows, so it
		 // sits above them. The drawable is found by the name "a"+groupId, for example a03.
		 TableLayout table = findViewById(R.id.table);

		 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
		 TableRow row = (TableRow)inflater.inflate(R.layout.image,null);

		 ImageView im = (ImageView)row.getChildAt(0);
		int ID = getResources().getIdentifier("a"+groupId,"drawable", getPackageName());
		im.setImageResource(ID);
		 table.addView(row);
		
}

    /**
     * Appends one sound row: the button text comes from string resource ID, and the star image
     * gets the row number as its tag. The sound name, for example a0302, is compared with each
     * stored favorite so that saved sounds show the star on.
     */
    public void addrow(int ID, String name){
    
	 TableLayout table = findViewById(R.id.table);

	 LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 TableRow row = (TableRow)inflater.inflate(R.layout.table_row2, null);

	 Button b=(Button)row.getChildAt(0);
	b.setText(getString(ID));
	 
	 ImageView st = (ImageView)row.getChildAt(1);
	  st.setTag(tag);

		// Offset by 100 so each star has its own id; Star finds the view again by this id.
		st.setId(tag + 100);
	
	tag++;
	String fName = "";
	int i=0;
	// mark the star if this sound is among the saved favorites
	do {
		// Reads sound1, sound2, ... in turn, with "" returned for an absent key serving as the end
		// marker.
		fName = sPref.getString("sound"+Integer.toString(++i),"");
		if (fName.equals(name)) 
			st.setImageResource(android.R.drawable.btn_star_big_on);
		
	}
	while (fName!=""); 
	
	 table.addView(row);
}
   

    
    /**
     * Click handler for a sound button: finds the row index by matching the button text against
     * a<group>01, a<group>02, ..., then plays the raw resource with the same name. Two rows with
     * identical text both resolve to the first.
     */
    public void playSound(View view)
    {
    	int sound = 0;
    	// Get the button's text.
        String buttonText = ((TextView) view).getText().toString();
       int i=0;
       int j=0;

         // find the index of the string resource shown on the button
         do 
          {
                if (++j < 10) i = getResources().getIdentifier("a"+groupId+"0"+Integer.toString(j), "string", getPackageName());
      				else i = getResources().getIdentifier("a"+groupId+Integer.toString(j), "string", getPackageName());
              
          }     
      	while (!getString(i).equals(buttonText));
        // Example: group 03 with the text found at j=2 gives raw resource a0302.
        if (j < 10) sound = getResources().getIdentifier("a"+groupId+"0"+Integer.toString(j),"raw", getPackageName());
        else sound = getResources().getIdentifier("a"+groupId+Integer.toString(j),"raw", getPackageName());
        
        if (previousbutton!=null) previousbutton.setBackgroundResource(R.drawable.custom_btn_sandrift);
         // The same sound still playing means toggle off. A paused same sound goes to the else
         // branch and restarts from the beginning with a fresh player.
         if (mySound.isPlaying() &&  oldsoundID==sound) 
         {
        	 mySound.pause();
        	 view.setBackgroundResource(R.drawable.custom_btn_sandrift);
        }
        else 
        {
	         // Release before create, so the old native player is freed before the new one exists.
	         mySound.release();
	         mySound = MediaPlayer.create(this,sound);
	         mySound.setLooping(true);
	         mySound.start();
	         view.setBackgroundResource(R.drawable.custom_btn_arsenic);
        }
        oldsoundID=sound;
        previousbutton = view;
    }
    
    // Toggles the sound in the favorites list ("sound1", "sound2", ...)
    public void Star(View view)
    {
       int i=0;
       int j=0; 
       String fValue; 
       int del = 0;
       
       // The tapped view is the star itself (id = tag+100). Its tag gives the row number, padded
       // like resource names: tag 2 in group 03 gives a0302.
       ImageView st = findViewById(view.getId());
	   String number =  view.getTag().toString();
	   if (Integer.valueOf(number)<10) number ="0"+number;
	    String name = "a"+this.groupId+number;
		    i=0;
			do {
				fValue = sPref.getString("sound"+Integer.toString(++i),"");
				if (fValue.equals(name)) 
				{
					// remove it by shifting the following entries down
					j=i;
					// Example: for a match at sound2 with sound3 and sound4 set, sound3 moves to
					// sound2, sound4 to sound3, and the empty sound5 value is copied into sound4.
					// Each step commits on its own.
					do {
						SharedPreferences.Editor ed = sPref.edit();
						fValue = sPref.getString("sound"+Integer.toString(++j),"");
						ed.putString("sound"+Integer.toString(j-1),fValue);
						ed.commit();
					}
					while (fValue!=""); 
					
					del = 1;
				}
				
			}
			while (fValue!=""); 
			
			// del is 1 only when a match was removed; otherwise the sound is added as a new
			// favorite.
			if (del==1)
			{
				st.setImageResource(android.R.drawable.btn_star_big_off);
			}
			else
			{
			
			st.setImageResource(android.R.drawable.btn_star_big_on);
		
	      i=0;
	      // Find the first empty slot, for example sound3 when two favorites exist, and store the
	      // name there.
	      do {
	        fValue = sPref.getString("sound"+Integer.toString(++i),"");
	      }
	      while (fValue!=""); 
	
	    SharedPreferences.Editor ed = sPref.edit();
	    ed.putString("sound"+Integer.toString(i),name);
	    ed.commit();
			}
    }
    
    /**
     * Home: free the player and finish, which shows the activity underneath.
     */
    public void open1(View view) {//home
		mySound.pause();
		mySound.release();
		mySound = null;
        finish();
     }
    /**
     * Favorites from the bottom bar, doing the same as the menu item.
     */
    public void open2(View view)	{//favorites
		mySound.pause();
		mySound.release();
		mySound = null;
        finish();
		Intent intent = new Intent(this, Second.class);
		startActivity(intent);
    }
    public void open3(View view)	{
    }
    /**
     * Share from the bottom bar; unlike the menu item, this also frees the player and finishes the
     * screen before showing the chooser.
     */
    public void open4(View view)	{//share
		mySound.pause();
		mySound.release();
		mySound = null;
        finish();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.setType("text/plain");		
		String shareSub = getString(R.string.ShareSub);
		String shareText = getString(R.string.ShareBody);

		sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
		sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
		startActivity(Intent.createChooser(sendIntent, "Share using"));
    }
    
}
