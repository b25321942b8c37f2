package hz.resfine.helpme_repair.model.tencent;

import android.content.Context;

/**
 * profile文件夹中会话列表中item的对应的信息内容接口类。
 *
 */
public interface ProfileSummary {

    /**
     * 获取会话列表项中的头像
     * 
     * @return int 列表项中的头像
     */
    public int getAvatarRes();

    /**
     * 获取头像地址
     * @return String 头像地址
     */
    public String getAvatarUrl();

    /**
     * 获取会话列表项中的名字。
     * @return String 列表项中的名字用String类型返回
     */
    public String getName();

    /**
     * 获取会话列表项中的内容。
     * @return String 列表项中的内容用String类型返回
     */
    public String getDescription();

    /**
     * 获取会话列表项中的标识。
     * @return String 列表项中的标识用String类型返回
     */
    public String getIdentify();

    /** 
     * 点击处理函数 
     * @param context 当前Context 
     */
    void onClick(Context context);

}
