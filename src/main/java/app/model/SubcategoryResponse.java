/*
 * Parsed subcategory list. CategoryFragment treats status "1" as success and hands categories to
 * CategoryAdapter.
 */
package app.model;

import java.util.ArrayList;

/**
 * subcategories.php's answer.
 */
public class SubcategoryResponse {
    public String status;
    public ArrayList<CategoryItem> categories;

    public static class CategoryItem {
        public String imageUrl;
        public String title;
        public String searchQuery;
        public String subcatId;
    }
}
