/*
 * Lets the user pick a picture with the system content chooser, copies it to a cache file and
 * uploads it with the saved user id as request 10001. On success the server message is taken as
 * the new picture's id. It is saved under "Headimgurl" and displayed, so the next visit starts
 * with it. Any failure hides the dialog and shows one generic toast.
 */
package hz.resfine.helpme_repair.activity.cart;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.common.URLConstants;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CommonUtils;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.File;
import java.io.IOException;

/**
 * 修改头像：从相册选择图片，上传后显示
 */
public class ModifyAvatarActivity extends BaseActivity {

    /**
     * Matches the chooser's answer in onActivityResult.
     */
    private static final int REQ_CHOOSE = 1;

    private ImageView img_left, iv_avatar;
    private TextView tv_head_title, tv_choose_image;
    /**
     * Set from the chooser result on the main thread and read by the upload on the request thread;
     * it holds the last picture picked.
     */
    private Uri imageUri;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_avatar);
        // init must run before Data, which sets listeners on the views that init finds.
        init();
        Data();
    }

    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        tv_choose_image = (TextView) findViewById(R.id.tv_choose_image);
    }

    private void Data() {
        tv_head_title.setText("修改头像");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        tv_choose_image.setOnClickListener(myOnClickListener);
        String headimgurl = TotalFunction.ReadData(mContext, "Headimgurl");
        // When nothing was saved the image view is left as it is.
        if (!TextUtils.isEmpty(headimgurl)) {
            showAvatar(headimgurl);
        }
    }

    //微信头像是完整地址，其他是服务器上的文件ID
    private void showAvatar(String headimgurl) {
        // A substring test on the whole saved value.
        if (headimgurl.contains("wx.qlogo.cn")) {
            imageLoader.displayImage(headimgurl, iv_avatar);
        } else {
            // A file id becomes the picture address, then the id, then the key; for example, id
            // "123" gives the API base followed by "123" and the key.
            imageLoader.displayImage(URLConstants.API_GET_PIC + headimgurl + Constants.pic_key, iv_avatar);
        }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_choose_image://从相册选择图片
                    Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    // CATEGORY_OPENABLE limits the results to content that can be opened as a
                    // stream, which the copy step reads.
                    choosePictureIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    choosePictureIntent.setType("image/*");
                    startActivityForResult(choosePictureIntent, REQ_CHOOSE);
                    break;
                case R.id.img_left:
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result starts no upload and shows no dialog.
        if (requestCode == REQ_CHOOSE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            showMyDialog();
            request(10001, true);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001://上传头像
                // The same cache file is used every time, so each upload overwrites the previous
                // copy.
                File file = new File(getCacheDir(), "avatar_upload");
                try {
                    CommonUtils.copyPicked(mContext, imageUri, file);
                } catch (IOException e) {
                    // A copy failure is rethrown so the request flow reports it through onFailure
                    // like any other error.
                    throw new HttpException(e);
                }
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                params.put("file", file);
                return action.getCurrency(URLConstants.API_UPDATE_AVATAR, params);
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // The dialog is hidden before either toast appears.
                dismissMyDialog();
                if (currencyModel.getFlag().equals("Success")) {
                    //msg 为新头像的文件ID
                    TotalFunction.WriteData(mContext, "Headimgurl", currencyModel.getMsg());
                    showAvatar(currencyModel.getMsg());
                    Toast.makeText(mContext, "头像修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // super hides the dialog; the same toast is shown for every failure state, whether no
        // network, an error or an empty reply.
        super.onFailure(requestCode, state, result);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
