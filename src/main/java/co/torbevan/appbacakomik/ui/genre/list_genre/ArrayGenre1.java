/*
 * Holds one genre's display label and the drawable resource id that GenreAdapter1 shows as its
 * picture.
 */
package co.torbevan.appbacakomik.ui.genre.list_genre;

public class ArrayGenre1  {

    private String genre;
    private int image;

    public ArrayGenre1(String genre, int image) {
        this.genre = genre;
        this.image = image;
    }

    public String getGenre() {
        return genre;
    }

    public int getImage() {
        return image;
    }
}
