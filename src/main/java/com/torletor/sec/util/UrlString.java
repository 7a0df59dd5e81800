/*
 * Central table of server endpoint URLs. Each action constant is a base prefix followed by a path
 * ending in .action; the prefixes differ by port and path, so the base a constant uses decides
 * which service it calls. The constants are concatenated once, during class initialization, from
 * the values httpUrl1, httpUrl2, httpUrl and httpUrl_main hold at that moment.
 */
package com.torletor.sec.util;

public class UrlString {
	
	public static final String httpUrl1 = "http://203.0.113.10:9080/51RIGHTSSAFEGUARDPORT/";
	public static final String apk = "http://203.0.113.10:9880/51SOCIALSECURITYPORT/Admin/apk/";// 更新用
	public static final String httpUrl2 = "http://203.0.113.10:9880/51SOCIALSECURITYPORT/";
	/**
	 * 外网整合地址
	 */
	public static String httpUrl_main = httpUrl2;

	/**
	 * Base for the account and query actions; like httpUrl_main it starts equal to httpUrl2, and
	 * later assignments don't reach the final constants built from it.
	 */
	public static String httpUrl = httpUrl2; 
	
	/**
	 * Community, hospital and pharmacy lookups go to the httpUrl1 service, which differs from
	 * httpUrl2 in port and path.
	 */
	public static final String GetCommunitySocial_action = httpUrl1
			+ "getCommunitySocial.action";
 
	public static final String GetHospitalSocial_action = httpUrl1
			+ "getHospitalSocial.action"; // 查找医院信息
	/**
	 * Same action path as GetHospitalSocial_action but on the httpUrl2 base.
	 */
	public static final String GetHospitalSocial_action_new = httpUrl2
			+ "getHospitalSocial.action"; // 查找医院信息new
	public static final String GetPharmacySocial_action = httpUrl1
			+ "getPharmacySocial.action";
	/**
	 * Built from its own literal base rather than a shared prefix, so changing the prefixes above
	 * leaves it unaffected.
	 */
	public static final String GetFraudArticle_action = "http://203.0.113.10:84/51SOCIALSECURITYPORT/fraudArticle/"
			+ "getAllFraudArticle.action";

	/**
	 * 
	 * 民生搜索政策
	 */
	public static final String GetPoliciesSocial_action = httpUrl2
			+ "getPoliciesSocial.action";

	/**
	 * 拼图访问路径
	 */
	public static String IMGPath = httpUrl2
			+ "Admin/android/";

	/**
	 * 更新路径
	 */
	public static String apkDownLoad = "http://203.0.113.10:9080/51RIGHTSSAFEGUARD/"
			+ "Admin/apk/"; 

	/**
	 * From here, most actions use httpUrl and so follow whatever httpUrl held when the class was
	 * initialized.
	 */
	public static final String GetPersonalInfoSocial_action = httpUrl
			+ "getPersonalInfoSocial.action";
	public static final String GetMedicalSocial_action = httpUrl
			+ "getMedicalSocial.action"; // 待遇查询
	public static final String GetMedicalExpensesSocial_action = httpUrl
			+ "getMedicalExpensesSocial.action"; // 欠费查询
	public static final String GetEndowmentSocial_action = httpUrl
			+ "getEndowmentSocial.action"; // 养老保险
	public static final String GetPaymentBaseByPersonSocial_action = httpUrl
			+ "getPaymentBaseByPersonSocial.action"; // 查询缴费基数
	public static final String BindNewSecurityNumberSocial_action = httpUrl
			+ "bindNewSecurityNumberSocial.action"; // 绑定保卡号
	public static final String ChanegOassSocial_action = httpUrl
			+ "changePassSocial.action"; // 修改密码
	public static final String UnbindNewSecurityNumberSocial_action = httpUrl
			+ "unbindNewSecurityNumberSocial.action"; // 解绑保卡号

	public static final String GetRetirementSocial_action = httpUrl
			+ "getRetirementSocial.action"; // 查询退休

	/**
	 * Area, version, software and counter actions use httpUrl_main instead of httpUrl; both start
	 * as httpUrl2, so both groups resolve to the same service.
	 */
	public static final String GetAreaByName_action = httpUrl_main
			+ "getAreaByName.action";
	public static final String GetAreasConf_action = httpUrl_main
			+ "getAreasConf.action";

	/**
	 * 意见建议
	 */
	public static final String SaveSuggestion_action = httpUrl
			+ "saveSuggestion.action";
	/**
	 * 服务大厅
	 */
	public static final String GetsubClassByID_action = httpUrl
			+ "getsubClassByID.action";
	public static final String GetNewsListSocial_action = httpUrl
			+ "getNewsListSocial.action";
	public static final String GetNewsByIdSocial_action = httpUrl
			+ "getNewsByIdSocial.action";
	public static final String GetYpmlSocial_action = httpUrl
			+ "getYpmlSocial.action";
	public static final String GetZlmlSocial_action = httpUrl
			+ "getZlmlSocial.action";
	public static final String GetArticlesManager_action = httpUrl
			+ "getArticlesManager.action";
	public static final String GetNewVersion_action = httpUrl_main
			+ "getNewVersion.action";
	public static final String GetStateSocial_action = httpUrl
			+ "getStateSocial.action";
	public static final String GetWorkBodyListSocial_action = httpUrl
			+ "getWorkBodyListSocial.action";
	public static final String GetswddSocial_action = httpUrl
			+ "getswddSocial.action";
	public static final String GetswddCitySocial_action = httpUrl
			+ "getswddCitySocial.action";
	public static final String GetAdListSocial_action = httpUrl
			+ "getAdListSocial.action";
	public static final String GetPINSocial_action = httpUrl
			+ "getPINSocial.action";
	public static final String GetTopKeyWordSocial_action = httpUrl
			+ "getTopKeyWordSocial.action";
	public static final String Get51softwareSocial_action = httpUrl_main
			+ "get51softwareSocial.action";
	public static final String AddNumber_action = httpUrl_main
			+ "addNumber.action";
	public static final String SendMessageSocial = httpUrl
			+ "sendMessageSocial.action";
	public static final String JudgePassSocial_action = httpUrl
			+ "judgePassSocial.action";

}
