package co.torbevan.appbacakomik.singlepost.chapterlist;

/**
 * One chapter row: its position in the comic's list, the comic's title, type and cover, the
 * chapter label, its URL and download URL, and the comic's ad interval and ad type.
 */
public class ArrayChapterList {
    private int position, limit_ads, type_ads;
    private String title, type, chapter, url, img, download;

    public ArrayChapterList(int position, String title, String type, String chapter, String url,
                            String img, String download, int limit_ads, int type_ads) {
        this.position = position;
        this.title = title;
        this.type = type;
        this.chapter = chapter;
        this.url = url;
        this.img = img;
        this.download = download;
        this.limit_ads = limit_ads;
        this.type_ads = type_ads;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getChapter() {
        return chapter;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getDownload() {
        return download;
    }

    public int getLimit_ads() {
        return limit_ads;
    }

    public int getType_ads() {
        return type_ads;
    }
}
