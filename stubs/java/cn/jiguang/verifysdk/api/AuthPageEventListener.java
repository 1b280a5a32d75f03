/* Stand-in for Jiguang's auth-page event listener (see JVerificationInterface): 2 page opened, 1 page closed. */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
