/*
 * Stand-in for the JD ad server and the Kuaishou video host (see StubServer), each reply computed from the request.
 * JD (https://jad.jd-ads.example, the SDK's RequestFactory.AD_URL): POST /jad/ad answers an ad for a known placement
 * of the requested type (an app id is required); each ad has its own image (/jad/img, a PNG drawn here), landing page
 * (/jad/landing), exposure URL (/jad/expose: the first exposure counts, later ones are repeats) and click URL
 * (/jad/click: refused before an exposure). Kuaishou (https://v.kwad.example): GET /kwad/video?id= serves a video
 * file's bytes (made here), a byte range when asked for one.
 */
package stub;

import static stub.StubServer.map;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class JdRoutes {
    /** /jad/ad answer codes besides 0. */
    public static final int NO_APP_ID = 40001;
    public static final int TYPE_MISMATCH = 40002;
    public static final int NO_AD = 40004;
    /** /jad/click refused: the ad was never seen. */
    public static final int CLICK_BEFORE_EXPOSURE = 40006;

    private static final String JAD = "https://jad.jd-ads.example";
    public static final String VIDEO_HOST = "https://v.kwad.example";

    /** A placement: type (1 splash, 2 banner, 3 feed, 4 interstitial, 5 full screen), image size (px), price (ECPM, cents), creative. */
    static final class Placement {
        final int type;
        final int width;
        final int height;
        final int price;
        final int colour;
        final String title;
        final String description;

        Placement(int type, int width, int height, int price, int colour, String title, String description) {
            this.type = type;
            this.width = width;
            this.height = height;
            this.price = price;
            this.colour = colour;
            this.title = title;
            this.description = description;
        }
    }

    static final Map<String, Placement> PLACEMENTS = Map.of(
            "jad_splash_001", new Placement(1, 360, 640, 500, 0xE1251B, "京东超市 年货节", "年货低至五折，满199减100"),
            "jad_banner_001", new Placement(2, 640, 100, 120, 0xF23030, "京东秒杀", "每天10点 限时抢购"),
            "jad_feed_001", new Placement(3, 640, 360, 200, 0x2F80ED, "京东家电 以旧换新", "最高补贴2000元 送装一体"),
            "jad_inter_001", new Placement(4, 600, 600, 300, 0xFF8A00, "PLUS会员 开卡礼", "开通立得200元券包"),
            "jad_full_001", new Placement(5, 360, 640, 450, 0x7B2FF7, "京东到家 1小时达", "超市生鲜 30分钟送到"));

    /** The Kuaishou videos the host carries: id to size in bytes. */
    static final Map<Integer, Integer> VIDEOS = Map.of(1, 600 * 1024, 2, 150 * 1024);

    /** An ad the server gave out and what it has recorded for it since. */
    public static final class Ad {
        public final String id;
        public final String placementId;
        /** The ad request's fields (app_id, slot_id, type, w, h, did, oaid, lat, lon, sdk). */
        public final Map<String, String> request;
        public int exposures;
        public int clicks;
        /** The last counted click's touch position, "downX,downY". */
        public String clickAt = "";

        Ad(String id, String placementId, Map<String, String> request) {
            this.id = id;
            this.placementId = placementId;
            this.request = request;
        }
    }

    private static final Map<String, Ad> ADS = new LinkedHashMap<>();
    private static final Map<String, byte[]> IMAGES = new HashMap<>();
    /** Each video request, "id range" (range "-" when the whole file was asked for). */
    public static final List<String> videoRequests = Collections.synchronizedList(new ArrayList<>());

    public static synchronized Ad ad(String id) {
        return ADS.get(id);
    }

    /** The last ad given out for the placement, or null. */
    public static synchronized Ad lastAd(String placementId) {
        Ad last = null;
        for (Ad ad : ADS.values()) {
            if (ad.placementId.equals(placementId)) {
                last = ad;
            }
        }
        return last;
    }

    static void register(StubServer s) {
        s.on("POST", "/jad/ad", r -> {
            String placementId = r.get("placement_id");
            Placement p = PLACEMENTS.get(placementId);
            int type = r.getInt("type");
            if (r.get("app_id").isEmpty()) {
                return answer(NO_APP_ID, "app id missing");
            } else if (p == null) {
                return answer(NO_AD, "no ad");
            } else if (type != 0 && type != p.type) {
                return answer(TYPE_MISMATCH, "placement " + placementId + " is not of type " + type);
            }
            Ad ad;
            synchronized (JdRoutes.class) {
                ad = new Ad("jad" + (ADS.size() + 1), placementId, new HashMap<>(r.params));
                ADS.put(ad.id, ad);
            }
            String image = JAD + "/jad/img?ad=" + ad.id;
            Map<String, Object> node = map("title", p.title, "description", p.description, "source", "京东",
                    "label", "广告", "imageUrl", image, "materials", List.of(map("url", image, "index", "0")),
                    "imageUrls", List.of(image),
                    "clickUrls", List.of(JAD + "/jad/click?ad=" + ad.id + "&dx=__DOWN_X__&dy=__DOWN_Y__&ux=__UP_X__&uy=__UP_Y__"),
                    "exposureUrls", List.of(JAD + "/jad/expose?ad=" + ad.id + "&ts=__TS__"),
                    "landingUrl", JAD + "/jad/landing?ad=" + ad.id);
            return new StubServer.Reply(200, map("code", 0, "message", "", "ext", map("price", p.price, "request_id", ad.id),
                    "result", map("adUnits", List.of(map("placement_id", placementId, "content", map("adNodes", List.of(node)))))));
        });

        s.on("GET", "/jad/img", r -> {
            Ad ad = ad(r.get("ad"));
            if (ad == null) {
                return missing("no such ad");
            }
            StubServer.Reply reply = StubServer.file(IMAGES.computeIfAbsent(ad.placementId, id -> png(PLACEMENTS.get(id))));
            reply.headers.put("Content-Type", "image/png");
            return reply;
        });

        s.on("GET", "/jad/expose", r -> {
            Ad ad = ad(r.get("ad"));
            if (ad == null) {
                return missing("no such ad");
            }
            ad.exposures++;
            return answer(0, ad.exposures == 1 ? "counted" : "repeat");
        });

        s.on("GET", "/jad/click", r -> {
            Ad ad = ad(r.get("ad"));
            if (ad == null) {
                return missing("no such ad");
            } else if (ad.exposures == 0) {
                return StubServer.fail(CLICK_BEFORE_EXPOSURE, "click before exposure");
            }
            ad.clicks++;
            ad.clickAt = r.get("dx") + "," + r.get("dy");
            return answer(0, "counted");
        });

        s.on("GET", "/jad/landing", r -> {
            Ad ad = ad(r.get("ad"));
            if (ad == null) {
                return missing("no such ad");
            }
            Placement p = PLACEMENTS.get(ad.placementId);
            StubServer.Reply reply = StubServer.file(("<html><head><meta charset=\"utf-8\"><title>" + p.title + "</title></head><body><h1>"
                    + p.title + "</h1><p>" + p.description + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
            reply.headers.put("Content-Type", "text/html; charset=utf-8");
            return reply;
        });

        s.on("GET", "/kwad/video", r -> {
            Integer size = VIDEOS.get(r.getInt("id"));
            String range = r.headers.getOrDefault("Range", "");
            videoRequests.add(r.get("id") + " " + (range.isEmpty() ? "-" : range));
            if (size == null) {
                return missing("no such video");
            }
            byte[] video = video(r.getInt("id"), size);
            Matcher m = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            StubServer.Reply reply;
            if (!m.matches()) {
                reply = StubServer.file(video);
            } else {
                int from = Integer.parseInt(m.group(1));
                int to = m.group(2).isEmpty() ? size - 1 : Math.min(size - 1, Integer.parseInt(m.group(2)));
                if (from >= size || from > to) {
                    reply = new StubServer.Reply(416, new byte[0]);
                    reply.headers.put("Content-Range", "bytes */" + size);
                    return reply;
                }
                byte[] part = new byte[to - from + 1];
                System.arraycopy(video, from, part, 0, part.length);
                reply = new StubServer.Reply(206, part);
                reply.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + size);
            }
            reply.headers.put("Content-Type", "video/mp4");
            reply.headers.put("Accept-Ranges", "bytes");
            return reply;
        });
    }

    private static StubServer.Reply answer(int code, String message) {
        return new StubServer.Reply(200, map("code", code, "message", message));
    }

    private static StubServer.Reply missing(String message) {
        return new StubServer.Reply(404, map("code", 404, "message", message));
    }

    /** The placement's colour with a white band across its middle third. */
    private static byte[] png(Placement p) {
        BufferedImage image = new BufferedImage(p.width, p.height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < p.height; y++) {
            for (int x = 0; x < p.width; x++) {
                image.setRGB(x, y, y > p.height / 3 && y < p.height * 2 / 3 ? 0xFFFFFF : p.colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** An MP4-shaped file: an ftyp box, then an mdat box of bytes made from the id. */
    static byte[] video(int id, int size) {
        byte[] v = new byte[size];
        byte[] head = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(head, 0, v, 0, head.length);
        int mdat = size - head.length;
        byte[] box = {(byte) (mdat >>> 24), (byte) (mdat >>> 16), (byte) (mdat >>> 8), (byte) mdat, 'm', 'd', 'a', 't'};
        System.arraycopy(box, 0, v, head.length, box.length);
        for (int i = head.length + box.length; i < size; i++) {
            v[i] = (byte) (i * 31 + id);
        }
        return v;
    }
}
