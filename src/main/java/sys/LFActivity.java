/*
 * Activity that keeps the ad ids and starts each ad SDK. StartQQAdAd initialises the plugin
 * manager for type 1 and then shows a banner; StartBaiduAd only registers the app id.
 */
package sys;

import android.app.Activity;

import com.baidu.mobads.AdView;
import com.tencent.exmobwin.core.PluginManager;

public class LFActivity extends Activity
{
	//QQ与百度广告的ID(占位,真实ID未知)
	public static final String QQ_APP_KEY="qq-app-key";
	public static final String QQ_AD_UNIT="qq-ad-unit";
	public static final String BAIDU_APP_SID="baidu-app-sid";
	protected boolean isMain=false;

	public void StartQQAdAd()
	{
		PluginManager.getInstance().init(this, new int[] { 1 });
		PluginManager.getInstance().showBanner(QQ_APP_KEY, QQ_AD_UNIT, "", true);
	}

	public void StartBaiduAd()
	{
		AdView.setAppSid(this, BAIDU_APP_SID);
	}
}
