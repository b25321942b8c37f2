/*
 * Wraps a text IM message by storing the given TIMMessage unchanged.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** 文本消息 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }
}
