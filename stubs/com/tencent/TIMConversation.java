// Stand-in for the Tencent IM SDK (com.tencent.TIM*): one user's conversation with a peer, kept in
// the process. Sending stores the message here and in the peer's conversation with the sender,
// where it counts as unread.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;
    private final String owner;
    private final List<TIMMessage> messages = new ArrayList<TIMMessage>();
    private long unread;

    TIMConversation(TIMConversationType type, String peer, String owner) {
        this.type = type;
        this.peer = peer;
        this.owner = owner;
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    public synchronized void setReadMessage() {
        unread = 0;
    }

    /** Up to count messages older than lastMsg (null: the newest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> page = new ArrayList<TIMMessage>();
        synchronized (this) {
            int end = lastMsg == null ? messages.size() : messages.indexOf(lastMsg);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(messages.get(i));
            }
        }
        cb.onSuccess(page);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        msg.sender = owner;
        synchronized (this) {
            messages.add(msg);
        }
        TIMManager.getInstance().deliver(type, peer, owner, msg);
        cb.onSuccess(msg);
    }

    synchronized void receive(TIMMessage msg) {
        messages.add(msg);
        unread++;
    }
}
