/*
 * Downloads a JSON array of banner entries on a background thread and publishes one link to
 * MainActivity. doInBackground reads the whole response and fills Fetched with the "ssilka" value
 * of the first MainActivity.bannerCount objects. Any slot it cannot fill is left as "".
 * onPostExecute then copies the slot at MainActivity.bannerIndex into MainActivity.bannerLink. The
 * URL comes from the system property bannerlist.url, with a built-in default.
 */
package com.garvivik.goosecall;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class fetchData extends AsyncTask<Void, Void, Void> {

   
   String data = "";
   String dataParsed = "";
   String singleParsed = "";
   String [] Fetched;
   
   @Override
   protected Void doInBackground(Void... voids) {

       // Sized from bannerCount when the task runs; every slot starts as "" so a network or parse
       // failure still leaves a filled array.
       Fetched = new String[MainActivity.bannerCount];

       for (int t = 0; t < MainActivity.bannerCount; t++)
           Fetched[t] = "";

       try {
       
           URL url = new URL(System.getProperty("bannerlist.url", "https://banners.example/json/bannerlist.txt"));
           HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();

           InputStream inputStream = httpURLConnection.getInputStream();
           BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

           String line = "";
           while (line != null) {
               line = bufferedReader.readLine();
               data = data + line;
           }
           bufferedReader.close();
           httpURLConnection.disconnect();
         
           JSONArray JA = new JSONArray(data);
           
           // Expects at least bannerCount objects in the array. If there are fewer, get()
           // throws JSONException, which is caught, and the rest stay "".
           for (int i = 0; i < MainActivity.bannerCount; i++) {

               JSONObject JO = (JSONObject) JA.get(i);

               // Prefixing "" turns any JSON value into its string form.
               Fetched[i] = ""  + JO.get("ssilka");
           }

       } catch (MalformedURLException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (JSONException e) {
           e.printStackTrace();
       }

       return null;
   }


   /**
    * MainActivity.bannerIndex must be in 0..bannerCount-1, or the array access throws on the main
    * thread.
    */
   @Override
   protected void onPostExecute(Void aVoid) {
       super.onPostExecute(aVoid);
       // Runs on the main thread after the background work and publishes the entry picked by
       // MainActivity.bannerIndex.
       MainActivity.bannerLink = Fetched[MainActivity.bannerIndex];
   }
}
