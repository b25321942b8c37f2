// Stand-in for the Tencent IM SDK (com.tencent.TIM*): sign-in and the conversations of every user,
// kept in the process (a static map keyed by owner, type and peer). A message sent to a user who
// is signed in here reaches the message listeners.
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager instance = new TIMManager();
    private static final Map<String, TIMConversation> conversations = new HashMap<String, TIMConversation>();

    private final List<TIMMessageListener> listeners = new ArrayList<TIMMessageListener>();
    private String loginUser = "";

    public static TIMManager getInstance() {
        return instance;
    }

    /**
     * The signature is never checked and success is reported at once on the caller's thread,
     * unlike the SDK, which signs in through Tencent's server and can fail.
     */
    public void login(String identifier, String userSig, TIMCallBack cb) {
        loginUser = identifier;
        cb.onSuccess();
    }

    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversationOf(loginUser, type, peer);
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    private static TIMConversation conversationOf(String owner, TIMConversationType type, String peer) {
        synchronized (conversations) {
            String key = owner + "/" + type + "/" + peer;
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer, owner);
                conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    /**
     * Delivery stays inside this process, so a peer signed in on another device never receives the
     * message.
     */
    void deliver(TIMConversationType type, String to, String from, TIMMessage msg) {
        conversationOf(to, type, from).receive(msg);
        if (to.equals(loginUser)) {
            final List<TIMMessage> msgs = Collections.singletonList(msg);
            final List<TIMMessageListener> current;
            synchronized (this) {
                current = new ArrayList<TIMMessageListener>(listeners);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    for (TIMMessageListener listener : current) {
                        listener.onNewMessages(msgs);
                    }
                }
            });
        }
    }
}
