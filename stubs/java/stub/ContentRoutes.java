/*
 * Stand-in for the content servers behind the Baidu and DP content SDK stand-ins (see StubServer): channel lists
 * feed items and their pictures, each reply computed from the request (channel, page, count, user). The Baidu stand-in calls
 * https://cpu.baidu-content.example, the DP stand-in https://dp.content.example.
 */
package stub;

import static stub.StubServer.map;
import static stub.StubServer.ok;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

class ContentRoutes {

    private static final String CPU = "https://cpu.baidu-content.example";

    /** The Baidu content channels the server carries, id to name; the video channels hold videos only. */
    private static final Map<Integer, String> CHANNELS = new LinkedHashMap<>();
    private static final Set<Integer> VIDEO_CHANNELS = Set.of(1057, 1094);

    static {
        CHANNELS.put(1022, "推荐");
        CHANNELS.put(1081, "热点");
        CHANNELS.put(1001, "娱乐");
        CHANNELS.put(1006, "体育");
        CHANNELS.put(1002, "财经");
        CHANNELS.put(1013, "科技");
        CHANNELS.put(1057, "视频");
        CHANNELS.put(1094, "小视频");
    }

    static void register(StubServer s) {
        s.on("GET", "/cpu/channels", r -> {
            List<Object> list = new ArrayList<>();
            CHANNELS.forEach((id, name) -> list.add(map("id", id, "name", name)));
            return ok(map("list", list));
        });

        // one page of a Baidu channel: every 5th item a video (all of them in a video channel), news items with
        // one picture or, every 3rd, three
        s.on("GET", "/cpu/feed", r -> {
            int channel = r.getInt("channel");
            int page = Math.max(1, r.getInt("page"));
            int count = count(r);
            String name = CHANNELS.getOrDefault(channel, "频道" + channel);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int n = (page - 1) * count + i + 1;
                String id = channel + "-" + n;
                boolean video = VIDEO_CHANNELS.contains(channel) || n % 5 == 0;
                String title = name + " · 第" + page + "页第" + (i + 1) + (video ? "条视频" : "条资讯");
                int pictures = video || n % 3 != 0 ? 1 : 3;
                List<String> images = new ArrayList<>();
                List<String> small = new ArrayList<>();
                for (int k = 1; k <= pictures; k++) {
                    images.add(CPU + "/cpu/img?id=" + id + "-" + k + "&w=640");
                    small.add(CPU + "/cpu/img?id=" + id + "-" + k + "&w=200");
                }
                list.add(map(
                        "id", id,
                        "type", video ? "video" : "news",
                        "title", title,
                        "author", name + "频道",
                        "images", images,
                        "small_images", small,
                        "video_url", video ? CPU + "/cpu/video/" + id + ".mp4" : "",
                        "duration", video ? 15 + n % 46 : 0,
                        "content", "《" + title + "》：这是「" + name + "」频道的第" + n + "条内容"
                                + (r.get("user").isEmpty() ? "。" : "，为用户 " + r.get("user") + " 推荐。")));
            }
            return ok(map("channel", channel, "name", name, "page", page, "list", list));
        });

        // an item's picture
        s.on("GET", "/cpu/img", r -> StubServer.file(picture(r.get("id"), Math.min(Math.max(r.getInt("w"), 20), 1280))));

        // one page of the DP feed: category news (every 4th item a video) or video (videos only)
        s.on("GET", "/dp/feed", r -> {
            boolean videos = "video".equals(r.get("category"));
            int channel = r.getInt("channel");
            int page = Math.max(1, r.getInt("page"));
            int count = count(r);
            String name = channel == 2 ? "关注" : "推荐";
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                int n = (page - 1) * count + i + 1;
                long groupId = 6_900_000_000_000L + (videos ? 1_000_000L : 0) + channel * 100_000L + n;
                boolean video = videos || n % 4 == 0;
                String title = name + " · 第" + page + "页第" + (i + 1) + (video ? "条视频" : "条新闻");
                list.add(map(
                        "group_id", groupId,
                        "type", video ? "video" : "news",
                        "title", title,
                        "source", "内容号" + (n % 7 + 1),
                        "duration", video ? 10 + n % 51 : 0,
                        "content", "《" + title + "》：" + name + "频道第" + n + "条" + (video ? "视频" : "新闻") + "的正文。"));
            }
            return ok(map("channel_name", name, "page", page, "list", list));
        });
    }

    /** A plain picture w wide, 3:2, its colour worked out from the picture's id. */
    static byte[] picture(String id, int w) {
        BufferedImage img = new BufferedImage(w, w * 2 / 3, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((id.hashCode() & 0xFF) / 255f, 0.4f, 0.9f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The page size asked for, 10 if none, at most 50. */
    private static int count(StubServer.Request r) {
        int count = r.getInt("count");
        return count <= 0 ? 10 : Math.min(count, 50);
    }
}
