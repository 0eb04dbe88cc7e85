/*
 * Computes MD5 digests as lowercase hexadecimal text from a stream, a File or a path string, and
 * checks them against an expected digest. The File and path overloads open a FileInputStream, hand
 * it to the stream overload and close it in try-with-resources. The stream overload reads to the
 * end but leaves closing the stream to its caller. Each md5CheckSum overload hashes through the
 * matching getMD5 and compares the result by exact string equality.
 */
package com.solvivo.lib_apidata.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    /**
    * 计算字节流的MD5值（小写十六进制）
    * @param in
    * @return
    * @throws NoSuchAlgorithmException
    * @throws IOException
    */

    public static String getMD5(InputStream in) throws NoSuchAlgorithmException, IOException {
        StringBuffer md5Str = new StringBuffer();
        //信息摘要器
        MessageDigest digester = MessageDigest.getInstance("MD5");
        byte[] bs = new byte[1024];
        int index = -1;
        // read returns how many bytes it filled, so only that many go into the digest; a short
        // last chunk would otherwise add stale bytes from the previous read.
        while ((index = in.read(bs)) != -1) {
            digester.update(bs, 0, index);
        }
        //完成哈希计算，得到result
        byte[] result = digester.digest();
        for (int i = 0; i < result.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) keeps the last two, so byte
            // 0x0a gives "10a" and then "0a", keeping the leading zero; the 16 digest bytes become
            // 32 characters.
            md5Str.append(Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1));
        }

        return md5Str.toString();
    }

    public static String getMD5(File file) throws NoSuchAlgorithmException, IOException {
        try (InputStream in = new FileInputStream(file)) {
            return getMD5(in);
        }
    }

    public static String getMD5(String filePath) throws NoSuchAlgorithmException, IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            return getMD5(in);
        }
    }

    public static boolean md5CheckSum(InputStream in, String md5) throws NoSuchAlgorithmException, IOException {
        // The comparison is case-sensitive, so an uppercase expected digest returns false even for
        // identical bytes, and a null md5 also returns false.
        return getMD5(in).equals(md5);
    }

    public static boolean md5CheckSum(File file, String md5) throws NoSuchAlgorithmException, IOException {
        return getMD5(file).equals(md5);
    }

    public static boolean md5CheckSum(String filePath, String md5) throws NoSuchAlgorithmException, IOException {
        return getMD5(filePath).equals(md5);
    }
}
