/*
 * Keeps questions in a local SQLite file "dbsoal.db", one table holding sender, question, answer,
 * hint and reason columns keyed by an integer id. The constructor only builds the open helper, so
 * open() must run before any other method, since all of them use the static db handle it sets and
 * every instance shares. DBOpenHelper creates the table on first use and on upgrade drops and
 * recreates it, so stored rows are lost. saveSoal inserts a row, getSoal logs every question,
 * getSoalBy returns one row as a HashMap, and clearDataSoal empties the table.
 */
package com.id.apps.ttslontongcak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.HashMap;

public class DatabaseSoal
{

    private static final int VERSION = 5;

    // The index (key) column name for use in where clauses.
    private static final String ID = "idsoal";
    private static final String SOAL = "soal";
    private static final String JAWABAN = "jawaban";
    private static final String PENGIRIM = "pengirimsoal";
    private static final String HINT = "hint";
    private static final String ALASAN = "alasan";

    // Database open/upgrade helper
    private DBOpenHelper helper;
    /**
     * Static, so one handle serves every DatabaseSoal instance and close() on any instance closes
     * it for all of them.
     */
    private static SQLiteDatabase db;
    SessionManager session;

    public DatabaseSoal(Context _context)
    {
        helper = new DBOpenHelper(_context, DATABASE_NAME, null, VERSION);
    }

    /**
     * If no writable handle can be opened, falls back to a read-only one, after which writes
     * through db fail.
     */
    public void open() throws SQLiteException
    {
        try
        {
            db = helper.getWritableDatabase();
        } catch (SQLiteException ex)
        {
            db = helper.getReadableDatabase();
        }
    }

    public void close()
    {
        db.close();
    }

    private static final String DATABASE_TABLE_SOAL = "datasoal";

    private static final String DATABASE_NAME = "dbsoal.db";

    /**
     * The question text column is unique, so two rows cannot store identical questions.
     */
    private static class DBOpenHelper extends SQLiteOpenHelper
    {

        // SQL Statement to create a new database.
        private static final String DATABASE_CREATE_SOAL = "create table "
                + DATABASE_TABLE_SOAL + " ("
                + ID + " INTEGER PRIMARY KEY , "
                + PENGIRIM + " TEXT, "
                + SOAL + " TEXT not null unique, "
                + JAWABAN + " TEXT, "
                + HINT + " TEXT, "
                + ALASAN + " TEXT" + ")";

        public DBOpenHelper(Context _context, String _name,
                            SQLiteDatabase.CursorFactory _factory, int _version)
        {
            super(_context, _name, _factory, _version);
        }

        // Called when no database exists in disk and the helper class needs
        // to create a new one.
        @Override
        public void onCreate(SQLiteDatabase _db)
        {
            _db.execSQL(DATABASE_CREATE_SOAL);
        }

        // Called when there is a database version mismatch meaning that
        // the version of the database on disk needs to be upgraded to
        // the current version.
        @Override
        public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion)
        {
            // The simplest case is to drop the old table and create a new one.
            _db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_SOAL);
            // Create a new one.
            onCreate(_db);
        }
    }

    /**
     * Returns the new row id, 0 for an empty question without touching the database, or -1 when
     * the insert fails, for example when the same question text already exists.
     */
    public long saveSoal(String pengirim, String soal, String jawaban, String hint, String alasan)
    {
        if (soal.length() > 0)
        {
            ContentValues newRow = new ContentValues();

            newRow.put(PENGIRIM, pengirim);
            // The id is the current row count plus one: with 3 rows the new row gets id 4.
            newRow.put(ID, getTotalSoal() + 1);
            newRow.put(SOAL, soal);
            newRow.put(JAWABAN, jawaban);
            newRow.put(HINT, hint);
            newRow.put(ALASAN, alasan);
            return db.insert(DATABASE_TABLE_SOAL, null, newRow);
        } else
        {
            return 0;
        }
    }

    public void clearDataSoal()
    {
        // Deletes every row but keeps the table, so later inserts work without reopening.
        db.execSQL("delete from " + DATABASE_TABLE_SOAL + ";");
    }

    public int getTotalSoal()
    {
        SQLiteStatement countQuery = db.compileStatement("select count(*) from " + DATABASE_TABLE_SOAL);
        // count(*) always yields one row, so simpleQueryForLong returns 0 for an empty table
        // rather than failing.
        return (int) countQuery.simpleQueryForLong();
    }

    /**
     * Logs each stored question under a tag carrying a 1-based counter, returns nothing, and
     * prints and swallows any exception.
     */
    public void getSoal()
    {
        int x = 1;
        try
        {
            Cursor result = db.query(DATABASE_TABLE_SOAL, new String[] {ID, PENGIRIM, SOAL, JAWABAN, HINT, ALASAN}, null, null, null, null, null);

            if(result.moveToFirst() && result != null)
            {
                do
                {
                    String soal  = result.getString(result.getColumnIndex(SOAL));
                    Log.e("DATABASESOAL " + x, "SOAL: " + soal);
                    x++;
                } while(result.moveToNext());
            }
            result.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map when no row has the id, or a map with keys "pengirimD", "soal",
     * "jawaban" (upper-cased), "hint" and "alasan"; a row whose question is null also leaves the
     * map empty.
     */
    public HashMap getSoalBy(int keyid)
    {
        int x = 1;
        HashMap newmap = new HashMap();
        Cursor result = null;
        try
        {
            // The id is bound as text; SQLite's integer affinity on the key column converts "5" so
            // it matches the row with id 5.
            result = db.rawQuery("select * from "+ DATABASE_TABLE_SOAL + " where idsoal = ?", new String[] {keyid + ""});

            if(result.moveToFirst() && result != null)
            {
                do
                {
                    final String soal  = result.getString(result.getColumnIndex(SOAL));
                    final String pengirim = result.getString(result.getColumnIndex(PENGIRIM));
                    final String jawaban  = result.getString(result.getColumnIndex(JAWABAN));
                    final String hint  = result.getString(result.getColumnIndex(HINT));
                    final String alasan = result.getString(result.getColumnIndex(ALASAN));

                    Log.e("DATABASEi " + x, "SOAL: " + soal);

                    if(soal != null)
                    {
                        newmap.put("pengirimD", pengirim);
                        newmap.put("soal", soal);
                        // A null answer makes toUpperCase throw, the catch then closes the cursor,
                        // and the method returns null instead of a map.
                        newmap.put("jawaban", jawaban.toUpperCase());
                        newmap.put("hint", hint);
                        newmap.put("alasan", alasan);
                    }
                    x++;
                } while(result.moveToNext());
            }
            result.close();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            if (result != null)
            {
                result.close();
            }
            newmap = null;
        }

        return newmap;
    }
}
