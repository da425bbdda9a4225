/*
 * Stores one question with answer BALON and hint 2, then opens the main screen on it. A wrong
 * answer only warns and leaves the counter at 1. " bal on " counts as right because whitespace and
 * case are ignored, and the dialog shows the reason. OK then moves the counter to 2. There is no
 * second question, so the end message appears and the answer button is turned off.
 */
package com.id.apps.ttslontongcak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void wrongAnswerWarnsRightOneMovesOnUntilNoQuestionsAreLeft() {
        DatabaseSoal db = new DatabaseSoal(RuntimeEnvironment.getApplication());
        db.open();
        db.saveSoal("Ani", "Apa yang makin diisi makin ringan?", "BALON", "2", "isinya udara");

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        TextView soal = main.findViewById(R.id.soal);
        EditText jawaban = main.findViewById(R.id.jawaban);
        Button jawab = main.findViewById(R.id.btn_jawab);
        assertEquals("Apa yang makin diisi makin ringan?", soal.getText().toString());
        assertEquals("Soal dari Ani", ((TextView) main.findViewById(R.id.pengirim)).getText().toString());
        assertEquals("_ _ L _ _", ((TextView) main.findViewById(R.id.kotakjawaban)).getText().toString());

        jawaban.setText("balok");
        jawab.performClick();
        assertEquals("Jawabannya salah kak, coba lagi", ((TextView) main.findViewById(R.id.warningtxt)).getText().toString());
        // The counter moves only on a right answer.
        assertEquals(1, new SessionManager(main).getSoalke());

        jawaban.setText(" bal on ");
        jawab.performClick();
        AlertDialog betul = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("isinya udara", ((TextView) betul.findViewById(android.R.id.message)).getText().toString());
        betul.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work from OK so the next question is loaded before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, new SessionManager(main).getSoalke());
        assertEquals("Soalnya udah habis kak, tunggu soal baru ya", soal.getText().toString());
        assertFalse(jawab.isEnabled());
    }
}
