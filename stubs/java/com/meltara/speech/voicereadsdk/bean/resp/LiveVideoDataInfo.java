/* Stand-in for the voice-read ad SDK's LiveVideoDataInfo, missing from the shipped sources. */
package com.meltara.speech.voicereadsdk.bean.resp;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoDataInfo {
    private int imPollMilliseconds;
    private NumMap numMap;
    private List<ImListDTO> imList = new ArrayList<>();

    public int getImPollMilliseconds() {
        return imPollMilliseconds;
    }

    public NumMap getNumMap() {
        return numMap;
    }

    public List<ImListDTO> getImList() {
        return imList;
    }

    public static class NumMap {
        private int userNum;

        public int getUserNum() {
            return userNum;
        }
    }

    public static class ImListDTO {
        private String msgId;
        private int msgType;
        private String nickname;
        private String msg;

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getNickname() {
            return nickname;
        }

        public String getMsg() {
            return msg;
        }
    }
}
