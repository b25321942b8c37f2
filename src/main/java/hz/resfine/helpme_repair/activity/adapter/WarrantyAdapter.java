/*
 * Binds a list of order records into warranty-order rows for a list view, filling order, shop and
 * payment fields and wiring each row's buttons. getView builds rows only for elements that are
 * Query_MyOrder.DataBean, and it reuses recycled rows through a ViewHolder kept in the view tag.
 * At bind time each clickable child gets the row position as a tag. The click handlers read that
 * tag back to look up the record in dataSet, so they act on the item the row currently shows.
 * Evaluate and reminder clicks go to the listener passed to the constructor, while detail, call
 * and chat clicks are handled here.
 */
package hz.resfine.helpme_repair.activity.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseWebActivity;
import hz.resfine.helpme_repair.activity.tencent.ChatActivity;
import hz.resfine.helpme_repair.listener.OnPageItemClickListener;
import hz.resfine.helpme_repair.model.Query_MyOrder;
import hz.resfine.helpme_repair.widget.BottomBarView;

import java.util.List;

/**
 * Generic in T so the base adapter can hold any list, but rows are only bound for
 * Query_MyOrder.DataBean items.
 */
public class WarrantyAdapter<T> extends BaseAdapter<T> {
    private ImageLoader imageLoader=ImageLoader.getInstance();
    private LayoutInflater inflater;
    private OnPageItemClickListener mOnPageItemClickListener;
    /**
     * Shared handler for the evaluate and reminder views of every row; it tells rows apart only
     * through the keyed position tags set in getView.
     */
    private View.OnClickListener listener;


    public WarrantyAdapter(Context cxt, List<T> mList,View.OnClickListener listener) {
        super(cxt,mList);
        inflater = LayoutInflater.from(cxt);
        this.listener=listener;
    }

    public void setOnPageItemClickListener(OnPageItemClickListener listener) {
        this.mOnPageItemClickListener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (dataSet != null && dataSet.size() > 0) {
            count = dataSet.size();
        }
        return count;
    }

