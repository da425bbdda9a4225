/*
 * Runs the local quiz. tampilSoal reads the question numbered by the session counter from
 * DatabaseSoal and shows its sender, its text and one blank per answer letter with only the hint
 * letter revealed. cekJawaban compares the typed answer with the stored one, ignoring whitespace
 * and case. On a match it raises the counter and shows the stored reason in a dialog, whose OK
 * loads the next question. The two other buttons open the send and incoming screens and close this
 * one.
 */
package com.id.apps.ttslontongcak;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Main screen: plays the local question store from question number getSoalke(), and opens
 * KirimSoal and DataSoalMasuk.
 */
public class MainActivity extends Activity {

    SessionManager session;
    DatabaseSoal db;
    TextView soaltxt, pengirimtxt, kotakjawaban, warningt;
    EditText jawabantxt;
    Button btnjawab;
    /**
     * The question last loaded by tampilSoal. cekJawaban reads its answer and reason, so it must
     * be loaded before the answer button is enabled.
     */
    HashMap soalnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        session = new SessionManager(MainActivity.this);
        db = new DatabaseSoal(this);
        // The store must be open before tampilSoal reads from it at the end of onCreate.
        db.open();

        soaltxt = findViewById(R.id.soal);
        pengirimtxt = findViewById(R.id.pengirim);
        kotakjawaban = findViewById(R.id.kotakjawaban);
        warningt = findViewById(R.id.warningtxt);
        jawabantxt = findViewById(R.id.jawaban);
        btnjawab = findViewById(R.id.btn_jawab);
        btnjawab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cekJawaban();
            }
        });
        findViewById(R.id.btn_kirimsoal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buka(KirimSoal.class);
            }
        });
        findViewById(R.id.btn_soalmasuk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buka(DataSoalMasuk.class);
            }
        });
        tampilSoal();
    }

    private void tampilSoal() {
        soalnow = db.getSoalBy(session.getSoalke());
        jawabantxt.setText("");
        warningt.setText("");
        // getSoalBy gives an empty map past the last question, and null when reading fails.
        if (soalnow == null || soalnow.isEmpty()) {
            pengirimtxt.setText("");
            soaltxt.setText("Soalnya udah habis kak, tunggu soal baru ya");
            kotakjawaban.setText("");
            // Turning the button off keeps cekJawaban from running on a map that has no answer to
            // compare.
            btnjawab.setEnabled(false);
            return;
        }
        pengirimtxt.setText("Soal dari " + soalnow.get("pengirimD"));
        soaltxt.setText((String) soalnow.get("soal"));
        // One mark per letter, only the hint letter shown; the hint index counts letters with
        // whitespace removed, as DataSoalMasuk shows it.
        String jawaban = ((String) soalnow.get("jawaban")).replaceAll("\\s+", "");
        StringBuilder kotak = new StringBuilder();
        for (int i = 0; i < jawaban.length(); i++) {
            // The hint is a stored string, so it is compared as text with the index. For answer
            // "BALON" with hint "2", only i = 2 matches, giving "_ _ L _ _". A hint that matches
            // no index leaves every letter blank.
            kotak.append(String.valueOf(i).equals(soalnow.get("hint")) ? jawaban.charAt(i) : '_').append(' ');
        }
        // trim drops the space appended after the last mark.
        kotakjawaban.setText(kotak.toString().trim());
    }

    private void cekJawaban() {
        // Whitespace is stripped from both sides and case is ignored, so " bal on " matches a
        // stored "BALON".
        String jawab = jawabantxt.getText().toString().replaceAll("\\s+", "");
        String jawaban = ((String) soalnow.get("jawaban")).replaceAll("\\s+", "");
        if (!jawab.equalsIgnoreCase(jawaban)) {
            warningt.setText("Jawabannya salah kak, coba lagi");
            return;
        }
        // The counter moves on before the dialog opens, so it already points at the next question
        // when OK calls tampilSoal.
        session.setSoalKe(session.getSoalke() + 1);
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        // Not cancelable, so OK is the only way out and the next question always replaces the
        // solved one. Otherwise the solved question would stay on screen after the counter had
        // already advanced.
        builder.setCancelable(false);
        builder.setTitle("Betul kak!");
        builder.setMessage((String) soalnow.get("alasan"));
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                tampilSoal();
            }
        });
        builder.show();
    }

    /**
     * KirimSoal and DataSoalMasuk open a new main screen on Back, so this one closes.
     */
    private void buka(Class<?> layar) {
        startActivity(new Intent(MainActivity.this, layar));
        finish();
    }
}
