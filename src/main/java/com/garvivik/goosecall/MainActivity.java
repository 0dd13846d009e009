package com.garvivik.goosecall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

public class MainActivity extends AppCompatActivity {

    // banners in the downloaded list, the one picked, and its link ("" until fetchData sets it)
    static int bannerCount = 3;
    static int bannerIndex;
    static String bannerLink = "";

    WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        web = findViewById(R.id.webView);
        // Links followed inside the banner load in this view rather than leaving the app.
        web.setWebViewClient(new myWebClient());
        // Picks 0 to bannerCount-1, so 0, 1 or 2 for three banners. It is set before the download
        // starts, and the link published is the one at this index.
        bannerIndex = new Random().nextInt(bannerCount);
        new fetchData().execute();
    }

    // the category's number is the button's tag; Third pads it to two digits
    public void openCategory(View view) {
        Intent intent = new Intent(this, Third.class);
        intent.putExtra("button", view.getTag().toString());
        startActivity(intent);
    }

    public void openBanner(View view) {
        web.loadUrl(bannerLink);
    }
}
