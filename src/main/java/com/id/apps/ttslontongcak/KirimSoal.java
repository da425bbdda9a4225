/*
 * Collects a user-written question with its answer, reason and sender, lets the user mark one
 * letter of the answer as the hint, and writes the result to Firebase. Each edit of the answer
 * field rebuilds a row of letter buttons inside main. Tapping a button stores that letter's
 * position in SessionManager under "hint", where "421" means no letter has been picked. The save
 * button checks the fields in a fixed order and, once all pass, calls createSoal, which pushes a
 * KirimanSoalObject under soalkiriman/kirimansoal and then attaches a listener that reads the node
 * back once. That listener shows a thank-you dialog whose OK button clears the form and updates
 * the kirimsoal and bantuan counters in SessionManager.
 */
package com.id.apps.ttslontongcak;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class KirimSoal extends AppCompatActivity{
    String question = "MELEK";
    /**
     * Running view id counter, incremented for every letter view created and never reset, so ids
     * keep rising across rebuilds.
     */
    private int id = 0;
    private List<EditText> editTexts = new ArrayList<EditText>();
    /**
     * Buttons in the order they were added, which is the order of the letters in the answer, so a
     * button's index here equals its letter's position.
     */
    private List<Button> btns = new ArrayList<Button>();
    private static final String TAG = KirimSoal.class.getSimpleName();
    Button btnsave;
    EditText jawabantxt,soal,alasan,pengirim;
    TextView warningt;
    SessionManager session;
    private LinearLayout main;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    /**
     * Key of the most recently pushed node; createSoal sets it before addSoalChangeListener reads
     * it, so that order must be kept.
     */
    private String soalId;

    View.OnClickListener clicks;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kirim_soal);
        main = findViewById(R.id.llkotakjawabanpilih);
        //----session for all data
        session = new SessionManager(KirimSoal.this);
        // Every visit starts with no hint chosen, so a hint stored during an earlier visit cannot
        // pass the check in the save handler.
        session.setIndexData("hint","421");
        // ---- set data to varibale

        jawabantxt = findViewById(R.id.jawaban);
        pengirim = findViewById(R.id.pengirim);
        soal = findViewById(R.id.soal);
        alasan = findViewById(R.id.alasan);
        warningt=findViewById(R.id.warningtxt);
        btnsave=findViewById(R.id.btn_save);
        // Prefills the sender with the name saved on the last successful submit; getIndexData
        // gives an empty string when nothing was saved.
        pengirim.setText(session.getIndexData("namapengirim"));
        // The letters-only filter runs together with a 15-character cap, so the answer holds at
        // most 15 letters and the button rows hold at most 10 plus 5.
        jawabantxt.setFilters(new InputFilter[] { filter, new InputFilter.LengthFilter(15) });
        jawabantxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit rebuilds all letter buttons from scratch, so a hint picked earlier is
                // no longer highlighted; the stored hint goes back to the "421" sentinel and has
                // to be picked again.
                session.setIndexData("hint","421");
                if (s.length() > 0) {
                    // Upper-cased so the buttons show capitals; typing "mandi" gives five buttons
                    // M, A, N, D, I.
                    GenerateButtonText(s.toString().toUpperCase());
                } else {
                    // An empty field leaves no buttons, and the hint was already reset just above.
                    main.removeAllViews();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Non-cancellable intro dialog shown on every onCreate; its OK handler does nothing beyond
        // dismissing it.
        AlertDialog.Builder builder = new AlertDialog.Builder(KirimSoal.this);
        builder.setCancelable(false);
        builder.setTitle("Hallo kak terimakasih");
        builder.setMessage("Buat pertanyaan yang jawabannya paling menjengkelkan kak !! hihi \ndan pilih hint yang membuat jawaban menjadi ambigu \nmisal : bangun tidur ku terus ? \njawaban \"MANDI\" maka pilih hint pada huruf M karena bisa melek, mandi,makan, dll");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Creating and Building the Dialog
        builder.show();
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // get reference to 'soalkiriman/kirimansoal' node
        mFirebaseDatabase = mFirebaseInstance.getReference("soalkiriman").child("kirimansoal");
        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //kirim kira2 sini
                String pengirimo = pengirim.getText().toString();
                String soalo = soal.getText().toString();
                String jawabano = jawabantxt.getText().toString();
                String alasano = alasan.getText().toString();

                // Checks run in order and only the first failure is shown: an empty field, a
                // question under 10 characters, an answer under 2 characters, then no hint picked.
                // For example, a 9-character question with no hint shows only the short-question
                // warning.
                if (pengirimo.length() < 1|| soalo.length() < 1 || jawabano.length() < 1
                        || alasano.length() < 1) {
                    warningt.setText("Semua harus diisi ya kak");
                } else {
                    if (soalo.length() < 10) {
                        warningt.setText("Soalnya terlalu pendek kak");
                    }else{
                        if (jawabano.length() < 2) {
                            warningt.setText("Jawabannya terlalu pendek kak");
                        }else{
                            // "421" is what onCreate and onTextChanged store, so it means no
                            // button has been tapped since the buttons were last built.
                            if (session.getIndexData("hint").equals("421")) {
                                warningt.setText("Pilih hint yang paling buat jengkel kak");
                            }else {
                                warningt.setText("");
                                // Saved before the write, so the next visit prefills the sender
                                // even if the read-back never arrives.
                                session.setIndexData("namapengirim",pengirimo);
                                createSoal(pengirimo,soalo, jawabano,session.getIndexData("hint"),alasano);
                            }
                        }
                    }
                }
                Log.e("INDEX",session.getIndexData("hint"));
            }
        });
    }

    /**
     * Builds the same two-row layout as GenerateButtonText, but with disabled EditTexts holding
     * one letter each, tracked in editTexts instead of btns.
     */
    private void GenerateEditText(String jawaban) {
        question = jawaban;
        LinearLayout editTextLayout = new LinearLayout(this);
        LinearLayout editTextLayout2 = new LinearLayout(this);
        editTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        editTextLayout2.setOrientation(LinearLayout.HORIZONTAL);
        editTexts.clear();
        main.removeAllViews();
        main.addView(editTextLayout);
        main.addView(editTextLayout2);
        for (int i = 0; i < jawaban.length(); i++) {
            // Positions 0 to 9 go to the first row and the rest go to the second; a 12-letter
            // answer gives 10 and 2.
            if (i<=9)  {
                EditText editText = new EditText(this);
                editText.setId(id++);
                float d = getResources().getDisplayMetrics().density;
                // A size of 30 by 40 density-independent pixels converted to pixels; at density
                // 2.0 that is 60 by 80. The margins set below are plain pixels.
                int margin = (int) (30 * d); //margin in pixels
                int marginbawah = (int) (40 * d);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin,marginbawah);
                layoutParams.setMargins(0,8,3,0);
                editText.setLayoutParams(layoutParams);
                int sdk = android.os.Build.VERSION.SDK_INT;
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // older setBackgroundDrawable.
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    editText.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_edittext)  );
                } else {
                    editText.setBackground( getResources().getDrawable(R.drawable.bg_edittext) );
                }
                editText.setText(Character.toString(jawaban.charAt(i)));
                editText.setEnabled(false);
                editText.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setOnClickListener(clicks);
                editTextLayout.addView(editText);
                editTexts.add(editText);
            }else{
                final EditText editText = new EditText(this);
                editText.setId(id++);
                float d = getResources().getDisplayMetrics().density;
                int margin = (int) (30 * d); //margin in pixels
                int marginbawah = (int) (40 * d);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(margin,marginbawah);
                layoutParams2.setMargins(0,8,3,0);
                editText.setLayoutParams(layoutParams2);
                final int sdk = android.os.Build.VERSION.SDK_INT;
                if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    editText.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_edittext)  );
                } else {
                    editText.setBackground( getResources().getDrawable(R.drawable.bg_edittext) );
                }
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            editText.setBackgroundDrawable( getResources().getDrawable(R.drawable.bg_edittext_red)  );
                        } else {
                            editText.setBackground( getResources().getDrawable(R.drawable.bg_edittext_red) );
                        }
                    }
                });
                editText.setEnabled(false);
                editText.setText(Character.toString(jawaban.charAt(i)));
                editText.setGravity(Gravity.CENTER_HORIZONTAL);
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editTextLayout2.addView(editText);
                editTexts.add(editText);
            }
        }
    }

    /**
     * Rebuilds the letter buttons for the given answer. Each letter becomes a button in row one
     * (positions 0 to 9) or row two (positions 10 and up), and every button gets a click handler
     * that makes it the single highlighted hint.
     */
    private void GenerateButtonText(String jawaban) {
        question = jawaban;
        LinearLayout editTextLayout = new LinearLayout(this);
        LinearLayout editTextLayout2 = new LinearLayout(this);
        editTextLayout.setOrientation(LinearLayout.HORIZONTAL);
        editTextLayout2.setOrientation(LinearLayout.HORIZONTAL);
        // Both the list and the views are cleared first, so btns holds only the current buttons
        // and indexOf gives positions within the current answer.
        btns.clear();
        main.removeAllViews();
        main.addView(editTextLayout);
        main.addView(editTextLayout2);
        if (jawaban.length() >= 0) {
            for (int i = 0; i < jawaban.length(); i++) {
                if (i <= 9) {
                    final Button button = new Button(this);
                    button.setId(id++);
                    float d = getResources().getDisplayMetrics().density;
                    int margin = (int) (30 * d); //margin in pixels
                    int marginbawah = (int) (40 * d);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(margin, marginbawah);
                    layoutParams.setMargins(0, 8, 3, 0);
                    button.setLayoutParams(layoutParams);
                    // Captured as final so the click handler below can branch on it.
                    final int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                    }


                    button.setText(Character.toString(jawaban.charAt(i)));
                    button.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // Walks every current button, paints the tapped one red and the rest back to
                    // normal, so at most one is highlighted, then stores the tapped one's
                    // position. For "MANDI", tapping N stores "1".
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (Button btn : btns) {
                                if (btn == button) {
                                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_red));
                                    } else {
                                        btn.setBackground(getResources().getDrawable(R.drawable.bg_edittext_red));
                                    }
                                    session.setIndexData("hint", String.valueOf(btns.indexOf(btn)));
                                } else {
                                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
                                    } else {
                                        btn.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                                    }
                                }
                            }
                        }
                    });

                    editTextLayout.addView(button);
                    btns.add(button);
                } else {
                    final Button button = new Button(this);
                    button.setId(id++);
                    float d = getResources().getDisplayMetrics().density;
                    int margin = (int) (30 * d); //margin in pixels
                    int marginbawah = (int) (40 * d);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(margin, marginbawah);
                    layoutParams2.setMargins(0, 8, 3, 0);
                    button.setLayoutParams(layoutParams2);
                    final int sdk = android.os.Build.VERSION.SDK_INT;
                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        button.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
                    } else {
                        button.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                    }
                    // Same handler as in the first row; positions continue from 10, so tapping the
                    // 12th letter stores "11".
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (Button btn : btns) {
                                if (btn == button) {
                                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_red));
                                    } else {
                                        btn.setBackground(getResources().getDrawable(R.drawable.bg_edittext_red));
                                    }
                                    session.setIndexData("hint", String.valueOf(btns.indexOf(btn)));
                                }else{
                                    if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                                        btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
                                    } else {
                                        btn.setBackground(getResources().getDrawable(R.drawable.bg_edittext));
                                    }
                                }
                            }
                        }
                    });
                    button.setText(Character.toString(jawaban.charAt(i)));
                    button.setGravity(Gravity.CENTER_HORIZONTAL);
                    editTextLayout2.addView(button);
                    btns.add(button);
                }
            }
        }
    }

    /**
     * Pushes one submission: push() makes a new unique key, the object carries that key as its id,
     * and setValue writes it asynchronously. Confirmation is left to the listener added
     * afterwards.
     */
    private void createSoal(String pengirim, String soal, String jawaban,
                            String hint,String alasan) {
        /**
         * Creating new node under 'kirimansoal'
         */
        soalId = mFirebaseDatabase.push().getKey();
        Log.e(TAG,soalId);

        // Arguments go in the order sender, question, answer, hint, reason, id, matching the
        // constructor's parameters.
        KirimanSoalObject kiriman = new KirimanSoalObject(pengirim, soal,jawaban,hint,alasan,soalId);
        mFirebaseDatabase.child(soalId).setValue(kiriman);

        // A listener is added for each submission, and it removes itself once the node is read
        // back, so the thank-you dialog shows once.
        addSoalChangeListener();
    }
    /**
     * Fires once the written node is read back, then stops listening; a null snapshot means the
     * node is missing or was removed.
     */
    private void addSoalChangeListener() {
        // Sent question change listener
        mFirebaseDatabase.child(soalId).addValueEventListener(new ValueEventListener() {
            // Called with the node's current value once it is written; getValue maps the snapshot
            // back into a KirimanSoalObject, giving null when the node holds nothing.
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                KirimanSoalObject kiriman = dataSnapshot.getValue(KirimanSoalObject.class);

                // Check for null
                if (kiriman == null) {
                    Log.e(TAG, "Soal data is null!");
                    return;
                }

                Log.e(TAG, "User data is changed!" + kiriman.soal + ", " + kiriman.jawaban);
                // kiriman.id equals soalId as set in createSoal, so this detaches this same
                // listener from the same node, and later changes to it show no further dialogs.
                mFirebaseDatabase.child(kiriman.id).removeEventListener(this);
                // Clears the stored hint, so a second submission needs a new pick.
                session.setIndexData("hint","421");
                AlertDialog.Builder builder = new AlertDialog.Builder(KirimSoal.this);
                builder.setCancelable(false);
                builder.setMessage("Hallo kak terimakasih, soal kakak udah masuk nih ");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the answer field also runs onTextChanged, which resets the hint
                        // again; the sender field is left as it is.
                        soal.setText("");jawabantxt.setText("");alasan.setText("");
                        main.removeAllViews();
                        // Rewards the submission. Above 4, kirimsoal drops by 2 and bantuan rises
                        // by 2; otherwise bantuan rises by 1 and kirimsoal stays the same. For
                        // example, kirimsoal 6 becomes 4 with bantuan +2, while kirimsoal 3 only
                        // gives bantuan +1.
                        if (session.getKirimsoal()>4){
                            session.setKirimsoal(session.getKirimsoal()-2);
                            session.setDataBantuan(session.getDataBantuan()+2);
                        }else{
                            if (session.getKirimsoal()<=4){
                                session.setDataBantuan(session.getDataBantuan()+1);
                            }
                        }
                    }
                });
                builder.show();
            }

            // A failed read is only logged; no dialog appears and the form is not cleared.
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.e(TAG, "Failed to read user", error.toException());
            }
        });


    }



    //------- inputfilter for alphabet only
    InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                // Each typed or pasted character is tested on its own against ASCII letters. One
                // failing character makes the method return "", which drops the whole inserted
                // chunk, while null keeps the input as typed. Pasting "ab c" inserts nothing
                // because of the space, and accented letters are rejected too.
                if (!Pattern.compile("[ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz]*").matcher(String.valueOf(source.charAt(i))).matches()) {
                    return "";
                }
            }
            return null;
        }
    };

    @Override
    public void onBackPressed() {
        // Opens MainActivity and finishes this activity, so pressing back does not return to the
        // form.
        Intent i = new Intent(KirimSoal.this,MainActivity.class);
        startActivity(i);
        finish();
    }
}
