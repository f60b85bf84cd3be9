package com.obraren.content.scene.integral.jxw;

/** Which tabs the JuXiangWan task wall shows; all stands for every tab. */
public enum JuXiangWanLabel {
    all,
    isfast_ispuzzle_isfish_ismobile
}
