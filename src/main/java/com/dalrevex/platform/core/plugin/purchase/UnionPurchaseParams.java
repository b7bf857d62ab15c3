/*
 * One class carries a purchase both ways. The game fills in the product and role fields, and
 * onPayOrder posts the object under the order key. The parsed reply comes back as a new instance
 * with the channel order fields set. Every value, the price included, is held as a string.
 */
package com.dalrevex.platform.core.plugin.purchase;

/**
 * A purchase: the game's product and role (the script's keys are these field names), and the
 * channel order fields (cRes/channelRes) that the union server fills in. Prices are in fen.
 */
public class UnionPurchaseParams {
    /**
     * gameProductId and gameProductPrice have no getters; only the JSON form carries them.
     */
    private String gameProductId;
    private String gameProductName;
    private String gameProductPrice;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;

    private String channelResOrderCode;
    private String cResNotifyUrl;
    private String cResChannelProductCode;
    private String cResChannelProductPrice;

    public String getGameProductName() {
        return gameProductName;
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

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getChannelResOrderCode() {
        return channelResOrderCode;
    }

    /**
     * getcResNotifyUrl and getcResChannelProductPrice use a lowercase c, while
     * getCResChannelProductCode uses a capital one; callers must use these exact names.
     */
    public String getcResNotifyUrl() {
        return cResNotifyUrl;
    }

    public String getCResChannelProductCode() {
        return cResChannelProductCode;
    }

    public String getcResChannelProductPrice() {
        return cResChannelProductPrice;
    }
}
