package hz.resfine.helpme_repair.controller;

import android.content.Context;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.HttpManager;
import com.sd.core.network.http.RequestParams;

/**
 * Base of the network actions: the context and the app's one HTTP client.
 */
public class BaseAction {

    protected Context mContext;
    protected HttpManager httpManager;

    public BaseAction(Context context) {
        this.mContext = context;
        this.httpManager = HttpManager.getInstance(context);
    }

    /** The params as they are posted. */
    protected RequestParams getFinalParams(RequestParams params) throws HttpException {
        return params;
    }
}
