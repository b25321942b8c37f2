/*
 * Second step of shop registration. It collects three photos (ID front, ID back, business
 * licence), uploads each one as soon as it is picked, then submits them and moves on to the
 * deposit screen. Picking a photo opens a content chooser with request code 1000 plus the photo's
 * slot. onActivityResult copies the image to the cache, previews it and runs upload 10001, whose
 * returned message becomes that slot's file id. Submitting chains request 10002 (ID data) and then
 * 10003 (licence), and PayDepositActivity opens only after both succeed.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.CommonUtils;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.File;

/**
 * 我要开店 第二步：身份证正反面与营业执照照片（FileApi/UploadFile），提交（RegShopAccount2、3）后缴纳保证金。
 */
public class IdentityInformationActivity extends BaseActivity {

    /**
     * Set in onCreate to the newest instance so other code can reach this screen.
     */
    public static IdentityInformationActivity identityInformationActivity_instance = null;
    private TextView tv_head_title, tv_idnumber, tv_next_step;
    private ImageView img_left;
    /**
     * The slot order (0 ID front, 1 ID back, 2 licence) is shared by iv_photo, tv_photo, fileids
     * and the request-code offset.
     */
    private ImageView[] iv_photo = new ImageView[3];
    private TextView[] tv_photo = new TextView[3];
    private String personIDNum, shoptype;
    /*身份证正面、身份证反面、营业执照 的文件id*/
    private String[] fileids = new String[3];
    /**
     * photoIndex and photoFile are set in onActivityResult and read by upload 10001 and its
     * onSuccess, so they always describe the slot being uploaded.
     */
    private int photoIndex;
    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_information);
        identityInformationActivity_instance = this;
        init();
        Data();
    }

    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_idnumber = (TextView) findViewById(R.id.tv_idnumber);
        tv_next_step = (TextView) findViewById(R.id.tv_next_step);
        int[] images = {R.id.iv_idnumberfile1, R.id.iv_idnumberfile2, R.id.iv_charteredfile};
        int[] texts = {R.id.tv_idnumberfile1, R.id.tv_idnumberfile2, R.id.tv_charteredfile};
        for (int i = 0; i < 3; i++) {
            iv_photo[i] = (ImageView) findViewById(images[i]);
            tv_photo[i] = (TextView) findViewById(texts[i]);
            // The tag stores the slot index, which the default click branch adds to 1000 to form
            // the request code.
            iv_photo[i].setTag(i);
            iv_photo[i].setOnClickListener(myOnClickListener);
        }
    }

    private void Data() {
        personIDNum = getIntent().getStringExtra("personIDNum");
        shoptype = getIntent().getStringExtra("shoptype");
        // File ids from an earlier attempt may arrive in the intent. Any non-empty id marks that
        // slot as uploaded, so it need not be picked again.
        fileids[0] = getIntent().getStringExtra("idnumberfile1");
        fileids[1] = getIntent().getStringExtra("idnumberfile2");
        fileids[2] = getIntent().getStringExtra("charteredfile");
        for (int i = 0; i < 3; i++) {
            if (!TextUtils.isEmpty(fileids[i])) {
                tv_photo[i].setText("已上传");
            }
        }
        tv_head_title.setText("身份信息");
        tv_idnumber.setText("身份证号码：" + personIDNum);
        img_left.setOnClickListener(myOnClickListener);
        tv_next_step.setOnClickListener(myOnClickListener);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_left:
                    finish();
                    break;
                case R.id.tv_next_step:
                    // Slots are checked in order and the first missing photo stops submission. The
                    // licence is required only when shoptype is "02"; otherwise slot 2 may stay
                    // empty and 10003 sends an empty string.
                    if (TextUtils.isEmpty(fileids[0])) {
                        Toast.makeText(mContext, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fileids[1])) {
                        Toast.makeText(mContext, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
                    } else if ("02".equals(shoptype) && TextUtils.isEmpty(fileids[2])) {
                        Toast.makeText(mContext, "请上传营业执照照片", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog stays up across both chained requests. It is dismissed on a
                        // non-Success flag or after 10003 succeeds.
                        showMyDialog();
                        request(10002, true);
                    }
                    break;
                default:
                    //选择照片
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // Tapping the licence image (tag 2) gives request code 1002.
                    startActivityForResult(intent, 1000 + (Integer) v.getTag());
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only codes 1000 to 1002 with a picked URI are handled. A cancelled pick is not RESULT_OK
        // and leaves the slot as it was.
        if (requestCode >= 1000 && requestCode <= 1002 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The slot comes back out of the code: 1001 gives slot 1, the ID back.
            photoIndex = requestCode - 1000;
            // Each slot has one cache file, so picking the same slot again overwrites its earlier
            // copy.
            photoFile = new File(getCacheDir(), "shop_photo" + photoIndex + ".jpg");
            try {
                CommonUtils.copyPicked(mContext, data.getData(), photoFile);
            } catch (Exception e) {
                Toast.makeText(mContext, "图片读取失败", Toast.LENGTH_SHORT).show();
                // If the copy fails, nothing is previewed or uploaded and the slot keeps its
                // previous id.
                return;
            }
            iv_photo[photoIndex].setImageBitmap(BitmapFactory.decodeFile(photoFile.getPath()));
            tv_photo[photoIndex].setText("上传中");
            showMyDialog();
            request(10001, true);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case 10001: {
                //上传照片
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("file", photoFile);
                return action.getCurrency("https://admin.repairshop.example/index.php/APIService/FileApi/UploadFile", params);
            }
            case 10002: {
                //身份证
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                // Step 10002 sends the saved SHOP_ID, the ID number from the intent, and both ID
                // photo ids.
                params.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                params.put("idnumber", personIDNum);
                params.put("idnumberfile1", fileids[0]);
                params.put("idnumberfile2", fileids[1]);
                return action.getCurrency("https://admin.repairshop.example/index.php/APIService/ShopApi/RegShopAccount2", params);
            }
            case 10003: {
                //营业执照
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("shopid", TotalFunction.ReadData(mContext, "SHOP_ID"));
                // A missing licence id is sent as an empty string rather than null.
                params.put("charteredfile", fileids[2] == null ? "" : fileids[2]);
                return action.getCurrency("https://admin.repairshop.example/index.php/APIService/ShopApi/RegShopAccount3", params);
            }
        }
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        CurrencyModel currencyModel = (CurrencyModel) result;
        // Every request code checks the response flag first. Any value other than "Success"
        // dismisses the dialog, shows the server message and ends the chain.
        if (!"Success".equals(currencyModel.getFlag())) {
            dismissMyDialog();
            Toast.makeText(mContext, currencyModel.getMsg(), Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case 10001:
                dismissMyDialog();
                // After an upload, the server's msg field carries the new file id, which is stored
                // into the slot named by photoIndex.
                fileids[photoIndex] = currencyModel.getMsg();
                tv_photo[photoIndex].setText("已上传");
                break;
            case 10002:
                // The licence step starts only after the ID step succeeds, with the dialog still
                // showing.
                request(10003, true);
                break;
            case 10003:
                dismissMyDialog();
                startActivity(new Intent(mContext, PayDepositActivity.class));
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }
}
