/*
 * Keeps navigation inside the WebView: each requested URL loads into the same view, consuming the
 * request.
 */
package com.garvivik.goosecall;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class myWebClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }    

}
