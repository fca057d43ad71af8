/*
 * Singleton that creates one manager per ThirdPart constant and keeps only those whose isSupport
 * returns true, in an array indexed by the constant's ordinal. Lifecycle and reporting calls are
 * broadcast to every stored manager in enum order. Login, relogin and the Facebook calls go to the
 * slot of one given constant. Purchases and price queries go to the first stored manager whose
 * constant allows payment. Some calls are routed only on certain channel names to the Ixraro or
 * GooglePlay slots, and the share methods go straight to separate share singletons.
 */
package com.lorrotor.thirdpart;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lorrotor.androidplugin.UnityApplication;
import com.lorrotor.androidplugin.UnityChatPlugin;
import com.lorrotor.androidplugin.Utility;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;

public class ThirdPartManager
{
	/**
	 * Lookups use ordinal(), not index. For example, Oppo has index 16 but ordinal 14. Declaration
	 * order also decides which payment-capable manager purchaseItem picks first, so reordering
	 * constants changes routing.
	 */
	public enum ThirdPart
	{
		Facebook(FacebookManager.class, false,0),
	    Adjust(AdjustManager.class, false,1),
	    GoogleAdwords(GoogleAdwordsManager.class, false,2),
		GoogleAnalytics(GoogleAnalyticsManager.class, false,3),
		GooglePlay(GooglePlayManager.class, true,4),
		Qihu360(Qihu360Manager.class, true,5),
		Xiaomi(XiaomiManager.class, true,6),
		Baidu(BaiduManager2.class, true,7),
		Huawei(HuaweiManager.class, true,8),
		QQ(TencentQQWrapper.class, true,9),
		WeiXin(TencentWeixinWrapper.class, false,10),
		DownJoy(DownJoyManager.class, true,11),
        UC(UCManager.class, true,12),
		Letv(LetvManager.class, true,13),
		Oppo(OppoManager.class, true,16),
		M4399(M4399Manager.class, true,17),
		Amazon(AmazonManager.class, true,18),
		Lenovo(LenovoManager.class, true,19),
		Coolpad(CoolpadManager.class, true,20),
        GetTuiPush(GetTuiPushManager.class, false,21),
		Gionee(GioneeManager.class, true,22),
        Ixraro(IxraroManager.class, true,23),
        Pyw(PywManager.class,true,24),
		Ry(RyManager.class,false,25),
        youmi(youmiManager.class,true,28),
		TT(TTManager.class, true, 29),
		Mena(MenaManager.class, false, 30),
		Aptoide(AptoideManager.class, true, 31);
		private ThirdPart(Class<? extends IThirdPart> managerClass, boolean supportPayment,int index)
		{
			this.managerClass = managerClass;
			this.supportPayment = supportPayment;
            this.index = index;
		}

		public Class<? extends IThirdPart> managerClass;
		/**
		 * Mutable and shared across the whole process. The constructor can set it to false for
		 * GooglePlay.
		 */
		public boolean supportPayment;
		public int index;
	}

	/**
	 * Slot i holds the manager for ThirdPart.values()[i], or null when isSupport was false or
	 * creation threw.
	 */
	private IThirdPart[] thirdPartList;

	private static ThirdPartManager instance;
	
	/**
	 * Creates the instance lazily on the first call, so that call pays for instantiating every
	 * manager class.
	 */
	public static ThirdPartManager getInstance()
	{
		if (instance == null)
			instance = new ThirdPartManager();
		return instance;
	}
    
    private ThirdPartManager()
    {
    	ThirdPart[] thirdPartEnum = ThirdPart.values();
		thirdPartList =  new IThirdPart[thirdPartEnum.length];
		for(int i = 0; i < thirdPartEnum.length; i++)
    	{
    		ThirdPart thirdPart = thirdPartEnum[i];
    		try {
    			// Each manager class needs an accessible no-argument constructor. An exception
    			// from construction or isSupport leaves the slot null.
    			IThirdPart thirdPartInstance =  thirdPart.managerClass.newInstance();
				if(thirdPartInstance.isSupport())
				{
					// On the "aptoide" channel, GooglePlay stays registered but loses payment, so
					// purchases fall through to a later payment-capable slot, such as Aptoide if
					// it is registered.
					if(thirdPart == ThirdPart.GooglePlay && Utility.getString(UnityApplication.application, "channel_name").equals("aptoide"))
						thirdPart.supportPayment = false;
					Log.d("tttt", "ThirdPartManager " + thirdPart + " OK "+thirdPart.supportPayment);
					thirdPartList[i] = thirdPartInstance;
				}
			}
			catch (Exception e)
			{
				thirdPartList[i] = null;
			}
    	}
    }
    
