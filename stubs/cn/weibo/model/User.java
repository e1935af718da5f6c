// Stand-in for the Weibo SDK's User model (the SDK is not served by any registry): the fields read by the callers.
package cn.weibo.model;

/**
 * 微博用户(users/show的应答)
 */
public class User {

	private String screenName;
	private String avatarLarge;
	/** 性别:m男 f女 n未知 */
	private String gender;

	public String getScreenName() {
		return screenName;
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public String getAvatarLarge() {
		return avatarLarge;
	}

	public void setAvatarLarge(String avatarLarge) {
		this.avatarLarge = avatarLarge;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
