/*
 * Plain record of one submitted question, written to Firebase with setValue and read back with
 * getValue in KirimSoal. Its public fields and empty constructor give that mapping what it needs.
 */
package com.id.apps.ttslontongcak;

public class KirimanSoalObject {
    public String soal,jawaban,hint,alasan;
    public String pengirim;
    public String id;
    /**
     * Left empty so Firebase can build the object first and then fill in its fields.
     */
    public KirimanSoalObject() {
    }

    public KirimanSoalObject(String pngrm,String soals, String jawabans,String hints,String alasans,String ids) {
        this.soal = soals;
        this.pengirim = pngrm;
        this.jawaban = jawabans;
        this.hint = hints;
        this.alasan = alasans;
        this.id = ids;
    }

    public String getSoal() {
        return soal;
    }
    public String getJawaban() {
        return jawaban;
    }
    public String getHint() {
        return hint;
    }
    public String getAlasan() {
        return alasan;
    }
    public String getPengirim() {
        return pengirim;
    }
}
