/*
 * Setters for the pull and release labels, refreshing label, last-updated label, loading drawable
 * and text typeface of a pull-to-refresh loading layout.
 */
package hz.resfine.helpme_repair.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {
	public abstract void setLastUpdatedLabel(CharSequence label);
	public abstract void setLoadingDrawable(Drawable drawable);
	public abstract void setPullLabel(CharSequence pullLabel);
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);
	public abstract void setReleaseLabel(CharSequence releaseLabel);
	public abstract void setTextTypeface(Typeface tf);
}
