/*
 * Collects app-wide constants: integer codes, string keys, chat message types, action names built
 * from one shared prefix, and server endpoint addresses. Interface fields are implicitly public,
 * static and final, so fields declared without final are constants too, and classes reach them by
 * qualified name or by implementing the interface. Fields set from literals or constant
 * expressions are compile-time constants copied into the classes that use them. MQTT_URL is
 * computed when the interface initializes, so it is read once and not copied.
 */
package com.melriza.gjj.mdjgjj.common.Util;

public interface GlobalParams {
	/**
	 * Shared prefix for every action name below. Because ACTION plus a literal is a constant
	 * expression, each name is fixed at compile time, and classes using it must be recompiled if
	 * the prefix changes.
	 */
	String ACTION = "com.mdj.gjj.app.";
	public static String APP_ID_WX = "wx00000000000";

	// The broker address; the system property MQTT_URL points it at another broker.
	String MQTT_URL = System.getProperty("MQTT_URL", "tcp://203.0.113.10:8086");
	
	
	/**
	 * These codes run from 0 to 12 but not in declaration order (BACK 8, REFRESHYZM 9, LOGINCANCEL
	 * 10), so look up a code by its value rather than its position.
	 */
	public static int SUCCESS = 0;
	public static int GETMSG = 1;
	public static int SETDATA = 2;
	public static int LOADMORE = 3;
	public static int REFRESH = 4;
	public static int FINISH = 5;
	public static int INIT = 6;
	public static int LOGINOK = 7;
	public static int LOGINCANCEL = 10;
	public static int REFRESHYZM = 9;
	public static int BACK = 8;
	public static int DEFAULT = 11;
	public static int LOADDATA = 12;
	public static final String SPN_USER = "spn_user";
	public static final String SPN_SET = "spn_set";
	/**
	 * These codes reuse values from the list above: 12 as LOADDATA, 11 as DEFAULT, 7 as LOGINOK
	 * and 8 as BACK. Where both sets reach one receiver, only the context tells them apart.
	 */
	public static final int MQTT_CONNECT_ERR = 12;
	public static final int MQTT_CONNECT_SUC = 11;
	public static final int MQTT_REC_MSG_LISTENTER = 7;
	public static final int MQTT_SEND_MSG_SUC = 8;
	public static final int MQTT_REC_MSG_AND_SCORE = 34;
	
	/**
	 * Plain tags without the ACTION prefix; WDCX_YYY matches only the suffix of WDCX, not WDCX
	 * itself.
	 */
	public static final String QAQ_YYY = "QAQ";
	/**
	 * Message types are strings, so compare them with equals rather than as numbers.
	 */
	public static final String MSG_TYPE_CONTENT = "0";//表示发送的是文字信息
	public static final String MSG_TYPE_IMG = "1";//表示发送的是图片
	
	public static final String WDCX_YYY = "WDCX";
	
	/**
	 * STOP_HIS_LOAD (15) and LOAD_HIS_CHAT (29) share their values with no other code here.
	 */
	public static final int STOP_HIS_LOAD = 15;
	
	public static final int LOAD_HIS_CHAT = 29;
	
	/**
	 * Each action name is the prefix followed by its own suffix, and all the suffixes differ, so
	 * every action string is unique.
	 */
	public static final String REGISTER = ACTION + "REGISTER";
	public static final String LOGIN = ACTION + "LOGIN";
	public static final String YYY = ACTION + "YYY";
	public static final String BBXX = ACTION + "BBXX";//版本信息
	public static final String TSJY = ACTION + "TSJY";//投诉建议
	public static final String WDCX = ACTION + "WDCX";//问答查询
	public static final String ZXHD = ACTION + "ZXHD";//在线互动
	public static final String WDPJ = ACTION + "WDPJ";//我的评价
	public static final String CJWT = ACTION + "CJWT";
	public static final String DKJDCX = ACTION + "DKJDCX";
	public static final String SETTINGS = ACTION + "SETTINGS";
	public static final String TQYWBL = ACTION + "TQYWBL";
	public static final String TXTQ = ACTION + "TXTQ";
	public static final String WECHAT = ACTION + "WECHAT";
	public static final String WEIBO = ACTION + "WEIBO";
	public static final String XWDT = ACTION + "XWDT";
	public static final String ZXKF = ACTION + "ZXKF";
	public static final String ZXLY = ACTION + "ZXLY";
	public static final String ZXZX = ACTION + "ZXZX";
	
