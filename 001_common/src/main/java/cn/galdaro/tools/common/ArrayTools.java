/*
 * Non-instantiable subclass that exposes the Commons Lang ArrayUtils helpers.
 */
package cn.galdaro.tools.common;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Array Tools
 */
public class ArrayTools extends ArrayUtils {

    private ArrayTools(){}
}
