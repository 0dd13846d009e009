/*
 * Robolectric tests for MainActivity, each started through Start.startMain, which serves
 * stubs/json/bannerlist.txt over local HTTP and runs the banner download to completion before
 * returning. They check that the list entry at the random bannerIndex becomes bannerLink, and that
 * a category view opens Third with its tag as the "button" extra. They also check that the banner
 * view loads bannerLink into a WebView whose client keeps followed links inside it, and that
 * fetchData leaves unlisted slots as empty strings.
 */
package com.garvivik.goosecall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void downloadPublishesThePickedBannerLink() throws Exception {
        Start.startMain();
        JSONArray list = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/json/bannerlist.txt"))));
        assertEquals(list.getJSONObject(MainActivity.bannerIndex).getString("ssilka"), MainActivity.bannerLink);
    }

    @Test
    public void categoryTapOpensThirdWithItsNumber() throws Exception {
        MainActivity main = Start.startMain();
        ((ViewGroup) main.web.getParent()).getChildAt(1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Third.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("button"));
    }

    @Test
    public void bannerTapLoadsTheLinkAndKeepsLinksInTheView() throws Exception {
        WebView web = Start.startMain().web;
        ShadowWebView shadow = shadowOf(web);
        ((ViewGroup) web.getParent()).getChildAt(2).performClick();
        assertEquals(MainActivity.bannerLink, shadow.getLastLoadedUrl());
        // Returning true while the URL is now the last one loaded shows that the client loads the
        // link in this WebView itself.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://banners.example/next.html"));
        assertEquals("https://banners.example/next.html", shadow.getLastLoadedUrl());
    }

    @Test
    public void shortListLeavesMissingBannersEmpty() throws Exception {
        Start.serve("[{\"ssilka\":\"https://banners.example/only.html\"}]".getBytes());
        fetchData task = new fetchData();
        // Runs only the background step, synchronously and without execute, so Fetched can be read
        // right afterwards.
        task.doInBackground();
        assertArrayEquals(new String[] {"https://banners.example/only.html", "", ""}, task.Fetched);
    }
}
