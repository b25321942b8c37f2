/*
 * Wraps a TIMMessage in the matching Message subclass by looking only at the type of its first
 * element. Callers get the wrapper from one static call and must handle a null result.
 */
package hz.resfine.helpme_repair.model.tencent;

import com.tencent.TIMMessage;

/** message工厂 */
public class MessageFactory {

    /**
     * Private so the class is only used through its static method.
     */
    private MessageFactory() {
    }

    /**
     * 生成相应的message对象
     */
    public static Message getMessage(TIMMessage message) {
        Message result = null;
        // Only element 0 decides the wrapper. Later elements of other types do not change the
        // choice.
        switch (message.getElement(0).getType()) {
            // Text and Face fall through to the same branch, so both become a TextMessage.
            case Text:  //文本消息
            case Face: //表情消息
                result = new TextMessage(message);
                break;
            case Image: // 图片消息
                result = new ImageMessage(message);
                break;
            case Sound:  // 声音消息
                result = new VoiceMessage(message);
                break;
            case Video:  // 视频消息
                result = new VideoMessage(message);
                break;
            case GroupTips:   // 群提示消息
                result = new GroupTipMessage(message);
                break;
            case File: // 文件消息
                result = new FileMessage(message);
                break;
            case Custom:  // 自定义消息
                result = new CustomMessage(message);
                break;
        }
        // Stays null for any element type not listed in the switch.
        return result;
    }
}
