/*
 * Mutable holder for one game role's data, filled only through its setters; no getters appear
 * here, so whatever reads the fields does so outside this class. Every int field starts at 0 and
 * every String field at null until a setter runs. The like query in the report tests relies on
 * this: a role left wholly unset gets a failure with code 0, while one with only roleId "r9" and
 * vip 1 set gets success with exactly those two values echoed back as JSON.
 */
package fusion.lm.means.proxy;

/**
 * Role data for the channel and the fusion server. dataType: 1 to 5, the report kind; 3 and 4 bring
 * up the VIP panel.
 */
public class FusionUserExtraData {
    private int dataType;
    private String serverId;
    private String serverName;
    /**
     * Set and read as a String, not a number; the like query echoes it back quoted, as
     * "roleId":"r9".
     */
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String professionId;
    private String profession;
    private String power;
    /**
     * Whole VIP level; the report tests see a script's roleVipLevel "2" or "3" come back as the
     * int in the VIP panel event.
     */
    private int vip;
    private String roleGender;
    /**
     * Plain ints with no range checks, so a negative or overflowed value is stored as given.
     */
    private int payTotal;
    private int remainCoinNum;
    private String partyId;
    private String partyName;
    private int partyRoleId;
    private String partyRoleName;
    /**
     * Stored as given; no unit is applied or checked here.
     */
    private int roleCreateTime;
    private int roleServerDay;
    private String banlance;
    private String friendShip;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public void setPayTotal(int payTotal) {
        this.payTotal = payTotal;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(int partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setRoleCreateTime(int roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleServerDay(int roleServerDay) {
        this.roleServerDay = roleServerDay;
    }

    public void setBanlance(String banlance) {
        this.banlance = banlance;
    }

    public void setFriendShip(String friendShip) {
        this.friendShip = friendShip;
    }
}
