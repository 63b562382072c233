/*
 * Classifies the running operating system by lowercase substring checks on the os.name property,
 * tried in the order windows, mac, linux. A blank property gives UNKNOWN, and any other name gives
 * OTHER. Each of the three boolean helpers calls getOs again, so it reads the property anew.
 */
package cn.galdaro.tools.common;

import cn.galdaro.tools.common.enums.OSEnum;

/**
 * SystemTools
 */
public class SystemTools {

    /**
     * get current os type
     */
    public static OSEnum getOs() {
        String osName = System.getProperty("os.name");
        if (StringTools.isBlank(osName)) {
            return OSEnum.UNKNOWN;
        }
        osName = osName.toLowerCase();
        if (osName.contains("windows")) {
            return OSEnum.WINDOWS;
        } else if (osName.contains("mac")) {
            return OSEnum.MAC;
        } else if (osName.contains("linux")) {
            return OSEnum.LINUX;
        } else {
            return OSEnum.OTHER;
        }
    }

    public static boolean isMacOs() {
        return OSEnum.MAC.equals(getOs());
    }

    public static boolean isWindowsOs() {
        return OSEnum.WINDOWS.equals(getOs());
    }

    public static boolean isLinuxOs() {
        return OSEnum.LINUX.equals(getOs());
    }
}
