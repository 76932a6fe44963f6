/*
 * Holds public mutable static ad unit identifiers and a support email address, readable app-wide.
 */
package com.brarirel.deleteapps;

public class  Constant {


 public static String interstitialId = "YOUR_INTERSTITIAL_AD_UNIT_ID"; //ins

public static String bannerId = "YOUR_BANNER_AD_UNIT_ID";//banner
    public static String contactEmail = "support@mail.example"; // email

}
