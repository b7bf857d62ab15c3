/*
 * Gson fills the fields by name from the login_verify answer. verified later turns the whole
 * object back into JSON, so every non-null field reaches the game's login JSON, whether or not it
 * has a getter.
 */
package fusion.lm.communal.bean;

import java.util.HashMap;
import java.util.Map;

/** The fusion server's answer to a login verification; its fields are the keys of the login JSON. */
public class ServerLoginResult {
    private String user_id;
    private String new_sign;
    private String time;
    private String cp_ext;
    private String guid;
    private String age;
    private String realNameStatus;
    private String isVisitors;
    private Map<String, String> ext;

    public String getUser_id() {
        return user_id;
    }

    /** Extra data of this login, such as its type; empty, never null, when there is none. */
    public Map<String, String> getExt() {
        return ext == null ? new HashMap<>() : ext;
    }
}
