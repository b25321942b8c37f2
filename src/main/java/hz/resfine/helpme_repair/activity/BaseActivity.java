package hz.resfine.helpme_repair.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sd.core.network.http.HttpException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of every screen: the loading dialog and the asynchronous request. request(code) runs
 * doInBackground(code) off the main thread and hands its result to onSuccess on the main thread,
 * or to onFailure with state -999 (the request threw), -200 (nothing came back) or -400 (no network);
 * a fragment gets them only while it is added.
 */
public class BaseActivity extends FragmentActivity implements Requester {

    /** Requests run one after another on this thread, as they were issued. */
    public static final ExecutorService REQUESTS = Executors.newSingleThreadExecutor();

    protected Context mContext;
    protected ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    public void request(int requestCode, boolean isCheckNetwork) {
        request(this, this, requestCode, isCheckNetwork);
    }

    public Object doInBackground(int requestCode) throws HttpException {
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

    static void request(Context context, final Requester target, final int requestCode, boolean isCheckNetwork) {
        // a fragment that has left its screen gets no answer
        final Handler main = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message message) {
                if (!(target instanceof Fragment) || ((Fragment) target).isAdded()) {
                    super.dispatchMessage(message);
                }
            }
        };
        if (isCheckNetwork) {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                main.post(() -> target.onFailure(requestCode, -400, null));
                return;
            }
        }
        REQUESTS.execute(() -> {
            Object result;
            try {
                result = target.doInBackground(requestCode);
            } catch (Exception e) {
                e.printStackTrace();
                main.post(() -> target.onFailure(requestCode, -999, e));
                return;
            }
            if (result == null) {
                main.post(() -> target.onFailure(requestCode, -200, null));
            } else {
                main.post(() -> target.onSuccess(requestCode, result));
            }
        });
    }
}

/** What BaseActivity and BaseFragment do for request(): the work, then the answer on the main thread. */
interface Requester {
    Object doInBackground(int requestCode) throws HttpException;

    void onSuccess(int requestCode, Object result);

    void onFailure(int requestCode, int state, Object result);
}
