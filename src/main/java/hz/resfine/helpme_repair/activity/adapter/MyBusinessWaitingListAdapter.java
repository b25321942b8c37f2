/*
 * Binds pending-order rows for a merchant's business list from the base adapter's dataSet. Each
 * row shows the service name, an image, the customer star rating, an order status label, elapsed
 * minutes, a description and the distance. getView writes each DataBean row into the shared data
 * field and a recycled ViewHolder. It then tags the grab and user-information views with the row
 * position, so the single click listener passed to the constructor can tell rows apart. Once
 * handler_timeCurrent gets its first message, it refreshes system_date and redraws the list every
 * second, which keeps the elapsed-minutes text moving; updateTextView turns remaining milliseconds
 * into an hours:minutes:seconds countdown.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.common.Constants;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.ShopWaitingListBean;
import hz.resfine.helpme_repair.utils.ComputingTime;
import hz.resfine.helpme_repair.utils.MyTime;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：商家 我的业务——待处理列表适配器
 */
public class MyBusinessWaitingListAdapter<T> extends BaseAdapter<T> {
    /**
     * Copied from selected_state on every timer tick; it stays at -1 until the first tick.
     */
    public int clickPosition = -1;
    public int viewHeight = 60;
    private LayoutInflater inflater;
    RelativeLayout.LayoutParams lp;
    private ShopWaitingListBean.DataBean data;
    private ArrayList<ShopWaitingListBean.DataBean> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Computes the minutes between the refreshed system_date and an order's build date for the
     * elapsed-time text.
     */
    ComputingTime computingTime;
    private View.OnClickListener listener;
    private OnPageItemClickListener mOnPageItemClickListener;

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.mOnPageItemClickListener = listener;
    }

    public void setList(ArrayList<ShopWaitingListBean.DataBean> list) {
        this.list = list;
    }

    public MyBusinessWaitingListAdapter(Context context, List<T> data, View.OnClickListener listener) {
        super(context, data);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        computingTime = new ComputingTime();
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows.
        return dataSet != null && dataSet.size() > 0 ? dataSet.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null for every position; the clickable views carry their row position as a tag
        // instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // Only DataBean rows are bound inside this block; the steps after it read the data field,
        // which then holds the row most recently bound.
        if (dataSet.get(position) instanceof ShopWaitingListBean.DataBean) {
            data = (ShopWaitingListBean.DataBean) dataSet.get(position);
            // A new row inflates the layout once and caches its views in a ViewHolder stored as
            // the tag; recycled rows reuse that holder.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_mybusinesswaitinglist, null);
                vh.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
                vh.touxiang = (ImageView) convertView.findViewById(R.id.touxiang);
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tv_single_time = (TextView) convertView.findViewById(R.id.tv_single_time);
                vh.tv_grab_single = (TextView) convertView.findViewById(R.id.tv_grab_single);
                vh.tv_count_down = (TextView) convertView.findViewById(R.id.tv_count_down);
                vh.tv_customer_star = (TextView) convertView.findViewById(R.id.tv_customer_star);
                vh.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                vh.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
                vh.iv_bao = (ImageView) convertView.findViewById(R.id.iv_bao);
                vh.iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
                vh.tv_product_description = (TextView) convertView.findViewById(R.id.tv_product_description);
                vh.tv_user_information = (TextView) convertView.findViewById(R.id.tv_user_information);
                vh.tv_release_time = (TextView) convertView.findViewById(R.id.tv_release_time);
                vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                vh.tv_transaction_number = (TextView) convertView.findViewById(R.id.tv_transaction_number);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            // The title shows the service item name only when the order number is non-empty;
            // otherwise it reads "unknown".
            if (!TextUtils.isEmpty(data.getOrderno())) {
                vh.tv_title.setText(data.getServiceitemname());
            } else {
                vh.tv_title.setText("未知");
            }
            // When file ids are present, the image is loaded from the server by those ids plus
            // Constants.pic_key; otherwise the app logo is set as the background.
            if (data.getFileids() != null) {
                imageLoader.displayImage("https://admin.service.example/index.php/APIService/FileloadApi/loadfile?filevalue="
                        + data.getFileids() + Constants.pic_key, vh.touxiang);
            } else {
                vh.touxiang.setBackgroundResource(R.drawable.logo_helpme_repair);
            }
            // The cast truncates, so an average of 4.7 shows as 4 stars.
            int i = (int) data.getAvgscore2();
            vh.tv_customer_star.setText("客户星级:" + i + "星");
            // handlestatus must be non-null, since equals is called on it. A warranty request
            // shows the warranty icon and a confirm-warranty label. An awaiting-confirmation order
            // shows the new icon and reads "waiting for confirmation" when a shop number is set,
            // else "accept order". Any other status reads "grab order".
            if (data.getHandlestatus().equals("保修申请中")) {
                vh.iv_new.setVisibility(View.GONE);
                vh.iv_bao.setVisibility(View.VISIBLE);
                vh.tv_grab_single.setText("确认保修");
            } else if (data.getHandlestatus().equals("待确认")) {
                vh.iv_new.setVisibility(View.VISIBLE);
                vh.iv_bao.setVisibility(View.GONE);
                if (data.getShopnum() != null) {
                    vh.tv_grab_single.setText("等待确认");
                } else {
                    vh.tv_grab_single.setText("接单");
                }
            } else {
                vh.iv_new.setVisibility(View.GONE);
                vh.iv_bao.setVisibility(View.GONE);
                vh.tv_grab_single.setText("抢单");
            }
            vh.tv_orderno.setText("订单编号:" + data.getOrderno());
            // handler_timeCurrent refreshes system_date each second, so this minute count advances
            // on each redraw.
            vh.tv_single_time.setText("已下单:" + computingTime.Computing(system_date, data.getBuilddate()) + "分钟");
            // The description line is shown only for a non-null, non-empty repair remark and
            // hidden otherwise, so a recycled row never keeps an old description.
            if (data.getWeixiuremark() != null) {
                if (!data.getWeixiuremark().equals("")) {
                    vh.tv_product_description.setText("产品描述:" + data.getWeixiuremark());
                    vh.tv_product_description.setVisibility(View.VISIBLE);
                } else {

                    vh.tv_product_description.setVisibility(View.GONE);
                }
            } else {
                vh.tv_product_description.setVisibility(View.GONE);
            }
        }
        // A non-null grab flag overrides the status label: "1" reads "cancel order" and anything
        // else "grab order"; a null flag keeps the label set above.
        if (data.getIsqiang() != null) {
            if (data.getIsqiang().equals("1")) {
                vh.tv_grab_single.setText("取消订单");
            } else {
                vh.tv_grab_single.setText("抢单");
            }
        }
        if (data.getJuli() != null) {
            // juli is parsed as metres and must be numeric, or parseDouble throws. dis rounds to
            // tenths of a kilometre: 2345 gives round(23.45)=23, shown as 2.3 km. Under 1 m,
            // DecimalFormat("#.00") turns 0.5 into ".50", so a "0" is prefixed to read 0.50 m.
            // Below 1000 m the value shows two decimals, so 12.3 becomes 12.30 m.
            double dist = Double.parseDouble(data.getJuli());
            double dis = (Math.round(dist / 100) / 10.0);
            if (dist < 1) {
                vh.tv_distance.setText("0" + new DecimalFormat("#.00").format(dist) + "米");
            } else if (dist < 1000) {
                vh.tv_distance.setText(new DecimalFormat("#.00").format(dist) + "米");
            } else {
                vh.tv_distance.setText(dis + "公里");
            }
        } else {
            // A missing distance shows as zero kilometres.
            vh.tv_distance.setText("0  公里");
        }
        // The position is stored under the view's own id as the key, so the shared listener can
        // recover the row from whichever view was clicked.
        vh.tv_grab_single.setTag(R.id.tv_grab_single, position);
        vh.tv_grab_single.setOnClickListener(listener);
        vh.tv_user_information.setVisibility(View.VISIBLE);
        vh.tv_user_information.setTag(R.id.tv_user_information, position);
        vh.tv_user_information.setOnClickListener(listener);
        vh.tv_release_time.setText("发布时间：" + data.getBuilddate());
        vh.tv_address.setText("用户地址：" + data.getAddr());
        vh.tv_transaction_number.setText("交易次数：" + data.getTradenum());
        return convertView;
    }

    /**
     * 描述：将剩余毫秒数格式化为倒计时文本
     */
    public void updateTextView(long times_remain, ViewHolder hoder) {
        // Zero or negative remaining time shows "timed out".
        if (times_remain <= 0) {
            hoder.tv_count_down.setText("已超时");
        } else {
            // Example: 3,725,000 ms is 3725 s, giving 5 seconds; (3725-5)/60 = 62 minutes in
            // total, a minute part of 2 and 1 hour, so the text reads 01:02:05. Hours do not wrap
            // at 24, and each part below 10 gets a leading zero.
            long time_second = times_remain / 1000 % 60;
            String str_second = (time_second < 10) ? "0" + time_second : "" + time_second;
            long time_temp = (times_remain / 1000 - time_second) / 60;
            long time_minute = time_temp % 60;
            String str_minute = (time_minute < 10) ? "0" + time_minute : "" + time_minute;
            time_temp = (time_temp - time_minute) / 60;
            long time_hour = time_temp;
            String str_hour = (time_hour < 10) ? "0" + time_hour : "" + time_hour;
            hoder.tv_count_down.setText("倒计时："
                    + str_hour + ":" + str_minute + ":" + str_second);
        }
    }

    public int selected_state;
    /**
     * Set when the adapter is created and refreshed on every tick.
     */
    String system_date = MyTime.now();
    /**
     * Each message refreshes the time, syncs clickPosition, redraws every visible row and posts
     * the next message one second later, so the loop keeps running once started. Nothing else in
     * this class sends the first message, so it has to come from outside.
     */
    public Handler handler_timeCurrent = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            system_date = MyTime.now();
            clickPosition = selected_state;
            notifyDataSetChanged();
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        RelativeLayout rl_01;
        RelativeLayout rl_02;
        ImageView touxiang;
        TextView tv_title;
        TextView tv_single_time;
        TextView tv_grab_single;
        TextView tv_count_down;
        TextView tv_customer_star;
        TextView tv_distance;
        TextView tv_orderno;
        ImageView iv_bao;
        ImageView iv_new;
        TextView tv_product_description;
        TextView tv_user_information;
        TextView tv_release_time;
        TextView tv_address;
        TextView tv_transaction_number;
    }
};
