/*
 * Wraps one TIMUserProfile so it can be used as a ProfileSummary, adding a local selection flag.
 * Name, identifier, remark and group are read from the wrapped profile on each call.
 */
package hz.resfine.helpme_repair.model.tencent;

import android.content.Context;

import com.tencent.TIMUserProfile;

import hz.resfine.helpme_repair.R;
import hz.resfine.helpme_repair.activity.BaseApplication;

public class FriendProfile implements ProfileSummary {
	private TIMUserProfile profile;
	private boolean isSelected;

	public FriendProfile(TIMUserProfile profile) {
		this.profile = profile;
	}

	public String getAvatarUrl() {
		return null;
	}

	public int getAvatarRes() {
		return R.drawable.head_other;
	}

	public String getName() {
		// Picks remark, then nickname, then identifier: a remark of "" and nickname "Ann" yield
		// "Ann". Null remark or nickname throws.
		return !profile.getRemark().equals("") ? profile.getRemark() : !profile.getNickName().equals("") ? profile.getNickName() : profile.getIdentifier();
	}

	public String getDescription() {
		return null;
	}

	public void onClick(Context context) {
		if (FriendshipInfo.getInstance().isFriend(profile.getIdentifier())) {
		} else {
		}

	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean f) {
		isSelected = f;
	}

	@Override
	public String getIdentify() {
		return profile.getIdentifier();
	}

	public String getRemark() {
		return profile.getRemark();
	}

	public String getGroupName() {
		// Uses the first friend group, or the default group name resource when the list is empty.
		return  (profile.getFriendGroups().size() == 0) ? BaseApplication.getContext().getString(R.string.default_group_name) : profile.getFriendGroups().get(0);
	}


}
