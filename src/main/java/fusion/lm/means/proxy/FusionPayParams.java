/*
 * Holds the product, price, role, server and order fields of one payment request, filled through
 * setters before the request is used. verify runs every one of its checks instead of stopping at
 * the first. It appends a message line for each problem it finds and returns false if any check
 * marks the params invalid. getPer_price and getBuyNum fill in defaults when read and store them,
 * so calling them or verify changes what toString prints afterwards. Prices are whole fen, per the
 * field comments.
 */
package fusion.lm.means.proxy;

import android.text.TextUtils;

import fusion.lm.communal.bean.IOrder;
import fusion.lm.communal.utils.various.RegexUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Pattern;

public class FusionPayParams {
    private String productId;
    private String productName;
    private String productDesc; // 产品描述
    private int totalPrice;// 总计金额（单位：分）
    private int per_price;// 单个商品价格（单位：分）
    private int ratio;// 比例
    private int buyNum;
    private int remainCoinNum;// 剩余代金码金额
    private String serverId;// 服务器ID
    private String serverName;// 服务器名称
    private String roleId;// 角色ID
    private String roleName;// 角色名称
    private int roleLevel;// 角色等级
    private String vip;
    private String extension; // 额外数据

    private String orderId;
    private String partyName;// 角色所属公会名称

    private long time;
    private String callBackUrl;// 服务器回调CP服务器地址
    private String h5PayUrl;// 收银台url

    private IOrder nafOrder;// 普遍支付订单

    /**
     * Extra key/value pairs; in this class they are only stored, returned and printed by toString.
     */
    private HashMap<String, String> spare;

    /**
     * Starts as false, so a request counts as a normal purchase unless setSubscribe(true) is
     * called.
     */
    private boolean isSubscribe = false;

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * The getter and setter have different names but read and write the same nafOrder field.
     */
    public IOrder getFusionOrder() {
        return nafOrder;
    }

    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public HashMap<String, String> getSpare() {
        return spare;
    }

    public void setSpare(HashMap<String, String> spare) {
        this.spare = spare;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * An unset price (0) falls back to totalPrice and is stored. verify calls this, so a
     * single-item order only needs totalPrice set, and toString then sees totalPrice in per_price.
     */
    public int getPer_price() {
        if (per_price == 0) {
            per_price = totalPrice;
        }
        return per_price;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String rolePartyName) {
        this.partyName = rolePartyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * An unset count (0) is replaced by 1 and stored, so an order that never calls setBuyNum is
     * one item. Negative counts are kept as they are and fail verify.
     */
    public int getBuyNum() {
        if (buyNum == 0) {
            buyNum = 1;
        }
        return this.buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getRemainCoinNum() {
        return remainCoinNum;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Stores the number as its decimal string, e.g. 1001 becomes "1001", so both setters leave a
     * String in serverId.
     */
    @Deprecated
    public void setServerId(int serverId) {
        this.serverId = String.valueOf(serverId);
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setH5PayUrl(String h5PayUrl) {
        this.h5PayUrl = h5PayUrl;
    }

    public String getH5PayUrl() {
        return h5PayUrl;
    }

    //检查参数
    public boolean verify() {
        boolean ok = true;
        // Collects one line per failed check under a header line; only the boolean ok leaves the
        // method.
        StringBuilder toast = new StringBuilder();
        toast.append("FusionPayParams verify:\n");
        // Goes through getBuyNum, so an unset count counts as one item.
        if (getBuyNum() <= 0) {
            ok = false;
            toast.append("buyNum 数据不能小于等于0").append('\n');
        }
        // TextUtils.isEmpty treats null and "" alike, and the || stops there, so RegexUtils.isURL
        // only ever sees a non-empty string.
        if (TextUtils.isEmpty(callBackUrl) || !RegexUtils.isURL(callBackUrl)) {
            ok = false;
            toast.append("callBackUrl 参数为空或者不是合法的url").append("\n");
        }

        if (TextUtils.isEmpty(orderId)) {
            ok = false;
            toast.append("orderId 参数为空").append("\n");
        }

        // Example: per_price 600 and buyNum 2 require totalPrice 1200. An unset per_price falls
        // back to totalPrice through getPer_price.
        if (totalPrice != getPer_price() * getBuyNum()) {
            ok = false;
            toast.append("totalPrice 不等于 per_price 乘以 buyNum").append("\n");
        }

        if (TextUtils.isEmpty(productName)) {
            ok = false;
            toast.append("productName 参数为空").append("\n");
        }
        // find matches a digit anywhere in the name, so both "10元宝" and "元宝2" fail, while "元宝"
        // passes. A null name skips this check but has already failed the empty check above.
        String regex = "[0-9]+";
        Pattern pattern = Pattern.compile(regex);
        if (productName != null && pattern.matcher(productName).find()) {
            ok = false;
            toast.append("productName 参数非法，如:‘元宝’:合法,‘10元宝’:非法'").append("\n");
        }

        if (TextUtils.isEmpty(roleId)) {
            ok = false;
            toast.append("roleId 参数为空").append("\n");
        }

        if (TextUtils.isEmpty(roleName)) {
            ok = false;
            toast.append("roleName 参数为空").append("\n");
        }

        // A missing serverId only adds a note with its value (null or empty). ok is left
        // unchanged, so this check alone never makes verify return false.
        if (TextUtils.isEmpty(serverId)) {
            toast.append(String.format(Locale.getDefault(), "serverId 参数为%s 检查该参数是否是正确的", serverId)).append("\n");
        }

        // Unlike serverId, an empty serverName does fail verification.
        if (TextUtils.isEmpty(serverName)) {
            ok = false;
            toast.append("serverName 参数为空").append("\n");
        }
        return ok;
    }


    @Override
    public String toString() {
        // Prints the raw fields rather than the getters. per_price and buyNum show 0 unless they
        // were set directly or were filled in by an earlier getPer_price, getBuyNum or verify
        // call. Example: totalPrice 600 with nothing else set prints per_price=0 before verify and
        // per_price=600 after it.
        return "FusionPayParams{" +
                "productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", productDesc='" + productDesc + '\'' +
                ", totalPrice=" + totalPrice +
                ", per_price=" + per_price +
                ", ratio=" + ratio +
                ", buyNum=" + buyNum +
                ", remainCoinNum=" + remainCoinNum +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel=" + roleLevel +
                ", vip='" + vip + '\'' +
                ", extension='" + extension + '\'' +
                ", orderId='" + orderId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", time=" + time +
                ", callBackUrl='" + callBackUrl + '\'' +
                ", h5PayUrl='" + h5PayUrl + '\'' +
                ", spare=" + spare +
                '}';
    }
}
