/*
 * One-to-one chat over Tencent IM. navToChat packs the peer and location into an Intent, and
 * onCreate opens the conversation, loads recent messages and registers for new ones. show() adds
 * text messages to an ArrayAdapter that renders one TextView per line. Both incoming messages from
 * the peer and the user's own sent messages go through show(). The right header icon opens
 * BaseIMmap with the peer's id and position.
 */
package hz.resfine.helpme_repair.activity.tencent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseActivity;
import hz.resfine.helpme_repair.activity.BaseIMmap;
import hz.resfine.helpme_repair.model.tencent.Message;
import hz.resfine.helpme_repair.model.tencent.MessageFactory;
import hz.resfine.helpme_repair.model.tencent.TextMessage;

import java.util.List;

/**
 * 聊天界面：与订单另一方的单聊，可查看对方位置
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener, View.OnClickListener {

    private TIMConversation conversation;
    /**
     * All read from the launching Intent in onCreate; latitude, longitude and addr are only passed
     * on to the map screen.
     */
    private String identify, name, uid, latitude, longitude, addr;
    private ListView lv_chat;
    private EditText et_chat;
    private ArrayAdapter<Message> adapter;

    /**
     * onCreate reads these extras by the same keys, so a key renamed here must be renamed there
     * too. type travels as a Serializable enum and selects the conversation kind.
     */
    public static void navToChat(Context context, String identify, String name, String orderno, String uid,
                                 String latitude, String longitude, String addr, TIMConversationType type) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("identify", identify);
        intent.putExtra("name", name);
        intent.putExtra("orderno", orderno);
        intent.putExtra("uid", uid);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("addr", addr);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        identify = intent.getStringExtra("identify");
        name = intent.getStringExtra("name");
        uid = intent.getStringExtra("uid");
        latitude = intent.getStringExtra("latitude");
        longitude = intent.getStringExtra("longitude");
        addr = intent.getStringExtra("addr");

        ((TextView) findViewById(R.id.tv_head_title)).setText(name);
        ImageView img_left = (ImageView) findViewById(R.id.img_left);
        img_left.setVisibility(View.VISIBLE);
        img_left.setOnClickListener(this);
        findViewById(R.id.img_right).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        et_chat = (EditText) findViewById(R.id.et_chat);
        lv_chat = (ListView) findViewById(R.id.lv_chat);
        adapter = new ArrayAdapter<Message>(this, R.layout.item_chat) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates item_chat and requires its root to be a TextView; the
                // text is then replaced with the sender label and the message body.
                TextView tv = (TextView) super.getView(position, convertView, parent);
                TIMMessage msg = getItem(position).getMessage();
                // Casts the first element to TIMTextElem, relying on show() having admitted only
                // TextMessage wrappers.
                tv.setText((msg.isSelf() ? "我" : name) + "：" + ((TIMTextElem) msg.getElement(0)).getText());
                tv.setGravity(msg.isSelf() ? Gravity.RIGHT : Gravity.LEFT);
                tv.setBackgroundResource(msg.isSelf() ? R.color.chat_self : R.color.chat_other);
                return tv;
            }
        };
        lv_chat.setAdapter(adapter);

        conversation = TIMManager.getInstance().getConversation((TIMConversationType) intent.getSerializableExtra("type"), identify);
        // Loads up to 100 stored messages. Each is inserted at index 0, which reverses the
        // received order: [a, b, c] ends in the adapter as [c, b, a].
        conversation.getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> msgs) {
                for (TIMMessage msg : msgs) {
                    show(msg, 0);
                }
            }
        });
        // Marks the conversation read on opening; onNewMessages marks it again for each message
        // shown.
        conversation.setReadMessage();
        // Paired with removeMessageListener in onDestroy; without that, the manager would keep
        // calling a finished activity.
        TIMManager.getInstance().addMessageListener(this);
    }

    private void show(TIMMessage msg, int index) {
        Message message = MessageFactory.getMessage(msg);
        if (message instanceof TextMessage) {
            // A negative index appends; non-text messages are skipped entirely, including the
            // scroll to the last row.
            adapter.insert(message, index < 0 ? adapter.getCount() : index);
            lv_chat.setSelection(adapter.getCount() - 1);
        }
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // Only the peer's messages are shown; messages of other conversations arriving through
            // the same global listener are ignored.
            if (identify.equals(msg.getSender())) {
                show(msg, -1);
                conversation.setReadMessage();
            }
        }
        // Returning false leaves the messages for any other listeners registered with the manager.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_left:
                finish();
                break;
            case R.id.img_right:
                Intent intent = new Intent(mContext, BaseIMmap.class);
                // The map screen takes the peer id under the key userid.
                intent.putExtra("userid", uid);
                intent.putExtra("latitude", latitude);
                intent.putExtra("longitude", longitude);
                intent.putExtra("addr", addr);
                startActivity(intent);
                break;
            case R.id.btn_send:
                String text = et_chat.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    break;
                }
                TIMTextElem elem = new TIMTextElem();
                elem.setText(text);
                TIMMessage msg = new TIMMessage();
                msg.addElement(elem);
                // The input is cleared and the message shown only on success. onError does
                // nothing, so the text of a failed message stays in the field.
                conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(TIMMessage sent) {
                        et_chat.setText("");
                        show(sent, -1);
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TIMManager.getInstance().removeMessageListener(this);
    }
}
