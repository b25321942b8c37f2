/*
 * Wraps a file IM message by storing the given TIMMessage unchanged.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** 文件消息 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }
}
