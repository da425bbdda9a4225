/*
 * Shows a splash screen, initialises the ad SDK and opens the local question database, storing
 * three tutorial questions on first launch. An AsyncTask then registers a Firebase listener on
 * datasoal/soal ordered by tgl. Each snapshot is converted, reversed, shuffled and written row by
 * row into the local database, then MainActivity starts and the splash finishes. The network check
 * only shows a warning and does not stop the fetch.
 */
package com.id.apps.ttslontongcak;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.ProgressBar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.android.publish.adsCommon.SDKAdPreferences;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;

public class Splash extends Activity {

    private static final String TAG = Splash.class.getSimpleName();

    private FirebaseDatabase mFirebaseInstance;

    private DatabaseReference mFirebaseDatabase;
    int progress;
    private SessionManager session;

    private List<KirimanSoalObject> shufflelist;


    ProgressBar mProgress;
    DatabaseSoal db;
    private ValueEventListener mListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed targeting preferences (age 25, female); disableSplash turns off the SDK's own
        // splash ad so only this screen shows.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", new SDKAdPreferences().setAge(25).setGender(SDKAdPreferences.Gender.FEMALE));
        StartAppAd.disableSplash();
        setContentView(R.layout.splash);
        db = new DatabaseSoal(this);
        // The database must be open before the tutorial seeding below and before onDataChange
        // writes fetched rows.
        db.open();

        mFirebaseInstance = FirebaseDatabase.getInstance();

        // get reference to 'datasoal/soal' node
        mFirebaseDatabase = mFirebaseInstance.getReference("datasoal").child("soal");
        mProgress = findViewById(R.id.splash_screen_progress_bar);
        session = new SessionManager(Splash.this);
        // On first run, seed the tutorial questions
        if (session.isFirst()) {

            db.saveSoal("Cara main" , "Dipukul diem saja.,jawabannya adalah EMBER","EMBER","1","coba saja pukul ember ");
            db.saveSoal("Cara main" , "Orang yg jarang pergi kemna2?., jawabannya kiper","KIPER","1","kalau ditingggal siapa yg jaga gawangnya");
            db.saveSoal("Cara main" , "bergerak sndri tanpa di suruh/perintah?., jawabannya robot","ROBOH","1","jangan percaya ama gue kwkwkwk");
            session.setFirst(false);

        }
        // The fetch starts before the connectivity check, so it is attempted even offline and the
        // dialog below is only a notice.
        new LongOperation().execute("");
        if(!isOnline(this)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Kak -_-");
            builder.setMessage("kakak perlu koneksi internet yang stabil untuk load soal");
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.show();

        }


    }
    /**
     * Returns true only when an active network exists and reports connected; a null NetworkInfo
     * gives false.
     */
    public static boolean isOnline(Context c) {
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isConnected())
            return true;

        return false;
    }

    private void getDataSoal() throws IOException, JSONException {
        shufflelist = new ArrayList<KirimanSoalObject>();


        // addValueEventListener stays registered until onDestroy removes it, so onDataChange runs
        // again on every change before that and calls startApp each time.
        mListener = mFirebaseDatabase.orderByChild("tgl").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                List<KirimanSoalObject> listViewItems = new ArrayList<KirimanSoalObject>();
                // Result will be held here
                for (DataSnapshot dsp : dataSnapshot.getChildren()) {
                    KirimanSoalObject kiriman = dsp.getValue(KirimanSoalObject.class); //get data
                    Log.e(TAG, "User data is loaded!" + kiriman.pengirim + ", " + kiriman.soal + kiriman.jawaban);
                    try {
                        // The answer is uppercased in the default locale, so stored answers are
                        // uppercase however they were submitted.
                        listViewItems.add(new KirimanSoalObject(kiriman.pengirim, kiriman.soal, kiriman.jawaban.toUpperCase(), kiriman.hint, kiriman.alasan,kiriman.id));
                    } catch (SQLiteConstraintException e) {

                    }
                }


                if(listViewItems!=null) {
                    // Clearing first keeps repeated deliveries from stacking rows from earlier
                    // snapshots.
                    shufflelist.clear();
                    Collections.reverse(listViewItems);
                    shufflelist.addAll(listViewItems);
                    // A shuffle seeded with System.nanoTime gives a different order on each
                    // delivery, e.g. A,B,C reversed to C,B,A, then any permutation of the three.
                    Collections.shuffle(shufflelist, new Random(System.nanoTime()));
                    for (int e = 0; e < shufflelist.size(); e++) {
                        KirimanSoalObject item = shufflelist.get(e);

                        try {
                            // A row the database rejects with a constraint or other SQLite error
                            // is skipped silently and the loop moves to the next item.
                            db.saveSoal(item.pengirim, item.soal, item.jawaban.toUpperCase(), item.hint,item.alasan);
                        } catch (SQLiteConstraintException e1) {

                        } catch (SQLiteException e2){

                        }
                    }


                }
                // Called after every delivery, including an empty snapshot, so MainActivity opens
                // even with no remote questions.
                startApp();


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A cancelled read is only logged and startApp is not called, so the splash stays
                // on screen.
                Log.d(TAG, databaseError.getMessage());

            }
        });
        // Blocks the background thread for three 500 ms sleeps, about 1.5 s; callbacks are not
        // held back by it.
        for(int i = 0; i < 3 ; i++)
        {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {

            }
        }

    }
    /**
     * Runs getDataSoal off the main thread; the returned string and the pre, post and progress
     * hooks do nothing further.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        String n = null;
        @Override
        protected String doInBackground(String... urls) {
            try {
                // IOException is swallowed silently while JSONException is printed; either way
                // doInBackground returns.
                getDataSoal();

                Log.e(TAG, "GET BANK GET USER DATA: ");

            } catch (IOException e) {
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "inv";
        }


        @Override
        protected void onPostExecute(String result) {

        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }
    }
    private void startApp(){

        Intent mainmascontent = new Intent(Splash.this,MainActivity.class);
        startActivity(mainmascontent);
        // Removes the splash from the back stack, so Back in MainActivity does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when getDataSoal never registered a listener, in which case nothing is detached.
        if (mListener != null) {
            mFirebaseDatabase.orderByChild("tgl").removeEventListener(mListener);
        }
    }
}
