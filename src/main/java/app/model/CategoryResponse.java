/*
 * Status, message and image items parsed from the server; each item carries only its imageUrl.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * images.php's answer. Serializable, as its items travel to ImageGallery in an Intent.
 */
public class CategoryResponse implements Serializable {
    public String status;
    public String message;
    public ArrayList<CategoryItem> categories;

    public static class CategoryItem implements Serializable {
        public String imageUrl;
    }
}
