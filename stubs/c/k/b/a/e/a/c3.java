package c.k.b.a.e.a;

import android.graphics.drawable.Drawable;

/** Stand-in for a native ad's image: {@code b_4} is its drawable. */
public class c3 {
    public Drawable b_4;
}