    /**
     * Every broadcast method below follows the same pattern: it visits slots in enum order and
     * skips null ones.
     */
    public void applicationInit(Application application)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.applicationInit(application);
	}

	public void init(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.init(activity);
	}
	
	public void activityCreate(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityCreate(activity);
	}

	public void activityResume(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityResume(activity);
	}
	
	public void activityPause(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityPause(activity);
	}
	
	public void activityStart(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityStart(activity);
	}
	
	public void activityStop(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityStop(activity);
	}
	
	public void activityDestroy(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityDestroy(activity);
	}
	
	public void activityNewIntent(Activity activity,Intent intent)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityNewIntent(activity, intent);
	}
	
	public void activityRestart(Activity activity)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityRestart(activity);
	}
	
	public void activityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.activityResult(activity, requestCode, resultCode, data);
	}
	


	public void autoBind()
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.autoBind();
	}
	
	public void login(ThirdPart mode)
	{
		// On the alverex and yeshen channels, only WeiXin and QQ start a login, through the
		// Ixraro manager. The manager for mode itself is never called, and other modes do
		// nothing.
		if (UnityChatPlugin.getChannelName().equals("alverex") || UnityChatPlugin.getChannelName().equals("yeshen"))
        {
	        // alverex、yeshen 渠道特殊处理微信登录，QQ登录
	        IThirdPart ixraroManager = thirdPartList[ThirdPart.Ixraro.ordinal()];
			// The return after the blank line is the body of this if.
			if (ixraroManager == null)

				return;
			if(mode == ThirdPart.WeiXin)
			{
                ((IxraroManager)ixraroManager).loginWeiXin();
            }
	        if(mode == ThirdPart.QQ)
	        {
                ((IxraroManager)ixraroManager).loginQQ();
	        }
        }
		else
		{
			// On other channels the slot for mode handles the login directly. An unregistered mode
			// does nothing.
			IThirdPart thirdPart = thirdPartList[mode.ordinal()];
			if(thirdPart == null)
				return;
			thirdPart.login();
		}

	}
	
	public void relogin(ThirdPart mode)
	{
		// Unlike login, there is no channel special case here.
		IThirdPart thirdPart = thirdPartList[mode.ordinal()];
		if(thirdPart == null)
			return;
		thirdPart.relogin();
	}
	
	public void purchaseItem(String itemId, String itemName, String itemDesc,String priceV1, String priceV2,String extData)
	{
		ThirdPart[] thirdParts = ThirdPart.values();
		// Picks the first slot that is non-null and has supportPayment set, makes one call, and
		// stops. If nothing matches, no purchase starts. For example, with GooglePlay disabled on
		// aptoide, the scan moves on to Qihu360 and beyond.
		for(int i = 0; i < thirdPartList.length; i++)
		{
			IThirdPart thirdPart = thirdPartList[i];
			Log.d("tttt", "payment " +thirdParts[i].name() + "  "+thirdParts[i].supportPayment);
			if(thirdPart == null || !thirdParts[i].supportPayment)
				continue;
			thirdPart.purchaseItem(itemId, itemName, itemDesc,priceV1,priceV2,extData);
			break;
		}
	}
	
	public void getItemPrice(ArrayList<String> inputList)
	{
		ThirdPart[] thirdParts = ThirdPart.values();
		// Uses the same selection rule as purchaseItem, so prices come from the manager that would
		// handle a purchase.
		for(int i = 0; i < thirdPartList.length; i++)
		{
			IThirdPart thirdPart = thirdPartList[i];
			if(thirdPart == null || !thirdParts[i].supportPayment)
				continue;
			thirdPart.getItemPrice(inputList);
			break;
		}
		
	}
	
	public boolean isSupport(ThirdPart mode)
	{
		// Only managers that returned true are stored, so this repeats that check. It is false for
		// any empty slot.
		IThirdPart thirdPart = thirdPartList[mode.ordinal()];
		if(thirdPart == null)
			return false;
		return thirdPart.isSupport();
	}

	public void applicationAttachBaseContext(Application application,Context base)
	{
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
				thirdPart.applicationAttachBaseContext(application,base);
	}

	public void submitExtendData()
	{
		// Only the first registered manager is called, unlike the two-argument overload, which
		// reaches all of them.
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null) {
				thirdPart.OngetUserSummary();
				break;
			}
	}

	public void submitExtendData(int scene,String data)
	{
		for(int i = 0;i < thirdPartList.length; i++)
		{
			IThirdPart thirdPart = thirdPartList[i];
			if(thirdPart != null)
			{
				thirdPart.OnReportData(scene,data);
			}
		}
	}

	public void moveGameToBack()
	{
		// The first manager that returns true stops the loop. If none does, or no slot is filled,
		// the app finishes the activity and exits the process itself.
		boolean flag = false;
		for(IThirdPart thirdPart:thirdPartList)
		{
			if(thirdPart != null)
			{
				Log.d("tttt", "moveGameToBack: " + thirdPart.toString());
				if (thirdPart.OnMoveTaskToBack()) {
					flag = true;
					break;
				}
			}
		}
		if(!flag) {
			Log.d("tttt", "moveGameToBack: " + thirdPartList.length);
			UnityPlayer.currentActivity.finish();
			System.exit(0);
		}
	}


	public String[] PermissionsList(Context contex)
	{
		// Merges each manager's permissions, dropping duplicates by linear scan and keeping
		// first-seen order. For example, [A,B] then [B,C] gives [A,B,C]. The result is never null,
		// and is empty if no manager reports any.
		ArrayList<String> list = new ArrayList<String>();
		for(IThirdPart thirdPart:thirdPartList)
			if(thirdPart != null)
			{
				String[] permission = thirdPart.PermissionsList(contex);
				if (permission != null)
				{
					for (int i = 0; i < permission.length; i++)
					{
						boolean isExist = false;
						for(String s : list)
						{
							if (s.equals(permission[i]))
							{
								isExist = true;
							}
						}
						if (!isExist)
							list.add(permission[i]);
					}
				}
			}
		return list.toArray(new String[list.size()]);
	}

	public void shareToFacebook(ThirdPart mode, String title, String desc, int shareMode, String filePath)
	{
		// mode must name the Facebook slot, because the stored manager is cast to FacebookManager.
		IThirdPart thirdPart = thirdPartList[mode.ordinal()];
		if(thirdPart == null)
			return;
		((FacebookManager)thirdPart).shareToFacebook(title,desc,shareMode,filePath);
	}
	/**
	 * The share calls bypass thirdPartList and go directly to their own singletons, so they work
	 * whether or not a matching manager is registered.
	 */
	public void shareToWeChat(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion,String sender,String shareToken)
	{
		WeChatShareManager.getInstance().shareToWeChat(title,summary,path,scene,type,optionsWxappId,optionsPath,optionsType,optionsVersion,sender,shareToken);
	}
	public void shareToWeChatMember(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion,String sender,String shareToken)
	{
		WeChatShareManager.getInstance().shareToWeChatMember(title,summary,path,scene,type,optionsWxappId,optionsPath,optionsType,optionsVersion,sender,shareToken);
	}
	public void shareToQQFriend(String title, String summary, String path, int scene, int type, String optionsWxappId, String optionsPath, int optionsType, int optionsVersion, String sender,String shareToken)
	{
		QQShareManager.getInstance().ShareImageAndText(title,summary,path,scene,type,optionsWxappId,optionsPath,optionsType,optionsVersion,sender,shareToken);
	}
	public void SendShareFromSMS(String msg)
	{
		SMSShareManager.getInstance().Send_Share_From_SMS(msg);
	}
	public void FaceBookTrackEvent(ThirdPart mode,int event)
	{
		IThirdPart thirdPart = thirdPartList[mode.ordinal()];
		if(thirdPart == null)
			return;
		FacebookManager facebookManager = ((FacebookManager)thirdPart);
		// Event 0 is view content, 1 is add to cart and 2 is purchase. Any other value does
		// nothing.
		switch (event){
			case 0:
				facebookManager.OutPutLogToFaceBookViewContent();
			break;
			case 1:
				facebookManager.OutPutLogToFaceBookAddToChart();
			break;
			case 2:
				facebookManager.OutPutLogToFaceBookPurchase();
			break;
		}
	}
	public void LogAction(String action ,String args) {
		// Forwarded only on the alverex and yeshen channels, and only when the Ixraro slot
		// is registered.
		if (UnityChatPlugin.getChannelName().equals("alverex") || UnityChatPlugin.getChannelName().equals("yeshen")) {
			IThirdPart ixraro = thirdPartList[ThirdPart.Ixraro.ordinal()];
			if (ixraro == null)
				return;
			((IxraroManager)ixraro).LogAction(action ,args);
		}
	}
	public  void InitSDK(){
		// Same channel gate as LogAction. On other channels no SDK init is forwarded.
		if (UnityChatPlugin.getChannelName().equals("alverex") || UnityChatPlugin.getChannelName().equals("yeshen")) {
			IThirdPart ixraro = thirdPartList[ThirdPart.Ixraro.ordinal()];
			if (ixraro == null)
				return;
			((IxraroManager)ixraro).InitSDK();
		}
	}
	public void TriggerGPGInAppOffer(){
        // Forwarded only on the "googleplay" channel, and only when the GooglePlay slot is
        // registered.
        if(UnityChatPlugin.getChannelName().equals("googleplay")){
            IThirdPart gp = thirdPartList[ThirdPart.GooglePlay.ordinal()];
            if (gp == null)
                return;
            ((GooglePlayManager)gp).TriggerGPGInAppOffer();
        }
    }

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		// Permission results reach only the Ixraro manager, and only on the alverex and yeshen
		// channels.
		if (UnityChatPlugin.getChannelName().equals("alverex") || UnityChatPlugin.getChannelName().equals("yeshen")) {
			IThirdPart ixraro = thirdPartList[ThirdPart.Ixraro.ordinal()];
			if (ixraro == null)
				return;
			((IxraroManager)ixraro).onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
