package app.home;

public class ChildItem {
    public String previewUrl;
    public String imageUrl; // Image shown for the item
    public String categoryName; // Name of the category
    public String categoryId; // ID of the category
    /**
     * Boxed Boolean; ChildItemAdapter unboxes it to choose the badge visibility.
     */
    public Boolean isPro; // Flag indicating if the category is premium/pro
    public int type; // Type of the category
    public int sortOrder;
}
