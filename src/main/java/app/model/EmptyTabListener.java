/*
 * Tab listener whose three callbacks do nothing, for places that need a listener but no reaction.
 */
package app.model;

import com.google.android.material.tabs.TabLayout;

public class EmptyTabListener implements TabLayout.OnTabSelectedListener {
  @Override
  public void onTabSelected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
