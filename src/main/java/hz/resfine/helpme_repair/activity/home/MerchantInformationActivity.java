/*
 * Shows one shop entirely from the extras of the Intent that opened it. The logo and album are
 * loaded by file id from the file service, and the text fields are prefixed with their labels.
 * Tapping the phone line opens the dialer with the same number. Nothing is fetched besides the
 * images.
 */
package hz.resfine.helpme_repair.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.ShopPhotoBean;

import java.util.List;

/**
 * 商家详情: the shop as its caller passes it (HomeFragment, MerchantlistActivity, MyObject) and its photo album.
 */
public class MerchantInformationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Universal Image Loader's shared instance; it must have been configured before displayImage
     * is called.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_information);
        Intent intent = getIntent();
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_head_title)).setText("商家详情");
        String corplogo = intent.getStringExtra("corplogo");
        if (corplogo != null) {
            // The file id goes in the filevalue parameter with Constants.pic_key appended after
            // it, the same as for the album photos below.
            imageLoader.displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" + corplogo + Constants.pic_key, (ImageView) findViewById(R.id.img_shop_logo));
        } else {
            imageLoader.displayImage("drawable://" + R.drawable.default_shop_image, (ImageView) findViewById(R.id.img_shop_logo));
        }
        ((TextView) findViewById(R.id.tv_shop_name)).setText(intent.getStringExtra("stopname"));
        ((TextView) findViewById(R.id.tv_business_age)).setText("从业" + intent.getStringExtra("business_age") + "年");
        ((TextView) findViewById(R.id.tv_avgscore)).setText("评分：" + intent.getStringExtra("avgscore2"));
        ((TextView) findViewById(R.id.tv_services_title)).setText("主营：" + intent.getStringExtra("servicestitle"));
        ((TextView) findViewById(R.id.tv_services_area)).setText("服务区域：" + intent.getStringExtra("servicesarea"));
        ((TextView) findViewById(R.id.tv_renzheng1)).setText("实名认证：" + ("1".equals(intent.getStringExtra("renzheng1")) ? "已认证" : "未认证"));
        ((TextView) findViewById(R.id.tv_renzheng2)).setText("营业执照：" + ("1".equals(intent.getStringExtra("renzheng2")) ? "已认证" : "未认证"));
        ((TextView) findViewById(R.id.tv_renzheng3)).setText("保修金：" + ("1".equals(intent.getStringExtra("renzheng3")) ? "已缴纳" : "未缴纳"));
        ((TextView) findViewById(R.id.tv_shop_title)).setText(intent.getStringExtra("shoptitle"));
        ((TextView) findViewById(R.id.tv_shop_address)).setText("地址：" + intent.getStringExtra("address"));
        ((TextView) findViewById(R.id.tv_bond)).setText("保证金：" + intent.getStringExtra("bond") + "元");
        TextView tv_shop_mobile = (TextView) findViewById(R.id.tv_shop_mobile);
        tv_shop_mobile.setText("电话：" + intent.getStringExtra("shop_mobile"));
        tv_shop_mobile.setOnClickListener(this);
        LinearLayout ll_album = (LinearLayout) findViewById(R.id.ll_album);
        // Null when the caller passed no album, which leaves the row empty. The cast is unchecked,
        // so the extra must really be a list of ShopPhotoBean.
        List<ShopPhotoBean> album = (List<ShopPhotoBean>) intent.getSerializableExtra("business_album_list");
        if (album != null) {
            for (ShopPhotoBean photo : album) {
                ImageView imageView = new ImageView(this);
                // Crops each photo to fill the square rather than letterboxing it.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Converts 96 dp to pixels: at density 2.0 each photo is 192 px square, with a
                // right margin of 192 / 12 = 16 px.
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = size / 12;
                ll_album.addView(imageView, params);
                imageLoader.displayImage("https://files.example/index.php/APIService/FileloadApi/loadfile?filevalue=" + photo.getFileid() + Constants.pic_key, imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.tv_shop_mobile:
                // ACTION_DIAL only fills in the dialer, so no call permission is needed; the
                // number is read again from the Intent.
                startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + getIntent().getStringExtra("shop_mobile"))));
                break;
        }
    }
}
