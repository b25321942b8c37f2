// Stand-in for the Tencent IM SDK (com.tencent.TIM*): told of messages that reach the signed-in user.
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    boolean onNewMessages(List<TIMMessage> msgs);
}
