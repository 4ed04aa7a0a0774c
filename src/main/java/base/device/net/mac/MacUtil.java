package base.device.net.mac;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Reads the device's network MAC addresses from sysfs or from the network interfaces.
 */
public class MacUtil {

    /**
     * The first line of a sysfs address file, trimmed; "" when it can't be read.
     */
    public static String readMacFile(String path) {
        // Any failure, such as a missing file or a refused read, gives "", the same as an empty
        // file.
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "aa:bb:cc:dd:ee:ff" or "aa-bb-..." becomes "AABBCCDDEEFF".
     */
    public static String formatMac(String mac) {
        if (mac == null) {
            return "";
        }
        // Only ':' and '-' are removed, and trim cuts only the ends, so spaces inside the text
        // stay.
        return mac.replace(":", "").replace("-", "").trim().toUpperCase(Locale.CHINA);
    }

    /**
     * The hardware address of the first interface whose name matches, as "aa:bb:cc:dd:ee:ff";
     * "" when none has one.
     */
    public static String getInterfaceMac(String nameRegex) {
        try {
            // The name must match the whole regex, as String.matches requires: "wlan" misses
            // "wlan0", while "wlan\d+" matches it. A null interface list or any exception gives
            // "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.getName().matches(nameRegex)) {
                    continue;
                }
                byte[] address = networkInterface.getHardwareAddress();
                if (address == null || address.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : address) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masked to 0-255 and padded to two digits: byte -86 prints "aa", and 10
                    // prints "0a".
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * The sysfs address of the first interface under /sys/class/net whose name matches; "" when
     * none can be read.
     */
    public static String readInterfaceMac(String nameRegex) {
        // list() returns null when the directory is missing or unreadable.
        String[] names = new File("/sys/class/net").list();
        if (names == null) {
            return "";
        }
        for (String name : names) {
            // Names come in directory order, which is not sorted. An interface whose address file
            // reads empty is skipped, and the next match is tried.
            if (name.matches(nameRegex)) {
                String mac = readMacFile("/sys/class/net/" + name + "/address");
                if (!mac.isEmpty()) {
                    return mac;
                }
            }
        }
        return "";
    }
}
