/*
 * Base class for handling refused permissions. Subclasses supply onPermissionsDenied.
 * showDeniedToast logs every refused name on one debug line, such as "Denied: a b", then shows a
 * short generic toast.
 */
package permission.listeners;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import util.StringUtil;

import java.util.ArrayList;

public abstract class PermissionDeniedHandler {
	public void showDeniedToast(Context context, ArrayList<String> permissions) {
		StringBuilder denied = StringUtil.builderOf("Denied:");
		for(String s: permissions) {
			denied.append(" ");
			denied.append(s);
		}
		Log.d("Permissions", denied.toString());
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

	public abstract void onPermissionsDenied();
}
