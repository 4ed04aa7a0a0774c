/*
 * Reads the device MAC address for the Ethernet or Wi-Fi interface from sysfs and normalizes it to
 * upper case with dashes, e.g. "aa:bb:cc:dd:ee:ff" becomes "AA-BB-CC-DD-EE-FF". getBoxMacAddress
 * tries Ethernet first and falls back to Wi-Fi. getDeviceEthMac chooses between that path and a
 * system property depending on the platform. getDeviceMACAddress caches the result in the two
 * static fields, so later calls skip the file and property reads. Read failures are logged and
 * yield an empty string.
 */
package com.cyvenor.tvos.middle.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class MacUtils {

    public static final String TAG = "MacUtils";

    /**
     * Cached dashed form. Empty means not yet read, so an empty result is looked up again on every
     * call.
     */
    public static String deviceLineMACAddress = "";
    /**
     * Cached form with the dashes stripped, filled only by the non-line branch of
     * getDeviceMACAddress.
     */
    public static String deviceMACAddress = "";

    /**
     * Gets box eth mac address.
     *
     * @return the box eth mac address
     */
    public static String getBoxEthMacAddress() {
        String address = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            try {
                // If the file is missing, the exception is only logged and fr stays null. The
                // BufferedReader constructor then throws, and the generic catch below leaves the
                // result empty.
                fr = new FileReader("/sys/class/net/eth0/address");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            br = new BufferedReader(fr);

            String line = null;
            // Blank lines are skipped and the loop stops at the first non-empty one, leaving it in
            // line.
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    Log.i(TAG, "MAC ETH:" + line);
                    break;
                }
            }
            // no non-empty line found
            if (line == null) {
                return address;
            }

            address = line;
            address = address.replace(":", "-");
            address = address.toUpperCase();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // br wraps fr, so br is closed first. The null checks cover the path where opening
                // the file failed.
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    /**
     * Gets box wlan mac address.
     *
     * @return the box wlan mac address
     */
    public static String getBoxWlanMacAddress() {
        String address = "";
        FileReader fr = null;
        BufferedReader br = null;
        try {
            try {
                // Same flow as the Ethernet reader, only reading the wlan0 sysfs file.
                fr = new FileReader("/sys/class/net/wlan0/address");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            br = new BufferedReader(fr);

            String line = null;
            while ((line = br.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    Log.i(TAG, "MAC WLAN:" + line);
                    break;
                }
            }
            // no non-empty line found
            if (line == null) {
                return address;
            }
            address = line;
            address = address.replace(":", "-");
            address = address.toUpperCase();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
                if (fr != null) {
                    fr.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return address;
    }

    /**
     * Gets box mac address.
     *
     * @return the box mac address
     */
    public static String getBoxMacAddress() {
        String address = getBoxEthMacAddress();
        // An empty Ethernet result, from a missing or blank file, makes this read wlan0 instead.
        address = (TextUtils.isEmpty(address)) ? getBoxWlanMacAddress() : address;
        return address;
    }

    /**
     * Gets device eth mac.
     *
     * @param context the context
     * @return the device eth mac
     */
    public static String getDeviceEthMac(Context context) {
        String ethMac = "";
        // On these two platforms the address comes from the sysfs files. Elsewhere it comes from
        // the persist.sys.device.ethmac property, which defaults to empty.
        if (PlatformUtils.isNunaiBoxPlatform() || PlatformUtils.isPhilipsPlatform()) {
            ethMac = getBoxMacAddress();
        } else {
            ethMac = MiddleDeviceUtils.getSystemProp("persist.sys.device.ethmac", "");
        }

        // The sysfs path is already normalized, so this step mainly reformats the property value,
        // e.g. "aa:bb:cc:dd:ee:ff" to "AA-BB-CC-DD-EE-FF".
        if (!TextUtils.isEmpty(ethMac)) {
            ethMac = ethMac.replace(":", "-");
            ethMac = ethMac.toUpperCase();
        }
        Log.d(TAG, "return getDeviceEthMac:" + ethMac);

        return ethMac;
    }

    // get mac address
    public static String getDeviceMACAddress(boolean isLine, Context context) {
        // isLine true returns the dashed Ethernet form. False returns it without dashes, e.g.
        // "AA-BB-CC-DD-EE-FF" becomes "AABBCCDDEEFF".
        if (isLine) {
            if (TextUtils.isEmpty(deviceLineMACAddress)) {
                deviceLineMACAddress = getDeviceEthMac(context);
            }
            return deviceLineMACAddress;
        } else {
            if (TextUtils.isEmpty(deviceMACAddress)) {
                // This also refreshes the dashed cache. If no address was found, deviceMACAddress
                // stays empty and the lookup repeats on the next call.
                deviceLineMACAddress = getDeviceEthMac(context);
                if (!TextUtils.isEmpty(deviceLineMACAddress)) {
                    deviceMACAddress = deviceLineMACAddress.replace("-", "");
                }
            }
            return deviceMACAddress;
        }
    }
}
