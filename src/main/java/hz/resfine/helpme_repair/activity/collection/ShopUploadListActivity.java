/*
 * Builds an itemised price list for one repair order from rows the user adds, confirms the total,
 * then uploads the list and submits the order. onCreate reads the order header from Intent extras
 * and starts two requests: 10003 for warranty policies and 10004 for deposit options. When the
 * policy list comes back non-empty, the first row is added. Each row's ViewHolder sits in list and
 * its own watchers keep its amount current, while getNeedArtisan walks list to produce
 * detailedList (JSON) and d_amount_money (total). Confirming runs 10001, whose success runs 10002;
 * a failed 10002 opens SelectWarrantyActivity with the deposit list.
 */
package hz.resfine.helpme_repair.activity.collection;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.model.AddRepair_Detailed;
import hz.resfine.helpme_repair.model.CurrencyModel;
import hz.resfine.helpme_repair.model.GuaranteeBeen;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.model.WarrantyBean;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.DoubleUtil;
import hz.resfine.helpme_repair.utils.TotalFunction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 清单上传
 */
public class ShopUploadListActivity extends BaseActivity {

    private TextView tv_head_title;
    private ImageView img_left,iv_add;
    private LinearLayout layout_need;
    private Button btn_confirm_upload;
    private TextView tv_order_name, tv_order_number,tv_order_date,tv_username,tv_addr,tv_phone;

    /**
     * Rebuilt on every getNeedArtisan call, holding one AddRepair_Detailed per complete row in
     * list order.
     */
    private ArrayList<AddRepair_Detailed> aList;// 故障信息
    /**
     * Rows currently on screen, in the order they were added; addNeedsView appends and
     * deleteNeedsView removes, so it always mirrors layout_need.
     */
    private ArrayList<ViewHolder> list=null;

    /**
     * Points at the most recently added row only; the row listeners capture their own holder
     * instead of reading this field.
     */
    private  ViewHolder viewHolder ;
    private String order_name,order_number,order_date,username,addr,phone;
    /**
     * Sum of number × unit price over all rows, written by getNeedArtisan; cancelling the confirm
     * dialog, a failed submit and cancelling the deposit dialog reset it to 0.0.
     */
    private Double d_amount_money=0.0;
    private String str_detail=null;
    /**
     * Deposit options from request 10004; starts as an empty list, so the Serializable extra
     * passed on submit failure is never null.
     */
    private List<WarrantyBean.DataBean> warrantyList;
    /**
     * Amount picked in SubmitWarranty, sent as bxjbz by request 10005.
     */
    private String str_warranty;
    /**
     * Index of the last radio item clicked in either choice dialog; read when that dialog's
     * confirm button is pressed.
     */
    private int selectedIndex = 0;
    /**
     * Title and id of the policy most recently confirmed in any row's policy dialog.
     */
    private String str_guarantee,id_guarantee;
    /**
     * Stays null until request 10003 returns a non-empty list; addNeedsView and personanFenlei
     * read it.
     */
    private List<GuaranteeBeen.DataBean> guaranteeList;
    /**
     * JSON array built by getNeedArtisan and sent as detail by request 10001; null means the rows
     * were not all complete.
     */
    private String detailedList;

    /**
     * init must run before Data, because Data writes into the views that init looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_upload_list);
        init();
        Data();
    }

    /**
     * Only looks up views; listeners and texts are attached later in Data.
     */
    private void init() {
        tv_head_title = (TextView) findViewById(R.id.tv_head_title);
        img_left = (ImageView) findViewById(R.id.img_left);
        layout_need=(LinearLayout)findViewById(R.id.layout_need);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        btn_confirm_upload=(Button)findViewById(R.id.btn_confirm_upload);

        tv_order_name=(TextView)findViewById(R.id.tv_order_name);
        tv_order_number=(TextView)findViewById(R.id.tv_order_number);
        tv_order_date=(TextView)findViewById(R.id.tv_order_date);
        tv_username=(TextView)findViewById(R.id.tv_username);
        tv_addr=(TextView)findViewById(R.id.tv_addr);
        tv_phone=(TextView)findViewById(R.id.tv_phone);



    }

