/*
 * Holder of a role report, with no setters. report sends the whole object under the role key. The
 * level, fight and VIP-level values are strings, while type and roleServerDay are ints.
 */
package com.dalrevex.platform.core.plugin.analytics;

/**
 * Role data the game reports (the script's keys are these field names). type: 1 to 5, the report
 * kind; 3 and 4 also bring up the VIP panel.
 */
public class UnionAnalyticsParams {
    private int type;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String roleFight;
    private String roleVipLevel;
    private int roleServerDay;

    public int getType() {
        return type;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getRoleFight() {
        return roleFight;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public int getRoleServerDay() {
        return roleServerDay;
    }
}
