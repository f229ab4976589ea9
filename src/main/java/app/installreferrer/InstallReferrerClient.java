package app.installreferrer;

import android.os.RemoteException;

/**
 * 客户端通过此类查询安装推荐信息.
 */
public abstract class InstallReferrerClient {

	/**
	 * 查询安装推荐信息.
	 *
	 * @return InstallReferrer推荐信息
	 * @throws RemoteException 查询出错
	 */
	public abstract ReferrerDetails getInstallReferrer() throws RemoteException;

}
