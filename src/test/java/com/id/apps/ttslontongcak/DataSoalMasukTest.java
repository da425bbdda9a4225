/*
 * Drives the incoming-questions screen against the in-memory database. Two entries are written the
 * way KirimSoal writes them, and the screen is reached from the main screen's button. The test
 * then checks row order and contents, moves one entry into the question set, deletes the other,
 * and presses Back. Finally it checks that a send after the screen is destroyed does not replace
 * the list's adapter.
 */
package com.id.apps.ttslontongcak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DataSoalMasukTest {
    /**
     * Incoming entries wait here until they are moved or deleted.
     */
    private final DatabaseReference kiriman = FirebaseDatabase.getInstance().getReference("soalkiriman").child("kirimansoal");

    @Test
    public void listsNewestFirstSendsOneToTheQuestionSetAndDeletesTheOther() throws Exception {
        send("Ani", "Apa yang makin diisi makin ringan?", "balon", "2", "isinya udara");
        // Budi is sent second, so his push key sorts after Ani's. Seeing him in the first row
        // shows the list is newest first.
        send("Budi", "Hewan apa yang paling panjang?", "ular naga", "4", "panjang");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_soalmasuk).performClick();
        // Opening DataSoalMasuk from the intent MainActivity started follows the same path a tap
        // takes on a device.
        ActivityController<DataSoalMasuk> screen = Robolectric.buildActivity(DataSoalMasuk.class, shadowOf(main).getNextStartedActivity()).setup();
        DataSoalMasuk masuk = screen.get();
        // Lets the screen's background load finish and its posted results run before anything is
        // asserted.
        Helpers.finishBackgroundWork();

        assertEquals(View.INVISIBLE, masuk.findViewById(R.id.progressBarHolder).getVisibility());
        RecyclerView list = masuk.findViewById(R.id.RecyclerView01);
        assertEquals(2, rows(list));
        View newest = list.getChildAt(0);
        assertEquals("Budi", text(newest, R.id.pengirim));
        assertEquals("Hewan apa yang paling panjang?", text(newest, R.id.soal));
        assertEquals("ULAR NAGA", text(newest, R.id.jawaban));
        // The hint index counts letters with whitespace removed. "ular naga" becomes "ularnaga",
        // whose index 4 is 'n', shown upper-cased as "4 - N". Counting the space would have
        // pointed at a blank instead.
        assertEquals("4 - N", text(newest, R.id.hint));
        assertEquals("panjang", text(newest, R.id.response));
        assertEquals("Ani", text(list.getChildAt(1), R.id.pengirim));

        newest.findViewById(R.id.kirimSoal).performClick();
        confirm();
        DataSnapshot soal = Helpers.read(FirebaseDatabase.getInstance().getReference("datasoal").child("soal"));
        KirimanSoalObject moved = soal.getChildren().iterator().next().getValue(KirimanSoalObject.class);
        assertEquals("Hewan apa yang paling panjang?", moved.soal);
        assertEquals("4", moved.hint);
        // The moved entry is stored under its own id as key, so it can be read back by that id.
        assertEquals(moved.soal, Helpers.read(FirebaseDatabase.getInstance().getReference("datasoal").child("soal").child(moved.id))
                .getValue(KirimanSoalObject.class).soal);
        // Moving an entry also removes it from the incoming list.
        assertEquals(1, rows(list));
        assertEquals("Ani", text(list.getChildAt(0), R.id.pengirim));

        list.getChildAt(0).findViewById(R.id.delSoal).performClick();
        confirm();
        assertEquals(0, rows(list));
        // With its last entry gone, the incoming node reads back as null, not an empty map.
        assertNull(Helpers.read(kiriman).getValue(Object.class));

        masuk.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(masuk).getNextStartedActivity().getComponent().getClassName());
        assertTrue(masuk.isFinishing());
        screen.pause().stop().destroy();
        RecyclerView.Adapter<?> shown = list.getAdapter();
        send("Citra", "Apa yang punya gigi tapi tak bisa makan?", "sisir", "0", "sisir");
        // Runs any listener deliveries the late send posted, so a listener still attached would
        // act before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, list.getAdapter());
    }

    /** Writes an entry the way KirimSoal does. */
    private void send(String pengirim, String soal, String jawaban, String hint, String alasan) {
        // The push key is also stored inside the entry as its id.
        String key = kiriman.push().getKey();
        kiriman.child(key).setValue(new KirimanSoalObject(pengirim, soal, jawaban, hint, alasan, key));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmed action, such as database listener deliveries, so
        // the list is updated before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    private static int rows(RecyclerView list) {
        // RecyclerView adds row views only when measured and laid out, so the child count is taken
        // after a full-screen pass of 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
