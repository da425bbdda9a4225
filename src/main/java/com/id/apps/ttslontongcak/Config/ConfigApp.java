/*
 * Pairs two public strings, beritajalan and soal, filled by the two-argument constructor, with
 * four static ad unit and app identifier strings shared by every instance.
 */
package com.id.apps.ttslontongcak.Config;

public class ConfigApp {

    public String beritajalan;
    public String soal;
    public static String bannerid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String inter = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public static String appid = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String videorewardid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Leaves both instance fields null.
     */
    public ConfigApp() {

    }

    public ConfigApp(String berita , String soal) {
        this.beritajalan = berita;
        this.soal = soal;

    }
}
