package com.rensalia.sdtimecut.AsSDK;

/**
 * Posted on EventBus when the screenshot service has connected.
 */
public class AsConnectBean {
}
