// Stand-in for the Tencent IM SDK (com.tencent.TIM*): kinds of conversation.
package com.tencent;

public enum TIMConversationType {
    C2C
}
