/*
 * Offers two ways to set an empty view: public and internal.
 */
package hz.resfine.helpme_repair.widget.pulltorefresh.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyView(View newEmptyView);
	
	public void setEmptyViewInternal(View newEmptyView);
	
}
