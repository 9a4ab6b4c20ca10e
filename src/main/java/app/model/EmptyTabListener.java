package app.model;

import com.google.android.material.tabs.TabLayout;

/**
 * Both callbacks do nothing when invoked.
 */
public class EmptyTabListener implements TabLayout.c_2 {
  @Override
  public void a(TabLayout.f_2 tab) {
  }

  @Override
  public void b(TabLayout.f_2 tab) {
  }
}
