/*
 * Holds one comic entry for the home list: title, cover image URL, link to the comic's page, type,
 * chapter label, time text and chapter URL. Each value is read back through its getter. It is
 * Serializable with only String fields, so an instance can be written whole with Java
 * serialization.
 */
package co.torbevan.appbacakomik.ui.home.komik_terpopuler;

import java.io.Serializable;

public class ArrayKomikTerpopuler implements Serializable {
    String title,imageurl, linksingle, type, chapter, time, url_chapter;

    /**
     * Values are stored without checks. KomikTerpopulerAdapter later calls getType().equals, so a
     * null type fails only when the row is bound.
     */
    public ArrayKomikTerpopuler(String title, String imageurl, String linksingle,
                                String type, String chapter, String time,
                                String url_chapter) {
        this.title = title;
        this.imageurl = imageurl;
        this.linksingle = linksingle;
        this.type = type;
        this.chapter = chapter;
        this.time = time;
        this.url_chapter = url_chapter;
    }


    public String getTitle() {
        return title;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getLinksingle() {
        return linksingle;
    }

    public String getType() {
        return type;
    }

    public String getChapter() {
        return chapter;
    }

    public String getTime() {
        return time;
    }
    public String getUrl_chapter() {
        return url_chapter;
    }

}
