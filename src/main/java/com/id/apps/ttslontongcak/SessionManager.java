/*
 * Wraps one private SharedPreferences file holding the app's flags, counters and string values,
 * each under its own key. The constructor opens the file and creates one editor that every setter
 * reuses. Each setter commits at once, so a later getter in the same process reads the new value.
 * Getters return a fixed default when a key was never written.
 */
package com.id.apps.ttslontongcak;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    /**
     * Shared by all setters; each commit writes whatever has been put on it so far.
     */
    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Shared preferences file name
    private static final String PREF_NAME = "LittlyLoginData";

    private static final String KEY_IS_FIRST = "isFirst";

    private static final String JAWABANKE = "jawabanKE";

    private static final String bantuku = "TOLoNG";
    private static final String SOAL = "isol";
    private static final String KIRIMSOAL = "isoalkirim";
    private static final String CUPU = "iCupu";
    private static final String RATEME = "rate";
    private static final String isTen = "isTEn";
    private static final String Admobku = "ADSNG";
    private static final String Unityku = "UNTNG";
    private static final String Vungleku = "VUNGNG";
    private static final String ShAREKu = "shareaaja";
    private static final String BANTUAN = "ihelp";
    /**
     * The date-string key is built once when the class loads, from the day, full month name and
     * year. The today flag therefore gets a fresh key each calendar day, but keeps the same key
     * for as long as the process runs.
     */
    static DateFormat df = new SimpleDateFormat("d-MMMM-yyyy");
    static String dater = df.format(Calendar.getInstance().getTime());
    private static final String isTOday = dater;

    /**
     * Reads true until setFirst stores otherwise.
     */
    public boolean isFirst() {
        return pref.getBoolean(KEY_IS_FIRST, true);
    }

    public void setFirst(boolean isFirst) {

        editor.putBoolean(KEY_IS_FIRST, isFirst);
        editor.commit();

        Log.d(TAG, "ConfigApp ");
    }

    /**
     * pref and editor are set only here, so every get or set goes through an instance built with a
     * Context.
     */
    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }


    public int getAdmob() {
        return pref.getInt(Admobku, 0);
    }
    public int getUnity() {
        // Unity's default is 2, while Admob and Vungle default to 0.
        return pref.getInt(Unityku, 2);
    }
    public int getVungle() {
        return pref.getInt(Vungleku, 0);
    }
    public void setAdsSetting(int admob,int unity,int vungle) {
        editor.putInt(Admobku,admob);
        editor.putInt(Unityku,unity);
        editor.putInt(Vungleku,vungle);
        editor.commit();
    }

    public void setVungleSetting(int vungle) {
        editor.putInt(Vungleku,vungle);
        editor.commit();
    }

    public int getBantu() {
        // Defaults to 5 before anything is stored.
        return pref.getInt(bantuku, 5);
    }
    public void setBantu(int bantu) {
        editor.putInt(bantuku,bantu);
        editor.commit();
    }

    /**
     * Store string under "jawabanKE" in pref
     */
    public void setIndexData1(String quest) {
        editor.putString(JAWABANKE, quest);
        editor.commit();
        Log.d(TAG, "ConfigApp login session modified!");
    }

    public String getIndexData1() {
        return pref.getString(JAWABANKE, "");
    }

    /**
     * Store string under the given key in pref
     */
    public void setIndexData(String id, String quest) {
        editor.putString(id, quest);
        editor.commit();
        Log.d(TAG, "ConfigApp login session modified!");
    }

    public String getIndexData(String id) {
        // Returns "" for an unset key, so a caller comparing against a marker such as "421" must
        // store that marker first.
        return pref.getString(id, "");
    }
    public void setDataBantuan(int data) {
        editor.putInt(BANTUAN, data);
        editor.commit();
    }
    public int getDataBantuan() {
        return pref.getInt(BANTUAN, 0);
    }

    public int getCupu() {
        return pref.getInt(CUPU, 0);
    }

    public void setCupu(int soalKe) {
        editor.putInt(CUPU, soalKe);
        editor.commit();
    }

    public void setSoalKe(int soalKe) {
        editor.putInt(SOAL, soalKe);
        editor.commit();
    }

    public int getKirimsoal() {
        return pref.getInt(KIRIMSOAL, 0);
    }

    public void setKirimsoal(int soalKe) {
        editor.putInt(KIRIMSOAL, soalKe);
        editor.commit();
    }

    public int getShare() {
        return pref.getInt(ShAREKu, 0);
    }
    public void setShare(int soalKe) {
        editor.putInt(ShAREKu, soalKe);
        editor.commit();
    }
    // getSoal
    public int getSoalke() {
        // Uses the same key as setSoalKe, but defaults to 1 rather than 0.
        return pref.getInt(SOAL, 1);
    }
    //------------rate app
    public int getRate() {
        return pref.getInt(RATEME, 2);
    }
    public void setRateCount(int ratecount) {
        editor.putInt(RATEME, ratecount);
        editor.commit();
    }

    //-------------for today notif
    public void setToday(boolean isFirst) {
        editor.putBoolean(isTOday, isFirst);
        editor.commit();
    }
    public boolean isToday() {
        // True for any day whose key has not been written yet, so each new day starts as true.
        return pref.getBoolean(isTOday, true);
    }
    public void setShowIklan(int soalKe) {
        editor.putInt(isTen, soalKe);
        editor.commit();
    }
    public int getShowIklan() {
        return pref.getInt(isTen, 0);
    }
    // for unityads
    private static final String KEY_IS_UNITY = "isUNITY";
    public boolean isUnity() {
        // Defaults to true until setUnity stores false.
        return pref.getBoolean(KEY_IS_UNITY, true);
    }

    public void setUnity(boolean isFirst) {
        editor.putBoolean(KEY_IS_UNITY, isFirst);
        editor.commit();
    }
}
