package tw.com.quarotor.gveye.legacymode.utils;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Random;

/**
 * The phone's own network: its address, and the Wi-Fi network's mask, gateway and DNS server.
 */
public class WifModeliUtil {

    /** The Wi-Fi address, or else the first IPv4 address of an active interface (not loopback). */
    public static String getLocalIpAddress_new(Context context) {
        int ip = wifiManager(context).getConnectionInfo().getIpAddress();
        if (ip != 0) {
            return toAddress(ip);
        }
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) continue;
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return toAddress(0);
    }

    /** The local port the device commands are sent from, one of 65001-65100 as for the LAN search. */
    public static int getLocalCMDPort() {
        return 65001 + new Random().nextInt(100);
    }

    public static String getWifiMaskInfo(Context context) {
        return toAddress(dhcpInfo(context).netmask);
    }

    public static String getWifiGatewayInfo(Context context) {
        return toAddress(dhcpInfo(context).gateway);
    }

    public static String getWifiDNSInfo(Context context) {
        return toAddress(dhcpInfo(context).dns1);
    }

    private static WifiManager wifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static DhcpInfo dhcpInfo(Context context) {
        return wifiManager(context).getDhcpInfo();
    }

    /** WifiManager gives IPv4 addresses as ints with the first byte lowest. */
    private static String toAddress(int ip) {
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
    }
}
