/*
 * Wraps an image IM message by storing the given TIMMessage unchanged.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** 图片消息 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }
}
