/*
 * Process-wide static values that HttpClient puts at the start of every request body.
 */
package com.cy.belnedor.sdk.constants;

/**
 * init 从 meta-data 读到的值, 每个请求都会带上
 */
public class Globals {
    public static int GAME_ID = 0;
    public static String CHANNEL_ID = "";
}
