/*
 * Runs WeChat app payment and WeChat login through the WeChat open SDK. A payment starts in Pay or
 * startPay, where a background task turns the order into a sorted parameter map and gets its
 * signature from the game server. The task then posts the map as XML to the WeChat unified order
 * endpoint and parses the XML reply into a map. If return_code is SUCCESS, OpenWeixin builds a
 * PayReq from the reply, has the server sign it the same way, and sends it to the WeChat app. Init
 * must run first, since it creates the IWXAPI that login and OpenWeixin send through, and
 * sdk.ServerURL must be set, since signing and the notify URL are resolved against it.
 */
package com.alverex.pay;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class WeiXinPayment implements IPayItem {
    private Activity _active;
    private static String weixin_appid = "YOUR_WEIXIN_APP_ID";
    private static String mch_id = "YOUR_MCH_ID";
    /**
     * Created and registered in Init; it stays null until Init has run.
     */
    private IWXAPI weixinApi;

    /**
     * Sends an authorization request with scope snsapi_userinfo and a fixed state string; it needs
     * weixinApi from Init.
     */
    public void loginWeiXin(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "alverex_sdk_login";
        weixinApi.sendReq(req);
    }
    public void loginQQ(){

    }
    public void login(){

    }
    @Override
    public void Init(Activity activity) {
        Log.e("ixraro","WeiXinPayment init");
        this._active = activity;
        // The app id is registered with WeChat here so that the sendReq calls made for this app id
        // can be delivered.
        weixinApi = WXAPIFactory.createWXAPI(activity, weixin_appid, false);
        weixinApi.registerApp(weixin_appid);
    }

    /**
     * Follows the same flow as Pay, except that orderId becomes out_trade_no and itemName becomes
     * body. The price is parsed as a double, and any parse or request exception yields a null map,
     * which onPostExecute only logs.
     */
    public void startPay(final String outOrderID, final String orderId, final String itemId,
                            final String itemName, final String price, final String extra) {

        new AsyncTask<Void, Void, Map<String,String>>() {
            @Override
            protected Map<String,String> doInBackground(Void... params) {
                try {
                    return SendPayment(itemName, orderId, Double.parseDouble(price), itemId, extra);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Map<String,String> ret) {
                // A null map means the request, parse or network step failed; a reply with no
                // return_code is handled the same way.
                if (ret == null || ret.get("return_code") == null) {
                    Log.e("ixraro", "return_code : null");
                    return;
                }
                String return_code = ret.get("return_code");
                Log.e("ixraro", "return_code : " + return_code+"Length : "+return_code.length());
                Log.e("ixraro", "return_msg : " + ret.get("return_msg"));
                if(return_code.equals("SUCCESS") )
                {
                    OpenWeixin(ret);
                }
                else if (return_code.equals("FAIL"))
                {
                    Log.e("ixraro", "return_code : FAIL");
                }else
                {
                    Log.e("ixraro", "return_code : ELSE");
                }
            }
        }.execute();

    }
    /**
     * Runs on the background thread: it builds the signed XML, posts it to the unified order
     * endpoint and parses the reply. It returns null when parsing throws, and doXMLParse also
     * gives null when httpsRequest returned null or an empty body.
     */
    public Map<String,String> SendPayment(String body,String outTradeNo,double totalFee,String productId,String attach)
    {

        String xmlStr = WXParamGenerate(body,outTradeNo,totalFee,productId,attach);
        Log.e("ixraro", "xml : " + xmlStr);
        String httpRes = httpsRequest("https://api.mch.weixin.qq.com/pay/unifiedorder","POST", xmlStr);
        try
        {
            return doXMLParse(httpRes);
        }catch (Exception e){
            Log.e("ixraro",e.toString());
        }
        return null;
    }

    /**
     * Takes the parsed unified order reply; appid, mch_id, prepay_id and nonce_str are copied from
     * it into the PayReq.
     */
    public void OpenWeixin(final Map<String,String> data) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {

                    Log.e("ixraro", "result_code : " + data.get("result_code"));

                    PayReq req = new PayReq();
                    req.appId = data.get("appid");
                    req.partnerId = data.get("mch_id");
                    req.prepayId =data.get("prepay_id");
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr= data.get("nonce_str");
                    // Seconds since the epoch as a decimal string; for example 12345678 ms becomes
                    // "12345".
                    req.timeStamp = "" + (int) (System.currentTimeMillis() / 1000);
                    // The comparator keeps keys in ascending String order, so the string sent for
                    // signing lists appid, noncestr, package, partnerid, prepayid and timestamp in
                    // that order.
                    TreeMap<String, String> parameters = new TreeMap<String, String>(new Comparator<String>() {
                        @Override
                        public int compare(final String obj1, final String obj2) {
                            // 升序排序
                            return obj1.compareTo(obj2);
                        }
                    });

                    // The signing keys are the lower-case names that the app-side request uses,
                    // which differ from the reply's names such as prepay_id and nonce_str.
                    parameters.put("appid", req.appId);
                    parameters.put("prepayid", req.prepayId);
                    parameters.put("partnerid", req.partnerId);
                    parameters.put("package", req.packageValue);
                    parameters.put("noncestr", req.nonceStr);
                    parameters.put("timestamp", req.timeStamp);
                    String sign = GetSignString(parameters);
                    Log.e("ixraro", "sign : " + sign);
                    req.sign = sign;
                    // The checkArgs result is only logged; sendReq runs whatever it returns.
                    if(req.checkArgs()){
                        Log.e("ixraro", "checkArgs : true");
                    }
                    else{
                        Log.e("ixraro", "checkArgs : false");
                    }
                    // sendReq hands the request to the WeChat app; any exception in this task is
                    // swallowed, so a failure shows up only in the logs.
                    if(weixinApi.sendReq(req)){
                        Log.e("ixraro", "sendReq : true");
                    }else{
                        Log.e("ixraro", "sendReq : false");
                    }
                } catch (Exception e) {

                }
                return "";
            }

            @Override
            protected void onPostExecute(final String data) {

            }
        }.execute();
    }

    /**
     * Joins a random double and the current date, Base64-encodes the bytes and keeps the first 30
     * characters. Base64.DEFAULT wraps lines only every 76 characters, so the kept prefix contains
     * no line break.
     */
    public static String NonceStr() {
        String sysSplitTmp = String.valueOf(Math.random()) + "::" + new Date().toString();

        return Base64.encodeToString(sysSplitTmp.getBytes(), Base64.DEFAULT).substring(0,30);
    }
    public static String GetIp()
    {
        InetAddress addr;
        try {
            addr = InetAddress.getLocalHost();
            return addr.getHostAddress();
        } catch (Exception e) {
            return "127.0.0.1";
        }

    }
    // the sign itself is computed by the server
    public String GetSignString(Map<String,String> parameters)
    {
        // Joins entries as key=value pairs with &, in the map's iteration order, which is
        // ascending key order for the TreeMaps passed here. Null or empty values and the keys sign
        // and key are left out of the pairs. For example, appid=A and body=B give appid=A&body=B.
        StringBuffer sb = new StringBuffer();
        Set es = parameters.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            Log.e("ixraro", "K :"+k);
            Object v = entry.getValue();
            Log.e("ixraro", "V :"+v);
            if (sb.length() > 0)
            {
                sb.append("&");
            }
            if(null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v);
            }

        }
        Log.e("ixraro", "GetSignString : "+sb.toString());
        try {
            // The string is posted to the route pay/offical/getWeixinOrderSign, resolved against
            // sdk.ServerURL, and the response body is returned as the sign. A malformed ServerURL
            // gives null, as does any request failure inside httpsRequest.
            URL url = new URL(sdk.ServerURL);
            String submitUrl = new URL(url, "pay/offical/getWeixinOrderSign").toExternalForm();
            return httpsRequest(submitUrl,"POST", sb.toString());
        } catch (MalformedURLException e){
            return null;
        }
    }
    /**
     * Wraps each entry as <key>value</key> inside one <xml> root, in the map's iteration order,
     * appending values as they are; given a TreeMap, the fields appear in ascending key order.
     */
    public static String GetMapToXML(Map<String,String> param){
        StringBuffer sb = new StringBuffer();
        sb.append("<xml>");
        Set es = param.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            sb.append("<"+ entry.getKey() +">");
            sb.append(entry.getValue());
            sb.append("</"+ entry.getKey() +">");
        }
        sb.append("</xml>");
        return sb.toString();
    }
    public String WXParamGenerate(String body,String outTradeNo,double totalFee,String productId,String attach){
        // The cast truncates toward zero, so 990.7 becomes total_fee 990. The value is not divided
        // by 100, so total_fee keeps the same hundredths value that AlipayPayment turns into a
        // decimal amount.
        int i_totalfee = (int)totalFee;
        TreeMap<String, String> parameters = new TreeMap<String, String>(new Comparator<String>() {
            @Override
            public int compare(final String obj1, final String obj2) {
                return obj1.compareTo(obj2);
            }
        });
        parameters.put("appid", weixin_appid);
        parameters.put("body", body);

        parameters.put("mch_id", mch_id);
        parameters.put("nonce_str", NonceStr());
        try {
            // If ServerURL is null or malformed, the exception is printed and notify_url is left
            // out of the map.
            String notifyurl = new URL(new URL(sdk.ServerURL), "pay/offical/weixindeliver").toExternalForm();
            parameters.put("notify_url", notifyurl);
        }catch (Exception e){
            e.printStackTrace();
        }
        parameters.put("out_trade_no",outTradeNo);
        parameters.put("product_id",""+productId);
        parameters.put("spbill_create_ip",GetIp());
        parameters.put("total_fee", ""+i_totalfee);
        parameters.put("trade_type", "APP");
        parameters.put("attach", attach);
        // The signature covers every field gathered so far, before sign itself is added, and
        // GetSignString skips a sign key in any case.
        String sign = GetSignString(parameters);
        Log.e("ixraro", "sign : " + sign);
        parameters.put("sign", sign);
        return GetMapToXML(parameters);
    }


    /**
     * Sends outputStr as the UTF-8 body when it is not null and returns the response lines
     * concatenated without line breaks. Any exception, including a refused connection, is printed
     * and null is returned.
     */
    public static String httpsRequest(String requestUrl, String requestMethod, String outputStr){
        try {
            URL url = new URL(requestUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod(requestMethod);
            conn.setRequestProperty("content-type", "application/x-www-form-urlencoded");

            // 当outputStr不为null时向输出流写数据
            if (null != outputStr) {
                OutputStream outputStream = conn.getOutputStream();
                // 注意编码格式
                outputStream.write(outputStr.getBytes("UTF-8"));
                outputStream.close();
            }
            // 从输入流读取返回内容
            InputStream inputStream = conn.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            String str = null;
            StringBuffer buffer = new StringBuffer();
            while ((str = reader.readLine()) != null) {
                buffer.append(str);
            }
            // 释放资源
            reader.close();
            inputStream.close();
            conn.disconnect();

            return buffer.toString();
        } catch (ConnectException ce) {
            System.out.println("连接超时：{}"+ ce);
        } catch (Exception e) {
            System.out.println("https请求异常：{}"+ e);
        }
        return null;
    }

    /**
     * Returns null for a null or empty string. Otherwise it maps each direct child of the root to
     * its normalized text, or, when that child has children of its own, to their markup rebuilt by
     * getChildrenText. A name that appears twice keeps the later value.
     */
    public static Map<String, String> doXMLParse(String strxml) throws JDOMException, IOException {
        if(null == strxml || "".equals(strxml)) {
            return null;
        }

        // The bytes below are produced as UTF-8, so the declared encoding is rewritten to match
        // before parsing.
        strxml = strxml.replaceFirst("encoding=\".*\"", "encoding=\"UTF-8\"");

        Map<String, String> m = new HashMap<String, String>();

        InputStream in = new ByteArrayInputStream(strxml.getBytes("UTF-8"));
        SAXBuilder builder = new SAXBuilder();
        // external entities are never resolved
        builder.setExpandEntities(false);
        builder.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document doc = builder.build(in);
        Element root = doc.getRootElement();
        List<Element> list = root.getChildren();
        Iterator<Element> it = list.iterator();
        while(it.hasNext()) {
            Element e = it.next();
            String k = e.getName();
            String v = "";
            List<Element> children = e.getChildren();
            if(children.isEmpty()) {
                v = e.getTextNormalize();
            } else {
                v = getChildrenText(children);
            }

            m.put(k, v);
        }
        //关闭流
        in.close();

        return m;
    }

    /**
     * Rebuilds nested elements as <name>...</name> text, with an element's own children emitted
     * before its normalized text inside the same tags. For example, the children of
     * <a><b>1</b></a> yield <b>1</b>.
     */
    public static String getChildrenText(List<?> children) {
        StringBuffer sb = new StringBuffer();
        if(!children.isEmpty()) {
            Iterator it = children.iterator();
            while(it.hasNext()) {
                Element e = (Element) it.next();
                String name = e.getName();
                String value = e.getTextNormalize();
                List<Element> list = e.getChildren();
                sb.append("<" + name + ">");
                if(!list.isEmpty()) {
                    sb.append(getChildrenText(list));
                }
                sb.append(value);
                sb.append("</" + name + ">");
            }
        }

        return sb.toString();
    }
    @Override
    public void OnSuccessful() {

        Log.d("ixraro", "WeiXinPayment OnSuccessful");
        // Closes the activity handed to Init, which in sdkActivity is the payment chooser itself.
        _active.finish();
    }

    @Override
    public void OnFail() {

    }

    @Override
    public void OnCancel() {

    }

    /**
     * Entry point used by sdkActivity, where outOrderID becomes out_trade_no and productName
     * becomes body. The unified order request runs in the background, and onPostExecute, on the UI
     * thread, starts OpenWeixin only when return_code is SUCCESS.
     */
    @Override
    public void Pay(final String outOrderID, final String itemId, final String productName, final String itemPrice, final String extra) {

        Log.e("ixraro", "weinxin pay");
        new AsyncTask<Void, Void, Map<String,String>>() {
            @Override
            protected Map<String,String> doInBackground(Void... params) {
                try {
                    return SendPayment(productName, outOrderID, Double.parseDouble(itemPrice), itemId, extra);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final Map<String,String> ret) {
                // A null map or a missing return_code means the request, parse or network step
                // failed; the failure is only logged.
                if (ret == null || ret.get("return_code") == null) {
                    Log.e("ixraro", "return_code : null");
                    return;
                }
                String return_code = ret.get("return_code");
                Log.e("ixraro", "return_code : " + return_code+"Length : "+return_code.length());
                Log.e("ixraro", "return_msg : " + ret.get("return_msg"));
                if(return_code.equals("SUCCESS") )
                {
                    OpenWeixin(ret);
                }
                else if (return_code.equals("FAIL"))
                {
                    Log.e("ixraro", "return_code : FAIL");
                }else
                {
                    Log.e("ixraro", "return_code : ELSE");
                }
            }
        }.execute();
    }
}
