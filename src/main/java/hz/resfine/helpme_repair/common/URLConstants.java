/*
 * Holds the server addresses the app uses as public static final strings, with no methods or
 * state. Two prefixes are defined: DOMAIN for the service calls and DOMAIN2 for pages. The first
 * group spells each address out in full, while the later page group builds most addresses by
 * concatenating DOMAIN2, so changing DOMAIN or DOMAIN2 moves only the addresses that are built
 * from them. Many values end in a path key and slash, such as "userid/" or "orderno/", so callers
 * append the id directly; for example, API_Web_My_Wallet + 42 yields
 * ".../home/Wallet/index/userid/42". All values are compile-time constants, so other classes
 * inline them and must be recompiled after a change.
 */
package hz.resfine.helpme_repair.common;

/** 
* @功能:访问URL的常量类
*/
public class URLConstants {
	//接口前缀
	public static final String DOMAIN	=	"https://www.repair-service.example/index.php/APIService/";
	//接口前缀2
	public static final String DOMAIN2	=	"https://www.repair-service.example/index.php/home/";
	//直接拼接链接的接口==============================================================
	//检测版本更新
	public static final String API_CHECK_VERSION_UPDATE = "https://www.repair-service.example/index.php/APIService/SoftwareupdateApi/index/software_name/Android/software_version/";
	
