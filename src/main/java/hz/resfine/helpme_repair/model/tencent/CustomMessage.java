/*
 * Wraps a custom IM message by storing the given TIMMessage unchanged.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** 自定义消息 */
public class CustomMessage extends Message {

    public CustomMessage(TIMMessage message) {
        this.message = message;
    }
}
