package com.rensalia.sdtimecut.Bean;

import java.io.Serializable;

/**
 * One saved screenshot: its file and its state (0 full screen, 1 area, 2 timed).
 */
public class HistoryBean implements Serializable {
    private String imgPath;
    private int state;

    public HistoryBean(String imgPath, int state) {
        this.imgPath = imgPath;
        this.state = state;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getState() {
        return state;
    }
}
