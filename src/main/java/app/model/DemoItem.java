/*
 * Holds one demo item's id, preview image source, background link, category name and pro flag in
 * final fields, and bases equals, hashCode and toString on all five fields.
 */
package app.model;

import java.util.Objects;

/**
 * Demo Item model.
 *
 * <p>Model of item. </p>
 *
 *
 */
public final class DemoItem {

  public final int itemId;
  public final String preview;
  public final String background;
  public final String catName;
  public final boolean isPro;

  public DemoItem(int itemId, String Preview, String BG, String cat_name, boolean IsPro) {
    this.itemId = itemId;
    this.preview = Preview;
    this.background = BG;
    this.catName = cat_name;
    this.isPro = IsPro;
  }

  @Override
  public boolean equals(Object obj) { // override of equal
    DemoItem demoItem;
    if (this != obj) {
      if (obj instanceof DemoItem) {
        demoItem = (DemoItem) obj;
        // Objects.equals lets a null string match only another null.
        if (this.itemId == demoItem.itemId && Objects.equals(this.preview, demoItem.preview) && Objects.equals(this.background, demoItem.background) && Objects.equals(this.catName, demoItem.catName) && this.isPro == demoItem.isPro) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {//override of hashcode
    // Each step multiplies by 31 and adds the next string's hash (null counts as 0), and a final 1
    // is added for pro. For example, id 1 with null strings and isPro true gives 31, 961, then
    // (961*31)*31 = 923521, plus 1 = 923522.
    int result = this.itemId;
    String str = this.preview;
    result = (str != null ? str.hashCode() : 0) + result * 31;
    str = this.background;
    result = ((str != null ? str.hashCode() : 0) + result * 31);
    str = this.catName;
    result = ((str != null ? str.hashCode() : 0) + result * 31) * 31;
    return result + (this.isPro ? 1 : 0);
  }

  public String toString() {
    // The labels use the constructor's parameter names, not the field names.
    return new StringBuilder("Item(itemId=").append(itemId).append(", Preview=").append(preview).append(", BG=").append(background).append(", cat_name=").append(catName).append(", IsPro=").append(isPro).append(")").toString();
  }
}
