package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/**
 * An IM message wrapped for the chat screens; MessageFactory picks the subclass by element type.
 */
public abstract class Message {

    protected TIMMessage message;

    public TIMMessage getMessage() {
        return message;
    }
}
