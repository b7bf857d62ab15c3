/*
 * Mutable holder; CallbackResultService writes and reads its four public fields directly.
 */
package cn.lm.sdk.entry;

/** The account of the fusion layer's login screens. */
public class Session {
    public String sessionId;
    public String userName;
    public String password;
    public String mobile;
}
