/*
 * Static format checks for email addresses, ID card numbers and mobile numbers, using regular
 * expressions and, for 18-character IDs, a weighted checksum.
 */
package com.mc.utils.Text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringCheck {
	
	/**
	 * One weight per each of the first 17 digits; checksId is indexed by the weighted sum mod 11
	 * to give the expected final character.
	 */
	private static int[] checkId = {7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2};//18位身份证校验加权因子
	private static String[] checksId = {"1","0","X","9","8","7","6","5","4","3","2"};
	
    /**
     * 验证邮箱地址是否正确
     *
     * @param address
     */
    public static boolean isEmailAddressLegal(String address) {
            String chkRegex = "[\\w[._]]+@([\\w]+\\.){1,2}[\\w]+";
            if (address.matches(chkRegex)) return true;
          return false;
    }
	
	/**
	 * 验证身份证是否合法
	 * */
	public static boolean isCardIdLegal(String card){
		//规则1：判断长度是否是18或者15位。
		if(card.length() == 18){
			int sum = 0;
			try {
				for(int i=0;i<17;i++){
					// A non-digit among the first 17 characters throws NumberFormatException,
					// which is caught below and yields false.
					sum +=  Integer.parseInt(card.substring(i,i+1)) * checkId[i];
				}
				int rest = sum%11;
				// With a one-character string, endsWith acts as equality, so a lowercase x never
				// matches X.
				if(!card.substring(17, 18).endsWith(checksId[rest])){
					//错误
					return false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}else if(card.length() == 15){
			// Fifteen-character IDs are checked only as all digits; no checksum applies.
			String card15 = "^\\d{15}$";
			if(!card.matches(card15)){
				//错误
				return false;
			}
		}else{
			return false;
		}
	
		return true;
	}
	
	/**
	 * 验证手机号码是否合法
	 * */
	public static boolean isPhoneNumber(String phoneStr){
		// Eleven digits, starting with 1, whose second digit is 3, 4, 5, 8 or 9.
		String pattern = "^1[34589]\\d{9}$";
		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(phoneStr);
		return m.matches();
	}	

}
