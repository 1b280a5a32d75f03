/* Stand-in for Jiguang's login-auth callback (see JVerificationInterface): code 6000 with the login token. */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
