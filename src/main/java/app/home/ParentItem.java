package app.home;

import java.util.List;

public class ParentItem {
    public String title; // Title associated with the category or list
    public List<ChildItem> items; // List of child items under this parent

    /**
     * The list is kept by reference; ParentAdapter reads items.get(0), so it must not be empty.
     */
    public ParentItem(String title, List<ChildItem> items) {
        this.title = title;
        this.items = items;
    }
}
