/*
 * Plain record of six string settings, with public fields and a no-argument constructor, the shape
 * Firebase's getValue mapping needs.
 */
package com.id.apps.ttslontongcak;

public class SettingObject {
    public String id,bantuan,admobads,unityads,vungleads,app_news;

    public SettingObject() {
    }

    public SettingObject(String bantu, String admob_ad, String unity_ad, String vungle_ad, String news_app, String ids) {
        this.bantuan = bantu;
        this.admobads = admob_ad;
        this.unityads = unity_ad;
        this.vungleads = vungle_ad;
        this.app_news = news_app;
        this.id = ids;
    }
}
