/*
 * Filled by Gson in UnionGameSDK.onCreate; the field names must match the JSON keys, and a key
 * that is missing leaves its getter returning null.
 */
package com.dalrevex.platform.model;

/** The union settings of the game package (assets/union_config.json). */
public class GamePackageConfig {
    private String unionGameId;
    private String unionPacketCode;
    private String baseUrl;

    public String getUnionGameId() {
        return unionGameId;
    }

    public String getUnionPacketCode() {
        return unionPacketCode;
    }

    /** The union server's base address, ending in "/". */
    public String getBaseUrl() {
        return baseUrl;
    }
}
