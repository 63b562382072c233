package cn.galdaro.tools.common.enums;

/**
 * Operating system types returned by SystemTools.getOs()
 */
public enum OSEnum {

    WINDOWS,

    MAC,

    LINUX,

    OTHER,

    UNKNOWN
}
