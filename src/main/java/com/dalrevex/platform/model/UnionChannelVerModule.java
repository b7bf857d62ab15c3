/*
 * The nested beans follow the reply's data and cres levels. To reach the verification, callers
 * walk getData().getCres(). Each step is null when the reply lacks that level, so both steps need
 * a null check.
 */
package com.dalrevex.platform.model;

/** The union server's answer to a channel user verification. */
public class UnionChannelVerModule {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A wrapper level whose only content is cres.
     */
    public static class DataBean {
        private CresBean cres;

        public CresBean getCres() {
            return cres;
        }
    }

    public static class CresBean {
        /** 1 when the user is verified. */
        private int status;
        private String channelOpenId;
        private String sign;

        public int getStatus() {
            return status;
        }

        public String getChannelOpenId() {
            return channelOpenId;
        }

        public String getSign() {
            return sign;
        }
    }
}
