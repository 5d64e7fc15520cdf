/*
 * Serializable level entry with a name and the activity score it requires, both kept as strings.
 */
package cn.rongcloud.imliao.bean;

import java.io.Serializable;

public class AddLevelBean implements Serializable {

    public String levelName;
    public String requiredActivityScore;
}