    @Override
    public T getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(dataSet.get(position) instanceof Query_MyOrder.DataBean){
            final Query_MyOrder.DataBean data= (Query_MyOrder.DataBean) dataSet.get(position);
            ViewHolder vh;
            // Inflates and looks up the child views only for a new row; a recycled row takes its
            // holder from the tag set below.
            if (convertView == null) {
                vh=new ViewHolder();
                convertView = inflater.inflate(R.layout.item_warranty, null);
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);//名稱
                vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);//訂單號碼
                vh.tv_order_date = (TextView) convertView.findViewById(R.id.tv_order_date);//訂單時間
                vh.tv_time_of_appointment = (TextView) convertView.findViewById(R.id.tv_time_of_appointment);//預約時間
                vh.tv_merchant_name = (TextView)convertView.findViewById(R.id.tv_merchant_name);//商家名稱
                vh.tv_merchant_address = (TextView)convertView.findViewById(R.id.tv_merchant_address);//商家地址
                vh.tv_contact_information = (TextView)convertView.findViewById(R.id.tv_contact_information);//商家聯繫方式
                vh.tv_evaluate = (TextView) convertView.findViewById(R.id.tv_evaluate);//立即评价
                vh.tv_reminder = (TextView)convertView.findViewById(R.id.tv_reminder);
                vh.tv_maintenance_details = (TextView) convertView.findViewById(R.id.tv_maintenance_details);//維修明細
                vh.iv_chat = (BottomBarView) convertView.findViewById(R.id.iv_chat);//交流
                vh.ll_payment_time=(LinearLayout)convertView.findViewById(R.id.ll_payment_time);//付款时间
                vh.ll_payment_method=(LinearLayout)convertView.findViewById(R.id.ll_payment_method);//付款方式
                vh.tv_payment_time=(TextView) convertView.findViewById(R.id.tv_payment_time);//付款时间
                vh.tv_payment_method=(TextView) convertView.findViewById(R.id.tv_payment_method);//付款方式
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder)convertView.getTag();
            }


            vh.tv_name.setText(data.getServiceitemname());
            vh.tv_order_number.setText(data.getOrderno());
            vh.tv_order_date.setText(data.getBuilddate());
            vh.tv_time_of_appointment.setText(data.getYuyuedate());
            vh.tv_merchant_name.setText(data.getHandleshopname());
            vh.tv_merchant_address.setText(data.getAddress());
            vh.tv_contact_information.setText(data.getShopmobile());
            // Both payment rows are made visible on every bind, so a recycled row never keeps an
            // earlier visibility.
            vh.ll_payment_time.setVisibility(View.VISIBLE);
            vh.ll_payment_method.setVisibility(View.VISIBLE);
            // A null pay date shows the fixed text 0000-00-00 instead of an empty field.
            if(data.getPaydate()!=null){
                vh.tv_payment_time.setText(data.getPaydate());
            }else{
                vh.tv_payment_time.setText("0000-00-00");
            }
            if(data.getPaychannel()!=null){
                // The checks run in order with case-sensitive contains. A channel such as
                // "APP_balance" takes the first branch. "app" matches no branch and gets the
                // unknown label, as a null channel does.
                if(data.getPaychannel().contains("APP")){
                    vh.tv_payment_method.setText("微信支付");
                }else if(data.getPaychannel().contains("balance")) {
                    vh.tv_payment_method.setText("余额支付");
                }else if(data.getPaychannel().contains("zhifubao")){
                    vh.tv_payment_method.setText("支付宝支付");
                }else{
                    vh.tv_payment_method.setText("未知");
                }
            }else{
                vh.tv_payment_method.setText("未知");
            }


            // The position tag is rewritten on every bind, and the handler reads it at click time,
            // so a recycled row opens the details page for the order it now shows.
            vh.tv_maintenance_details.setTag(position);
            vh.tv_maintenance_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();
                    Query_MyOrder.DataBean dataBean = (Query_MyOrder.DataBean) dataSet.get(position);
                    // The page address is built from the record's order number and passed to
                    // BaseWebActivity together with a fixed title.
                    Intent intent = new Intent(getContext(), BaseWebActivity.class);
                    intent.putExtra("url","https://admin.repairshop.example/index.php/home/order/index/orderno/"+dataBean.getOrderno()+".html");
                    intent.putExtra("title", "维修明细");
                    getContext().startActivity(intent);
                }
            });
            vh.tv_contact_information.setTag(position);
           vh.tv_contact_information.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   final int position = (int) v.getTag();
                   Query_MyOrder.DataBean dataBean = (Query_MyOrder.DataBean) dataSet.get(position);
                   Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + dataBean.getShopmobile()));
                   // Without the CALL_PHONE permission the click simply returns and no call is
                   // placed; nothing here asks the user for the permission.
                   if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                       return;
                   }else{
                       getContext().startActivity(intent);
                   }
               }
           });
            // 是否评价
            if (data.getPingjiaflag()!=null&&data.getPingjiastatus()!=null) {// 已评价
                // The view-evaluation label needs both the evaluation flag and the status to be
                // non-null; if either is null, the row shows the evaluate-now label.
                vh.tv_evaluate.setText("查看评价");
            } else {// 未评价
                vh.tv_evaluate.setText("立即评价");
            }
            // The position goes into a tag keyed by the view's id rather than the plain tag, so
            // the constructor's listener has to read it with getTag(R.id.tv_evaluate) or
            // getTag(R.id.tv_reminder).
            vh.tv_evaluate.setTag(R.id.tv_evaluate,position);
            vh.tv_evaluate.setOnClickListener(listener);
            vh.tv_reminder.setTag(R.id.tv_reminder,position);
            vh.tv_reminder.setOnClickListener(listener);
            //聊天条数
            TIMConversation conversation= TIMManager.getInstance()
                    .getConversation(TIMConversationType.C2C,data.getUsername_im());
            // The unread count comes from the C2C conversation keyed by the record's IM user name.
            vh.iv_chat.setMessageCount(conversation.getUnreadMessageNum());
            //聊天
            vh.iv_chat.setVisibility(View.GONE);
            // The chat view is set GONE on every bind, so its count and click handler only take
            // effect if the view is made visible again.
            vh.iv_chat.setTag(position);
            vh.iv_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Gathers the peer, name, order number, user id, coordinates turned into
                    // strings, and address from the clicked record, then opens a C2C chat with
                    // them.
                    final int position = (int) v.getTag();
                    Query_MyOrder.DataBean dataBean = (Query_MyOrder.DataBean) dataSet.get(position);
                    String peer = dataBean.getUsername_im();
                    String name=dataBean.getUsername();
                    String order = dataBean.getOrderno();
                    String uid = dataBean.getUserid();
                    String str_latitude= String.valueOf(dataBean.getLatitude());
                    String str_longitude= String.valueOf(dataBean.getLongitude());
                    String str_addr=dataBean.getAddr();
                    //启动聊天界面
                    ChatActivity.navToChat(mContext,peer,name,order,uid,str_latitude,
                            str_longitude,str_addr, TIMConversationType.C2C);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches one row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        TextView tv_name,tv_order_number,tv_order_date,tv_time_of_appointment,
               tv_merchant_name,tv_merchant_address,tv_contact_information,tv_evaluate,
               tv_reminder,tv_maintenance_details;
        BottomBarView iv_chat;
        LinearLayout ll_payment_time,ll_payment_method;
        TextView tv_payment_time,tv_payment_method;//付款时间，付款方式
    }
}
