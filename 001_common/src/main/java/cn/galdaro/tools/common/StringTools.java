/*
 * Exposes the static string helpers of Commons Lang StringUtils through a subclass that cannot be
 * instantiated.
 */
package cn.galdaro.tools.common;

import org.apache.commons.lang3.StringUtils;

/**
 * String Tools
 */
public class StringTools extends StringUtils {

    private StringTools(){}
}
