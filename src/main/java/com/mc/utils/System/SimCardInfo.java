/*
 * Keeps the TelephonyManager fetched at construction and uses it to read the line-1 phone number
 * and to map the SIM subscriber ID to a carrier name.
 */
package com.mc.utils.System;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimCardInfo {
	
	private TelephonyManager telephonyManager;
	private String IMSI; 
	
	
	public SimCardInfo(Context context){
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	public String getNativePhoneNumber(){
		String NativePhoneNumber=null;
		NativePhoneNumber=telephonyManager.getLine1Number();
		System.out.println("NativePhoneNumber: "+NativePhoneNumber);
		return NativePhoneNumber;
	}
		
	public String getProvidersName(){
		String ProvidersName=null;
		// The subscriber ID is stored in the IMSI field and printed to standard output on every
		// call.
		IMSI =telephonyManager.getSubscriberId();
		System.out.println("IMSI: "+IMSI);
		// 无SIM卡时没有IMSI
		if(IMSI == null)
		{
			return ProvidersName;
		}
		// Only the first five characters are compared; for example, 46002 gives the same name as
		// 46000, and any unlisted prefix leaves the result null.
		if(IMSI.startsWith("46000") || IMSI.startsWith("46002"))
		{
			ProvidersName="中国移动";
		}else if(IMSI.startsWith("46001"))
		{
			ProvidersName="中国联通";
		}else if(IMSI.startsWith("46003"))
		{
			ProvidersName="中国电信";
		}
		return ProvidersName;
	}

}
