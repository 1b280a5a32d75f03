/*
 * Stand-in for the app's backend (see StubServer): the account's contact, share and download routes.
 */
package stub;

import static stub.StubServer.fail;
import static stub.StubServer.file;
import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

class UserRoutes {

    /** The customer service's contacts. */
    static final String SERVICE_QQ = "800018866";
    static final String SERVICE_EMAIL = "kefu@site.example";
    static final String SERVICE_WECHAT = "点点客服";
    static final String SERVICE_WECHAT_URL = "https://work.weixin.qq.com/kfid/kfc0ddjb0001";
    static final String SERVICE_CORP_ID = "ww0ddjb00000001";

    /** The invitation the share sends. */
    static final String SHARE_TITLE = "点点：看资讯刷视频，天天领现金";
    static final String SHARE_DESC = "我在点点领了红包，你也来试试，新人注册就送金币";
    static final String INVITE_PAGE = "https://site.example/invite?referrer=";
    static final int SHARE_IMAGE_SIZE = 80;
    static final int AVATAR_SIZE = 96;

    /** The versions whose installer the server serves. */
    private static final Set<Integer> published = new HashSet<>();

    static void register(StubServer s) {
        StubState st = s.state;
        // the update settings may be given when the server starts: -Dserver.version=116 -Dserver.updateMode=3
        st.version = Integer.getInteger("server.version", st.version);
        st.updateMode = Integer.getInteger("server.updateMode", st.updateMode);
        download(s, st.version);

        s.on("GET", "/app/contract", r -> ok(map(
                "qq", SERVICE_QQ,
                "wechat", SERVICE_WECHAT,
                "wechat_url", SERVICE_WECHAT_URL,
                "qy_id", SERVICE_CORP_ID,
                "email", SERVICE_EMAIL)));

        // the user's invitation: the link carries the uuid that POST /auth/jiguang takes back as the referrer
        s.on("GET", "/app/share", r -> {
            if (r.user == null) {
                return fail(401, "请先登录");
            }
            return ok(map(
                    "title", SHARE_TITLE,
                    "desc", SHARE_DESC,
                    "ref", INVITE_PAGE + r.user.uuid,
                    "img_url", "https://api.example/api/v2/app/share/image?uuid=" + r.user.uuid));
        });
        s.on("GET", "/app/share/image", r -> file(shareImage(r.getInt("uuid"))));
        s.on("GET", "/member/avatar", r -> file(avatar(r.getInt("uuid"))));
    }

    /** The avatar of a user who has set none: drawn by the server from the uuid. */
    static String avatarOf(StubState.User u) {
        return u.avatar.isEmpty() ? "https://api.example/api/v2/member/avatar?uuid=" + u.uuid : u.avatar;
    }

    /** The download URL of a version's installer, served from when the update check first gives it. */
    static synchronized String download(StubServer s, int version) {
        String path = "/download/ddjb-" + version + ".apk";
        if (published.add(version)) {
            s.on("GET", path, r -> file(apk(version)));
        }
        return "https://api.example" + path;
    }

    /** The share card: red, with the inviter's uuid drawn as a grid of white cells (one per bit). */
    static byte[] shareImage(int uuid) {
        BufferedImage img = new BufferedImage(SHARE_IMAGE_SIZE, SHARE_IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF0, 0x4B, 0x3C));
        g.fillRect(0, 0, SHARE_IMAGE_SIZE, SHARE_IMAGE_SIZE);
        g.setColor(Color.WHITE);
        int cell = SHARE_IMAGE_SIZE / 6;
        for (int bit = 0; bit < 20; bit++) {
            if ((uuid >> bit & 1) == 1) {
                g.fillRect(cell + bit % 4 * cell, cell / 2 + bit / 4 * cell, cell - 2, cell - 2);
            }
        }
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A white head and shoulders on a colour of the uuid's own. */
    static byte[] avatar(int uuid) {
        BufferedImage img = new BufferedImage(AVATAR_SIZE, AVATAR_SIZE, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(uuid % 360 / 360f, 0.5f, 0.9f));
        g.fillRect(0, 0, AVATAR_SIZE, AVATAR_SIZE);
        g.setColor(Color.WHITE);
        g.fillOval(AVATAR_SIZE / 3, AVATAR_SIZE / 6, AVATAR_SIZE / 3, AVATAR_SIZE / 3);
        g.fillOval(AVATAR_SIZE / 6, AVATAR_SIZE / 2, AVATAR_SIZE * 2 / 3, AVATAR_SIZE * 2 / 3);
        g.dispose();
        return png(img);
    }

    /** An installer for the version: a zip with its version file and a body of the version's own bytes. */
    static byte[] apk(int version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // Unlike a real Android installer, this zip has no AndroidManifest.xml and no
            // signature, so Android's package installer would not accept it. It holds only the
            // version file and a 256 KiB body seeded by the version, so one version always gives
            // the same bytes.
            zip.putNextEntry(new ZipEntry("META-INF/version.properties"));
            zip.write(("versionCode=" + version + "\nversionName=1.1." + (version - 110) + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] body = new byte[256 * 1024];
            new Random(version).nextBytes(body);
            zip.write(body);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
