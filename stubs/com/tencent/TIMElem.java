// Stand-in for the Tencent IM SDK (com.tencent.TIM*): one element of a message.
package com.tencent;

public class TIMElem {

    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
