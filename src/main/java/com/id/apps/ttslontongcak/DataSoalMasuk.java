/*
 * Lists submitted puzzle questions from the Firebase node "soalkiriman/kirimansoal" in a
 * RecyclerView, and lets the user move each one into "datasoal/soal" or delete it. onCreate builds
 * both database references and finds the progress overlay, then loadData attaches a value listener
 * whose every callback rebuilds filteredList and installs a fresh Adapter. The Adapter's buttons
 * write through the two references held by the activity, and each change under the watched node
 * fires the listener again, so the list redraws itself without explicit refresh calls. onDestroy
 * detaches that listener, and back navigation opens MainActivity and finishes this screen.
 */
package com.id.apps.ttslontongcak;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataSoalMasuk extends Activity
{
    private static final String TAG = DataSoalMasuk.class.getSimpleName();
    CoordinatorLayout mCoordinatorLayout;
    ViewGroup mRoot;
    SessionManager session;
    public View inflate = null;
    RecyclerView mRecyclerView;
    private Adapter mAdapter;
    private DatabaseReference mFirebaseDatabase, mFirebaseDatabaseSubmitSoal;
    private FirebaseDatabase mFirebaseInstance, mFirebaseInstanceSubmitSoal;
    /**
     * Backing list handed to each new Adapter; it is created in loadData and cleared and refilled
     * on every data change.
     */
    private List<KirimanSoalObject> filteredList;
    /**
     * Key of the most recently moved question, set just before the copy is written.
     */
    private String soalId;
    private RelativeLayout dialogLayout;
    private Activity mAct;
    /**
     * Kept so onDestroy can detach exactly the listener registered in loadData.
     */
    private ValueEventListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tabslaporan);

        mRecyclerView = findViewById(R.id.RecyclerView01);
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Both calls return the default database instance, so the two references differ only in
        // their path.
        mFirebaseInstanceSubmitSoal = FirebaseDatabase.getInstance();
        session = new SessionManager(this);
        mFirebaseDatabase = mFirebaseInstance.getReference("soalkiriman").child("kirimansoal");
        mFirebaseDatabaseSubmitSoal = mFirebaseInstanceSubmitSoal.getReference("datasoal").child("soal");
        // Progress overlay, hidden the first time data arrives.
        dialogLayout = findViewById(R.id.progressBarHolder);

        mAct = this;

        loadData();

    }

    /**
     * Creates filteredList on the AsyncTask background executor, then posts the listener
     * registration to the UI thread with runOnUiThread, so the callbacks' view and adapter updates
     * are started from the main thread.
     */
    private void loadData()
    {
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                filteredList = new ArrayList<>();
                mAct.runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        final List<KirimanSoalObject> listViewItems = new ArrayList<KirimanSoalObject>();
                        // The listener stays attached until onDestroy removes it, so every
                        // change under "kirimansoal" reruns this body and rebuilds the adapter.
                        mListener = mFirebaseDatabase.orderByChild("tgl").addValueEventListener(new ValueEventListener()
                        {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot)
                            {
                                // listViewItems is captured once and reused by every callback, so
                                // without this clear each change would append the whole node again
                                // and duplicate rows.
                                listViewItems.clear();
                                for (DataSnapshot noteSnapshot : dataSnapshot.getChildren())
                                {
                                    KirimanSoalObject kiriman = noteSnapshot.getValue(KirimanSoalObject.class);

                                    Log.e(TAG, "User data is loaded!" + kiriman.soal + ", " + kiriman.jawaban + kiriman.alasan);
                                    // The copied id is the value the send and delete buttons later
                                    // pass to child() to remove this entry from the incoming node.
                                    listViewItems.add(new KirimanSoalObject(kiriman.pengirim, kiriman.soal, kiriman.jawaban, kiriman.hint, kiriman.alasan, kiriman.id));
                                }
                                if (dialogLayout.getVisibility() == View.VISIBLE) {
                                    dialogLayout.setVisibility(View.INVISIBLE);
                                }

                                if (listViewItems != null)
                                {
                                    filteredList.clear();
                                    // The query orders ascending by "tgl", so reversing shows the
                                    // largest first: values 1, 2, 3 are displayed as 3, 2, 1.
                                    Collections.reverse(listViewItems);
                                    filteredList.addAll(listViewItems);

                                    // A new Adapter is built on every change and holds
                                    // filteredList itself, so later clears of that list affect the
                                    // adapter currently shown.
                                    mAdapter = new Adapter(getApplicationContext(), filteredList);
                                    mRecyclerView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError)
                            {
                                Log.d(TAG, databaseError.getMessage());
                            }
                        });
                    }
                });
            }
        });

    }

    @Override
    public void onBackPressed()
    {
        // Starts MainActivity and finishes this activity instead of performing the default back
        // behaviour.
        Intent i = new Intent(DataSoalMasuk.this, MainActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mListener != null)
        {
            // Detaches through a query built the same way as in loadData, using the stored
            // listener.
            mFirebaseDatabase.orderByChild("tgl").removeEventListener(mListener);
        }
    }

    /**
     * Binds each KirimanSoalObject to an item_list_soal row and wires its send, delete and edit
     * buttons to the activity's database references; it reads rows from the list passed to its
     * constructor.
     */
    private class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>
    {
        private final List<KirimanSoalObject> data;

        public Adapter(Context context, List<KirimanSoalObject> data)
        {
            this.data = data;
        }

        @Override
        public Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_list_soal, parent, false);
            return new Adapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position)
        {
            final KirimanSoalObject item = data.get(position);

            holder.kirm.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DataSoalMasuk.this);
                    builder.setCancelable(true);
                    builder.setMessage("Yakin kirim ini?");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // push() generates a new unique child key on the client
                                    // without a network round trip; that key becomes both the
                                    // child name and the stored id of the copy.
                                    soalId = mFirebaseDatabaseSubmitSoal.push().getKey();
                                    KirimanSoalObject kiriman = new KirimanSoalObject(item.pengirim, item.soal, item.jawaban, item.hint, item.alasan, soalId);
                                    mFirebaseDatabaseSubmitSoal.child(soalId).setValue(kiriman);
                                    // The original is removed after the copy's write is started;
                                    // the removal fires the listener, which drops the row from the
                                    // list.
                                    mFirebaseDatabase.child(item.id).removeValue();
                                }
                            });
                    builder.show();
                }
            });

            holder.del.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DataSoalMasuk.this);
                    builder.setCancelable(true);
                    builder.setMessage("Delete?");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Only the incoming entry is removed; the listener then
                                    // rebuilds the list without it.
                                    mFirebaseDatabase.child(item.id).removeValue();
                                }
                            });
                    builder.show();
                }
            });

            holder.edit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The edit button only logs the item's answer.
                    Log.e("Edit", item.jawaban);
                }
            });
            holder.pengirimD.setText(item.pengirim);
            holder.soalD.setText(item.soal);

            // Whitespace is stripped so the hint index counts letters only: answer "ab cd" with
            // hint "2" looks up "abcd" at index 2 and shows "2 - C", while the answer view keeps
            // the spaces.
            final String jawaban = item.jawaban.replaceAll("\\s+", "");
            holder.jawabanD.setText(item.jawaban.toUpperCase());

            // A hint that is not a number or is past the end of the answer falls into the catch,
            // and the hint view shows it as stored.
            try
            {
                final char hintChar = jawaban.charAt(Integer.parseInt(item.hint));
                holder.hint.setText(item.hint + " - " + Character.toString(hintChar).toUpperCase());
            }
            catch (Exception e)
            {
                holder.hint.setText(item.hint);
            }
            // Every row gets the same fixed green background.
            holder.vx.setBackgroundColor(Color.parseColor("#2ecc71"));
            holder.response.setText(item.alasan);
        }

        @Override
        public int getItemCount()
        {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder
        {
            final TextView soalD, jawabanD, pengirimD, response, hint;
            final LinearLayout vx;
            final Button edit, del, kirm;
            final int marginBottom;

            public ViewHolder(View itemView)
            {
                super(itemView);
                pengirimD = itemView.findViewById(R.id.pengirim);
                soalD = itemView.findViewById(R.id.soal);
                // The cast relies on the item root having margin layout params, which inflating
                // with the RecyclerView as parent supplies.
                marginBottom = ((ViewGroup.MarginLayoutParams)itemView.getLayoutParams()).bottomMargin;
                vx = itemView.findViewById(R.id.vi);
                hint = itemView.findViewById(R.id.hint);
                jawabanD = itemView.findViewById(R.id.jawaban);
                response = itemView.findViewById(R.id.response);
                edit = itemView.findViewById(R.id.editSoal);
                del = itemView.findViewById(R.id.delSoal);
                kirm = itemView.findViewById(R.id.kirimSoal);
            }

            @Override
            public String toString()
            {
                return super.toString() + " '" + pengirimD.getText() + "'";
            }
        }
    }

}
