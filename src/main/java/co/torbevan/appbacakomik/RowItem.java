package co.torbevan.appbacakomik;

import java.io.File;

/**
 * One downloaded page of a chapter.
 */
public class RowItem {
    private final File image;

    public RowItem(File image) {
        this.image = image;
    }

    public File getImage() {
        return image;
    }
}
