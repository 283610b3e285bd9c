/*
 * Static helpers shared across the app. They hold the API base URL read by RetrofitClient and a
 * connectivity flag, compute a SHA-1 fingerprint of the app's signing certificate, and check
 * whether certain packages are installed. getSignatureHash parses the first signature's
 * certificate as X.509 and hashes it with SHA-1. It then formats the digest with toHexString as
 * uppercase hex pairs separated by colons.
 */
package app.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class AppUtils {

    /**
     * RetrofitClient reads this once, when it first builds its instance, so changing it afterwards
     * has no effect on that client.
     */
    public static String baseUrl = "http://www.apps-server.example/youtubeapps/api/nailart/";

    public static boolean connected = false;
    
    public static String getSignatureHash(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;
    
        try {
            packageInfo = packageManager.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is hashed, even if the package reports several.
        Signature[] signatures = packageInfo.signatures;
        byte[] cert = signatures[0].toByteArray();
    
        InputStream input = new ByteArrayInputStream(cert);
    
        CertificateFactory cf = null;
        try {
            cf = CertificateFactory.getInstance("X509");
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
    
        String hexString = null;
    
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            // The digest covers the whole encoded certificate, not only its public key; SHA-1
            // yields 20 bytes, which become 20 hex pairs joined by 19 colons.
            byte[] publicKey = md.digest(c.getEncoded());
            hexString = toHexString(publicKey);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }
        return hexString;
    }
    
    public static String toHexString(byte[] block) {
        StringBuilder buf = new StringBuilder(block.length * 2);
    
        for (int i = 0; i < block.length; i++) {
            // Integer.toHexString sign-extends negative bytes, so -1 becomes ffffffff and only the
            // last two characters, ff, are kept. Values below 16 give a single digit, so 5 is
            // padded to 05.
            String s = Integer.toHexString(block[i]);
            final int len = s.length();
    
            if (len == 1) {
                s = "0" + s;
            }
    
            if (len > 2) {
                s = s.substring(len - 2, len);
            }
    
            buf.append(s.toUpperCase());
    
            // The separator goes only between pairs, so three bytes give AA:BB:CC with no trailing
            // colon.
            if (i < block.length - 1) {
                buf.append(':');
            }
        }
        return (buf.toString());
    }
    
    public static boolean hasPlayStore(Context context) {
        PackageManager packageManager = context.getPackageManager();
    
        try {
            PackageInfo pi = packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
            String label = (String) pi.applicationInfo.loadLabel(packageManager);
            // Returns true only when the package exists and its label is anything other than
            // Market.
            return (label != null && !label.equals("Market"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean hasYouTube(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo pi = packageManager.getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES);
            String label = (String) pi.applicationInfo.loadLabel(packageManager);
            return (label != null);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
