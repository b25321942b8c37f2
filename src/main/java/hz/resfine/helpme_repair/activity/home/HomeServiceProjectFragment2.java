/*
 * Shows the service subcategories for the product id passed in the fragment arguments, and lets
 * the user pick one of them plus an address before moving on to the merchant list. On creation it
 * stamps today's date, inflates the layout and starts the subcategory request. doInBackground
 * builds each request by its code, and onSuccess puts the returned list into the grid. A grid tap
 * stores the chosen position in index and swaps the advert banner for the footer form. The address
 * row opens a map picker, and its result fills the shared address, coordinate and region fields.
 * The confirm button reads those fields and the item at index and forwards them all.
 */
package hz.resfine.helpme_repair.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.adapter.ClassificationDetailsAdapter;
import hz.resfine.helpme_repair.activity.home.City.MapViewSelectLocationActivityDemo;
import hz.resfine.helpme_repair.model.MenuData;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.NoScrollGridView;

import java.util.Calendar;
import java.util.List;

public class HomeServiceProjectFragment2 extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.home_layout_service_project, container,
                false);
        // Builds handledate as year-month-day without zero padding. Calendar.MONTH counts from
        // zero, so a raw month of 2 becomes 3, and day 5 gives "year-3-5".
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        handledate = year + "-" + month + "-" + day;
        // handledate is set before initData, so it already holds a value when a later tap on the
        // confirm button forwards it.
        initData(view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The code 1000 matches the startActivityForResult call made by the address row. The
        // result code is not checked; only a null intent is skipped, and that keeps any earlier
        // address values.
        if (requestCode == 1000) {
            if (data != null) {
                address = data.getExtras().getString("address");
                lat = data.getExtras().getDouble("lat");
                lon = data.getExtras().getDouble("lon");
                province = data.getExtras().getString("province");
                city = data.getExtras().getString("city");
                district = data.getExtras().getString("district");
                citycode = data.getExtras().getString("citycode");
                // Shows the picked address in the address row. The coordinates and region parts
                // are kept only in fields.
                et_map.setText(address);
            }
        }
    }
    private void initData(View view) {
        // Starts the subcategory load. Its result comes back through onSuccess under the same
        // code, and onSuccess sets the adapter on the gridview found below.
        request(HomeProductGridviewType, true);
        gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
        img_cfdAdvertisement = (ImageView) view.findViewById(R.id.img_cfdAdvertisement);
        ll_foot_layout = (LinearLayout) view.findViewById(R.id.ll_foot_layout);
        tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
        et_select_brand = (EditText) view.findViewById(R.id.et_select_brand);
        iv_upload_pic = (ImageView) view.findViewById(R.id.iv_upload_pic);
        local_area = (TextView) view.findViewById(R.id.local_area);
        local_area.setOnClickListener(this);
        iv_upload_pic.setOnClickListener(this);
        et_map = (TextView) view.findViewById(R.id.et_map);
        et_map2 = (EditText) view.findViewById(R.id.et_map2);
        tv_determine_order = (TextView) view.findViewById(R.id.tv_determine_order);
        tv_determine_order.setOnClickListener(this);
        iv_map = (ImageView) view.findViewById(R.id.iv_map);
        iv_map.setOnClickListener(this);
        rl_adress = (RelativeLayout) view.findViewById(R.id.rl_adress);
        rl_adress.setOnClickListener(this);
        imageLoader.displayImage("drawable://" + R.drawable.home_service_ad, img_cfdAdvertisement);
        if (img_cfdAdvertisement != null) {
            img_cfdAdvertisement.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Dispatches on the code that was given to request(). The object returned here is what
        // onSuccess casts for the same code.
        switch (requestCode) {
            case HomeProductGridviewType:
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                // The parent product id comes from the arguments key product_Id. Only the first
                // page is asked for, with up to 12 entries.
                params2.put("id", getArguments().getString("product_Id"));
                params2.put("pagesize", "12");
                params2.put("curpage", "0");
                return action2.mHomeProductGridviewType("https://admin.repairservice.example/index.php/APIService/ProductApi/getproductkindlist", params2);
            // Builds an order from the saved user id, today's date and the picked location. The
            // shop id is "0", the status is "1" and the product id is fixed at "2".
            case AddOrder:
                HomeAction action4 = new HomeAction(mContext);
                RequestParams params4 = new RequestParams();
                params4.put("userid", TotalFunction.ReadData(getContext(), "USER_ID"));
                params4.put("handleenddate", handledate);
                params4.put("handlestatus", "1");
                params4.put("handleshopid", "0");
                params4.put("longitude", String.valueOf(lon));
                params4.put("latitude", String.valueOf(lat));
                params4.put("province", citycode);
                params4.put("city", city);
                params4.put("area", district);
                params4.put("addressname", address);
                params4.put("productid", "2");
                // The longitude and latitude keys are put a second time, this time with the values
                // stored under LON and LAT.
                params4.put("longitude", TotalFunction.ReadData(mContext, "LON"));
                params4.put("latitude", TotalFunction.ReadData(mContext, "LAT"));
                return action4.mHomeProductGridviewType("https://admin.repairservice.example/index.php/APIService/OrderApi/AddOrder", params4);
        }
        // Any other code falls through to the base class.
        return super.doInBackground(requestCode);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case HomeProductGridviewType:
                HomeGridviewType homeGridviewType = (HomeGridviewType) result;
                // When the data is null, the grid keeps whatever it showed before.
                if (homeGridviewType.getData() != null) {
                    gridViewDataList3 = homeGridviewType.getData();
                    if (img_cfdAdvertisement != null) {
                        img_cfdAdvertisement.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is made over the returned list on each success. The click
                    // listener is attached only once data has arrived.
                    mCDAdapter = new ClassificationDetailsAdapter<>(getActivity(),
                            gridViewDataList3);
                    gridview.setAdapter(mCDAdapter); // 设置GridView的适配器
                    mCDAdapter.notifyDataSetChanged();
                    gridview.setOnItemClickListener(onGridViewItemClickListener);
                }
                break;
            case AddOrder:
                HomeGridviewType homeGridviewType2 = (HomeGridviewType) result;
                // Shows the response's flag text as a short toast.
                Toast.makeText(mContext, homeGridviewType2.getFlag(), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        // Runs after the base handling for any failed request code.
        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
    }

    private AdapterView.OnItemClickListener onGridViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Hides the advert and reveals the order form. The tapped position is stored for the
            // confirm button, and the adapter is told which item to highlight and then redrawn.
            img_cfdAdvertisement.setVisibility(View.GONE);
            ll_foot_layout.setVisibility(View.VISIBLE);
            index = position;
            mCDAdapter.setSeclection(position);
            mCDAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_upload_pic:
                Toast.makeText(mContext, "选择图片中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_determine_order:
                // city is only assigned in onActivityResult, so a null value means no address has
                // come back from the map picker yet.
                if (city != null) {
                    // productid is taken from gridViewDataList3 at index, which is 0 until a grid
                    // tap changes it. servicesitem is the argument product id, describe is the
                    // text typed into et_map2, and fileid is an empty string.
                    Intent intent = new Intent(mContext, MerchantlistActivity.class)
                            .putExtra("handledate", handledate).putExtra("lon", lon).putExtra("lat", lat)
                            .putExtra("citycode", citycode).putExtra("city", city).putExtra("district", district).
                                    putExtra("address", address).putExtra("province", province).putExtra("productid", gridViewDataList3.get(index).getId())
                            .putExtra("fileid", "").putExtra("servicesitem", getArguments().getString("product_Id")).putExtra("describe", et_map2.getText().toString());
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "请输入地址", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_adress:
                startActivityForResult(new Intent(getActivity(), MapViewSelectLocationActivityDemo.class), 1000);
                break;
        }
    }

    // request codes
    private static final int HomeProductGridviewType = 10001;
    private static final int AddOrder = 10002;

    /**
     * Filled by the subcategory response. The confirm button reads the entry at index from it.
     */
    public List<HomeGridviewType.DataBean> gridViewDataList3;
    private NoScrollGridView gridview;
    private FrameLayout fl;
    private EditText et_select_brand;
    private ImageView iv_upload_pic;
    private EditText et_map2;
    private ImageView iv_map;
    private TextView et_map;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private ImageView img_cfdAdvertisement;
    private LinearLayout ll_foot_layout;
    TextView local_area;
    private TextView tv_commodity_name;
    private TextView tv_determine_order;
    private RelativeLayout rl_adress;
    /**
     * Position of the last tapped grid item; it starts at 0.
     */
    private int index;
    private String handledate;
    private List<MenuData> menus;
    private ClassificationDetailsAdapter<?> mCDAdapter;
    public String product_Id;
    /**
     * Filled by the map picker result and forwarded by the confirm button.
     */
    private String address, province, city, district, citycode, addressname;
    private double lat, lon;
}
