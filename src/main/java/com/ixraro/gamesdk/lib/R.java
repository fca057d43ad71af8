package com.ixraro.gamesdk.lib;

/**
 * 资源文件
 *
 */
public final class R {
    private R(){

    }

    public static final class drawable{
        private drawable(){

        }
        public static int alipay = 2131230811;
        public static int wechatpay = 2131231212;
        public static int ic_launcher_alverex = 2131230962;
        public static int ic_launcher_oceanengine = 2131230964;
    }

    public static final class layout{
        private layout() {

        }

        public static int paytype = 2131558594;

    }

    public static final class style {
        private style() {

        }

        public static int MyDialog = 2131951869;
    }

    public static final class id {
        private id() {

        }

        public static int alipay = 2131361895;
        public static int wechatpay = 2131362706;
        public static int payLayout = 2131362359;
        public static int weixinline = 2131362707;
        public static int title = 2131362603;
    }

}
