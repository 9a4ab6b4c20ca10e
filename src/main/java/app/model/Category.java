/*
 * Holds a category's id, name and DemoItem list in final fields, and bases equals, hashCode and
 * toString on all three fields.
 */
package app.model;

import java.util.List;
import java.util.Objects;

/**
 * Categories model.
 *
 * <p>Model of Category. </p>
 *
 *
 */
public final class Category {

  public final int categoryId;
  public final String categoryName;
  public final List<DemoItem> itemList;

  public Category(int categoryId, String categoryName, List<DemoItem> itemList) {
    this.categoryId = categoryId;
    this.categoryName = categoryName;
    this.itemList = itemList;
  }

  @Override
  public boolean equals(Object obj) { // override of equals
    Category category;
    if (this != obj) {
      if (obj instanceof Category) {
        category = (Category) obj;
        // Objects.equals makes two null names or two null lists count as equal; non-null lists
        // compare element by element through DemoItem.equals.
        if (this.categoryId == category.categoryId && Objects.equals(this.categoryName, category.categoryName) && Objects.equals(this.itemList, category.itemList)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = this.categoryId;
    String str = this.categoryName;
    int i = 0;
    // Folds the fields as (id*31 + nameHash)*31 + listHash, with a null field counting as 0. For
    // example, id 2 with a null name and a null list gives (0 + 62)*31 + 0 = 1922.
    result = ((str != null ? str.hashCode() : 0) + result * 31) * 31;
    List list = this.itemList;
    if (list != null) {
      i = list.hashCode();
    }
    return result + i;
  }

  public String toString() {
    return new StringBuilder("Category(categoryId=").append(categoryId).append(", categoryName=").append(categoryName).append(", itemList=").append(itemList).append(")").toString();
  }
}
