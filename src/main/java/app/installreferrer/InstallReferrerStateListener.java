package app.installreferrer;

/**
 * InstallReferrer连接状态监听接口
 *
 */
public interface InstallReferrerStateListener
{

	/**
	 * 连接设置完成时调用
	 * @param responseCode 返回码
	 */
	void onInstallReferrerSetupFinished(int responseCode);

	/**
	 * 连接断开调用
	 */
	void onInstallReferrerServiceDisconnected();

}