    /**
     * The two requests start first, but their results arrive later in onSuccess, by which time the
     * extras below have been read and list has been created.
     */
    private void Data() {
        request(10003, true);//获取保修政策
        request(10004, true);//获取保证金
        Intent intent = getIntent();
        // order_number is kept for later, because requests 10001 and 10002 send it to the server.
        order_name = intent.getStringExtra("order_name");
        order_number = intent.getStringExtra("order_number");
        order_date = intent.getStringExtra("order_date");
        username = intent.getStringExtra("username");
        addr = intent.getStringExtra("addr");
        phone = intent.getStringExtra("phone");

        tv_order_name.setText(order_name);
        // A missing extra comes back as null and string concatenation prints it as "null", e.g.
        // 订单号：null.
        tv_order_number.setText("订单号："+order_number);
        tv_order_date.setText("订单时间："+order_date);
        tv_username.setText("用户名称："+username);
        tv_addr.setText("地址："+addr);
        tv_phone.setText("电话："+phone);


        // Must exist before addNeedsView runs, which happens either from the 10003 result or from
        // an iv_add click.
        list = new ArrayList<ViewHolder>();
        warrantyList =new ArrayList<>();


        tv_head_title.setText("上传清单");
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(onClickListener);
        iv_add.setOnClickListener(onClickListener);
        btn_confirm_upload.setOnClickListener(onClickListener);
    }


