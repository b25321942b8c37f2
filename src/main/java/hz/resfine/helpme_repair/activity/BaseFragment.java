/*
 * Fragment side of the shared request flow. request hands BaseActivity.request this fragment and
 * the context saved in onAttach, so the background work and both answers arrive through the three
 * Requester methods overridden here. The loading dialog is built on the first show and reused
 * after that. The default onFailure only hides the dialog, so an override that skips super leaves
 * it on screen.
 */
package hz.resfine.helpme_repair.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sd.core.network.http.HttpException;

/**
 * Base of the tab and page fragments: the same request and loading dialog as BaseActivity; the
 * subclass builds its view in onCreateFragmentView.
 */
public abstract class BaseFragment extends Fragment implements Requester {

    protected Context mContext;
    protected ProgressDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // request (for its network check) and the dialog both use this context, so call them only
        // after the fragment is attached.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateFragmentView(inflater, container, savedInstanceState);
    }

    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void request(int requestCode, boolean isCheckNetwork) {
        BaseActivity.request(mContext, this, requestCode, isCheckNetwork);
    }

    public Object doInBackground(int requestCode) throws HttpException {
        // Returning null here sends every code a subclass does not handle to onFailure with the
        // nothing-came-back state.
        return null;
    }

    public void onSuccess(int requestCode, Object result) {
    }

    public void onFailure(int requestCode, int state, Object result) {
        dismissMyDialog();
    }

    public void showMyDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(mContext);
            dialog.setMessage("加载中...");
        }
        dialog.show();
    }

    public void dismissMyDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
