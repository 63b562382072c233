/*
 * Exposes the static argument checks of Commons Lang Validate under this name, and the private
 * constructor blocks instantiation.
 */
package cn.galdaro.tools.common;

import org.apache.commons.lang3.Validate;

/**
 * Assert Tools
 */
public class AssertTools extends Validate {

    private AssertTools(){}
}
