package co.torbevan.appbacakomik.ui.genre.list_genre_result;

/**
 * One comic in a genre's results. The genre text is the joined list of its genre names.
 */
public class ArrayGenreResult {
    private String title, img, url, type, score, genre;

    public ArrayGenreResult(String title, String img, String url, String type, String score, String genre) {
        this.title = title;
        this.img = img;
        this.url = url;
        this.type = type;
        this.score = score;
        this.genre = genre;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }

    public String getScore() {
        return score;
    }

    public String getGenre() {
        return genre;
    }
}
