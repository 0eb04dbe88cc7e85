/*
 * Builds a TLS SSLSocketFactory whose trust manager wraps the platform's default X509TrustManager,
 * logging each check and then handing the decision to it. createSSLSocketFactory returns null when
 * the platform has no TLS SSLContext. Each MyX509TrustManager instance looks up the default trust
 * manager once, when it is created.
 */
package com.solvivo.lib_apidata.http.tools;

import com.solvivo.lib_apidata.utils.L;

import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {


    /**
     * 創建 TLS 的 SSLSocketFactory，TLS 不可用時返回 null
     * @return SSLSocketFactory
     */
    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        // The class lock makes factory creation one thread at a time.
        synchronized (SSLSocketFactoryUtils.class){
            SSLContext sc;
            try {
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                return ssfFactory;
            }
            try {
                sc.init(null, getTrustAllManager() , new SecureRandom());
            }catch (KeyManagementException e) {
                e.printStackTrace();
            }
            ssfFactory = sc.getSocketFactory();
        }


        return ssfFactory;
    }



    /**
     * 使用系統默認證書校驗的 TrustManager
     *
     * @return trust manager
     */
    private static TrustManager[] getTrustAllManager(){
        return new X509TrustManager[]{ new MyX509TrustManager() };
    }

    /**
     * 獲取系統默認的 X509TrustManager
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with a null KeyStore loads the system's default trusted certificates.
            factory.init((KeyStore) null);
            // Returns the first X509TrustManager the factory yields. If there is none or the
            // lookup fails, IllegalStateException is thrown, and it also surfaces from the
            // MyX509TrustManager field initialiser.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No default X509TrustManager", e);
        }
        throw new IllegalStateException("No default X509TrustManager");
    }


    /**
     * Delegates every check to the default manager, so a chain the system rejects still throws
     * CertificateException; the only added step is an info log before each check.
     */
    public static class MyX509TrustManager implements  X509TrustManager {

        private final X509TrustManager defaultTrustManager = findDefaultTrustManager();

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            L.i("SSLSocketFactoryUtils", "Thanks for watch!");
            defaultTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            L.i("SSLSocketFactoryUtils","Thanks for watch!");
            defaultTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Reports the same accepted issuers as the default manager.
            return defaultTrustManager.getAcceptedIssuers();
        }
    }
}
