/*
 * A role event for the reporter: its data type, the role's name and its level as a string; the
 * tests expect only types 2 and 4 to be reported.
 */
package com.game.sdk.entity;

public class LiulianRoleInfo {
    /** 2: role created; 4: level-up. */
    private int dataType;
    private String roleName;
    private String roleLevel;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
