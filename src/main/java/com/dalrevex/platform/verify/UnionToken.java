/*
 * Plain holder for a channel login result: a UnionToken wraps one CresBean with the channel open
 * id, channel token and sign, all filled through setters. Only the open id can be read back.
 */
package com.dalrevex.platform.verify;

/** The platform login token the game receives after a verified channel login. */
public class UnionToken {
    private CresBean cresBean;

    public CresBean getCresBean() {
        return cresBean;
    }

    public void setCresBean(CresBean cresBean) {
        this.cresBean = cresBean;
    }

    public static class CresBean {
        private String channelOpenId;
        private String channelToken;
        private String sign;

        public String getChannelOpenId() {
            return channelOpenId;
        }

        public void setChannelOpenId(String channelOpenId) {
            this.channelOpenId = channelOpenId;
        }

        public void setChannelToken(String channelToken) {
            this.channelToken = channelToken;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
