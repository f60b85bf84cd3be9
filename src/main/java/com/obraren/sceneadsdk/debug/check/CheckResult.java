/*
 * One recorded entry; code keeps Integer.MIN_VALUE unless addCodedResult sets it.
 */
package com.obraren.sceneadsdk.debug.check;

public class CheckResult {

    public String key;
    public int code = Integer.MIN_VALUE;
    public String value;
}
