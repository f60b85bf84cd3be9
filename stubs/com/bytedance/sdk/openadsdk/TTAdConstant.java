package com.bytedance.sdk.openadsdk;

/** Stand-in for the CSJ constants the project uses. */
public interface TTAdConstant {

    int HORIZONTAL = 2;
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}
