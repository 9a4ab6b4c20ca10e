/*
 * Receives a tapped row's view and the item bound to it.
 */
package app.collage.photoselect;

import android.view.View;

public interface ItemCallback<T>{
	public void onItemClick(View view, T item);
}
