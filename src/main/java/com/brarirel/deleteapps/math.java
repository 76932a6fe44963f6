package com.brarirel.deleteapps;

/**
 * Holds fixed string fragments and an int, each exposed through a plain getter.
 */
public class math {
    // Obfuscated package name
    public final String s1 = "com.u";
    public final String z2 = "ninstal";
    public final String r1 = "lera";
    public final String d1 = "pps.del";
    public final String m8 = "etea";
    public final String k7 = "pps";
    /**
     * Returned unchanged by getX; every field is final, so the getters never vary.
     */
    public final int x = 6;

    // Method to get the first part of the package name
    public String getS1() {
        return s1;
    }

    // Method to get the second part of the package name
    public String getZ2() {
        return z2;
    }

    // Method to get the third part of the package name
    public String getR1() {
        return r1;
    }

    // Method to get the fourth part of the package name
    public String getD1() {
        return d1;
    }

    // Method to get the fifth part of the package name
    public String getM8() {
        return m8;
    }

    // Method to get the sixth part of the package name
    public String getK7() {
        return k7;
    }


    public int getX() {
        return x;
    }
}