	public static final String GJJZHCX = ACTION + "GJJZHCX";// 公积金账户查询
	public static final String GJJMXCX = ACTION + "GJJMXCX"; // 公积金明细查询
	public static final String ZHCX = ACTION + "ZHCX"; // 账户查询
	public static final String DKMXCX = ACTION + "DKMXCX";// 贷款明细查询
	public static final String DKXXCX = ACTION + "DKXXCX";// 贷款信息查询
	public static final String LLCX = ACTION + "LLCX"; // 利率查询
	public static final String LPCX = ACTION + "LPCX"; // 楼盘查询
	public static final String XGMM = ACTION + "XGMM"; // 修改密码
	public static final String XXZX  = ACTION + "XXZX"; // 资讯
	public static final String SMSQY  = ACTION + "SMSQY"; // 短信签约
	public static final String YHHKZHBG  = ACTION + "YHHKZHBG"; // 银行账号变更
	public static final String DKSS  = ACTION + "DKSS"; // 贷款试算
	/**
	 * TIHK, DKTQHK and TQHK carry similar comments but different suffixes, so they are three
	 * separate actions.
	 */
	public static final String TIHK  = ACTION + "TIHK"; // 提前还款
	public static final String DKTQHK  = ACTION + "DKTQHK"; // 贷款提前还款
	public static final String CHGDTQ  = ACTION + "CHGDTQ";
	public static final String LXWM  = ACTION + "LXWM"; // 联系我们
	public static final String SUGGEST  = ACTION + "SUGGEST"; // 建议
	public static final String QRCODE  = ACTION + "QRCODE"; // 二维码
	public static final String TQHK = ACTION + "TQHK"; // 提前还款
	public static final String HKJHCX = ACTION + "HKJHCX"; // 还款计划查询
	public static final String HKMXCX = ACTION + "HKMXCX"; // 还款明细查询
	public static final String HKDJCX = ACTION + "HKDJCX"; // 还款登记查询
	public static final String WYYY = ACTION + "WYYY";
	public static final String YWZN = ACTION + "YWZN"; // 业务指南
	public static final String ZCFG = ACTION + "ZCFG"; // 政策法规
	
	/**
	 * All the endpoint addresses share one host and port written into each literal, so moving the
	 * server means editing every one; most differ only in the service code segment.
	 */
	public static final String TQHK_ONE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1009./gateway?state=app";
	/**
	 * Some constants hold identical text: TQHK_ONE and TO_TQHK_JEINFO, GET_SURE_HKJE and
	 * TO_TQHK_JEQR, GET_TQHKTJ and TO_TQHK_HKRZ. They are separate literals, so editing one leaves
	 * its twin unchanged.
	 */
	public static final String GET_SURE_HKJE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1010./gateway?state=app";
	public static final String GET_TQHKTJ ="http://203.0.113.10:8088/tmiapp/MDJAPP.A1012./gateway?state=app";
	public static final String GET_HKDJCX ="http://203.0.113.10:8088/tmiapp/MDJAPP.A1015./gateway?state=app";
	public static final String GET_DETAILS="http://203.0.113.10:8088/tmiapp/MDJAPP.A1016./gateway?state=app";
	public static final String GET_CHEXIAO="http://203.0.113.10:8088/tmiapp/MDJAPP.A1017./gateway?state=app";
	public static final String GET_JKHTBH = "http://203.0.113.10:8088/tmiapp/MDJAPP.A3203./gateway?state=app";
	
