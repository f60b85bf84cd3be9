package com.obraren.content.novel;

import unnamed.NovelContent;

/** Receives a loaded novel content. */
public interface NovelListener {
    void onLoaded(NovelContent content);
}
