/*
 * Callback contract: callBack receives a result object and an integer flag.
 */
package com.brarirel.deleteapps.ads;

public interface Idelegate {
    void callBack(Object obj,int flag);
}