	//获取接口访问身份
	public static final String API_INDEX		=	"https://www.repair-service.example/index.php/APIService/index.php";
	//直接返回图片的接口
	public static final String API_GET_PIC		= "https://www.repair-service.example/index.php/APIService/FileloadApi/loadfile?filevalue=";
	//个人用户===================================================================
	//生成支付订单
	public static final String	API_PAYMENT_ORDER	=	"https://www.repair-service.example/index.php/APIService/PayApi/payorder";
	//生成定金支付订单
	public static final String	API_GENERATE_PAYMENT_ORDER	=	"https://www.repair-service.example/index.php/APIService/PayApi/zhifubaozhengjin";
	//余额支付订单
	public static final String	API_BALANCE_PAYMENT_ORDER	=	"https://www.repair-service.example/index.php/APIService/PayApi/balanceamountpay";
	//充值
	public static final String API_RECHARGE	=	"https://www.repair-service.example/index.php/APIService/PayApi/chongzhi";
	//微信登录
	public static final String	API_WECHAT_LOGIN	=	"https://www.repair-service.example/index.php/APIService/UserApi/getUserInfoByWechat";
	//登录
	public static final String	API_LOGIN	=	"https://www.repair-service.example/index.php/APIService/UserApi/CheckLogin";
	//验证码
	public static final String API_VERIFICATION_CODE	=	"https://www.repair-service.example/index.php/APIService/UserApi/SendRegCode";
	//用户注册
	public static final String API_USER_REGISTER	=	"https://www.repair-service.example/index.php/APIService/UserApi/RegAccount";
	//上传用户坐标
	public static final String API_ADD_USER_COORDINATES	=	"https://www.repair-service.example/index.php/APIService/CoordinateApi/addcoordinate";
	//查询用户坐标
	public static final String	API_QUERY_USER_COORDINATES	=	"https://www.repair-service.example/index.php/APIService/CoordinateApi/showcoordinate";
	//删除用户坐标
	public static final String	API_DELCOOR_USER_COORDINATES	=	"https://www.repair-service.example/index.php/APIService/CoordinateApi/delcoordinate";
	//上传头像
	public static final String	API_UPDATE_AVATAR	=	"https://www.repair-service.example/index.php/APIService/UserApi/Updateuserphoto";
	//上传图片文件
	public static final String	API_UPLOAD_PIC		=	"https://www.repair-service.example/index.php/APIService/FileApi/UploadFile";
	//设置报修金金额
	public static final String API_SET_THE_AMOUT_OF_WARRANTY	=	"https://www.repair-service.example/index.php/APIService/UserApi/updateuserbaoxiujin";
	//重置登录密码
	public static final String API_MODIFY_PASSWORD	=	"https://www.repair-service.example/index.php/APIService/UserApi/Updatepwdex";
	//上传用户实时坐标
	public static final String API_UPLOAD_USER_LOCATION	=	"https://www.repair-service.example/index.php/APIService/UserApi/updatePosition";
	//获取用户的实时经纬度
	public static final String API_GET_USER_REALTIME_LOCATION	=	"https://www.repair-service.example/index.php/APIService/UserApi/getPosition";
	//绑定手机号码
	public static final String API_BIND_PHONE_NUMBER	=	"https://www.repair-service.example/index.php/APIService/UserApi/RegAccount";
	//生成订单信息
	public static final String API_CREATE_ORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/AddOrder";
	//追加生成多个维修清单接口
	public static final String API_BATCHADD_MAINTENANCE_DETAILS = "https://www.repair-service.example/index.php/APIService/OrderApi/BatchAddOrderdetail";
	//增加订单维修清单接口
	public static final String API_ADD_MAINTENANCE_DETAILS	=	"https://www.repair-service.example/index.php/APIService/OrderApi/AddOrderdetail";
	//获取我的订单信息
	public static final String API_QUERY_MYORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GetOrderByUseridAndStatus";
	//提交订单信息
	public static final String API_SUBMIT_COMPLETE_ORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/SubmitOrder";
	//用户获取商家推荐
	public static final String API_SHOP_RECOMMEND_GRADE	=	"https://www.repair-service.example/index.php/APIService/ShopApi/ListShopInfoBytjLevl";
	//用户获取商家推荐
	public static final String API_SHOP_RECOMMEND_DISTANCE	=	"https://www.repair-service.example/index.php/APIService/ShopApi/ListShopInfoBydistance";
	//取消订单
	public static final String API_CANCEL_ORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/CancelOrder";
	//获取报销订单信息
	public static final String API_GET_WARRANTY_LIST	=	"https://www.repair-service.example/index.php/APIService/OrderApi/SelectDepositList";
	//获取保险单号信息
	public static final String API_WARRANTY_POLICY_INQUIRY	=	"https://www.repair-service.example/index.php/APIService/OrderApi/baoxiupolicyselect";
	//保险生成申请
	public static final String API_APPLY_WARRANTY_CONFIRMATION	=	"https://www.repair-service.example/index.php/APIService/OrderApi/ApplyGuaranteeConfirm";
	//保险提交申请订单
	public static final String API_WARRANTY_CONFIRMATION	=	"https://www.repair-service.example/index.php/APIService/OrderApi/ApplyGuaranteeSubmit";
	//用户申请退款
	public static final String API_APPLY_REFUND	=	"https://www.repair-service.example/index.php/APIService/OrderApi/ApplytuikuanSubmit";
	/**
	 * This is a second refund-submission address on the same OrderApi controller as
	 * API_APPLY_REFUND, and the two differ only in the final path segment. Like its neighbours, it
	 * repeats the DOMAIN text as a literal instead of concatenating DOMAIN, so editing DOMAIN
	 * alone leaves this address unchanged. The class does not tie either refund address to a
	 * screen or case; whoever uses these constants picks between them.
	 */
	public static final String API_APPLY_REFUND02	=	"https://www.repair-service.example/index.php/APIService/OrderApi/reshApplytuikuanSubmit";
	//查询订单历史记录
	public static final String API_QUERY_HISTORY_ORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GetOrderByHistory";
	//查询订单列表接口
	public static final String API_QUERY_STOPORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GetOrderByUserid";
	//商家订单状态查询
	public static final String API_QUERY_TRANSITION_STOPORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GetOrderByShopidAndStatus";
	//获取app首页 轮播图
	public static final String API_GET_HOME_CAROUSEL_FIGURE	=	"https://www.repair-service.example/index.php/APIService/DictionaryApi/showAdvert";
	//获取消息列表
	public static final String API_GET_MESSAGE	=	"https://www.repair-service.example/index.php/APIService/OrderApi/getMessage";
	//将消息列表清空
	public static final String API_EMPTY_MESSAGE	=	"https://www.repair-service.example/index.php/APIService/OrderApi/setMessageRead";
	//用户评价商家接口
	public static final String API_USER_EVALUSTION_MERCHANT	=	"https://www.repair-service.example/index.php/APIService/OrderApi/SubmitMyComment";
	//时间到，未接单，用户选择取消按钮接口
	public static final String API_CANCEL_ORDER02	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GiveupOrder2";
	//未选择商家，用户选择取消按钮接口
	public static final String API_CANCEL_ORDER03	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GiveupOrder3";
	//延长时间
	public static final String API_TIME_EXPAND	=	"https://www.repair-service.example/index.php/APIService/OrderApi/Updatehandleenddate";
	//使用者催单
	public static final String API_ORDER_REMINDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/CuidanOrder";
	//商家抓单
	public static final String API_ORDER_MERCHANT_GRAB	=	"https://www.repair-service.example/index.php/APIService/OrderApi/AddGrabOrderInfo";
	//获取抓单商家
	public static final String API_SINGLE_MERCHANT	=	"https://www.repair-service.example/index.php/APIService/OrderApi/GetGrabOrderShopByNo";
	//选择抓单商家
	public static final String API_CHOICE_GRAB_SINGLE_MERCHANT	=	"https://www.repair-service.example/index.php/APIService/OrderApi/OrderCheckShop";
	//延时时间
	public static final String API_ORDER_MERCANT_GRAB	=	"https://www.repair-service.example/index.php/APIService/OrderApi/Updatehandleenddate";
	//商家获取服务子项目
	public static final String API_SHOP_SERVICE_ITEM	=	"https://www.repair-service.example/index.php/APIService/ShopApi/GetShopServicesItem";
	//按服务项目获取商家推荐
	public static final String API_SHOP_RECOMMEND_DISTANCE02	=	"https://www.repair-service.example/index.php/APIService/ShopApi/ListShopInfoByServicesItem";
	//佣金明细
	public static final String API_COMMISSION_DETAILS	=	"https://www.repair-service.example/index.php/APIService/UserApi/ListMyYongjinByUserID";
	//我的分享订单列表
	public static final String	API_QUERY_SHARE_ORDER	=	"https://www.repair-service.example/index.php/APIService/UserApi/ListMyShareOrderByUserID";
	//商家注册第一步
	public static final String API_SHOP_REG_SHOP_ACCOUNT1	=	"https://www.repair-service.example/index.php/APIService/ShopApi/RegShopAccount1";
	//商家注册第二步
	public static final String API_SHOP_REG_SHOP_ACCOUNT2	=	"https://www.repair-service.example/index.php/APIService/ShopApi/RegShopAccount2";
	//商家注册第三步
	public static final String API_SHOP_REG_SHOP_ACCOUNT3	=	"https://www.repair-service.example/index.php/APIService/ShopApi/RegShopAccount3";
	//商家提交审核
	public static final String API_SHOP_SUBMIT_AUDIT	=	"https://www.repair-service.example/index.php/APIService/ShopApi/RegShopAccount4";
	//商家端选择个人信息接口
	public static final String API_SHOP_SELECT_MYSHOP	=	"https://www.repair-service.example/index.php/APIService/ShopApi/SelectMyShop";
	//商家选择获取商家审核状态接口
	public static final String API_SHOP_STATUS	=	"https://www.repair-service.example/index.php/APIService/ShopApi/SelectShopByID";
	//商家 确认接单接口
	public static final String API_SHOP_CONFIRM_ORDER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/ConfirmOrder";
	//商家注销账号接口
	public static final String API_CLEAR_STORE_LOG_INFORMATION	=	"https://www.repair-service.example/index.php/APIService/ShopApi/delzhuxiao";
	//商家个人信息（编辑）
	public static final String API_PERSONAL_DATA	=	"https://www.repair-service.example/index.php/APIService/ShopApi/CancelShopInfo";
	//商家及个人用户注销账号接口
	public static final String API_STORE_CANCELLATION	=	"https://www.repair-service.example/index.php/APIService/UserApi/GetUserInfoByUser";
	//商家维修记录获取
	public static final String API_SHOP_INFORMATION	=	"https://www.repair-service.example/index.php/APIService/ShopApi/SelectMyShop";
	//商家评价用户接口
	public static final String API_MERCHANT_EVALUATION_USER	=	"https://www.repair-service.example/index.php/APIService/OrderApi/ShopSubmitComment";
	//服务分类信息
	public static final String API_HOME_CATEGORY_INFORMATION	=	"https://www.repair-service.example/index.php/APIService/DictionaryApi/showInfo";
	//产品分类接口
	public static final String API_GET_PRODUCT_KIND_LIST	=	"https://www.repair-service.example/index.php/APIService/ProductApi/getproductkindlist";
	//首页公告
	public static final String API_HOME_NOTICE	=	"https://www.repair-service.example/index.php/home/Notice/showList";
	//接口===================================================================
	//公告
	public static final String API_Web_NOTICE		= DOMAIN2 + "notice/";
	//商家等级说明
	public static final String API_Web_MY_MEMBERSHIP		= DOMAIN2 + "Memberinfo/index/userid/";
	//商家入驻规则
	public static final String API_Web_EXCHANGE	= DOMAIN2 + "Exchange/index/userid/";
	//我的评价
	public static final String API_Web_MY_EVALUATION	= DOMAIN2 + "Myevaluation/index/userid/";
	//我的二维码
	public static final String API_Web_My_QRcode	= DOMAIN2 + "Myewm/index/userid/";
	//用户评价商家
	public static final String API_Web_USER_EVALUSTION_MERCHANT	= DOMAIN2 + "Mycomment/index/orderno/";
	//关于我们
	public static final String API_Web_ABOUT_US	= DOMAIN2 + "Aboutus/index/userid/";
	//我的钱包
	public static final String API_Web_My_Wallet	= DOMAIN2 + "Wallet/index/userid/";
	//佣金提现页面
	public static final String API_Web_SHOW_COMMISSION_WITHDRAWAL	= DOMAIN2 + "Mybankcard/index/userid/";
	//商家审核进度
	public static final String API_Web_SHOP_SCHEDULE	= DOMAIN2 + "Examine/index/userid/";
	//商家收到的评价
	public static final String API_Web_SHOW_MERCHANT_REVIEWS	= DOMAIN2 + "Myevaluation/index/userid/";
	//商家信息编辑
	public static final String API_Web_MODIFY_STORE_INFORAMATION	= DOMAIN2 + "Business/index/id/";
	//用户端查看评价商家页面
	public static final String API_Web_USER_EVALUATION	= DOMAIN2 + "Mycomment/shopComment/orderno/";
	//编辑商家信息
	public static final String API_Web_EDIT_STORE_INFORMATION	= DOMAIN2 + "Business/showShopinfo/id/";
	//我的评价
	public static final String API_Web_SHOW_MEMBER_COMMENTS	= DOMAIN2 + "Myevaluation/showShopcomment/userid/";
	//商家评价用户
	public static final String API_Web_MERCHANT_EVALUATION_USER = DOMAIN2 + "Mycomment/shopComment/orderno/";
	//服务协议
	public static final String API_Web_MERCHANT_SERVICE_AGREEMENT = DOMAIN2 + "Aboutus/agreementByshop";
	//商家填写当天最后一次操作的评价内容
	public static final String API_Web_SHOP_QUERY_LAST_EVALUATION = DOMAIN2 + "Myevaluation/showLastcommontByshop/orderno/";
	//支付报销金
	public static final String API_Web_ORDER_PAYMENT2 = DOMAIN2 + "Order/showPayOrder/orderno/";
	//查看退款进度
	public static final String API_Web_VIEW_REFUND_PROGRESS = DOMAIN2 + "Examine/showtuikuan/orderno/";
	//查询会员端对商家注销账号的审核状态
	public static final String API_Web_SHOP_LOGOUT_AUDIT = DOMAIN2 + "Examine/showzhuxiao/userid/";
	//申请保修详情
	public static final String API_Web_APPLOCATION_WARRANTY = DOMAIN2 + "Applyguarantee/index/orderno/";
	//服务协议详情页面
	public static final String API_Web_SERVICE_AGREEMENT_DETAILS_PAGE = DOMAIN2 + "Aboutus/agreementUs";
	 
