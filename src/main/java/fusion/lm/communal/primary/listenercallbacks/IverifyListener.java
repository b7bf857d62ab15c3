/*
 * Channel hook that runs after the fusion server accepts a login and receives the parsed answer.
 */
package fusion.lm.communal.primary.listenercallbacks;

import fusion.lm.communal.bean.ServerLoginResult;

import java.util.Map;

public interface IverifyListener {
    /** Called once the fusion server verified the login, before the login is reported. */
    Map<String, String> onVerifySuccess(ServerLoginResult result);
}
