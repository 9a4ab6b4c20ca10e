/*
 * Listener attached to every pager page; its constructor and click both do nothing.
 */
package app.home;

import android.view.View;

public class PagerClickListener implements View.OnClickListener{

    public PagerClickListener(CategoryPagerAdapter adapter) {

    }

    @Override
    public void onClick(View view) {
    }

}
