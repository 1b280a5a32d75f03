/* Stand-in for Jiguang's privacy-link entry of the auth page (see JVerificationInterface). */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {
    public final String name;
    public final String url;

    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
    }
}
