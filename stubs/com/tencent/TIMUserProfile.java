// Stand-in for the Tencent IM SDK (com.tencent.TIM*): a user's profile.
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMUserProfile {

    /**
     * Always empty here; the SDK fills profiles from its server.
     */
    private String identifier = "";
    private String nickName = "";
    private String remark = "";
    private final List<String> friendGroups = new ArrayList<String>();

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public List<String> getFriendGroups() {
        return friendGroups;
    }
}
