/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.zalrilin.qile.util;

public class IsEmpty {
    public static boolean isEmpty(String string){
        if(string == null || string.equals("") || string.equals("null")){
            return true;
        }else{
            return false;
        }
    }
}
