/*
 * Derives a device identifier by hashing the Wi-Fi MAC address with SHA-256 and hex-encoding it.
 * The constructor reads the app's requested permissions once. getDeviceId checks that list for
 * ACCESS_WIFI_STATE before touching the Wi-Fi service. It returns null whenever the permission,
 * the digest or the MAC address is unavailable.
 */
package net.daum.adam.advertiser;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

class DeviceIdGenerator {
    private Context context = null;
    /**
     * Holds the permissions requested in the manifest, not those granted at runtime. It stays null
     * if the package lookup fails.
     */
    private String[] permissions;
    
    public DeviceIdGenerator(Context context) {
        super();
        this.context = context;
        PackageManager packageManager = this.context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            permissions = packageInfo.requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when the permission list could not be read, so a failed lookup blocks ID
     * generation.
     */
    private boolean hasPermission(String permission) {
        boolean hasPermission = false;
        
        if (permissions != null) {
            hasPermission =  Arrays.asList( permissions ).contains(permission);
        }
        return hasPermission;
    }
    
    public String getDeviceId() {
        String deviceId = null;
        
        MessageDigest messageDigest = null;
        
        if( hasPermission("android.permission.ACCESS_WIFI_STATE") &&  context != null) {
            // create sha-256 instance
            try {
                messageDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
    
            // for hw address
            String macAddress = null;
            try {
                WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wm.getConnectionInfo();
                if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                    // Lowercasing and dropping colons makes the hashed input independent of MAC
                    // formatting, e.g. "AA:BB:CC:00:11:22" becomes "aabbcc001122".
                    macAddress = wifiInfo.getMacAddress().toLowerCase().replaceAll(":", "");
                }
            } catch (Exception e) {
                // Any failure while reaching the Wi-Fi service ends the call with null.
                return deviceId;
            }
    
            // MAC address to UDID
            if (macAddress != null && messageDigest != null) {
                messageDigest.reset();
                messageDigest.update(macAddress.getBytes());
                byte[] hash = messageDigest.digest();
    
                StringBuffer hex = new StringBuffer();
                for(int i=0; i<hash.length; i++) {
                    // Adding 0x100 forces three hex digits, so substring(1) keeps exactly two with
                    // any leading zero. Byte 0x0a gives 266, then "10a", then "0a"; byte -1 masks
                    // to 255, gives 511, then "1ff", then "ff". The 32-byte digest yields 64
                    // characters.
                    hex.append(Integer.toString( (hash[i] & 0xff) + 0x100, 16).substring(1));
                }
                deviceId = hex.toString();
            }
        }
        
        return deviceId;
    }
}
