/*
 * Converts digit strings between bases by way of a decimal string. toD sums each digit's value
 * times the radix raised to that digit's place. HToB and BToH parse that decimal result and print
 * it again in binary or hex.
 */
package com.mw.smarttrip3.Utils;

/**
 * 进制转换工具类
 *
 */
public class ConvertUtil {
    public static String HToB(String str) {
        return Integer.toBinaryString(Integer.valueOf(toD(str,16)));
    }

    public static String BToH(String str){
        return Integer.toHexString(Integer.valueOf(toD(str,2)));
    }

    /**
     *
     * @param str 值
     * @param radix 进制
     * @return 十进制字符串
     */
    public static String toD(String str, int radix){
        int d=0;
        for (int i=0;i<str.length();i++){
            // Example: toD("1a",16) adds 1*16 and 10*1 to give "26". The compound += casts the
            // double product back into the int total.
            d+=formatting(str.substring(i,i+1))*Math.pow(radix,str.length()-i-1);
        }
        return String.valueOf(d);
    }

    /**
     * Recognises only 0-9 and lowercase a-f. Any other single character, uppercase hex letters
     * included, gives 0.
     */
    public static int formatting(String str){
        int  deint = 0;
        for (int i = 0 ; i < 10 ; i++) {
            if (str.equals(String.valueOf(i))){
                deint = i;
            }
        }
        if (str.equals("a")){
            deint = 10;
        }
        if (str.equals("b")){
            deint = 11;
        }
        if (str.equals("c")){
            deint = 12;
        }
        if (str.equals("d")){
            deint = 13;
        }
        if (str.equals("e")){
            deint = 14;
        }
        if (str.equals("f")){
            deint = 15;
        }
        return deint;
    }
}
