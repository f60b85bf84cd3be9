/*
 * A mutable bean that holds one ad's fields, set and read through plain accessors. Only price,
 * timestamp, url, adId and title take part in equals, hashCode and toString, and equals and
 * hashCode read them through the getters. The canEqual hook keeps equality symmetric when a
 * subclass overrides it.
 */
package com.obraren.sceneadsdk.adcore.core.bean;

import com.obraren.step_obraren.StringDecoder;

public class AdInfo2 {
    private String adId;
    private long timestamp;
    private double price;
    private String title;
    private String url;
    public void setAdId(String adId){
    this .adId=adId;
    }

    /**
     * Two instances are equal only if each accepts the other through canEqual and all five
     * compared fields match. Two null strings count as a match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AdInfo2)) return false;
        AdInfo2 other = (AdInfo2) o;
        // This is checked from the other side, so a subclass that narrows canEqual makes both
        // directions of equals return false.
        if (!other.canEqual((Object) this)) return false;
        // Double.compare is used instead of ==, so NaN equals NaN while 0.0 and -0.0 differ, which
        // matches how doubleToLongBits hashes them.
        if (Double.compare(this.getPrice(), other.getPrice()) != 0) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        Object this$url = this.getUrl();
        Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url))
            return false;
        Object this$adId = this.getAdId();
        Object other$adId = other.getAdId();
        if (this$adId == null ? other$adId != null : !this$adId.equals(other$adId))
            return false;
        Object this$title = this.getTitle();
        Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Every compared field is folded in as result * 59 + fieldHash, starting from 1, and a
        // null string adds 43.
        final int PRIME = 59;
        int result = 1;
        final long $price = Double.doubleToLongBits(this.getPrice());
        // A 64-bit value is folded to an int by XOR-ing its high half into its low half. For
        // example, bits 0x0000000100000002 give 1 ^ 2 = 3.
        result = result * PRIME + (int) ($price >>> 32 ^ $price);
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        Object $adId = this.getAdId();
        result = result * PRIME + ($adId == null ? 43 : $adId.hashCode());
        Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        return result;
    }

    public String getUrl() {
        return url;
    }

    public double getPrice() {
        return price;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getAdId() {
        return adId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AdInfo2;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Text pieces from StringDecoder are interleaved with url, adId, price, title and
        // timestamp, in that order.
        return new StringBuilder(StringDecoder.decode("")).append(this.getUrl()).append(StringDecoder.decode("")).append(this.getAdId()).append(StringDecoder.decode("")).append(this.getPrice()).append(StringDecoder.decode("")).append(this.getTitle()).append(StringDecoder.decode("")).append(this.getTimestamp()).append(StringDecoder.decode("")).toString();
    }

    /**
     * These five fields are not compared in equals or hashCode, so two ads that differ only here
     * are equal and hash alike.
     */
    private String positionId;
    private String sourceType;
    private double ecpm;
    private int priority;
    private long cacheTime;

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public double getEcpm() {
        return ecpm;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
