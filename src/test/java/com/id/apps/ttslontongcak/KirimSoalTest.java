/*
 * Exercises the send screen. The first test reaches it from the main screen and picks the hint
 * from the answer's letter buttons. It checks what lands under soalkiriman/kirimansoal, the thanks
 * dialog, which fields are cleared, the help count, the remembered sender name and Back. The
 * second test walks the checks in the order they fire, then the answer field's input limits, then
 * the hint selection rules. It ends with one send made while the send counter is high.
 */
package com.id.apps.ttslontongcak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class KirimSoalTest {
    @Test
    public void sendFromMainScreenStoresQuestionThanksAndRaisesHelp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.btn_kirimsoal).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        KirimSoal kirim = Robolectric.buildActivity(KirimSoal.class, open).setup().get();

        fill(kirim, "Ani", "Apa yang makin diisi makin ringan?", "balon", "isinya udara");
        Button huruf = letter(kirim, 2);
        // Letter buttons show the answer upper-cased, while the stored answer keeps the case typed
        // ("balon").
        assertEquals("L", huruf.getText().toString());
        huruf.performClick();
        // The chosen letter turns red while the others keep the normal background.
        assertEquals(R.drawable.bg_edittext_red, shadowOf(huruf.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_edittext, shadowOf(letter(kirim, 0).getBackground()).getCreatedFromResId());
        // An empty warning means the send went through.
        assertEquals("", save(kirim));

        DataSnapshot kiriman = Helpers.read(FirebaseDatabase.getInstance().getReference("soalkiriman").child("kirimansoal"));
        KirimanSoalObject sent = kiriman.getChildren().iterator().next().getValue(KirimanSoalObject.class);
        assertEquals("Apa yang makin diisi makin ringan?", sent.soal);
        assertEquals("balon", sent.jawaban);
        // The hint is stored as the index text, "2" for the L in "balon".
        assertEquals("2", sent.hint);
        assertEquals("Ani", sent.pengirim);
        assertNotNull(Helpers.read(FirebaseDatabase.getInstance().getReference("soalkiriman").child("kirimansoal").child(sent.id))
                .getValue(KirimanSoalObject.class));

        thankAndConfirm(kirim);
        assertEquals("", ((EditText) kirim.findViewById(R.id.soal)).getText().toString());
        assertEquals("", ((EditText) kirim.findViewById(R.id.jawaban)).getText().toString());
        assertEquals("", ((EditText) kirim.findViewById(R.id.alasan)).getText().toString());
        // One send with a fresh session gives one help.
        assertEquals(1, new SessionManager(kirim).getDataBantuan());

        KirimSoal again = Robolectric.setupActivity(KirimSoal.class);
        // The sender name survives into the next opening of the screen, unlike the question,
        // answer and reason fields.
        assertEquals("Ani", ((EditText) again.findViewById(R.id.pengirim)).getText().toString());
        again.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void checksRunInOrderAndALargeSendCounterGivesTwoHelps() {
        KirimSoal kirim = Robolectric.setupActivity(KirimSoal.class);
        SessionManager session = new SessionManager(kirim);

        fill(kirim, "Ani", "", "balon", "udara");
        // The checks run in order: first all fields filled, then question length, then answer
        // length. Each step fixes only the field the last warning named.
        assertEquals("Semua harus diisi ya kak", save(kirim));
        fill(kirim, "Ani", "Pendek", "b", "udara");
        assertEquals("Soalnya terlalu pendek kak", save(kirim));
        fill(kirim, "Ani", "Apa yang makin diisi makin ringan?", "b", "udara");
        assertEquals("Jawabannya terlalu pendek kak", save(kirim));

        EditText jawaban = kirim.findViewById(R.id.jawaban);
        jawaban.setText("bal");
        // Appending "0n" adds nothing at all, not even its letter, so the field ends as "balon".
        jawaban.append("0n");
        jawaban.append("on");
        assertEquals("balon", jawaban.getText().toString());
        jawaban.append("xxxxxxxxxxxxxxxxx");
        // Seventeen more letters would make 22, but the field keeps only 15.
        assertEquals(15, jawaban.getText().length());
        assertEquals("Pilih hint yang paling buat jengkel kak", save(kirim));

        letter(kirim, 11).performClick();
        // Index 11 is the second button of the second row, and it is stored in the session as
        // text.
        assertEquals("11", session.getIndexData("hint"));
        jawaban.setText("balon");
        // After the answer shrinks to "balon", the saved index 11 points past its five letters, so
        // the hint warning stays.
        assertEquals("Pilih hint yang paling buat jengkel kak", save(kirim));
        letter(kirim, 4).performClick();
        session.setKirimsoal(6);
        // With the send counter raised to 6, this one send leaves two helps and the counter at 4.
        assertEquals("", save(kirim));
        thankAndConfirm(kirim);
        assertEquals(2, session.getDataBantuan());
        assertEquals(4, session.getKirimsoal());
    }

    private static void fill(KirimSoal kirim, String pengirim, String soal, String jawaban, String alasan) {
        ((EditText) kirim.findViewById(R.id.pengirim)).setText(pengirim);
        ((EditText) kirim.findViewById(R.id.soal)).setText(soal);
        ((EditText) kirim.findViewById(R.id.jawaban)).setText(jawaban);
        ((EditText) kirim.findViewById(R.id.alasan)).setText(alasan);
    }

    /** Taps the send button and returns the warning it leaves. */
    private static String save(KirimSoal kirim) {
        kirim.findViewById(R.id.btn_save).performClick();
        // Runs work the tap posted to the main thread before the warning is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) kirim.findViewById(R.id.warningtxt)).getText().toString();
    }

    /** The answer's letters stand as buttons, ten to the first row and the rest to the second. */
    private static Button letter(KirimSoal kirim, int index) {
        LinearLayout rows = kirim.findViewById(R.id.llkotakjawabanpilih);
        // Index 11 maps to row 11 / 10 = 1 and position 11 % 10 = 1, the second button of the
        // second row.
        return (Button) ((LinearLayout) rows.getChildAt(index / 10)).getChildAt(index % 10);
    }

    private static void thankAndConfirm(KirimSoal kirim) {
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Hallo kak terimakasih, soal kakak udah masuk nih ",
                ((TextView) thanks.findViewById(android.R.id.message)).getText().toString());
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(thanks.isShowing());
    }
}
