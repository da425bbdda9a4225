package com.id.apps.ttslontongcak;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** What the tests share: waiting for the app's background work, and reading the database. */
final class Helpers {
    private Helpers() {
    }

    /** Waits for the AsyncTask work queued so far, then runs what it posted to the main thread. */
    static void finishBackgroundWork() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this runs only after every task queued
        // before it.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
        // Then runs what those tasks posted, such as their results and database callbacks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static DataSnapshot read(Query query) {
        final DataSnapshot[] read = new DataSnapshot[1];
        // The listener delivers on the main looper, so idle first; null if nothing came.
        query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }
}
