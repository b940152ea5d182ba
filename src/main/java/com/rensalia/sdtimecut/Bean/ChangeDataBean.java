package com.rensalia.sdtimecut.Bean;

/**
 * Posted on EventBus whenever the screenshot history changes, so the grids reload.
 */
public class ChangeDataBean {
}
