// The app's start on its host, Robolectric (README: mvn -q test -Dtest=Start): serves the
// banner list on 127.0.0.1, starts MainActivity and prints what it shows.
package com.garvivik.goosecall;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class Start {

    // Serves the list on 127.0.0.1 at a free port and points fetchData at it.
    static void serve(byte[] list) throws IOException {
        // Port 0 lets the system choose a free port, so runs never clash over a fixed one.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The context "/" answers every path with the same list, whatever path the property names.
        server.createContext("/", exchange -> {
            // With an empty list, a length of 0 means a chunked body of any length, not "no body".
            exchange.sendResponseHeaders(200, list.length);
            exchange.getResponseBody().write(list);
            exchange.close();
        });
        server.start();
        System.setProperty("bannerlist.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/json/bannerlist.txt");
    }

    // Starts MainActivity as the launcher does, with its download run through.
    static MainActivity startMain() throws IOException {
        serve(Files.readAllBytes(Paths.get("stubs/json/bannerlist.txt")));
        // AsyncTask work runs inline on the calling thread, so the download is over when setup
        // returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs whatever the task posted back to the main thread before the checks read the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void start() throws IOException {
        ViewGroup screen = (ViewGroup) startMain().findViewById(R.id.webView).getParent();
        for (int i = 0; i < screen.getChildCount(); i++)
            if (screen.getChildAt(i) instanceof TextView)
                System.out.println("[" + ((TextView) screen.getChildAt(i)).getText() + "]");
        System.out.println("banner " + MainActivity.bannerIndex + ": " + MainActivity.bannerLink);
    }
}
