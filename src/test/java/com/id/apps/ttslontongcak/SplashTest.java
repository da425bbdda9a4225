/*
 * Launches the splash with two questions already in datasoal/soal. Without a warning dialog, it
 * fills the local store and opens the main screen. The store holds five questions: three from the
 * app itself first, then the two remote ones, upper-cased. After the splash is destroyed, a new
 * remote question neither starts anything nor reaches the store. A second launch with no active
 * network shows the connection warning, yet its background work still stores the new question.
 */
package com.id.apps.ttslontongcak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launchSeedsTutorialLoadsQuestionsOpensMainAndWarnsOffline() throws Exception {
        DatabaseReference soal = FirebaseDatabase.getInstance().getReference("datasoal").child("soal");
        soal.push().setValue(new KirimanSoalObject("Ani", "Apa yang makin diisi makin ringan?", "balon", "2", "isinya udara", null));
        soal.push().setValue(new KirimanSoalObject("Budi", "Hewan apa yang paling panjang?", "ular naga", "0", "panjang", null));

        ActivityController<Splash> launch = Robolectric.buildActivity(Splash.class).setup();
        Splash splash = launch.get();
        Helpers.finishBackgroundWork();

        // No dialog while a network is active.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        DatabaseSoal db = new DatabaseSoal(splash);
        db.open();
        assertEquals(5, db.getTotalSoal());
        assertEquals("Dipukul diem saja.,jawabannya adalah EMBER", db.getSoalBy(1).get("soal"));
        assertEquals("ROBOH", db.getSoalBy(3).get("jawaban"));
        // Only the set of the two remote answers is checked, not their order.
        assertEquals(new HashSet<>(Arrays.asList("BALON", "ULAR NAGA")),
                new HashSet<>(Arrays.asList(db.getSoalBy(4).get("jawaban"), db.getSoalBy(5).get("jawaban"))));
        // The first-launch flag is cleared after the first launch.
        assertFalse(new SessionManager(splash).isFirst());

        launch.pause().stop().destroy();
        soal.push().setValue(new KirimanSoalObject("Citra", "Apa yang punya gigi tapi tak bisa makan?", "sisir", "0", "sisir", null));
        shadowOf(Looper.getMainLooper()).idle();
        // Null here shows the destroyed splash started no second main screen when the remote data
        // changed.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(5, db.getTotalSoal());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next launch shows the warning dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        Robolectric.setupActivity(Splash.class);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals("kakak perlu koneksi internet yang stabil untuk load soal",
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        Helpers.finishBackgroundWork();
        // Six is the earlier five plus Citra's question, so the second launch stores nothing
        // twice.
        assertEquals(6, db.getTotalSoal());
    }
}
