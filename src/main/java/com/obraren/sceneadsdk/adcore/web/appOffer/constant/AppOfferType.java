package com.obraren.sceneadsdk.adcore.web.appOffer.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** String typedef of an app offer's list type. */
@Retention(RetentionPolicy.SOURCE)
public @interface AppOfferType {
}
