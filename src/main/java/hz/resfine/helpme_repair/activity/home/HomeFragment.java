/*
 * Builds the home screen from server data: a banner carousel, a category grid, a category tab bar,
 * a scrolling notice strip, a long-image pager and a list of nearby shops. doInBackground sends
 * one request per numeric code and returns the parsed object, and onSuccess receives it under the
 * same code and fills the views; the handlers share fields such as gridViewDataList,
 * str_servicesitem and stopDataBeanList. Creation fires categories (10001), long images (10003)
 * and banner (10004). The shop list (10002) follows from a 10003 success and from tab selection,
 * and notices (10005) reload on every resume. Pull-to-refresh clears the tabs and repeats 10001
 * and 10003.
 */
package hz.resfine.helpme_repair.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseFragment;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.MainActivity;
import hz.resfine.helpme_repair.activity.adapter.GridViewAdapter;
import hz.resfine.helpme_repair.activity.adapter.HomeRecommendAdapter;
import hz.resfine.helpme_repair.activity.adapter.MenuViewPagerAdapter;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.model.CarouselFigureBean;
import hz.resfine.helpme_repair.model.HomeNoticeBean;
import hz.resfine.helpme_repair.model.MenuData;
import hz.resfine.helpme_repair.model.ShopPhotoBean;
import hz.resfine.helpme_repair.model.StopDataBean;
import hz.resfine.helpme_repair.model.StoreIntroduceGrade;
import hz.resfine.helpme_repair.model.home.HomeGridviewType;
import hz.resfine.helpme_repair.service.HomeAction;
import hz.resfine.helpme_repair.utils.TotalFunction;
import hz.resfine.helpme_repair.widget.GoodsCycleView;
import hz.resfine.helpme_repair.widget.ImageCycleView;
import hz.resfine.helpme_repair.widget.MySwipeRefreshLayout;
import hz.resfine.helpme_repair.widget.ScrollBanner;
import hz.resfine.helpme_repair.widget.WrapContentHeightViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 首页fragment
 *
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Search entry that acts as a button: a click opens the web search page in onClick.
     */
    private EditText tv_title;
    public TextView btn_left;
    private ListView home_listView;
    private ImageCycleView mImageCycleView;
    private GoodsCycleView index_home_viewpager2;
    private ScrollBanner scrollBanner;
    /**
     * Category tabs. Each tab's id equals its index in gridViewDataList, and the checked-change
     * listener depends on that match.
     */
    private RadioGroup rgChanne3;
    private MySwipeRefreshLayout myswipeLayout;
    private TextView notic_more;
    private LinearLayout ll_right_btn;
    private RadioButton rb;
    private TextView tv_maintenance_type;
    private RelativeLayout rl_no_data;
    // 得到ViewPager
    private WrapContentHeightViewPager viewPager;
    private PopupWindow popupWindow;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shops shown in home_listView. It is replaced by each 10002 response, and the item click
     * listener indexes it by row position, so it must stay the list the current adapter was built
     * on.
     */
    private List<StopDataBean> stopDataBeanList;
    private List<CarouselFigureBean.DataBean> carousel_figure_list;
    private List<MenuData> menus;
    private GridView gridView1;// 网格
    private List<HomeNoticeBean.DataBean> homeNoticeBeanList;
    private List<HomeGridviewType.DataBean> gridViewDataList;//商家类型
    private List<HomeGridviewType.DataBean> gridViewDataList02;//首页长图

    private HomeRecommendAdapter<?> listAdapter;
    private GridViewAdapter<?> menuGridAdapter;
    private MenuViewPagerAdapter menuAdapter;
    /**
     * Incremented on every call to getMerchantList.
     */
    private int get_location_label = 0;
    /**
     * Category id sent as servicesitem in 10002. It is set to the first category when 10001
     * returns and to the chosen category on each tab change.
     */
    private String str_servicesitem;
    /**
     * Coordinates sent with 10002, kept as strings. They stay "0" until getMerchantList receives a
     * location, so an earlier shop request is sent with 0,0.
     */
    public String str_lat = "0";
    public String str_lon = "0";
    private String productId;
    private List<ShopPhotoBean> business_album_list;

    private ArrayList<String> mDatas;

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_layout, container, false);
        initData();
        initViewID(view);
        initGridView();
        initViewPager();

        // The loading dialog opened here is closed in the 10002 success branch, which runs after
        // 10003 returns or after a tab is selected.
        showMyDialog();
        request(10001, true);
        request(10003, true);
        request(10004, true);

        return view;
    }

    private void initData() {
        // Lists start empty so that the banner, notice and album fields are non-null before their
        // responses arrive.
        business_album_list = new ArrayList<>();
        carousel_figure_list = new ArrayList<>();
        homeNoticeBeanList = new ArrayList<>();
        mDatas = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            mDatas.add(i + "");
        }
    }

    private void initViewID(View view) {
        rl_no_data = (RelativeLayout) view.findViewById(R.id.rl_no_data);
        tv_title = (EditText) view.findViewById(R.id.tv_title);
        tv_title.setOnClickListener(this);
        btn_left = (TextView) view.findViewById(R.id.btn_left);
        home_listView = (ListView) view.findViewById(R.id.home_listView);
        home_listView.setFocusable(false);
        mImageCycleView = (ImageCycleView) view.findViewById(R.id.icv_topView);
        viewPager = (WrapContentHeightViewPager) view.findViewById(R.id.index_home_viewpager);
        index_home_viewpager2 = (GoodsCycleView) view.findViewById(R.id.index_home_viewpager2);
        scrollBanner = (ScrollBanner) view.findViewById(R.id.home_notice);
        rgChanne3 = (RadioGroup) view.findViewById(R.id.rgChanne3);
        rgChanne3.setOnClickListener(this);
        rgChanne3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the tab index assigned in initTab, so it selects the matching
                // category. Each change reloads the shop list for that category.
                str_servicesitem = gridViewDataList.get(checkedId).getId();
                request(10002, true);
            }
        });
        myswipeLayout = (MySwipeRefreshLayout) view.findViewById(R.id.myswipeLayout);
        myswipeLayout.setColorSchemeColors(Color.parseColor("#ff9e1e"), Color.BLUE, Color.RED);
        //重写onRefresh方法设置下拉刷新的监听器
        myswipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (rgChanne3 != null) {
                    rgChanne3.removeAllViews();//清除下拉刷新时候的tab缓存，以便重现获取tab
                }
                // The location is uploaded again only when the main activity's handler_timeCurrent
                // has no pending message 0.
                if (!MainActivity.mainActivity_instance.handler_timeCurrent.hasMessages(0)) {
                    MainActivity.mainActivity_instance.UploadLocationAgain();
                }
                // A refresh reloads the categories and long images, and the shop list follows from
                // the 10003 success. The banner and notices are not reloaded here.
                request(10001, true);
                request(10003, true);
            }
        });
        //设置上拉下拉加载监听器
        myswipeLayout.setOnLoadListener(new MySwipeRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                Toast.makeText(mContext, "上拉加载", Toast.LENGTH_SHORT).show();

            }
        });
        notic_more = (TextView) view.findViewById(R.id.notic_more);
        notic_more.setOnClickListener(this);
        ll_right_btn = (LinearLayout) view.findViewById(R.id.ll_right_btn);
        ll_right_btn.setOnClickListener(this);
        tv_maintenance_type = (TextView) view.findViewById(R.id.tv_maintenance_type);

    }

    /**
     * Adds one radio button per category, with id i equal to its list index. Example: with 3
     * categories the ids are 0, 1 and 2, and checking id 1 reads gridViewDataList.get(1). Buttons
     * are inflated without a parent, so the RadioGroup.LayoutParams set their size.
     */
    private void initTab() {
        for (int i = 0; i < gridViewDataList.size(); i++) {
            rb = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.tab_rb, null);
            rb.setId(i);
            rb.setText(gridViewDataList.get(i).getNames());
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rgChanne3.addView(rb, params);

        }
    }

    /**
     * 初始化图片轮播
     */
    private void initBanner() {
        // The callback builds one ImageView per entry. An entry with a file id is loaded from the
        // server's file endpoint with Constants.pic_key appended; an entry without one shows the
        // bundled default banner.
        mImageCycleView.loadData(carousel_figure_list, new ImageCycleView.LoadImageCallBack() {

            @Override
            public ImageView loadAndDisplay(CarouselFigureBean.DataBean imageInfo) {
                ImageView imageView = new ImageView(getActivity());
                if (imageInfo.getFileid() != null) {
                    imageLoader.displayImage("https://admin.repair-service.example/index.php/APIService/FileloadApi/loadfile?filevalue=" + imageInfo.getFileid() + Constants.pic_key, imageView);
                } else {
                    imageLoader.displayImage("drawable://" + R.drawable.home_banner_default, imageView);
                }
                return imageView;
            }
        });

        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, CarouselFigureBean.DataBean imageInfo) {
                // Tapping a slide opens its remark in the in-app web page, titled with the slide's
                // name, but only when the remark contains "http"; other slides do nothing.
                if (imageInfo.getRemark() != null) {
                    if (imageInfo.getRemark().contains("http")) {
                        Intent intent = new Intent(getActivity(), BaseWebActivity.class);
                        intent.putExtra("url", imageInfo.getRemark());
                        intent.putExtra("title", imageInfo.getNames());
                        startActivity(intent);
                    }
                }

            }
        });
    }

    private void initViewPager() {
        List<View> list = new ArrayList<View>();
        // The category grid is the pager's only page, so gridView1 must already exist when this
        // runs.
        list.add(gridView1);
        menuAdapter = new MenuViewPagerAdapter(list);
        viewPager.setAdapter(menuAdapter);
        viewPager.setRow(2);
    }

    /**
     * 得到GridView
     */
    private void initGridView() {
        // Starts the shop list empty, so the 10002 handler and the item listener have a list
        // before the first response.
        stopDataBeanList = new ArrayList<>();
        // Inflated without a parent. Its adapter is set only when 10001 returns.
        gridView1 = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.index_home_gridview, null);
        // 选中项使用透明背景
        gridView1.setSelector(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initList() {
        listAdapter = new HomeRecommendAdapter(getActivity(), stopDataBeanList);
        home_listView.setAdapter(listAdapter);
        home_listView.setOnItemClickListener(onListViewItemClickListener);
    }


    private AdapterView.OnItemClickListener onListViewItemClickListener = new AdapterView.OnItemClickListener() {
        // Opens the shop detail page, copying each field of the tapped shop into extras. The
        // "identification_home" extra marks this screen as the caller.
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            Intent intent = new Intent(getActivity(), MerchantInformationActivity.class);
            intent.putExtra("stopId", stopDataBeanList.get(position).getShopid());
            intent.putExtra("stopname", stopDataBeanList.get(position).getShopname());
            intent.putExtra("business_age", stopDataBeanList.get(position).getNianzi());
            intent.putExtra("servicestitle", stopDataBeanList.get(position).getServicestitle());
            intent.putExtra("servicesitem", stopDataBeanList.get(position).getServicesitem());
            intent.putExtra("servicesarea", stopDataBeanList.get(position).getServicesarea());
            intent.putExtra("renzheng1", stopDataBeanList.get(position).getRenzheng1());
            intent.putExtra("renzheng2", stopDataBeanList.get(position).getRenzheng2());
            intent.putExtra("renzheng3", stopDataBeanList.get(position).getRenzheng3());
            intent.putExtra("shoptitle", stopDataBeanList.get(position).getShoptitle());
            intent.putExtra("address", stopDataBeanList.get(position).getAddress());
            intent.putExtra("bond", stopDataBeanList.get(position).getBaozhengjin());
            intent.putExtra("bxjbz", stopDataBeanList.get(position).getBxjbz());
            intent.putExtra("bxjbal", stopDataBeanList.get(position).getBxjbal());
            intent.putExtra("corplogo", stopDataBeanList.get(position).getCorplogo());
            intent.putExtra("shop_userid", stopDataBeanList.get(position).getUserid());
            intent.putExtra("shop_mobile", stopDataBeanList.get(position).getMobile());
            intent.putExtra("avgscore2", stopDataBeanList.get(position).getAvgscore2());

            intent.putExtra("identification", "identification_home");
            business_album_list = stopDataBeanList.get(position).getPhoto();
            Bundle bundle = new Bundle();
            // The cast requires getPhoto to return a Serializable list, such as ArrayList; any
            // other list type throws ClassCastException here.
            bundle.putSerializable("business_album_list", (Serializable) business_album_list);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    };

    @Override
    public void onClick(View view) {
        // head_notic belongs to scrollBanner and is wired to this listener only in the 10005
        // handler. It and notic_more open the same notice page.
        switch (view.getId()) {
            case R.id.tv_title:
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                // The search URL uses the longitude and latitude stored under "LON" and "LAT"
                // through TotalFunction.ReadData, not str_lon and str_lat.
                intent.putExtra("url", "https://admin.repair-service.example/index.php/home/Search/index/user_longitude/" + TotalFunction.ReadData(mContext, "LON") + "/user_latitud/" + TotalFunction.ReadData(mContext, "LAT") + ".html");
                intent.putExtra("title", "搜索");
                startActivity(intent);
                break;
            case R.id.head_notic://公告
                Intent intent_notice = new Intent(getActivity(), BaseWebActivity.class);
                intent_notice.putExtra("url", "https://admin.repair-service.example/index.php/home/notice/.html");
                intent_notice.putExtra("title", "公告");
                startActivity(intent_notice);
                break;
            case R.id.notic_more://更多公告
                Intent intent_notice_more = new Intent(getActivity(), BaseWebActivity.class);
                intent_notice_more.putExtra("url", "https://admin.repair-service.example/index.php/home/notice/.html");
                intent_notice_more.putExtra("title", "公告");
                startActivity(intent_notice_more);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolling stops here and the notices are fetched again. The 10005 handler restarts
        // scrolling with the new list, so the strip refreshes each time the fragment resumes.
        scrollBanner.stopScroll();
        request(10005, true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    public void getMerchantList(AMapLocation amapLocation) {
        // Stores the latest coordinates for later 10002 requests; no request is sent from here.
        str_lat = String.valueOf(amapLocation.getLatitude());
        str_lon = String.valueOf(amapLocation.getLongitude());
        get_location_label++;
        if (get_location_label < 1) {
            initTab();
            rgChanne3.check(0);
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Each code builds a new HomeAction and its own parameters, and every request asks for
        // page 0 with page size 12. Codes 10001 and 10003 use the same parser, so both return
        // HomeGridviewType. Unknown codes go to the base class.
        Object result;
        switch (requestCode) {
            case 10001://首页商家分类列表
                HomeAction action = new HomeAction(mContext);
                RequestParams params = new RequestParams();
                params.put("id", "0");
                params.put("pagesize", "12");
                params.put("curpage", "0");
                result = action.mHomeGridviewType("https://admin.repair-service.example/index.php/APIService/ProductApi/getproductkindlist", params);
                break;
            case 10002://首页商家列表
                HomeAction action2 = new HomeAction(mContext);
                RequestParams params2 = new RequestParams();
                // Location and category are read when the request is built, so the shop list
                // reflects the last tab selection and the last location received.
                params2.put("longitude", str_lon);
                params2.put("latitude", str_lat);
                params2.put("pagesize", "12");
                params2.put("filter", "");
                params2.put("servicesitem", str_servicesitem);
                params2.put("curpage", "0");
                result = action2.introduceStopGrade("https://admin.repair-service.example/index.php/APIService/ShopApi/ListShopInfoByServicesItem", params2);
                break;
            case 10003://首页长图列表
                HomeAction action3 = new HomeAction(mContext);
                RequestParams params3 = new RequestParams();
                params3.put("pagesize", "12");
                params3.put("curpage", "0");
                result = action3.mHomeGridviewType("https://admin.repair-service.example/index.php/APIService/DictionaryApi/showInfo", params3);
                break;
            case 10004://首页banner轮播图片
                HomeAction action4 = new HomeAction(mContext);
                RequestParams params4 = new RequestParams();
                params4.put("pagesize", "12");
                params4.put("curpage", "0");
                result = action4.getCarouselFigureBean("https://admin.repair-service.example/index.php/APIService/DictionaryApi/showAdvert", params4);
                break;
            case 10005://文字跑马灯信息
                HomeAction action5 = new HomeAction(mContext);
                RequestParams params5 = new RequestParams();
                params5.put("pagesize", "12");
                params5.put("curpage", "0");
                result = action5.getHomeNoticeBean("https://admin.repair-service.example/index.php/home/Notice/showList", params5);
                break;
            default:
                result = super.doInBackground(requestCode);
                break;
        }
        return result;

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Each cast depends on the parser chosen for the same code in doInBackground, so codes in
        // the two switches must stay paired.
        switch (requestCode) {

            case 10001://首页商家分类列表
                HomeGridviewType homeGridviewType = (HomeGridviewType) result;
                myswipeLayout.setRefreshing(false);
                if (homeGridviewType.getData() != null) {
                    gridViewDataList = homeGridviewType.getData();
                    // The grid adapter and the tab bar are built from the same list, so the grid
                    // cell and the tab at index i are the same category. get(0) requires the list
                    // to be non-empty; an empty list throws IndexOutOfBoundsException.
                    gridView1.setAdapter(menuGridAdapter = new GridViewAdapter<>(mContext, gridViewDataList));
                    str_servicesitem = gridViewDataList.get(0).getId();
                    initTab();
                    // Checking tab 0 fires the checked-change listener when the selection actually
                    // changes, which loads the shops of the first category.
                    rgChanne3.check(0);
                }
                break;
            case 10002://首页商家列表
                StoreIntroduceGrade storeIntroduceGrades = (StoreIntroduceGrade) result;
                myswipeLayout.setRefreshing(false);
                dismissMyDialog();
                // When data is null the previous list is kept, so the old shops stay on screen.
                if (storeIntroduceGrades.getData() != null) {
                    stopDataBeanList = storeIntroduceGrades.getData();
                }
                if (stopDataBeanList != null) {
                    // A new adapter is built for every response instead of updating the old one.
                    // rl_no_data is registered as the empty view, so the ListView shows it only
                    // while the adapter has no rows.
                    listAdapter = new HomeRecommendAdapter(getActivity(), stopDataBeanList);
                    home_listView.setAdapter(listAdapter);
                    home_listView.setOnItemClickListener(onListViewItemClickListener);
                    listAdapter.notifyDataSetChanged();
                    rl_no_data.setVisibility(View.VISIBLE);
                    home_listView.setEmptyView(rl_no_data);
                }
                break;
            case 10003://首页长图列表
                HomeGridviewType homeGridviewType2 = (HomeGridviewType) result;
                if (homeGridviewType2.getData() != null) {
                    gridViewDataList02 = homeGridviewType2.getData();
                    index_home_viewpager2.loadData(gridViewDataList02);
                }
                // The shop request is chained here after the long images, whether or not they
                // returned data. On first load, both this call and the tab selection from 10001
                // can send 10002.
                request(10002, true);
                break;
            case 10004://首页banner轮播图片
                CarouselFigureBean carouselFigureBean = (CarouselFigureBean) result;
                if (carouselFigureBean.getData() != null) {
                    carousel_figure_list = carouselFigureBean.getData();
                    // Called again on every banner response, so loadData always receives the
                    // newest list.
                    initBanner();
                }
                break;
            case 10005://首页文字滚动信息
                HomeNoticeBean homeNoticeBean = (HomeNoticeBean) result;
                if (homeNoticeBean.getData() != null) {
                    homeNoticeBeanList = homeNoticeBean.getData();
                    scrollBanner.setList(homeNoticeBeanList);
                    scrollBanner.startScroll();
                    // The header view inside scrollBanner gets its click listener only after
                    // notices have arrived.
                    scrollBanner.getHead_notic().setOnClickListener(this);
                }
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // The null check covers a failure arriving when the swipe layout has not been bound.
        super.onFailure(requestCode, state, result);
        //请求网络时出错关闭刷新框
        if (myswipeLayout != null) {
            myswipeLayout.setRefreshing(false);
        }
    }

}