	public static final String TO_NEWS = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0001./gateway?state=app";
	public static final String TO_GJJINFO = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1001./gateway?state=app";
	public static final String GET_INFO_CENTER = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0014./gateway?state=app";
	public static final String GET_INFO_DETAIL = "http://203.0.113.10:8088/tmiapp/MDJAPP.P3005./gateway?state=app";
	public static final String TO_GJJDETAIL = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1002./gateway?state=app";
	public static final String TO_QRCODE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0112./gateway?state=app";
	/**
	 * Holds the same address as TO_NEWS.
	 */
	public static final String TO_WDCX = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0001./gateway?state=app";
	public static final String TO_GETSMSCODE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1004./gateway?state=app";
	/**
	 * The only address here that does not follow the gateway form with a service code.
	 */
	public static final String TO_GETIMGCODE = "http://203.0.113.10:8088/miapp/getCheckCode.json";
	public static final String TO_REGEISTER = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1003./gateway?state=app";
	public static final String TO_LOGIN = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1000./gateway?state=app";
	public static final String TO_FINDPSD = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1008./gateway?state=app";
	public static final String TO_CHANGEPWD = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1007./gateway?state=app";
	public static final String TO_TQHK_HKRZ = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1012./gateway?state=app";
	public static final String TO_TQHK_HKDJ = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1011./gateway?state=app";
	public static final String TO_TQHK_JEINFO = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1009./gateway?state=app";
	public static final String TO_TQHK_JEQR = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1010./gateway?state=app";
	public static final String TO_DKSS = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0006./gateway?state=app";
	public static final String TO_GETDKSSRATE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0011./gateway?state=app";
	public static final String TO_GETYZM = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0208./gateway?state=app";
	public static final String TO_LPCX = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0009./gateway?state=app";
	public static final String ZXZXXMT = "http://203.0.113.10:8088/tmiapp/MDJAPP.A2002./gateway?state=app";
	public static final String TO_BSZN = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1201./gateway?state=app";
	public static final String TO_GET_UPDATE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0010./gateway?state=app";
	public static final String TO_GET_ACCESSTOKEN = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0109./gateway?state=app";
	public static final String TO_NEWSDETAIL = "http://203.0.113.10:8088/tmiapp/MDJAPP.A2001./gateway?state=app";
	public static final String TO_LOANINFO = "http://203.0.113.10:8088/tmiapp/MDJAPP.A3201./gateway?state=app";
	public static final String TO_LOANDETAIL = "http://203.0.113.10:8088/tmiapp/MDJAPP.A3202./gateway?state=app";
	public static final String TO_LOANCONTRACTS = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1005./gateway?state=app";
	public static final String GET_CHGDTQFX = "http://203.0.113.10:8088/tmiapp/MDJAPP.A4104./gateway?state=app";
	public static final String TO_HKJH = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1006./gateway?state=app";
	public static final String TO_DO_ZXLY = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0110./gateway?state=app";
	public static final String TO_CK_ZXLY = "http://203.0.113.10:8088/tmiapp/MDJAPP.A0111./gateway?state=app";
	public static final String TO_LOGINBYFACE1 = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1018./gateway?state=app";
	public static final String TO_LOGINBYFACE2 = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1019./gateway?state=app";
	public static final String TO_LOGINBYFACE3 = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1020./gateway?state=app";

	public static final String GET_GJJ_LIST = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1013./gateway?state=app";
	public static final String GET_DKZH_LIST = "http://203.0.113.10:8088/tmiapp/MDJAPP.A1014./gateway?state=app";
	public static final String GET_BANK_ACCOUNT_CHANGE = "http://203.0.113.10:8088/tmiapp/MDJAPP.A4107./gateway?state=app";

	public static final String GET_CHGDTQ_HTHXX = "http://203.0.113.10:8088/tmiapp/MDJAPP.A4106./gateway?state=app";
	public static final String GET_CHGDTQ_CHECK = "http://203.0.113.10:8088/tmiapp/MDJAPP.A4105./gateway?state=app";
	public static final String SUBMIT_HKZHBG = "http://203.0.113.10:8088/tmiapp/MDJAPP.A4108./gateway?state=app";
	public static final String GET_PERSONAL_DKJDCX = "http://203.0.113.10:8088/tmiapp/MDJAPP.A3601./gateway?state=app";
	/**
	 * 32 is also FACE2's value.
	 */
	public static final int ZXZX_lOAD_INIT_DATA = 32;
	
	/**
	 * httpCachePath is saveFolder plus a subfolder, written out in full, so renaming the folder
	 * means changing both.
	 */
	public static final String httpCachePath = "gjj.mdjgjj/httpCache";
	public static final String saveFolder = "gjj.mdjgjj";
	/**
	 * A long, unlike the int codes; like every field here, it cannot be reassigned even though it
	 * is not declared final.
	 */
	public static long cancelabletime = 3000;
	/**
	 * FACE2 shares 32 with ZXZX_lOAD_INIT_DATA, and FACE3 shares 33 with GET_CHAT_LOG_ERR.
	 */
	public static final int FACE1 = 31;
	public static final int FACE2 = 32;
	public static final int FACE3 = 33;
	public static final int GET_CHAT_LOG_ERR = 33;
	
}