    /**
     * 点击事件
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add:
                    addNeedsView();
                    break;
                // getNeedArtisan returns before setting detailedList if any row lacks project,
                // number or unit price, so the toast asks for complete data. With zero rows the
                // loop is skipped, detailedList becomes "[]", but the total stays 0 and the same
                // toast appears.
                case R.id.btn_confirm_upload:
                    try {
                        getNeedArtisan();
                        if (d_amount_money>0&&detailedList!=null){
                            Abandon_Order();
                        }
                        else{
                            Toast.makeText(ShopUploadListActivity.this, "请完善资料", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(ShopUploadListActivity.this, "提交数字格式有误", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.img_left:
                    finish();
                    break;
                case R.id.tv_guarantee:
                    // The tag was set to the row's ViewHolder in addNeedsView, so the dialog
                    // result is written back to that row.
                    personanFenlei((ShopUploadListActivity.ViewHolder) v.getTag());
                    break;
                case R.id.btn_delete:
                    ShopUploadListActivity.ViewHolder holder = (ShopUploadListActivity.ViewHolder) v.getTag();
                    deleteNeedsView(holder);
                    break;
            }
        }
    };

    /**
     * 添加报修的需求项目
     */
    private void addNeedsView(){
        // The row is inflated without a parent and then appended, so each added row appears below
        // the previous ones.
        View view = LayoutInflater.from(this).inflate(R.layout.view_type_work, null);
        layout_need.addView(view);

        viewHolder = new ViewHolder();
        viewHolder.view = view;
        viewHolder.et_project = (EditText) view.findViewById(R.id.et_project);
        viewHolder.et_number = (EditText) view.findViewById(R.id.et_number);
        viewHolder.et_unitprice = (EditText) view.findViewById(R.id.et_unitprice);
        viewHolder.et_company=(EditText)view.findViewById(R.id.et_company);
        viewHolder.tv_amount_money=(TextView)view.findViewById(R.id.tv_amount_money);
        //删除按钮
        viewHolder.btn_delete = (Button) view.findViewById(R.id.btn_delete);
        // The shared listener cannot tell rows apart by view id, so the holder rides on the
        // button's tag.
        viewHolder.btn_delete.setTag(viewHolder);
        viewHolder.btn_delete.setOnClickListener(onClickListener);

        //保修政策
        viewHolder.tv_guarantee = (TextView) view.findViewById(R.id.tv_guarantee);
        viewHolder.tv_guarantee.setTag(viewHolder);
        if (guaranteeList != null) {//保修政策尚未取到（或为空）时本行不带政策
            viewHolder.tv_guarantee.setOnClickListener(onClickListener);
            // The row starts with the first policy preselected; clicking the text opens
            // personanFenlei to change it.
            viewHolder.tv_guarantee.setText(guaranteeList.get(0).getTitle());
            viewHolder.str_warranty_number=guaranteeList.get(0).getId();
        }

        // 每行的监听只更新本行
        final ViewHolder rowHolder = viewHolder;

        //动态控制布局总价格
        rowHolder.et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged runs after the text has changed, so getText returns the new value.
                // If either field is blank the amount shows 0.00. With number 2 and unit price
                // 3.5, the label shows String.valueOf(DoubleUtil.mul(2.0, 3.5)).
                if (rowHolder.et_number.getText().toString().trim().equals("")||rowHolder.et_unitprice.getText().toString().trim().equals("")){
                    rowHolder.tv_amount_money.setText("0.00");
                }else{
                    try {
                        double d_unitprice=Double.valueOf(rowHolder.et_unitprice.getText().toString().trim());
                        double d_number=Double.valueOf(rowHolder.et_number.getText().toString().trim());
                        String str_amount_money=String.valueOf(DoubleUtil.mul(d_number,d_unitprice));
                        rowHolder.tv_amount_money.setText(str_amount_money);
                    } catch (Exception e) {
                        Toast.makeText(ShopUploadListActivity.this,"输入数字有误,不是有效的格式", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same calculation as the number watcher, so the amount is correct whichever of the two
        // fields is edited last.
        rowHolder.et_unitprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (rowHolder.et_number.getText().toString().trim().equals("")||rowHolder.et_unitprice.getText().toString().trim().equals("")){
                    rowHolder.tv_amount_money.setText("0.00");
                }else{
                    try {
                        double d_unitprice=Double.valueOf(rowHolder.et_unitprice.getText().toString().trim());
                        double d_number=Double.valueOf(rowHolder.et_number.getText().toString().trim());
                        String str_amount_money=String.valueOf(DoubleUtil.mul(d_number,d_unitprice));
                        rowHolder.tv_amount_money.setText(str_amount_money);
                    } catch (Exception e) {
                        Toast.makeText(ShopUploadListActivity.this,"输入数字有误,不是有效的格式", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registering the holder here is what makes the row count in getNeedArtisan and become
        // removable through deleteNeedsView.
        list.add(viewHolder);
    }
    /**
     * 删除报修的需求项目
     */
    public void deleteNeedsView(ShopUploadListActivity.ViewHolder viewHolder) {
        // The row is removed from both the layout and list, so a deleted row no longer adds to the
        // total or the JSON.
        layout_need.removeView(viewHolder.view);
        list.remove(viewHolder);
    }
    /**
     * 遍历所有需求项目
     */
    public String getNeedArtisan(){

        // Resets the state left by an earlier attempt. An early return leaves detailedList null,
        // which the click handler treats as incomplete, even though d_amount_money may already
        // hold a partial sum.
        aList = new ArrayList<AddRepair_Detailed>();
        d_amount_money = 0.0;
        detailedList = null;
        for (ViewHolder viewHolder:list) {
            AddRepair_Detailed a = new AddRepair_Detailed();

            // Emptiness is tested on the trimmed text, but the untrimmed text is what gets stored.
            if (viewHolder.et_project.getText().toString().trim().isEmpty()){
                return null;
            }
            a.setProduct(viewHolder.et_project.getText().toString());

            if (viewHolder.et_number.getText().toString().trim().isEmpty()) {
                return null;
            } else {
                a.setAmount(viewHolder.et_number.getText().toString());
            }
            // Unit is optional; a blank unit is simply not set.
            if (!viewHolder.et_company.getText().toString().trim().isEmpty()){
                a.setUnit(viewHolder.et_company.getText().toString());
            }
            // This sets the last policy confirmed in any row; the row's own policy id set below
            // takes precedence whenever it is non-null.
            if (id_guarantee!=null){
                a.setBaoxiupolicy(id_guarantee);
            }
            //判断单价是否为null值
            if (viewHolder.et_unitprice.getText().toString().trim().isEmpty()){
                return null;
            }else{
                a.setPrice(viewHolder.et_unitprice.getText().toString());
            }
            if (viewHolder.str_warranty_number!=null){
                a.setBaoxiupolicy(viewHolder.str_warranty_number.toString().trim());
            }
            //计算总金额
            Double number=Double.valueOf(viewHolder.et_number.getText().toString().trim());
            Double unitprice=Double.valueOf(viewHolder.et_unitprice.getText().toString());
            // For rows 2 × 3.5 and 1 × 10, the total goes 0.0 → add(0.0, 7.0) → add(7.0, 10.0),
            // giving 17.0.
            d_amount_money= DoubleUtil.add(d_amount_money,DoubleUtil.mul(number,unitprice));
            aList.add(a); //JSON.toJSONString 存入a对象
        }
        // fastjson serialises the whole list as one JSON array string, sent as the detail
        // parameter.
        detailedList=JSON.toJSONString(aList);
        return detailedList;
    }
    /**
     * One per added row, holding that row's input views and the id of its chosen warranty policy.
     */
    class ViewHolder {
        public View view;// item布局
        public EditText et_project; //项目
        public EditText et_number; //数量
        public EditText et_company; //单位
        public EditText et_unitprice; //单价
        public TextView tv_amount_money; //金额
        public Button btn_delete; // 删除
        public TextView tv_guarantee; //保修政策
        /**
         * Defaults to the first policy's id in addNeedsView; personanFenlei overwrites it.
         */
        public String str_warranty_number; //保修政策编号
    }
    @Override
    public Object doInBackground(int id) throws HttpException {

        switch (id) {
            case 10001: //上传清单明细
                HomeAction addRepairAction = new HomeAction(mContext);
                RequestParams p6 = new RequestParams();
                // The user id comes from TotalFunction.ReadData under key USER_ID.
                p6.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                p6.put("orderno", order_number);
                // Sends whatever detailedList the last getNeedArtisan call produced.
                p6.put("detail", detailedList);
                return addRepairAction.shopWaitingListBean(
                        "https://service.example/index.php/APIService/OrderApi/BatchAddOrderdetail", p6);
            case 10002: //提交订单
                HomeAction addRepairAction1 = new HomeAction(mContext);
                RequestParams p7 = new RequestParams();
                p7.put("orderno", order_number);
                return addRepairAction1.getCurrency(
                        "https://service.example/index.php/APIService/OrderApi/SubmitOrder", p7);
            case 10003: //保修政策
                HomeAction addRepairAction2 = new HomeAction(mContext);
                RequestParams p8 = new RequestParams();
                // Asks for page 0 with page size 12.
                p8.put("curpage", "0");
                p8.put("pagesize", "12");
                return addRepairAction2.getGuarantee(
                        "https://service.example/index.php/APIService/OrderApi/baoxiupolicyselect", p8);
            case 10004: //保证金列表
                HomeAction addRepairAction3 = new HomeAction(mContext);
                RequestParams p9 = new RequestParams();
                p9.put("pagesize", "12");
                p9.put("curpage", "0");
                return addRepairAction3.getwarrantyBean(
                        "https://service.example/index.php/APIService/OrderApi/SelectDepositList", p9);
            case 10005: //设置保证金
                HomeAction addRepairAction4 = new HomeAction(mContext);
                RequestParams p10 = new RequestParams();
                p10.put("userid", TotalFunction.ReadData(mContext, "USER_ID"));
                // str_warranty must be set by SubmitWarranty before this request runs.
                p10.put("bxjbz", str_warranty);
                return addRepairAction4.getCurrency(
                        "https://service.example/index.php/APIService/UserApi/updateuserbaoxiujin", p10);
        }

        return super.doInBackground(id);
    }

    @Override
    public void onSuccess(int id, Object result) {
        // Each cast matches the model type that doInBackground returns for the same id.
        switch (id) {
            case 10001:
                ShopWaitingListBean shopWaitingListBean = (ShopWaitingListBean) result;
                if (shopWaitingListBean.getFlag().equals("Success")) {
                    // The order is submitted only after its detail list has been stored.
                    request(10002, true);//清单已保存，再提交订单
                } else {
                    Toast.makeText(ShopUploadListActivity.this, shopWaitingListBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10002:
                CurrencyModel c = (CurrencyModel) result;
                if (c.getFlag().equals("Success")) {
                    Toast.makeText(ShopUploadListActivity.this, "清单已上传",
                            Toast.LENGTH_SHORT).show();
                    // Switches the static pager in ChatFragment to page 3 before closing this
                    // screen.
                    ChatFragment.myBusinessViewPager.setCurrentItem(3);
                    finish();
                } else {
                    // On a failed submit, the deposit options are handed to
                    // SelectWarrantyActivity; if 10004 has not returned, the list passed is the
                    // initial empty one.
                    try {
                        /**
                         * 跳转到保证金页面，接收bean，序列化
                         */
                        Intent intent=new Intent(mContext,SelectWarrantyActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("list", (Serializable) warrantyList);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        System.out.println(e);
                    }
                    // Clearing the total makes the next confirm recompute it from the rows.
                    d_amount_money=0.0;
                }

                break;
            case 10003:
                GuaranteeBeen guaranteeBeen = (GuaranteeBeen) result;
                // With empty data, no row is added and guaranteeList stays null, so rows added
                // later via iv_add get no policy and no policy click handler.
                if (!guaranteeBeen.getData().isEmpty()) {
                    guaranteeList = guaranteeBeen.getData();
                    addNeedsView();//添加第一个需求项目
                }
                break;
            case 10004:
                WarrantyBean warrantyBean = (WarrantyBean) result;
                // With null data, the server message is shown and warrantyList keeps its previous
                // value.
                if (warrantyBean.getData()!=null) {
                    warrantyList = warrantyBean.getData();
                } else {
                    Toast.makeText(mContext, warrantyBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            case 10005:
                CurrencyModel c1 = (CurrencyModel) result;
                if (c1.getFlag().equals("Success")) {
                    Toast.makeText(ShopUploadListActivity.this, "设置成功",
                            Toast.LENGTH_SHORT).show();
                    // Once the deposit is set, the order submission is retried.
                    request(10002, true);
                } else {
                    Toast.makeText(ShopUploadListActivity.this,
                            c1.getMsg(), Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onFailure(int id, int state, Object result) {
        // Runs the base handling first, then shows the same generic toast for every request id.
        super.onFailure(id, state, result);
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirming starts the upload only when the total is above zero. Choosing back clears the
     * total and detailedList, so the next upload must run getNeedArtisan again. The message
     * concatenates the Double, e.g. 总金额为：17.0元.
     */
    private void Abandon_Order(){
        new AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("总金额为："+d_amount_money+"元,是否上传清单？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (d_amount_money>0){
                                    request(10001, true);
                                }else{
                                    Toast.makeText(ShopUploadListActivity.this,"金额为0.00元", Toast.LENGTH_SHORT).show();
                                }

                            }
                        })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        d_amount_money =0.0;
                        detailedList=null;
                    }
                }).show();
    }
    /**
     * Lists policy titles in guaranteeList order with item 0 checked. On confirm, the choice is
     * written both to this row's holder and to the shared str_guarantee/id_guarantee.
     */
    private void personanFenlei(final ViewHolder holder){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("保修政策");
        selectedIndex = 0;//与对话框默认选中的第一项一致
        final String[] titles = new String[guaranteeList.size()];
        for (int i=0;i<guaranteeList.size();i++){
            titles[i]=guaranteeList.get(i).getTitle();
        }
        builder.setSingleChoiceItems(titles, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedIndex = which;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // selectedIndex is the last radio item clicked, or 0 when the default was kept.
                str_guarantee=guaranteeList.get(selectedIndex).getTitle();
                id_guarantee=guaranteeList.get(selectedIndex).getId();
                holder.tv_guarantee.setText(str_guarantee);
                 holder.str_warranty_number=id_guarantee;

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
    //选择保证金
    private void SubmitWarranty(){
        // Lists deposit amounts with item 0 checked. Confirming stores the amount at selectedIndex
        // and sends request 10005, whose success resubmits the order. Cancelling clears the total.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("选择保修保证金");
        final String[] amounts = new String[warrantyList.size()];
        for (int i=0;i<warrantyList.size();i++){
            amounts[i]=warrantyList.get(i).getAmount();
        }
        builder.setSingleChoiceItems(amounts, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                selectedIndex = which;
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                str_warranty=warrantyList.get(selectedIndex).getAmount();
                request(10005, true);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The total is cleared, so a later confirm recomputes it from the rows.
                d_amount_money=0.0;
                dialog.dismiss();
            }
        });
        builder.show();
    }

}
