/*
 * Defines the key string "origin" and an Origin enum of eight named values.
 */
package com.fenvelio.ime.intelligent.model;

public class OriginData {
    public static final String ORIGIN = "origin";

    public enum Origin {
        guide,
        vip_icon,
        communication,
        keyboard,
        code_start,
        set_keyboard_btn,
        setting,
        gpt4

    }

}
