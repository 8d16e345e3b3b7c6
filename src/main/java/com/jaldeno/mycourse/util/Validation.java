/*
 * Input checks and a string-hash helper. Email is matched against Android's address pattern, a
 * password needs a non-null value of at least three characters, and encrypt returns an MD5 digest
 * as lowercase hex.
 */
package com.jaldeno.mycourse.util;

import android.util.Patterns;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Validation {
    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() > 2;
    }

    public static String encrypt(String s) {

        MessageDigest m = null;
        String hash = null;
        try {
            m = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the same text hashes the same way
            // only when that charset is the same.
            byte[] messageDigest = m.digest(s.getBytes());
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Adding 0x100 forces three hex digits and substring(1) drops the first, so each
                // byte gives exactly two: 0x0A becomes "10a" and then "0a", for a 32-character
                // result.
                hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
            }

            hash = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return hash;
    }

    public static boolean isValidUsername(String input) {
        return true;
    }

    public static boolean isValidMobileNo(String input, String countryAbb) {
        return true;
    }
}
