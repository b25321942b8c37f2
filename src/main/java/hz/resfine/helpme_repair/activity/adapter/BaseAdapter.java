package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base of the list adapters: the context and the caller's own list, which the subclasses draw.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> dataSet;

    public BaseAdapter(Context context, List<T> dataSet) {
        this.mContext = context;
        this.dataSet = dataSet;
    }

    public Context getContext() {
        return mContext;
    }
}
