/*
 * Lets the user pick a warranty deposit amount from the list that the caller passes in the "list"
 * extra, and saves the choice. The select button opens a single-choice dialog of each item's
 * amount, and the index tapped is kept in selectedIndex. Confirming copies that item's amount into
 * str_warranty and sends request 10001, which posts the user id and the amount as "bxjbz". A
 * "Success" flag shows a toast and finishes the screen; any other flag shows the server's message
 * and leaves the screen open. A separate link opens the agreement page in BaseWebActivity.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.WarrantyBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择保修金
 */
public class SelectWarrantyActivity extends BaseActivity {
    private TextView tv_head_title;
    private ImageView img_left;
    private TextView tv_select_warranty;
    private TextView tv_cancel;
    private TextView tv_warranty_agreement;
    /**
     * Filled from the intent extra in Data; it must be non-null before SubmitWarranty reads its
     * size.
     */
    private List<WarrantyBean.DataBean> warrantyList;
    /**
     * Set only in the dialog's positive-button handler, just before request 10001, so
     * doInBackground sends the amount that was just confirmed.
     */
    private String str_warranty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_warranty);
        init();
        Data();

    }

    /**
     * 初始化控件
     */
    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        tv_select_warranty = (TextView) findViewById(R.id.tv_select_warranty);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_warranty_agreement = (TextView) findViewById(R.id.tv_warranty_agreement);
    }

    /**
     * 数据
     */
    private void Data() {
        warrantyList = new ArrayList<>();
        // The list arrives as a serializable extra, and the cast to the element type is unchecked.
        warrantyList = (List<WarrantyBean.DataBean>) getIntent().getSerializableExtra("list");
        tv_head_title.setText("选择保修金");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(myOnClickListener);
        tv_select_warranty.setOnClickListener(myOnClickListener);
        tv_cancel.setOnClickListener(myOnClickListener);
        tv_warranty_agreement.setOnClickListener(myOnClickListener);
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_select_warranty:
                    SubmitWarranty();
                    break;
                // Cancel and the back arrow both close the screen without sending anything.
                case R.id.tv_cancel:
                    finish();

                    break;
                case R.id.tv_warranty_agreement:
                    // BaseWebActivity receives the page address in the "url" extra and the heading
                    // in the "title" extra.
                    Intent intentAgreement = new Intent(mContext, BaseWebActivity.class);
                    intentAgreement.putExtra("url", "https://admin.repair-service.example/index.php/home/Aboutus/agreementByBaoxiujin.html");
                    intentAgreement.putExtra("title", "选择保修金");
                    startActivity(intentAgreement);
                    break;
                case R.id.img_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object resultCode = null;
        switch (requestCode) {
            case 10001:
                HomeAction homeAction1 = new HomeAction(mContext);
                RequestParams requestParams1 = new RequestParams();
                requestParams1.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                // The amount sent is the string taken from the chosen list item, exactly as
                // getAmount returned it.
                requestParams1.put("bxjbz", str_warranty);
                resultCode = homeAction1.getCurrency("https://admin.repair-service.example/index.php/APIService/UserApi/updateuserbaoxiujin", requestParams1);
                break;
            default:
                resultCode = super.doInBackground(requestCode);
                break;
        }
        return resultCode;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10001:
                CurrencyModel currencyModel = (CurrencyModel) result;
                // On success the screen closes, and the toast asks for the list to be submitted
                // again; on any other flag the user stays here and can pick again.
                if (currencyModel.getFlag().equals("Success")) {
                    Toast.makeText(this, "设置成功,请重新提交清单！", Toast.LENGTH_LONG).show();
                    finish();
                } else {
                    Toast.makeText(this, currencyModel.getMsg(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    private void SubmitWarranty() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择保修保证金");
        // Labels are built in list order, so dialog position i maps to warrantyList.get(i). For
        // example, with amounts "500" and "1000", tapping the second row sets selectedIndex to 1.
        String[] amounts = new String[warrantyList.size()];
        for (int i = 0; i < warrantyList.size(); i++) {
            amounts[i] = warrantyList.get(i).getAmount();
        }
        // 对话框中勾选的项与确定时提交的项保持一致
        builder.setSingleChoiceItems(amounts, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectedIndex = i;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // If the user confirms without tapping a row, the preselected index is used, which
                // is the row the dialog shows as checked.
                str_warranty = warrantyList.get(selectedIndex).getAmount();
                request(10001, true);
            }
        });
        // Dismissing leaves str_warranty and selectedIndex unchanged, and no request is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Starts at 0 and persists across dialog openings within this activity, so reopening the
     * dialog shows the last choice checked.
     */
    private int selectedIndex = 0;
}