	//我的维修详情
	public static final String API_Web_MAINTENANCE_DETAILS = DOMAIN2 + "order/index/orderno/";
	/**
	 * This is a second maintenance-details page, built like API_Web_MAINTENANCE_DETAILS but with
	 * the userOrder action in place of index. Both keep the lowercase "order" segment as written,
	 * unlike the capitalised "Order" in most other page addresses. The caller appends the order
	 * number after the trailing slash, so order 1001 gives DOMAIN2 followed by
	 * "order/userOrder/orderno/1001". Several constants in this class hold identical strings, for
	 * example API_USER_REGISTER and API_BIND_PHONE_NUMBER, or API_TIME_EXPAND and
	 * API_ORDER_MERCANT_GRAB, so editing one does not change its twin.
	 */
	public static final String API_Web_MAINTENANCE_DETAILS02 = DOMAIN2 + "order/userOrder/orderno/";
	
	//商家预估时间页面
	public static final String API_Web_SHOP_ESTIMATED_TIME = DOMAIN2 + "Order/showEstimateByShop/orderno/";
	//会员预估时间页面
	public static final String API_Web_MEMBER_ESTIMATED_TIME = DOMAIN2 + "Order/showEstimateByUser/orderno/";
	//订单支付订金
	public static final String API_Web_ORDER_PAYMENT = DOMAIN2 + "order/showPayOrder/orderno/";
	//保修协议
	public static final String API_Web_WARRANTY_AGREEMENT = DOMAIN2 + "Aboutus/agreementByBaoxiujin";
	//报修金页面
	public static final String API_Web_MARGIN_PAGE = "https://www.repair-service.example/index.php/home/Order/showBaoZhengjinOrder/userid/";
	// 查看以往评价
	public static final String API_Web_USER_QUERY_LAST_EVALUATION = DOMAIN2 + "Myevaluation/showLastcommont/orderno/";
	//商家搜索
	public static final String API_Web_STORE_SEARCH = DOMAIN2 + "Search/index/";
	//用户评价
	public static final String API_Web_EVALUATION_MERCHANT = DOMAIN2 + "Mycomment/index/orderno/";
	//用户评价保险套餐内商家
	public static final String API_Web_GUARANTEE_USER_EVALUSTION_MERCHANT = DOMAIN2 + "Mycomment/userCommentEx/orderno/";
	//商家评价保险套餐内用户
	public static final String API_Web_GUARANTEE_MERCHANT_EVALUATION_USER = DOMAIN2 + "Mycomment/shopCommentEx/orderno/";
	//修改登录密码
	public static final String API_Web_MODIFY_LOGIN_PASSWORD	= DOMAIN2 + "Userinfo/updateUserpwd/userid/";
	//修改支付密码
	public static final String API_Web_MODIFY_PAYMENT_PASSWORD	= DOMAIN2 + "userinfo/updateUserzhifupwd/userid/";
	//修改用户名
	public static final String API_Web_MODIFY_NICHNAME	= DOMAIN2 + "Userinfo/updateUsername/userid/";
	//修改头像
	public static final String API_Web_MODIFY_HEADIMG	= DOMAIN2 + "Userinfo/updateUserhearimg/userid/";
	//修改手机号
	public static final String API_Web_MODIFY_MOBILE	= DOMAIN2 + "Userinfo/updateMobile/userid/";
}
