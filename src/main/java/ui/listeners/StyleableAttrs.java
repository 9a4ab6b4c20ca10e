package ui.listeners;

import com.belvador.auto.cut.background.changer.R;

/** The attribute arrays that the app's custom views read. */
public class StyleableAttrs {
    /** roundedArrows, colorAnimated, color, colorStart, colorEnd, animationDuration, padding. */
    public static final int[] ExpandIconView = R.styleable.ExpandIconView;
    /** designWidth, designHeight. */
    public static final int[] ResizedImageView = R.styleable.ResizedImageView;
}
