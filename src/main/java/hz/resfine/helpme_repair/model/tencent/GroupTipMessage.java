/*
 * Wraps a group-tip IM message by storing the given TIMMessage unchanged.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** 群提示消息 */
public class GroupTipMessage extends Message {

    public GroupTipMessage(TIMMessage message) {
        this.message = message;
    }
}
